package com.code.community.business.more;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class KeyOpenDoorDetailActivityTest extends AppTestSupport {

    private static JsonNode lastOpen() {
        JsonNode opens = server.data.get("doorOpens");
        return opens.get(opens.size() - 1);
    }

    @Test
    public void theHomeKeyOpensMyUnitDoor() throws Exception {
        MainActivity home = enterHouse(0);
        KeyOpenDoorDetailActivity key = tap(home, R.id.open_key);
        // Read by reflection because loading the door changes nothing on screen.
        Field sn = KeyOpenDoorDetailActivity.class.getDeclaredField("sn");
        sn.setAccessible(true);
        waitFor(() -> sn.get(key) != null); // the unit door has loaded; nothing on the screen changes

        key.findViewById(R.id.open_btn).performClick();
        waitFor(key::isFinishing);

        assertEquals("请求已发送成功", ShadowToast.getTextOfLatestToast());
        // The home key uses the unit door of the entered house.
        assertEquals("SN0102", lastOpen().get("snCode").asText());
        assertEquals(1, lastOpen().get("userId").asInt());
    }

    @Test
    public void aCommunityDoorChosenInTheGridOpens() throws Exception {
        KeyOpenDoorListActivity list = fromMore(R.id.key_open_door);
        GridView grid = (GridView) list.findViewById(R.id.door_grid);
        waitFor(() -> grid.getAdapter() != null);
        // Every community door in the stored data is shown.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("小区南门", text(grid.getAdapter().getView(3, null, grid), R.id.text));

        // No view is passed, so the item listener must work from the position alone.
        grid.performItemClick(null, 3, 3);
        KeyOpenDoorDetailActivity door = follow(list);
        assertEquals("小区南门", text(door, R.id.text));
        door.findViewById(R.id.open_btn).performClick();
        waitFor(door::isFinishing);

        // The open request is for the door chosen in the grid, not the unit door.
        assertEquals("SN0001", lastOpen().get("snCode").asText());
    }
}
