package com.code.community;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.community.business.main.LoginActivity;
import com.code.community.business.main.MainActivity;
import com.code.community.business.main.MoreButtonActivity;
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

    /** Types phone and password into the login screen and taps 登录. */
    public static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs the seed resident in and opens the home page, once it has chosen the first house. */
    public static MainActivity home() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView house = (TextView) home.findViewById(R.id.areaChoseStr);
        waitFor(() -> house.length() > 0);
        return home;
    }

    /** Sets up the screen the activity started last, checking it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view of the given id and sets up the screen the tap opened. */
    public static <T extends Activity> T tap(Activity on, int id, Class<T> screen) {
        on.findViewById(id).performClick();
        return next(on, screen);
    }

    /** Opens the home page, its 更多 hub, and the hub's tile of the given id. */
    public static <T extends Activity> T fromMore(int tile, Class<T> screen) throws Exception {
        return tap(tap(home(), R.id.btn_more, MoreButtonActivity.class), tile, screen);
    }

    /** The text of the TextView of the given id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
