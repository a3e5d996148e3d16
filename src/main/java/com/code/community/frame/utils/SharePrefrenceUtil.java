/*
 * Stores and reads string values in the app-private SharedPreferences file "finals" through one
 * shared instance created on first use; the three constants are the keys for the username,
 * password and server values.
 */
package com.code.community.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.code.community.frame.app.WorkApplication;

/**
 * SharePrefrence工具类
 */
public class SharePrefrenceUtil {
    public final static String username = "username";
    public final static String password = "password";
    public final static String server = "server";

    private static SharePrefrenceUtil sharePrefrenceUtil;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private SharePrefrenceUtil() {
        sp = WorkApplication.getInstance().getSharedPreferences("finals", Context.MODE_PRIVATE);
    }

    public static SharePrefrenceUtil getInstance() {
        if(sharePrefrenceUtil == null){
            sharePrefrenceUtil = new SharePrefrenceUtil();
        }
        return sharePrefrenceUtil;
    }

    public void saveAllTypeStringValue(String key, String value){
        editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is saved before this
        // method returns.
        editor.commit();
        editor = null;
    }

    public String getAllTypeStringValue(String key){
        // A missing key yields a single space rather than null or empty, so callers must compare
        // with " " to detect an unset value.
        return sp.getString(key," ");
    }
}
