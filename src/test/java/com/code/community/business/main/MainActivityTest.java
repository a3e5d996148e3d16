package com.code.community.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.lanbelio.frame.core.network.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * Takes MainActivity, so the lambdas below use this overload.
     */
    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheSeededHouseNewsAndAnnouncement() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        // Built directly after login, without choosing a house.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = (ListView) home.findViewById(R.id.info_listview);
        // The news, the notice and the area name arrive separately, so all three are awaited.
        waitFor(() -> news.getAdapter() != null && !text(home, R.id.notice_str).isEmpty()
                && !text(home, R.id.areaChoseStr).isEmpty());

        ListAdapter rows = news.getAdapter();
        // These are 4 of the 5 seeded items across both columns, newest first; 小区春季绿化养护工作启动 is
        // left out.
        String[] latest = {"业主羽毛球比赛报名开始", "夏季用电安全小贴士", "端午节包粽子活动圆满举行", "社区图书角正式开放"};
        assertEquals(latest.length, rows.getCount());
        for (int i = 0; i < latest.length; i++) {
            assertEquals(latest[i], ((TextView) rows.getView(i, null, news).findViewById(R.id.info_title)).getText().toString());
        }
        ImageView picture = (ImageView) rows.getView(0, null, news).findViewById(R.id.info_pic); // no logo: the news placeholder
        assertEquals(R.mipmap.default_loading_icon_200x200, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("电梯年度检修公告", text(home, R.id.notice_str));
        assertEquals("阳光花园1栋2单元301", text(home, R.id.areaChoseStr));
        // The greeting starts with the resident's name and an ASCII comma.
        assertTrue(text(home, R.id.hello).startsWith("张伟,"));
    }

    @Test
    public void anEndedTokenBringsBackTheLoginScreen() throws Exception {
        HttpUtil.getInstance().putHeaderProperty("token", "ended");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
