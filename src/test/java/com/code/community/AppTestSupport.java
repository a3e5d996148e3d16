package com.code.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.code.community.business.main.LoginActivity;
import com.zenridex.ucsdk.UCDevice;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import server.BackendServer;

/** Screen tests: the backend stand-in in-process (once per JVM), set as the app's base address before the app starts. */
public abstract class AppTestSupport {
    public static BackendServer server;

    @BeforeClass
    public static synchronized void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("community.baseUrl", server.baseUrl());
        }
    }

    /** The VoIP SDK's statics outlive the test's Application: end a login's SIP registration with the test. */
    @After
    public void unregisterVoip() {
        UCDevice.getVoipManager().unregister();
    }

    /** Runs the main looper until the condition holds (requests run on NetTool's thread pool). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Taps a view as a user does: a screen ignores a second tap within 500 ms of the last. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the given one started last, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types phone and password into the login screen and taps 登录. */
    public static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }
}
