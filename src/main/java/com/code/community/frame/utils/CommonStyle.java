/*
 * Makes the given activity's window full screen by setting FLAG_FULLSCREEN, which hides the status
 * bar.
 */
package com.code.community.frame.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 页面通用样式
 */
public class CommonStyle {

    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
