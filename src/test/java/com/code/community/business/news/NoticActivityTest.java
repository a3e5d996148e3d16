package com.code.community.business.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.bean.SysManagePushInfo;
import com.code.community.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class NoticActivityTest extends AppTestSupport {

    @Test
    public void theReminderOpenedWithIsSavedAndShownAgain() throws Exception {
        MainActivity home = enterHouse(0);
        NoticActivity none = fromTab(home, R.id.tab_news, R.id.house_keeper_btn);
        // Before any reminder arrives, only the no-data view shows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.order_list).getVisibility());

        SysManagePushInfo push = new SysManagePushInfo();
        push.setName("快递到达提醒");
        push.setContent("<p>您有一个快递放在物业前台</p>");
        push.setPushTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-09-02 18:30:05"));
        // Opening with a reminder in FLAG_PUSH_MODEL saves it. That activity instance is not kept.
        Robolectric.buildActivity(NoticActivity.class, new Intent(home, NoticActivity.class).putExtra("FLAG_PUSH_MODEL", push)).setup();

        // Reopening with the first intent, which has no reminder, must still list the saved one,
        // so it outlives the instance that saved it.
        NoticActivity reopened = Robolectric.buildActivity(NoticActivity.class, none.getIntent()).setup().get();
        assertEquals(View.GONE, reopened.findViewById(R.id.tv_nodata).getVisibility());
        ListView rows = (ListView) reopened.findViewById(R.id.order_list);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("快递到达提醒", text(row, R.id.info_title));
        // The HTML tags of the content are stripped for display.
        assertEquals("您有一个快递放在物业前台", text(row, R.id.content));
        // Seconds are dropped: 18:30:05 is shown as 18:30.
        assertEquals("2024-09-02 18:30", text(row, R.id.send_time));

        SysManagePushInfo bare = new SysManagePushInfo(); // a reminder with its content only
        bare.setContent("<p>明日停水</p>");
        NoticActivity two = Robolectric.buildActivity(NoticActivity.class, new Intent(home, NoticActivity.class).putExtra("FLAG_PUSH_MODEL", bare)).setup().get();
        ListView both = (ListView) two.findViewById(R.id.order_list);
        // The first reminder's view is reused for the bare one, so a blank title and time show
        // that nothing carries over.
        View reused = both.getAdapter().getView(1, both.getAdapter().getView(0, null, both), both);
        assertEquals("", text(reused, R.id.info_title));
        assertEquals("明日停水", text(reused, R.id.content));
        assertEquals("", text(reused, R.id.send_time));
    }
}
