package com.code.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.business.main.ChoseAreaActivity;
import com.code.community.business.main.LoginActivity;
import com.code.community.business.main.MainActivity;
import com.code.community.business.main.MoreButtonActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.fasterxml.jackson.databind.JsonNode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zenridex.ucsdk.UCDevice;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import intercom.IntercomSoapServer;
import server.BackendServer;
import server.LicenceServer;

/** Screen tests: the backend, face-licence and intercom stand-ins in-process (once per JVM), set as the app's addresses before the app starts. */
public abstract class AppTestSupport {
    public static BackendServer server;
    public static LicenceServer licence;
    public static IntercomSoapServer intercom;

    @BeforeClass
    public static synchronized void startServer() throws IOException {
        if (server == null) {
            // Port 0 takes a free port; the real one is read back through baseUrl and port().
            server = BackendServer.start(0);
            System.setProperty("community.baseUrl", server.baseUrl());
            licence = LicenceServer.start(0);
            System.setProperty("community.faceLicenceHost", "127.0.0.1");
            System.setProperty("community.faceLicencePort", String.valueOf(licence.port()));
            // the intercom's certificate is trusted through the platform's trust store, as a device trusts a server: one
            // store for the JVM, set before the app's first HTTPS call (the platform reads it once)
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                File store = File.createTempFile("intercom", ".p12");
                store.deleteOnExit();
                System.setProperty("javax.net.ssl.trustStore", store.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", "intercom");
            }
            // on the SIP host (the seed's 127.0.0.1), at the port the setting names
            intercom = IntercomSoapServer.start(0, new File(System.getProperty("javax.net.ssl.trustStore")));
            // The intercom's port is only known after it starts, so this property is set last.
            System.setProperty("community.soapPort", String.valueOf(intercom.port()));
        }
    }

    /** The VoIP SDK's statics outlive the test's Application: end a login's SIP registration with the test. */
    @After
    public void unregisterVoip() {
        UCDevice.getVoipManager().unregister();
    }

    /** Lets the requests a test leaves running come back within it: their callbacks would reach the next test; the stand-in is up again. */
    @After
    public void drainRequests() throws Exception {
        // Reads NetTool's private EXECUTOR by name; renaming that field makes this throw
        // NoSuchFieldException.
        Field pool = NetTool.class.getDeclaredField("EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
        // Both checks are needed because a queued task is not yet counted as active.
        waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
        // Resets the flag a test may have left set through pullTwiceWhileDown.
        server.down = false;
    }

    /** Runs the main looper until the condition holds (requests run on NetTool's thread pool). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits at most 10 s of wall time. A condition that already holds returns after one idle,
        // and exceptions from it propagate.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the main-thread callbacks the pool's requests have posted, so the
            // condition can see their results.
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
        // Sleeps in real time, 10 ms past the 500 ms guard, so back-to-back taps are all taken.
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types phone and password into the login screen and taps 登录. */
    public static LoginActivity logIn(String phone, String password) {
        // Returns without waiting for the request; callers wait for isFinishing or a toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in as the seed resident, taps the house in the given row of the house list and opens the home. */
    public static MainActivity enterHouse(int row) throws Exception {
        // These are the seed resident's phone number and password.
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        ChoseAreaActivity chose = follow(login);
        ListView houses = (ListView) chose.findViewById(R.id.info_listview);
        // getChildAt indexes shown children only, so the row must be on screen.
        waitFor(() -> houses.getChildCount() > row);
        houses.getChildAt(row).performClick();
        return follow(chose);
    }

    /** Enters the first house and taps the home page's button: the screen it opens. */
    public static <T extends Activity> T fromHome(int button) throws Exception {
        MainActivity home = enterHouse(0);
        home.findViewById(button).performClick();
        return follow(home);
    }

    /** Creates the screen the app has just started (from an activity or one of its fragments), with its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent. Calling follow again takes the next started
        // screen, and if nothing was started it throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Taps the view of the given id and creates the screen the tap opened. */
    public static <T extends Activity> T tap(Activity on, int id) throws Exception {
        on.findViewById(id).performClick();
        return follow(on);
    }

    /** Opens the home's tab (消息, 个人中心) and taps its row of the given id: the screen it opens. */
    public static <T extends Activity> T fromTab(MainActivity home, int tab, int row) throws Exception {
        home.findViewById(tab).performClick();
        // The tab's rows appear only after it opens, so a tap before then would find no view.
        waitFor(() -> home.findViewById(row) != null);
        return tap(home, row);
    }

    /** Enters the first house, opens its 更多 hub and taps the hub's tile of the given id. */
    public static <T extends Activity> T fromMore(int tile) throws Exception {
        MoreButtonActivity more = tap(enterHouse(0), R.id.btn_more);
        return tap(more, tile);
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with the given id in each row of a list (a ListView, or a pull-to-refresh list). */
    public static List<String> rows(View list, int id) {
        ListView listView = list(list);
        List<String> texts = new ArrayList<>();
        // Each row is built fresh with no convertView, so rows off screen are read too.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            texts.add(text(listView.getAdapter().getView(i, null, listView), id));
        }
        return texts;
    }

    /** The row of the stand-in's data array whose field has the given value, or null. */
    public static JsonNode stored(String array, String field, String value) {
        for (JsonNode row : server.data.get(array)) {
            if (row.get(field).asText().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The list view, or the one a pull-to-refresh view wraps. */
    public static ListView list(View view) {
        // Relies on the pull-to-refresh view keeping its list as child 0.
        return (ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(0));
    }

    /** Hands a finished screen's result to the screen that started it. */
    public static void returnFrom(Activity child, Activity parent) {
        // The child's own intent stands as the request that started it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Whether the view shows the picture the stand-in serves for the file id (loaded by the image loader). */
    public static boolean shows(ImageView view, String fileId) {
        // Compares the drawable's bitmap by identity with the memory-cache entries for that file's
        // URL, so a placeholder or another file's picture does not match.
        return view.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                BaseUrl.getImageUrl(fileId), ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** Puts a picture (a 1×1 PNG) into the device's shared pictures folder, where the photo picker finds the newest. */
    public static void putPicture(String name) throws Exception {
        // mkdirs is needed because the folder may not exist on a fresh device.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        Files.write(new File(folder, name).toPath(), png);
    }

    /** Pulls a pull-to-refresh list down from its top, as a user's finger does. */
    public static void pullDown(View pull) {
        // Moves from y 100 to 400, a 300 px pull, 50 ms later. No ACTION_UP is sent.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
    }

    /** Pulls a pull-to-refresh list down twice while the server can't be reached: each pull's request fails with a toast.
     *  The view takes no pull while it is refreshing, so this times out unless a failure ends it. */
    public static void pullTwiceWhileDown(View pull) throws Exception {
        server.down = true;
        for (int i = 0; i < 2; i++) {
            // Counts the toasts before each pull so that only a new toast ends the wait.
            int toasts = ShadowToast.shownToastCount();
            pullDown(pull);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        // Reached only when both pulls failed; drainRequests also resets the flag.
        server.down = false;
    }
}
