package com.code.community.business.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConnectWuyeActivityTest extends AppTestSupport {

    @Test
    public void theOfficesPhoneIsShownAndDialledAfterTheConfirm() throws Exception {
        ConnectWuyeActivity office = fromMore(R.id.connect_wuye);
        waitFor(() -> text(office, R.id.phone_num).equals("0571-88886666"));

        office.findViewById(R.id.connect_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog must show the same number it is about to dial.
        assertEquals("0571-88886666", text(confirm.getWindow().getDecorView(), R.id.phone));
        confirm.findViewById(R.id.confirm).performClick();

        Intent call = shadowOf(office).getNextStartedActivity();
        // ACTION_CALL places the call directly, so it must only be started after the confirm.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88886666", call.getDataString());
    }

    @Test
    public void withoutAnOfficePhoneThereIsNothingToDial() throws Exception {
        // The seeded offices are kept here so they can be restored in the finally block.
        JsonNode offices = server.data.remove("propertyOffices");
        try {
            // An empty list, not a missing key, is the case under test.
            server.data.putArray("propertyOffices");
            ConnectWuyeActivity office = fromMore(R.id.connect_wuye);
            waitFor(() -> text(office, R.id.phone_num).equals("暂无物业联系方式"));
            office.findViewById(R.id.connect_btn).performClick();
            // Without a phone the button must not open the confirm.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored because the other tests rely on the seeded office phone.
            server.data.set("propertyOffices", offices);
        }
    }

    @Test
    public void aFeedbackNeedsItsTextIsStoredWithItsPhotoAndListedWithTheOfficesReplies() throws Exception {
        ConnectWuyeActivity office = fromMore(R.id.connect_wuye);
        ConnectWyAddActivity add = tap(office, R.id.add_btn);
        ArrayNode feedbacks = (ArrayNode) server.data.get("feedbacks");
        int before = feedbacks.size();
        // An empty text must be refused before anything is sent.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请填写投诉建议内容后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(before, feedbacks.size());
        Thread.sleep(600); // the screens ignore a second tap within 500 ms

        // This choice is stored as type 2 and listed with the repair label.
        add.findViewById(R.id.radioButton2).performClick();
        ((EditText) add.findViewById(R.id.textContent)).setText("3栋电梯按键失灵");
        // The album pick needs a real file in the public pictures folder; its plain-text bytes are
        // compared with the download below.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "lift.jpg").toPath(), "lift picture".getBytes());
        GridView photos = (GridView) add.findViewById(R.id.annex_dealing).findViewById(R.id.grid);
        // The first cell opens the dialog that chooses between photo sources.
        photos.getAdapter().getView(0, null, photos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        // New feedback is appended, so the last entry is the one just submitted.
        JsonNode stored = feedbacks.get(feedbacks.size() - 1);
        assertEquals(2, stored.get("type").asInt());
        assertEquals("3栋电梯按键失灵", stored.get("content").asText());
        assertEquals(11, stored.get("houseUserId").asInt());
        // img1 holds a file id, and the uploaded bytes are fetched back through it.
        try (InputStream in = new URL(server.baseUrl() + "/manage/file?fileId=" + stored.get("img1").asText()).openStream()) {
            assertEquals("lift picture", new String(in.readAllBytes()));
        }

        ConnectWyRecordActivity records = tap(office, R.id.record);
        // The pull-to-refresh view wraps its ListView as the first child.
        ListView list = (ListView) ((PullToRefreshListView) records.findViewById(R.id.info_list)).getChildAt(0);
        // The adapter stays null until the first load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Newest first: the feedback just submitted is at the top.
        View mine = list.getAdapter().getView(0, null, list);
        assertEquals("报修", text(mine, R.id.back_type_str));
        assertEquals("3栋电梯按键失灵", text(mine, R.id.content));
        assertEquals("待处理", text(mine, R.id.state));
        // There is no reply yet, so the reply block is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.ct_layout).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.info_pic).getVisibility());
        // The oldest seeded feedback, which already has a reply, is last.
        View done = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("已处理", text(done, R.id.state));
        assertEquals("2024-08-02 19:20", text(done, R.id.time));
        assertEquals("已更换灯管，感谢反馈", text(done, R.id.ct_text));
    }
}
