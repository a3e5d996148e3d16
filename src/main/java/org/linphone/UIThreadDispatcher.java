/*
 * Queues a Runnable on the main looper, optionally delayed; it never runs inline, even from the
 * main thread.
 */
package org.linphone;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class UIThreadDispatcher {
    public static void Dispatch(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void Dispatch(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
