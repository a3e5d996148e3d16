package com.code.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.business.main.LoginActivity;
import com.code.community.business.main.MainActivity;
import com.zenridex.ucsdk.UCDevice;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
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

    /** Logs the seed resident in and opens the home page, once it shows the chosen house. */
    public static MainActivity logInToHome() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView house = home.findViewById(R.id.areaChoseStr);
        waitFor(() -> house.length() > 0);
        return home;
    }

    /** Opens the screen that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The text of the view with the given id in each row of a list (a ListView, or a pull-to-refresh list). */
    public static List<String> rows(View list, int id) {
        ListView listView = (ListView) (list instanceof ListView ? list : ((ViewGroup) list).getChildAt(0));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            texts.add(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
