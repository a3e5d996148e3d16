/*
 * Keeps one shared partial wake lock, created lazily from the application context, so acquire
 * keeps the CPU running until release.
 */
package com.zenridex.ucsdk;

import android.content.Context;
import android.os.PowerManager;

import com.zenridex.ucsdk.internal.AppContextHolder;

public class UCWakeLock {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire() {
		// Double-checked creation builds the lock only once. If no context is available yet, the
		// method returns without creating or acquiring anything.
		if (wakeLock == null) {
			Context context = AppContextHolder.getContext();
			if (context == null)
				return;
			synchronized (UCWakeLock.class) {
				if (wakeLock == null) {
					wakeLock = ((PowerManager) context
							.getSystemService(Context.POWER_SERVICE))
							.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
									UCWakeLock.class.getCanonicalName());
				}
			}
		}
		wakeLock.acquire();
	}

	public static void release() {
		// The isHeld check avoids the runtime exception Android throws when an unheld wake lock is
		// released.
		if (wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
		}
	}

}
