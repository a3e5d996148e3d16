package com.code.community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.code.community.business.main.ChoseAreaActivity;
import com.code.community.business.main.LoginActivity;
import com.code.community.frame.app.WorkApplication;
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

    /** Logs in as the seed resident and taps the first house (阳光花园1栋2单元301) of the house choice. */
    public static void logInAndChooseHouse() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        ChoseAreaActivity chose = Robolectric.buildActivity(ChoseAreaActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ListView houses = (ListView) chose.findViewById(R.id.info_listview);
        waitFor(() -> houses.getAdapter() != null && WorkApplication.getmSpUtil().getMap() != null);
        houses.getChildAt(0).performClick();
    }
}
