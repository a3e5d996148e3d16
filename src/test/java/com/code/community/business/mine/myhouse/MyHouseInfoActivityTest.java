package com.code.community.business.mine.myhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.more.wuyecost.PropertyFeeActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen lays out every row, since the detail checks count laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyHouseInfoActivityTest extends AppTestSupport {

    static MyHouseInfoActivity openMyHouse() throws Exception {
        // The first house is the one whose owner, name and authorised count are asserted below.
        MyHouseInfoActivity house = fromTab(enterHouse(0), R.id.tab_mine, R.id.my_house);
        // The count is the last field the checks depend on; it stays empty until the house has
        // loaded.
        waitFor(() -> ((TextView) house.findViewById(R.id.number)).length() > 0);
        return house;
    }

    /** The people the stand-in holds as authorised in the owner's house. */
    static int accredited() {
        int n = 0;
        for (JsonNode a : server.data.get("accredits")) {
            // Counted from the stored data so that tests which add or remove people keep matching.
            n += a.get("houseUserId").asLong() == 11 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void myHouseShowsTheOwnerTheAuthorisedAndTheArrears() throws Exception {
        ((ObjectNode) server.data.get("houses").get(0)).put("arrearsStatus", 2);
        // Opened after the arrears flag is set, so the screen loads the flag that was just stored.
        MyHouseInfoActivity house = openMyHouse();
        assertEquals("阳光花园1栋2单元301", text(house, R.id.my_houseName));
        assertEquals("张伟", text(house, R.id.myName));
        assertEquals(accredited() + "人", text(house, R.id.number));
        assertEquals("当前房屋有欠费账单", text(house, R.id.message));

        house.findViewById(R.id.to_pay).performClick();
        assertEquals(PropertyFeeActivity.class.getName(), shadowOf(house).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHouseDetailListsTheAuthorisedAndRemovesOneAfterConfirming() throws Exception {
        ((ArrayNode) server.data.get("accredits")).addObject().put("id", 399).put("houseUserId", 11).put("userName", "赵六")
                .put("phone", "13900000099").put("userType", 4);
        MyHouseInfoActivity house = openMyHouse();
        house.findViewById(R.id.info_detail).performClick();
        MyHouseDetailActivity detail = follow(house);
        ListView rows = list(detail.findViewById(R.id.listView));
        // Counted after the extra person was added, so the count includes that person.
        int before = accredited();
        waitFor(() -> rows.getChildCount() == before);
        // The added person comes last in the stored data and so fills the last row.
        View row = rows.getChildAt(before - 1);
        assertEquals("赵六", text(row, R.id.name));
        // A userType of 4 is shown with this label.
        assertEquals("寄居人员", text(row, R.id.type_name));

        row.findViewById(R.id.detail_btn).performClick();
        assertEquals("删除授权", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The row goes only after the deletion is confirmed in the dialog.
        waitFor(() -> rows.getChildCount() == before - 1);
        assertEquals(before - 1, accredited());
        // The person must be gone from the server as well, not only from the list.
        assertFalse(server.data.get("accredits").toString().contains("赵六"));

        detail.findViewById(R.id.btn_back).performClick();
        returnFrom(detail, house);
        // Going back must reload the count on the house screen.
        waitFor(() -> text(house, R.id.number).equals(before - 1 + "人"));
    }
}
