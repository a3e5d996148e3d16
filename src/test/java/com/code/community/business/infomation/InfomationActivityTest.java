package com.code.community.business.infomation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.infomation.fragment.VpSimpleFragment;
import com.code.community.business.main.MainActivity;
import com.code.community.business.news.InfomationDetailActivity;
import com.code.community.frame.freshlibrary.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfomationActivityTest extends AppTestSupport {

    /**
     * Each title is followed by ';', including the last; an empty list gives "".
     */
    private static String titles(ListView rows) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            s.append(text(rows.getAdapter().getView(i, null, rows), R.id.info_title)).append(';');
        }
        return s.toString();
    }

    @Test
    public void eachColumnPageShowsItsOwnNews() throws Exception {
        MainActivity home = enterHouse(0);
        home.findViewById(R.id.news_more).performClick();
        InfomationActivity columns = follow(home);
        ViewPager pager = (ViewPager) columns.findViewById(R.id.view_pager);
        // The adapter is set only once the columns have loaded, so the page count is read after
        // that.
        waitFor(() -> pager.getAdapter() != null);
        PagerAdapter pages = pager.getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("社区动态", pages.getPageTitle(0));
        assertEquals("生活服务", pages.getPageTitle(1));

        ListView[] rows = new ListView[2];
        for (int i = 0; i < 2; i++) {
            // instantiateItem yields page 1's fragment without a swipe.
            VpSimpleFragment page = (VpSimpleFragment) pages.instantiateItem(pager, i);
            // The list view is child 0 of the pull-to-refresh view.
            rows[i] = (ListView) ((PullToRefreshListView) page.getView().findViewById(R.id.info_list)).getChildAt(0);
        }
        // Each page loads its own news, so both lists are awaited.
        waitFor(() -> rows[0].getCount() > 0 && rows[1].getCount() > 0);
        assertEquals("业主羽毛球比赛报名开始;端午节包粽子活动圆满举行;社区图书角正式开放;小区春季绿化养护工作启动;", titles(rows[0]));
        assertEquals("夏季用电安全小贴士;", titles(rows[1]));
        // The picture check below runs on the row left after two failed refreshes.
        pullTwiceWhileDown((View) rows[1].getParent());
        ImageView picture = (ImageView) rows[1].getAdapter().getView(0, null, rows[1]).findViewById(R.id.info_pic);
        assertEquals(R.mipmap.default_loading_icon_200x200, shadowOf(picture.getDrawable()).getCreatedFromResId()); // no logo

        // A tap on the first row of 生活服务 must open the detail of that item.
        rows[1].getAdapter().getView(0, null, rows[1]).performClick();
        InfomationDetailActivity detail = follow(columns);
        waitFor(() -> "夏季用电安全小贴士".equals(text(detail, R.id.info_title)));
    }
}
