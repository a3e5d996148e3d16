package com.code.community.business.mine.myhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tall screen lays out every row, since the checks count laid-out children rather than adapter
 * items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CallSetActivityTest extends AppTestSupport {

    private static CallSetActivity open(MyHouseInfoActivity house) throws Exception {
        tap(house.findViewById(R.id.call_setting));
        CallSetActivity set = follow(house);
        // Waits until every authorised person in the stored data has a row.
        waitFor(() -> list(set.findViewById(R.id.listView)).getChildCount() == MyHouseInfoActivityTest.accredited());
        return set;
    }

    private static String phone(View row) {
        return text(row, R.id.phoneNumber);
    }

    /** The phone of the row marked as the receiver. */
    private static String marked(CallSetActivity set) {
        ListView rows = list(set.findViewById(R.id.listView));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only the receiver's row shows this mark.
            if (rows.getChildAt(i).findViewById(R.id.set_this).getVisibility() == View.VISIBLE) {
                return phone(rows.getChildAt(i));
            }
        }
        return null;
    }

    /** The phone the stand-in calls in the owner's house, if not the owner's. */
    private static String called() {
        for (JsonNode a : server.data.get("accredits")) {
            // A house-user entry flagged calledMan is the receiver; when there is none, the
            // receiver is the owner.
            if (a.get("houseUserId").asLong() == 11 && a.get("calledMan").asBoolean()) {
                return a.get("phone").asText();
            }
        }
        return null;
    }

    @Test
    public void aPickedAndSavedReceiverIsMarkedOnReopening() throws Exception {
        MyHouseInfoActivity house = MyHouseInfoActivityTest.openMyHouse();
        CallSetActivity set = open(house);
        assertEquals(called(), marked(set));
        ListView rows = list(set.findViewById(R.id.listView));
        // The row is chosen so that it is not the current receiver, so the click really moves the
        // mark; this needs at least two rows.
        View other = phone(rows.getChildAt(0)).equals(called()) ? rows.getChildAt(1) : rows.getChildAt(0);
        String picked = phone(other);

        other.performClick();
        waitFor(() -> picked.equals(marked(set)));
        set.findViewById(R.id.save).performClick();
        waitFor(set::isFinishing);
        assertEquals(picked, called());
        CallSetActivity again = open(house);
        // Reopening reads the saved choice back from the server, not from the closed screen.
        assertEquals(picked, marked(again));

        // Choosing the owner must clear every calledMan flag, which is why called() is expected to
        // be null afterwards.
        again.findViewById(R.id.set_myself).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.choose_image).getVisibility());
        tap(again.findViewById(R.id.save));
        waitFor(again::isFinishing);
        assertNull(called());
    }
}
