// Stand-in for liblinphone's org.linphone.mediastream.Log: joins its arguments into one android.util.Log line.
package org.linphone.mediastream;

import android.text.TextUtils;

public class Log {
    private static final String TAG = "Linphone";

    public static void i(Object... objects) {
        android.util.Log.i(TAG, TextUtils.join(" ", objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e(TAG, TextUtils.join(" ", objects));
    }
}
