package com.code.community.business.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PowerManageActivityTest extends AppTestSupport {

    /** The people the stand-in holds as authorised in the owner's house. */
    private static ArrayNode accredited() {
        ArrayNode list = ((ArrayNode) server.data.get("accredits")).arrayNode();
        for (JsonNode a : server.data.get("accredits")) {
            if (a.get("houseUserId").asLong() == 11) {
                list.add(a);
            }
        }
        return list;
    }

    private static JsonNode accredited(long id) {
        for (JsonNode a : accredited()) {
            if (a.get("id").asLong() == id) {
                return a;
            }
        }
        return null;
    }

    private static PowerManageActivity openPowerManage() throws Exception {
        MainActivity home = enterHouse(0);
        home.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> home.findViewById(R.id.my_authorization) != null);
        home.findViewById(R.id.my_authorization).performClick();
        PowerManageActivity manage = follow(home);
        waitFor(() -> list(manage, R.id.listview).getChildCount() == accredited().size());
        return manage;
    }

    /** Taps the row of the person of that name and opens the edit form. */
    private static PowerAddEditActivity edit(PowerManageActivity manage, String name) throws Exception {
        ListView rows = list(manage, R.id.listview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.name).equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        return follow(manage);
    }

    @Test
    public void theListShowsEachAuthorisedPerson() throws Exception {
        ListView rows = list(openPowerManage(), R.id.listview);
        String[] types = {null, null, "家属", "租客", "寄居人员"};
        for (int i = 0; i < rows.getChildCount(); i++) {
            JsonNode a = accredited().get(i);
            assertEquals(a.get("userName").asText(), text(rows.getChildAt(i), R.id.name));
            assertEquals(types[a.get("userType").asInt()], text(rows.getChildAt(i), R.id.man_type));
            assertEquals(a.get("startTime").asText().substring(0, 10) + "—" + a.get("endTime").asText().substring(0, 10),
                    text(rows.getChildAt(i), R.id.time));
        }
    }

    @Test
    public void editingChangesTheTypeTheEndDateAndThePhotos() throws Exception {
        PowerManageActivity manage = openPowerManage();
        PowerAddEditActivity form = edit(manage, "王强");
        assertEquals("编辑权限", text(form, R.id.title));
        assertFalse(form.findViewById(R.id.power_name).isEnabled());

        form.findViewById(R.id.visitor).performClick();
        form.findViewById(R.id.timeLayout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 5, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.grid);
        waitFor(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).findViewById(R.id.delete).performClick();
        tap(form.findViewById(R.id.payment_records));
        waitFor(form::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonNode a = accredited(302);
        assertEquals(4, a.get("userType").asInt());
        assertEquals("2027-06-30 00:00:00", a.get("endTime").asText());
        assertEquals("[\"seedphoto302b\",\"seedphoto302c\"]", a.get("urls").toString());
        returnFrom(form, manage);
        waitFor(() -> text(list(manage, R.id.listview).getChildAt(1), R.id.man_type).equals("寄居人员"));
    }

    @Test
    public void removingAPersonAsksFirst() throws Exception {
        ((ArrayNode) server.data.get("accredits")).addObject().put("id", 398).put("houseUserId", 11).put("userName", "赵六")
                .put("phone", "13900000098").put("userType", 4).put("sex", 1).put("careDisabled", 0).put("realTimePush", 1);
        PowerManageActivity manage = openPowerManage();
        PowerAddEditActivity form = edit(manage, "赵六");
        assertEquals("删除", text(form, R.id.commit));

        form.findViewById(R.id.commit).performClick();
        assertEquals("删除授权", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(form::isFinishing);

        assertEquals("已成功删除", ShadowToast.getTextOfLatestToast());
        assertNull(accredited(398));
        returnFrom(form, manage);
        waitFor(() -> list(manage, R.id.listview).getChildCount() == accredited().size());
    }
}
