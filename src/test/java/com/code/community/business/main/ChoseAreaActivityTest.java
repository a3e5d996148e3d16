package com.code.community.business.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.frame.app.WorkApplication;
import com.lanbelio.frame.core.network.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoseAreaActivityTest extends AppTestSupport {

    @Test
    public void choosingTheSecondHouseStoresItAndOpensTheHome() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        // Built from the intent the login started, so the screen gets its extras.
        ChoseAreaActivity chose = Robolectric.buildActivity(ChoseAreaActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ListView houses = (ListView) chose.findViewById(R.id.info_listview);
        // The house list and the stored door map load separately, so both are awaited.
        waitFor(() -> houses.getAdapter() != null && WorkApplication.getmSpUtil().getMap() != null);
        assertEquals(2, houses.getAdapter().getCount());
        // The map is keyed by the door's serial and holds its display name.
        assertEquals("1栋2单元门口机", WorkApplication.getmSpUtil().getMap().get("SN0102"));

        // Index 1 is the seed's second house.
        houses.getChildAt(1).performClick();

        assertEquals(12L, (long) WorkApplication.getmSpUtil().getHouseId());
        assertEquals(3L, (long) WorkApplication.getmSpUtil().getUserType());
        // The house id travels as text in the houseUserId header of later requests.
        assertEquals("12", HttpUtil.headers.get("houseUserId"));
        Intent home = shadowOf(chose).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("阳光花园3栋1单元502", home.getStringExtra("houseName"));
        assertEquals("阳光花园3栋1单元502", WorkApplication.getmSpUtil().getHouseName());
    }
}
