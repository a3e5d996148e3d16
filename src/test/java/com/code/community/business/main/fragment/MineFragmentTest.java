package com.code.community.business.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTestSupport {

    @Test
    public void centreShowsTheAccountTheHouseAndTheAvatar() throws Exception {
        ((ObjectNode) server.data.get("users").get(0)).put("headpic", "seedphoto301");
        MainActivity home = enterHouse(0);
        home.findViewById(R.id.tab_mine).performClick();
        // The centre's views exist only once its tab is shown, hence the null check.
        waitFor(() -> home.findViewById(R.id.my_user_picture) != null
                && shows((ImageView) home.findViewById(R.id.my_user_picture), "seedphoto301"));

        assertEquals("13800000000", text(home, R.id.phone));
        assertEquals("业主", text(home, R.id.power));
        assertEquals("阳光花园1栋2单元301", text(home, R.id.house_name));
    }

    @Test
    public void houseJobsAreRefusedToATenant() throws Exception {
        // House 1 is entered as a tenant (租客).
        MainActivity home = enterHouse(1);
        home.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> home.findViewById(R.id.power) != null);
        assertEquals("租客", text(home, R.id.power));

        home.findViewById(R.id.my_house).performClick();
        assertEquals("仅业主能使用该功能", ShadowToast.getTextOfLatestToast());
        // Reset so the second check cannot pass on the toast from the first tap.
        ShadowToast.reset();
        tap(home.findViewById(R.id.my_authorization));
        assertEquals("仅业主能使用该功能", ShadowToast.getTextOfLatestToast());
        // Neither refused job may start an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
