package com.code.community.business.main;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.code.community.AppTestSupport;
import com.code.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreButtonActivityTest extends AppTestSupport {

    @Test
    public void moreShowsTheFreeSpacesOfTheCommunitysParkingLots() throws Exception {
        MainActivity home = enterHouse(0);
        home.findViewById(R.id.btn_more).performClick();
        MoreButtonActivity more = follow(home);
        GridView lots = (GridView) more.findViewById(R.id.parking_grid);
        waitFor(() -> lots.getAdapter() != null);

        assertEquals(2, lots.getAdapter().getCount());
        assertEquals("地面停车场：25", text(lots.getAdapter().getView(0, null, lots), R.id.area_name)); // 120 spaces, 95 parked
        assertEquals("地下停车场：37", text(lots.getAdapter().getView(1, null, lots), R.id.area_name)); // 200 spaces, 163 parked
    }
}
