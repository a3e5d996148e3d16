package com.code.community.frame.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.code.community.AppTestSupport;
import com.code.community.frame.tianbo.VoIPService;
import com.code.community.frame.utils.SharePrefrenceUtil;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.internal.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkApplicationStartTest extends AppTestSupport {

    // Robolectric keeps the app's statics from test to test: clear the SDK's, then run the start again as a new process
    private WorkApplication start(String server) throws Exception {
        WorkApplication app = (WorkApplication) RuntimeEnvironment.getApplication();
        // An account is saved only when a server is given, so start(null) starts with no account
        // and nothing should register
        if (server != null) {
            app.getSharedPreferences("finals", Context.MODE_PRIVATE).edit().putString(SharePrefrenceUtil.username, "1001")
                    .putString(SharePrefrenceUtil.password, "secret").putString(SharePrefrenceUtil.server, server).commit();
        }
        // Clear the SDK's held context so onCreate sets it up again instead of keeping the
        // previous test's
        AppContextHolder.init(null);
        // Reset the private singleton so onCreate builds a new one that reads the preferences
        // written above; the field name must match exactly
        Field util = SharePrefrenceUtil.class.getDeclaredField("sharePrefrenceUtil");
        util.setAccessible(true);
        util.set(null, null);
        // Cleared before onCreate, so startLog() sees this start only
        ShadowLog.clear();
        app.onCreate();
        // Run what onCreate posted to the main looper before anything is asserted
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * Messages under tag "TAG" in logged order; savedAccountRegistersAtStart depends on that order
     */
    private static List<String> startLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startRunsVoIPServiceInForegroundAndDoesNotRegisterWithoutAccount() throws Exception {
        WorkApplication app = start(null);

        Intent started = null;
        // If VoIPService was started more than once, the last intent is kept
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (VoIPService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        // Robolectric only records started services, so the service is built and started here from
        // the app's own intent
        VoIPService service = Robolectric.buildService(VoIPService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertFalse(shadowOf(service).isForegroundStopped());
        // The foreground notification's channel must exist; on Android 8 and later a notification
        // on a missing channel is not shown
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));

        assertTrue(startLog().contains("initial--onInitialized"));
        assertFalse(startLog().contains("正在注册01..."));
        assertFalse(UCDevice.getVoipManager().isRegistered());
    }

    @Test
    public void savedAccountRegistersAtStart() throws Exception {
        start("sip.community.test");

        List<String> log = startLog();
        // indexOf gives -1 for a missing message, so this check must pass before the order check
        // below means anything
        assertTrue(log.indexOf("正在注册01...") >= 0);
        // "Registering" must be logged before "registered"
        assertTrue(log.indexOf("账号注册成功01") > log.indexOf("正在注册01..."));
        assertTrue(UCDevice.getVoipManager().isRegistered());
        assertEquals("sip.community.test", LinphoneManager.getLc().getDefaultProxyConfig().getAddress().getDomain());
    }
}
