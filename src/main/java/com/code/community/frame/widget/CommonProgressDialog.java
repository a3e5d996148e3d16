/*
 * Shows and hides the loading indicator of a BaseActivity through one static reference. Only the
 * activity passed to the latest show is remembered, so dismissDialog cancels that one alone and
 * then forgets it.
 */
package com.code.community.frame.widget;

import android.content.Context;

import com.code.community.frame.base.BaseActivity;

/**
 * 网络请求的加载框：所有请求共用一个，即 BaseActivity 的加载框
 */
public class CommonProgressDialog {

    private static BaseActivity activity;

    public static void showMsgDialog(String msg, Context context) {
        // A context that is not a BaseActivity shows nothing and leaves the stored activity as it
        // was.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            activity.showProgress(msg, true);
        }
    }

    public static void dismissDialog() {
        if (activity != null) {
            activity.cancelProgress();
            // Cleared so a second dismiss does nothing and the stored activity is no longer held.
            activity = null;
        }
    }
}
