package com.code.community.business.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the door-password screens and checks each one against the data the test server stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdOpenDoorActivityTest extends AppTestSupport {

    @Test
    public void anAskedPasswordIsShownStoredAndSentBySms() throws Exception {
        PwdOpenDoorActivity pwd = fromMore(R.id.pwd_open_door);
        ListView doors = (ListView) pwd.findViewById(R.id.door_list_list);
        // The door list loads asynchronously, and the list has an adapter only after the reply
        // arrives.
        waitFor(() -> doors.getAdapter() != null);
        assertEquals(2, doors.getAdapter().getCount());
        assertEquals("1栋2单元门", text(doors.getAdapter().getView(0, null, doors), R.id.door_name));
        assertEquals("围墙门", text(doors.getAdapter().getView(1, null, doors), R.id.type));

        pwd.findViewById(R.id.ask_pwd).performClick();
        waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        PwdAskActivity ask = follow(pwd);

        // The password just asked for is the newest stored one, so it is read from the end and not
        // from a fixed index.
        JsonNode all = server.data.get("tempPasswords");
        JsonNode stored = all.get(all.size() - 1);
        assertEquals(11, stored.get("houseUserId").asInt());
        assertEquals(1, stored.get("isExpired").asInt());
        String password = stored.get("tempPassword").asText();
        String expiry = stored.get("expiredTime").asText();
        assertEquals(password, text(ask, R.id.pwd_info));
        assertEquals(expiry, text(ask, R.id.time));
        ask.findViewById(R.id.send_pwd).performClick();
        Intent sms = shadowOf(ask).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS body embeds the same password and expiry shown on screen, so a format change in
        // either breaks this assertion too.
        assertEquals("您好，单元门禁机开锁密码为：" + password + "，有效期至:" + expiry + "。示例公司", sms.getStringExtra("sms_body"));
    }

    @Test
    public void theRecordsShowEachPasswordsStateAndOpenItsDetail() throws Exception {
        PwdOpenDoorActivity pwd = fromMore(R.id.pwd_open_door);
        PwdRecordListActivity records = tap(pwd, R.id.record);
        // The pull-to-refresh view wraps the real ListView as its first child.
        ListView list = (ListView) ((PullToRefreshListView) records.findViewById(R.id.info_list)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        ListAdapter rows = list.getAdapter();
        int n = rows.getCount();
        // The row count follows the server's data, so the seeded rows are addressed from the end
        // of the list.
        assertEquals(server.data.get("tempPasswords").size(), n);
        View expired = rows.getView(n - 2, null, list);
        View used = rows.getView(n - 1, null, list);
        assertEquals("已过期", text(expired, R.id.use_status));
        assertEquals("2024-08-28 18:40", text(expired, R.id.time));
        assertEquals("已使用", text(used, R.id.use_status));
        assertEquals("402817", text(used, R.id.pwd_info));

        used.performClick();
        PwdDetailActivity detail = follow(records);
        assertEquals("402817", text(detail, R.id.pwd_info));
        assertEquals("2024-08-21 09:12", text(detail, R.id.time));
    }
}
