package com.code.community.business.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.frame.base.BaseUrl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/**
 * Tests that edit server.data put the edited records back in a finally block, so every test starts
 * from the same seed.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorOrderActivityTest extends AppTestSupport {

    /**
     * Returns only once the list shows at least one visitor name, so callers can read rows without
     * racing the first load.
     */
    private static VisitorOrderActivity openBookings() throws Exception {
        VisitorOrderActivity bookings = fromHome(R.id.visitor_order);
        View list = bookings.findViewById(R.id.visitor_order_list);
        waitFor(() -> !rows(list, R.id.visitor_name).isEmpty());
        return bookings;
    }

    @Test
    public void theTabsShowTheChosenHousesBookingsOfEachState() throws Exception {
        VisitorOrderActivity bookings = openBookings();
        View list = bookings.findViewById(R.id.visitor_order_list);
        List<String> notVisited = rows(list, R.id.visitor_name);
        assertTrue(notVisited.contains("王芳"));
        assertFalse(notVisited.contains("陈刚")); // visited
        assertFalse(notVisited.contains("周强")); // the other house
        assertTrue(rows(list, R.id.visit_state).stream().allMatch("未来访"::equals));

        // The wait is on 王芳 leaving the list rather than on 陈刚 appearing, so the asserts below
        // cannot read rows left over from the first tab.
        bookings.findViewById(R.id.yes_text).performClick();
        waitFor(() -> !rows(list, R.id.visitor_name).contains("王芳"));
        assertEquals(asList("陈刚"), rows(list, R.id.visitor_name));
        assertEquals(asList("已来访"), rows(list, R.id.visit_state));
        assertEquals(asList("2024-08-10 10:00"), rows(list, R.id.visit_time));
    }

    /** Types into the form's fields: id, text, id, text... */
    private static void type(android.app.Activity screen, Object... fields) {
        // Fields come in id/text pairs, so an odd count throws on the last id; ids must be Integer
        // and texts String, or the casts fail.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /** Taps 提交 and gives the toast it shows. */
    private static String submit(VisitorOrderAddActivity add) throws InterruptedException {
        tap(add.findViewById(R.id.submit));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormRefusesAnIncompleteBooking() throws Exception {
        VisitorOrderActivity bookings = openBookings();
        bookings.findViewById(R.id.add_btn).performClick();
        VisitorOrderAddActivity add = follow(bookings);
        assertEquals("阳光花园1栋2单元301", text(add, R.id.roomStr));
        // The store's size before any submit; every refusal below must leave it unchanged.
        int stored = server.data.get("visitors").size();

        // Each step fixes only the field the last toast named, which pins the order of checks:
        // name, id card, phone, then photo.
        assertEquals("请填写访客姓名", submit(add));
        // This id card differs only in its last digit from the one accepted below, so the refusal
        // hinges on that digit alone.
        type(add, R.id.visitor_name, "吴军", R.id.idcard, "110101199003071234");
        tap(add.findViewById(R.id.ll_select_visitor_reason));
        // The reason is chosen in a popup; 'friend' is the choice later stored as 走亲访友.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.friend).performClick();
        assertEquals("身份证号码格式有误！", submit(add));
        // "12345678901" has 11 digits and is still refused, so the phone check is more than a
        // length check.
        type(add, R.id.idcard, "110101199003071233", R.id.phone, "12345678901");
        assertEquals("手机号码格式有误！", submit(add));
        // Every field but the photo is now valid, so only the photo refusal can remain.
        type(add, R.id.phone, "13912345678", R.id.amount, "2", R.id.car_num, "粤B54321");
        assertEquals("请添加访客照片", submit(add));
        assertEquals(stored, server.data.get("visitors").size());
    }

    @Test
    public void aBookingWithAPhotoIsUploadedSavedAndListed() throws Exception {
        // A known file in the public Pictures folder lets the upload be compared byte for byte
        // with "visitor photo" below.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "visitor.jpg").toPath(), "visitor photo".getBytes());
        VisitorOrderActivity bookings = openBookings();
        bookings.findViewById(R.id.add_btn).performClick();
        VisitorOrderAddActivity add = follow(bookings);
        type(add, R.id.visitor_name, "吴军", R.id.idcard, "110101199003071233", R.id.phone, "13912345678",
                R.id.amount, "2", R.id.car_num, "粤B54321");
        tap(add.findViewById(R.id.ll_select_visitor_reason));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.friend).performClick();
        GridView photos = add.findViewById(R.id.add_annex_dealing).findViewById(R.id.grid);
        // Cell 0 of the annex grid opens the photo source dialog.
        photos.getAdapter().getView(0, null, photos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
        submit(add);
        // The store is read only after the form finishes.
        waitFor(add::isFinishing);

        JsonNode saved = stored("visitors", "visitorName", "吴军");
        // houseId 11 and the house name come from the entered house, not from anything typed in
        // the form.
        assertEquals(11, saved.get("houseId").asInt());
        assertEquals("阳光花园1栋2单元301", saved.get("houseName").asText());
        assertEquals("走亲访友", saved.get("visitReasonName").asText());
        // A new booking is stored with visitState 1; cancelling stores 3, as a later test checks.
        assertEquals(1, saved.get("visitState").asInt());
        // Fetching headPicture through BaseUrl.getImageUrl proves the file itself reached the
        // server, not just its name.
        try (InputStream in = new URL(BaseUrl.getImageUrl(saved.get("headPicture").asText())).openStream()) {
            assertEquals("visitor photo", new String(in.readAllBytes()));
        }
        // Robolectric does not deliver activity results by itself, so the form's result is handed
        // back to the list, which then reloads.
        shadowOf(bookings).receiveResult(shadowOf(bookings).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        View list = bookings.findViewById(R.id.visitor_order_list);
        waitFor(() -> rows(list, R.id.visitor_name).contains("吴军"));
    }

    @Test
    public void aRowOpensItsBookingAndCancellingTakesItOffTheList() throws Exception {
        VisitorOrderActivity bookings = openBookings();
        View list = bookings.findViewById(R.id.visitor_order_list);
        // The ListView is the first child of the list container; rows are built through its
        // adapter.
        ListView listView = (ListView) ((android.view.ViewGroup) list).getChildAt(0);
        listView.getAdapter().getView(rows(list, R.id.visitor_name).indexOf("李明"), null, listView).performClick();
        Intent open = shadowOf(bookings).getNextStartedActivityForResult().intent;
        VisitorOrderDetailActivity detail = Robolectric.buildActivity(VisitorOrderDetailActivity.class, open).setup().get();
        waitFor(() -> text(detail, R.id.name).length() > 0);

        assertEquals("李明", text(detail, R.id.name));
        assertEquals("粤B12345", text(detail, R.id.car));
        assertEquals("阳光花园1栋2单元301", text(detail, R.id.room));
        assertEquals("2030-05-01", text(detail, R.id.time));
        assertEquals("未来访", text(detail, R.id.state));
        assertEquals("2人", text(detail, R.id.amount));
        assertEquals("走亲访友", text(detail, R.id.reason));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.head_pic2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.head_pic3).getVisibility());

        detail.findViewById(R.id.cancel_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(detail::isFinishing);
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        // Cancelling keeps the record and sets visitState to 3.
        assertEquals(3, stored("visitors", "visitorName", "李明").get("visitState").asInt());

        // Handing back the detail's result is what makes the list reload without the cancelled
        // booking.
        shadowOf(bookings).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> !rows(list, R.id.visitor_name).contains("李明"));
    }

    @Test
    public void aFailedLoadOrPullEndsAndABookingWithoutLeaveTimeOpens() throws Exception {
        MainActivity home = enterHouse(0);
        // The server goes down only after home is entered, so only the bookings load fails; that
        // failure must end on the no-data view.
        server.down = true;
        VisitorOrderActivity bookings = tap(home, R.id.visitor_order);
        View noData = bookings.findViewById(R.id.tv_nodata);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        server.down = false;
        // Tapping the no-data view retries the load.
        tap(noData);
        View list = bookings.findViewById(R.id.visitor_order_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list, R.id.visitor_name).contains("王芳"));

        // Failed pulls must not bring the no-data view back over rows already shown.
        pullTwiceWhileDown(list);
        assertEquals(View.GONE, noData.getVisibility());

        ObjectNode visit = (ObjectNode) stored("visitors", "visitorName", "王芳");
        // The removed value is kept so the finally block can restore it; a booking without
        // leaveDate must still open its detail.
        JsonNode leave = visit.remove("leaveDate");
        try {
            ListView listView = list(list);
            listView.getAdapter().getView(rows(list, R.id.visitor_name).indexOf("王芳"), null, listView).performClick();
            Intent open = shadowOf(bookings).getNextStartedActivityForResult().intent;
            VisitorOrderDetailActivity detail = Robolectric.buildActivity(VisitorOrderDetailActivity.class, open).setup().get();
            // "1人" is this booking's count, so seeing it means the detail has loaded.
            waitFor(() -> "1人".equals(text(detail, R.id.amount)));
            assertEquals("未来访", text(detail, R.id.state));
            assertEquals("业务往来", text(detail, R.id.reason));
        } finally {
            visit.set("leaveDate", leave);
        }
    }
}
