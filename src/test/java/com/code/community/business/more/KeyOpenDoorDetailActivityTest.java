package com.code.community.business.more;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.code.community.business.main.MoreButtonActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyOpenDoorDetailActivityTest extends AppTestSupport {

    private static JsonNode lastOpen() {
        JsonNode opens = server.data.get("doorOpens");
        return opens.get(opens.size() - 1);
    }

    @Test
    public void theHomeKeyOpensMyUnitDoor() throws Exception {
        MainActivity home = home();
        KeyOpenDoorDetailActivity key = tap(home, R.id.open_key, KeyOpenDoorDetailActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        key.findViewById(R.id.open_btn).performClick();
        waitFor(key::isFinishing);

        assertEquals("请求已发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SN0102", lastOpen().get("snCode").asText());
        assertEquals(1, lastOpen().get("userId").asInt());
    }

    @Test
    public void aCommunityDoorChosenInTheGridOpens() throws Exception {
        MoreButtonActivity more = tap(home(), R.id.btn_more, MoreButtonActivity.class);
        KeyOpenDoorListActivity list = tap(more, R.id.key_open_door, KeyOpenDoorListActivity.class);
        GridView grid = (GridView) list.findViewById(R.id.door_grid);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
        TextView name = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.text);
        assertEquals("小区南门", name.getText().toString());

        grid.performItemClick(null, 3, 3);
        KeyOpenDoorDetailActivity door = next(list, KeyOpenDoorDetailActivity.class);
        assertEquals("小区南门", ((TextView) door.findViewById(R.id.text)).getText().toString());
        door.findViewById(R.id.open_btn).performClick();
        waitFor(door::isFinishing);

        assertEquals("SN0001", lastOpen().get("snCode").asText());
    }
}
