package com.code.community.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.code.community.business.news.InfomationDetailActivity;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFavoritorActivityTest extends AppTestSupport {

    private static boolean shows(ImageView icon, int res) {
        // The same resource gives a new Drawable each time, so images are compared by constant
        // state, not by identity.
        return icon.getDrawable().getConstantState().equals(icon.getContext().getDrawable(res).getConstantState());
    }

    private static boolean collected(int newsId) {
        // Matches the serialized JSON text, so it relies on userId coming before newsId with no
        // spaces, which is the order addObject writes them.
        return server.data.get("newsCollects").toString().contains("{\"userId\":1,\"newsId\":" + newsId + "}");
    }

    /** The favourites row with this title, or null. */
    private static View row(ListView rows, String title) {
        // Builds every row through the adapter, so a row is found whether or not it is on screen.
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows);
            if (title.equals(text(row, R.id.info_title))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void collectedNewsIsAFavouriteUntilUncollectedThere() throws Exception {
        MainActivity home = enterHouse(0);
        ListView news = (ListView) home.findViewById(R.id.info_listview);
        waitFor(() -> news.getAdapter() != null);
        news.getAdapter().getView(0, null, news).performClick();
        InfomationDetailActivity detail = follow(home);
        waitFor(() -> "业主羽毛球比赛报名开始".equals(text(detail, R.id.info_title)));
        ImageView icon = (ImageView) detail.findViewById(R.id.news_collect);
        icon.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(105));
        assertTrue(shows(icon, R.mipmap.icon_collection_after));

        // A second detail opened from the same intent must show the collected icon from the
        // server, not from the first screen's state.
        InfomationDetailActivity again = Robolectric.buildActivity(InfomationDetailActivity.class, detail.getIntent()).setup().get();
        ImageView againIcon = (ImageView) again.findViewById(R.id.news_collect);
        waitFor(() -> shows(againIcon, R.mipmap.icon_collection_after));

        MyFavoritorActivity favourites = fromTab(home, R.id.tab_mine, R.id.my_collect);
        ListView rows = (ListView) ((PullToRefreshListView) favourites.findViewById(R.id.listview_area)).getChildAt(0);
        waitFor(() -> row(rows, "业主羽毛球比赛报名开始") != null);
        View row = row(rows, "业主羽毛球比赛报名开始");
        assertEquals("资讯", text(row, R.id.collect_type));
        row.performClick();

        InfomationDetailForCollectActivity collect = follow(favourites);
        ImageView collectIcon = (ImageView) collect.findViewById(R.id.news_collect);
        waitFor(() -> shows(collectIcon, R.mipmap.icon_collection_after));
        collectIcon.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(105));
        assertTrue(shows(collectIcon, R.mipmap.icon_collection_before));

        collect.findViewById(R.id.btn_back).performClick();
        // Only the result code is passed back; that is enough for favourites to reload.
        shadowOf(favourites).receiveResult(collect.getIntent(), shadowOf(collect).getResultCode(), null);
        waitFor(() -> row(rows, "业主羽毛球比赛报名开始") == null);
    }

    @Test
    public void aFailedPullEndsAndAFavouriteWithoutTypeOrPictureShowsNoneAndOpens() throws Exception {
        ObjectNode typeless = (ObjectNode) stored("news", "id", "104");
        ObjectNode pictured = (ObjectNode) stored("news", "id", "105");
        ArrayNode collects = (ArrayNode) server.data.get("newsCollects");
        // A null type must show an empty type label, and the logo gives 105 a picture.
        typeless.putNull("type");
        pictured.put("logo", "visitor1");
        collects.addObject().put("userId", 1).put("newsId", 105);
        collects.addObject().put("userId", 1).put("newsId", 104); // the newest first: 104, then 105
        try {
            MyFavoritorActivity favourites = fromTab(enterHouse(0), R.id.tab_mine, R.id.my_collect);
            View list = favourites.findViewById(R.id.listview_area);
            ListView rows = list(list);
            waitFor(() -> rows.getAdapter().getCount() >= 2);
            pullTwiceWhileDown(list);

            // Row 1 is 105, which has a picture; recycling its view for row 0 (104, no type or
            // picture) checks that both are cleared rather than left over.
            View withPicture = rows.getAdapter().getView(1, null, rows);
            waitFor(() -> shows((ImageView) withPicture.findViewById(R.id.info_pic), "visitor1"));
            View recycled = rows.getAdapter().getView(0, withPicture, rows);
            assertEquals("", text(recycled, R.id.collect_type));
            assertFalse(((ImageView) recycled.findViewById(R.id.info_pic)).getDrawable() instanceof BitmapDrawable);
            recycled.performClick();
            assertEquals(InfomationDetailForCollectActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        } finally {
            typeless.put("type", 1);
            pictured.putNull("logo");
            // Removes the two collects added above, last first; this assumes nothing else was
            // appended during the test.
            collects.remove(collects.size() - 1);
            collects.remove(collects.size() - 1);
        }
    }
}
