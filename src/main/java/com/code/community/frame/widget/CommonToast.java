/*
 * Shows a short toast from either a literal string or a string resource id, building a new Toast
 * on each call.
 */
package com.code.community.frame.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 通用提示
 */
public class CommonToast {

    public static void commonToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void commonToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
