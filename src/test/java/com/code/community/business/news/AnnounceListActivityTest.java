package com.code.community.business.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnounceListActivityTest extends AppTestSupport {

    @Test
    public void announcementsPageAndOneIsReadAndCollected() throws Exception {
        MainActivity home = enterHouse(0);
        AnnounceListActivity announces = fromTab(home, R.id.tab_news, R.id.notice_btn);
        PullToRefreshListView pull = (PullToRefreshListView) announces.findViewById(R.id.PullToRefresh_list);
        ListView rows = (ListView) pull.getChildAt(0);
        // The first page holds 10 announcements.
        waitFor(() -> rows.getCount() == 10);

        // Selecting the last row and then dragging up from y 400 to y 100 pulls from the bottom,
        // which loads the next page.
        rows.setSelection(9);
        // The selection is laid out before the touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        // The next page adds the remaining 2, for 12 in all.
        waitFor(() -> rows.getCount() == 12);
        assertEquals("电梯年度检修公告", text(rows.getAdapter().getView(0, null, rows), R.id.info_title));
        assertEquals("春节期间物业值班安排", text(rows.getAdapter().getView(11, null, rows), R.id.info_title));

        rows.getAdapter().getView(0, null, rows).performClick();
        AnnounceDetailActivity detail = follow(announces);
        waitFor(() -> "电梯年度检修公告".equals(text(detail, R.id.info_title)));
        // Element 6 is the announcement that was opened. The id check guards this index.
        JsonNode stored = server.data.get("news").get(6);
        assertEquals(202, stored.get("id").asInt());
        assertEquals(stored.get("countNum").asText(), text(detail, R.id.reader_number));
        assertEquals("物业服务中心", text(detail, R.id.info_publisher));
        assertEquals("2024-08-25 09:00", text(detail, R.id.create_date));

        detail.findViewById(R.id.news_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.data.get("newsCollects").toString().contains("{\"userId\":1,\"newsId\":202}"));

        detail.onBackPressed();
        // Robolectric does not deliver the result on its own. Handing it back makes the list
        // reload to its first page of 10.
        shadowOf(announces).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        waitFor(() -> rows.getCount() == 10);
    }

    @Test
    public void aFailedPullEndsAndAReusedRowShowsNoPictureOrTimeOfTheLastAnnouncement() throws Exception {
        ObjectNode undated = (ObjectNode) stored("news", "id", "201");
        String created = undated.get("createTime").asText();
        // The null date is restored in finally, so it is undone even when an assertion fails.
        undated.putNull("createTime");
        try {
            AnnounceListActivity announces = fromTab(enterHouse(0), R.id.tab_news, R.id.notice_btn);
            View pull = announces.findViewById(R.id.PullToRefresh_list);
            ListView rows = list(pull);
            waitFor(() -> rows.getCount() == 10);
            pullTwiceWhileDown(pull);

            // Row 1's view is reused for row 0, which has no date, so a stale time or picture
            // would show here.
            View recycled = rows.getAdapter().getView(0, rows.getAdapter().getView(1, null, rows), rows);
            assertEquals("关于小区停水的通知", text(recycled, R.id.info_title)); // undated: listed first
            assertEquals("", text(recycled, R.id.info_send_time));
            ImageView picture = (ImageView) recycled.findViewById(R.id.info_pic);
            assertEquals(R.mipmap.default_loading_icon_200x200, shadowOf(picture.getDrawable()).getCreatedFromResId());
        } finally {
            undated.put("createTime", created);
        }
    }
}
