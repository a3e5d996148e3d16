package com.code.community.frame.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.code.community.AppTestSupport;
import com.code.community.bean.SysManagePushInfo;
import com.code.community.business.main.ChoseAreaActivity;
import com.code.community.business.news.InfomationDetailActivity;
import com.code.community.business.news.NoticActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest extends AppTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    // the Getui cloud sends a payload (its part); the app's GetuiIntentService handles it and opens a screen
    private Intent push(String payload) throws Exception {
        // Drain screens already started, so the wait below sees only the screen this push opens
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the push
        }
        // transmit starts the intent service, and its intent is the last one started, so that
        // service is built and run from it
        PushManager.getInstance().transmit(app, payload.getBytes(StandardCharsets.UTF_8));
        List<Intent> services = shadowOf(app).getAllStartedServices();
        Robolectric.buildService(GetuiIntentService.class, services.get(services.size() - 1)).create().startCommand(0, 1);
        // A one-slot array lets the lambda hand the intent back
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void theClientIdReachesTheServerAndPushesOpenTheirScreens() throws Exception {
        enterHouse(0);
        // The client id must reach the server under key 1L before any push is tried
        waitFor(() -> PushManager.getInstance().getClientid(app).equals(server.clientIds.get(1L)));

        // pushType 2 opens NoticActivity, and the parsed message comes along as FLAG_PUSH_MODEL
        Intent notice = push("{\"pushType\":2,\"name\":\"物业费缴纳提醒\",\"content\":\"<p>请于月底前缴纳</p>\",\"pushTime\":\"2024-09-01 09:00:00\"}");
        assertEquals(NoticActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("物业费缴纳提醒", ((SysManagePushInfo) notice.getSerializableExtra("FLAG_PUSH_MODEL")).getName());

        // With id and type but no pushType, the push goes through ChoseAreaActivity first
        Intent chose = push("{\"id\":201,\"type\":2,\"name\":\"关于小区停水的通知\"}");
        assertEquals(ChoseAreaActivity.class.getName(), chose.getComponent().getClassName());
        // setup() runs the area screen far enough that it starts the detail screen, passing id as
        // the long "info" and type as "type"
        Intent detail = shadowOf(Robolectric.buildActivity(ChoseAreaActivity.class, chose).setup().get()).getNextStartedActivity();
        assertEquals(InfomationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201L, detail.getLongExtra("info", 0));
        assertEquals(2, detail.getIntExtra("type", 0));
    }
}
