package com.code.community.business.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Switch;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoBotherActivityTest extends AppTestSupport {

    @Test
    public void theOneKeySwitchTogglesItAndHidesTheHouseWhileOn() throws Exception {
        ((ObjectNode) server.data.get("houses").get(0)).put("isAvoid", 0);
        // Opened after the house's isAvoid is set to 0, so the screen starts from the off state.
        NoBotherActivity screen = fromMore(R.id.no_bother);
        waitFor(() -> text(screen, R.id.open_status).equals("已关闭"));
        assertEquals("阳光花园1栋2单元301", text(screen, R.id.area_name));
        Switch oneKey = (Switch) screen.findViewById(R.id.bother_btn);
        // The live stored user node, so the switch's updates show here.
        JsonNode user = server.data.get("users").get(0);
        assertFalse(oneKey.isChecked());

        oneKey.performClick();
        // While the one-key switch is on, the house area is hidden.
        waitFor(() -> screen.findViewById(R.id.show_area).getVisibility() == View.GONE);
        assertEquals(1, user.get("keyAvoid").asInt());

        oneKey.performClick();
        waitFor(() -> screen.findViewById(R.id.show_area).getVisibility() == View.VISIBLE);
        assertEquals(0, user.get("keyAvoid").asInt());
    }

    @Test
    public void theHousesModeIsSetAndShownOnReturn() throws Exception {
        NoBotherActivity screen = fromMore(R.id.no_bother);
        waitFor(() -> !text(screen, R.id.area_name).isEmpty());
        NoBotherChoseStatusActivity modes = tap(screen, R.id.get_in_btn);

        modes.findViewById(R.id.open_btn).performClick();
        waitFor(modes::isFinishing);
        assertEquals(1, server.data.get("houses").get(0).get("isAvoid").asInt());
        assertEquals(2, server.data.get("houses").get(1).get("isAvoid").asInt()); // the other house keeps its mode
        // The result is handed back by hand, so the screen only shows the new mode once it has
        // received the mode screen's result code.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(modes).getResultCode(), null);
        waitFor(() -> text(screen, R.id.open_status).equals("已开启"));
        // isShown also requires every parent to be visible, not only this view.
        assertTrue(screen.findViewById(R.id.show_area).isShown());
    }
}
