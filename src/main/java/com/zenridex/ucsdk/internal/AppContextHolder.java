/*
 * Static holder for one Context shared across the SDK; init must run first, as isNetworkAvailable
 * dereferences it.
 */
package com.zenridex.ucsdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 保存SDK使用的Application上下文
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Context context) {
        AppContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }
}
