/*
 * Chooses Android API calls by the running SDK level: quitting a HandlerThread and scheduling an
 * alarm each check Build.VERSION.SDK_INT and call the newer method when it exists, otherwise the
 * older one. The newer calls sit in @TargetApi-marked members, which run only after the version
 * check passes.
 */
package com.zenridex.ucsdk.compat;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.os.HandlerThread;

public class CompatHelper {

  /**
   * On API 18 and up, quitSafely lets messages already due run before the looper stops, while quit
   * drops all pending messages.
   */
  public static void quitThread(HandlerThread thread) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      quitThreadSafely(thread);
    } else {
      thread.quit();
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private static void quitThreadSafely(HandlerThread thread) {
    thread.quitSafely();
  }

  /**
   * From KitKat on, AlarmManager.set may deliver late in a batch, so setExact is used there to
   * keep triggerAt exact.
   */
  public static void scheduleAlarm(AlarmManager alarmManager, int type, long triggerAt, PendingIntent operation) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      KitKatAlarm.setExactAlarm(alarmManager, type, triggerAt, operation);
    } else {
      PreKitKatAlarm.setAlarm(alarmManager, type, triggerAt, operation);
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static class KitKatAlarm {
    public static void setExactAlarm(AlarmManager alarmManager, int type, long triggerAt, PendingIntent operation) {
      alarmManager.setExact(type, triggerAt, operation);
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private static class PreKitKatAlarm {
    public static void setAlarm(AlarmManager alarmManager, int type, long triggerAt, PendingIntent operation) {
      alarmManager.set(type, triggerAt, operation);
    }
  }

}
