package com.code.community.frame.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.code.community.frame.network.bean.ConnResult;
import com.lanbelio.frame.core.network.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetToolTest {

    /**
     * Path to reply body; any other path gets a 404 with a plain-text body
     */
    private static final Map<String, String> REPLIES = new HashMap<>();
    private static HttpServer server;

    public static class Door {
        public String name;
        public java.util.Date createTime;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        REPLIES.put("/manage/door", "{\"success\":true,\"resultCode\":0,\"msg\":\"成功\","
                + "\"obj\":{\"name\":\"东门\",\"createTime\":\"2024-05-06 07:08:09\"}}");
        REPLIES.put("/manage/doors", "{\"success\":true,\"resultCode\":0,\"msg\":\"\",\"obj\":[\"东门\",\"西门\"]}");
        REPLIES.put("/manage/wrong", "{\"success\":false,\"resultCode\":1,\"msg\":\"密码错误\",\"obj\":null}");
        REPLIES.put("/manage/ended", "{\"success\":false,\"resultCode\":-5,\"msg\":\"登录已失效\",\"obj\":null}");
        REPLIES.put("/manage/noObj", "{\"success\":false,\"resultCode\":2,\"msg\":\"门禁不存在\"}");
        REPLIES.put("/manage/thrown", "{\"success\":true,\"resultCode\":0,\"msg\":\"\",\"obj\":null}");
        // Port 0 lets the system pick a free port, and call() reads it back for the base URL
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply = REPLIES.get(exchange.getRequestURI().getPath());
            byte[] body = (reply == null ? "no such path" : reply).getBytes(StandardCharsets.UTF_8);
            // The length is given up front, so the body goes out with a fixed Content-Length
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Requests path and returns how the reply came back: "success", "error" or "intercept", with its result. */
    private static <T> Object[] call(Class<T> model, String path) throws Exception {
        // Set on every call, because the port is known only after the server has started
        NetTool.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/manage/");
        // Slot 0 is the path taken and slot 1 the result; both stay null if no callback comes
        // within 10 s
        final Object[] outcome = new Object[2];
        NetTool.getInstance().request(model, path, new HashMap<String, Object>(), new NetTool.NetCallBack<T>() {
            public void prepare(NetTool.NetAsyncTask task) {
            }

            public void fail(ConnResult<T> result, NetTool.NetAsyncTask task) {
            }

            public void error(ConnResult<T> result, NetTool.NetAsyncTask task) {
                outcome[0] = "error";
                outcome[1] = result;
            }

            public void success(ConnResult<T> result, NetTool.NetAsyncTask task) {
                outcome[0] = "success";
                outcome[1] = result;
                // Only for "thrown": this exception must not lead to error(), which would
                // overwrite the "success" the test expects
                if (path.equals("thrown")) {
                    throw new IllegalStateException("the screen's own fault");
                }
            }

            public void done(ConnResult<T> result, NetTool.NetAsyncTask task) {
            }

            public void onInterceptFail(ConnResult<T> result, NetTool.NetAsyncTask task) {
                outcome[0] = "intercept";
            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
        // Polls for at most 10 s; idling the main looper delivers callbacks posted by the
        // background request, and the sleep gives that request time to run
        for (long end = System.currentTimeMillis() + 10000; outcome[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome;
    }

    @Test
    public void successRepliesParseObjAsModelAndAsList() throws Exception {
        Object[] outcome = call(Door.class, "door");
        assertEquals("success", outcome[0]);
        // createTime arrives as yyyy-MM-dd HH:mm:ss text and must parse into a Date that formats
        // back to the same text
        Door door = ((ConnResult<Door>) outcome[1]).getObj();
        assertEquals("东门", door.name);
        assertEquals("2024-05-06 07:08:09", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(door.createTime));

        // With the raw List class, a JSON array in obj comes back as a list of its strings
        outcome = call(List.class, "doors");
        assertEquals("success", outcome[0]);
        assertEquals("[东门, 西门]", ((ConnResult<List>) outcome[1]).getObj().toString());
    }

    @Test
    public void failuresEndedLoginAndBadRepliesTakeTheErrorPath() throws Exception {
        Object[] outcome = call(String.class, "wrong");
        assertEquals("error", outcome[0]);
        assertEquals("密码错误", ((ConnResult<?>) outcome[1]).getMsg());

        // resultCode -5 also takes the error path, and the code stays in the result
        outcome = call(String.class, "ended");
        assertEquals("error", outcome[0]);
        assertEquals(-5, ((ConnResult<?>) outcome[1]).getResultCode());

        // An unknown path gets a 404 with a non-JSON body: error() is called with a null result
        outcome = call(String.class, "missing");
        assertEquals("error", outcome[0]);
        assertNull(outcome[1]);
    }

    @Test
    public void aFailureWithoutObjKeepsItsMessageAndACallbacksOwnFaultIsNoNetworkError() throws Exception {
        // Even with no obj key, the result keeps its code 2 and its message
        Object[] outcome = call(String.class, "noObj");
        assertEquals("error", outcome[0]);
        assertEquals(2, ((ConnResult<?>) outcome[1]).getResultCode());
        assertEquals("门禁不存在", ((ConnResult<?>) outcome[1]).getMsg());

        // Only the path taken is checked here, because the exception comes from the callback
        // itself
        assertEquals("success", call(String.class, "thrown")[0]);
    }
}
