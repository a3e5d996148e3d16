package com.code.community.business.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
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
        // arrayNode() creates a new empty array. Matches are copied into it, and the stored list
        // is left as is.
        ArrayNode list = ((ArrayNode) server.data.get("accredits")).arrayNode();
        for (JsonNode a : server.data.get("accredits")) {
            if (a.get("houseUserId").asLong() == 11) {
                list.add(a);
            }
        }
        return list;
    }

    private static PowerManageActivity openPowerManage() throws Exception {
        PowerManageActivity manage = fromTab(enterHouse(0), R.id.tab_mine, R.id.my_authorization);
        // The list is ready once every stored person of the house has a row.
        waitFor(() -> list(manage.findViewById(R.id.listview)).getChildCount() == accredited().size());
        return manage;
    }

    /** Taps the row of the person of that name and opens the edit form. */
    private static PowerAddEditActivity edit(PowerManageActivity manage, String name) throws Exception {
        ListView rows = list(manage.findViewById(R.id.listview));
        // Every row with the name is clicked. If none matches, nothing starts and there is no
        // activity for follow to take.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.name).equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        return follow(manage);
    }

    /** Ends the form with its result and waits until the list has reloaded the stand-in's people. */
    private static void backToTheList(PowerAddEditActivity form, PowerManageActivity manage) throws Exception {
        returnFrom(form, manage);
        // Waiting for the counts to match makes sure an added or removed person shows before the
        // test goes on.
        waitFor(() -> list(manage.findViewById(R.id.listview)).getChildCount() == accredited().size());
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2027, 5, 30) is 30 June 2027.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's update land before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo grid's "+" and picks from the album (the shared pictures folder). */
    private static void addPhoto(PowerAddEditActivity form) throws Exception {
        GridView grid = (GridView) form.findViewById(R.id.grid);
        // Waits until every grid cell is laid out. The last cell is the "+".
        waitFor(() -> grid.getChildCount() == grid.getAdapter().getCount());
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
    }

    private static void type(PowerAddEditActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void theListShowsEachAuthorisedPerson() throws Exception {
        ListView rows = list(openPowerManage().findViewById(R.id.listview));
        // Labels are indexed by userType. Types 0 and 1 have none.
        String[] types = {null, null, "家属", "租客", "寄居人员"};
        for (int i = 0; i < rows.getChildCount(); i++) {
            JsonNode a = accredited().get(i);
            assertEquals(a.get("userName").asText(), text(rows.getChildAt(i), R.id.name));
            assertEquals(types[a.get("userType").asInt()], text(rows.getChildAt(i), R.id.man_type));
            // Only the date part of each time is shown, and the two dates are joined by an em
            // dash.
            assertEquals(a.get("startTime").asText().substring(0, 10) + "—" + a.get("endTime").asText().substring(0, 10),
                    text(rows.getChildAt(i), R.id.time));
        }
    }

    @Test
    public void aRecycledRowShowsNoTypeTimeOrPhotoOfThePersonBefore() throws Exception {
        ArrayNode all = (ArrayNode) server.data.get("accredits");
        // This person has no type, times or photo, so a recycled row has nothing of its own to
        // show for them.
        all.addObject().put("id", 399).put("houseUserId", 11).put("userName", "周八").put("phone", "13900000099").put("sex", 1);
        ListView rows = list(openPowerManage().findViewById(R.id.listview));
        // the screen asks for the list twice as it opens, and each reply sets a new adapter: both are in before a row is taken
        drainRequests();
        shadowOf(Looper.getMainLooper()).idle();
        // Removed once loaded, so the stored count goes back to the seeded people.
        all.remove(all.size() - 1);
        ImageView photo = (ImageView) rows.getChildAt(0).findViewById(R.id.info_pic);
        waitFor(() -> shows(photo, "seedphoto301"));

        // Row 0's view, with its photo, is reused for row 2. Type, time and photo must come out
        // blank.
        View recycled = rows.getAdapter().getView(2, rows.getChildAt(0), rows);
        assertEquals("", text(recycled, R.id.man_type));
        assertEquals("", text(recycled, R.id.time));
        // photo belongs to the recycled view, so a kept bitmap would show here.
        assertFalse(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void editingChangesTheTypeTheEndDateAndThePhotos() throws Exception {
        putPicture("new.png");
        PowerManageActivity manage = openPowerManage();
        PowerAddEditActivity form = edit(manage, "王强");
        assertEquals("编辑权限", text(form, R.id.title));
        assertFalse(form.findViewById(R.id.power_name).isEnabled());

        // The visitor option stores userType 4 and is labelled 寄居人员.
        form.findViewById(R.id.visitor).performClick();
        form.findViewById(R.id.timeLayout).performClick();
        pickDate(2027, 5, 30);
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.grid);
        waitFor(() -> photos.getChildCount() > 0);
        // Deleting the first photo leaves 302b and 302c first. The added picture makes three.
        photos.getChildAt(0).findViewById(R.id.delete).performClick();
        addPhoto(form);
        tap(form.findViewById(R.id.payment_records));
        waitFor(form::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonNode a = stored("accredits", "id", "302");
        assertEquals(4, a.get("userType").asInt());
        assertEquals("2027-06-30 00:00:00", a.get("endTime").asText());
        assertEquals(3, a.get("urls").size());
        assertEquals("seedphoto302b", a.get("urls").get(0).asText());
        assertEquals("seedphoto302c", a.get("urls").get(1).asText());
        returnFrom(form, manage);
        waitFor(() -> text(list(manage.findViewById(R.id.listview)).getChildAt(1), R.id.man_type).equals("寄居人员"));
    }

    @Test
    public void removingAPersonAsksFirst() throws Exception {
        ((ArrayNode) server.data.get("accredits")).addObject().put("id", 398).put("houseUserId", 11).put("userName", "赵六")
                .put("phone", "13900000098").put("userType", 4).put("sex", 1).put("careDisabled", 0).put("realTimePush", 1);
        PowerManageActivity manage = openPowerManage();
        PowerAddEditActivity form = edit(manage, "赵六");
        // For an existing person the button reads 删除 and removes instead of saving.
        assertEquals("删除", text(form, R.id.commit));

        form.findViewById(R.id.commit).performClick();
        assertEquals("删除授权", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(form::isFinishing);

        assertEquals("已成功删除", ShadowToast.getTextOfLatestToast());
        assertNull(stored("accredits", "id", "398"));
        backToTheList(form, manage);
    }

    @Test
    public void addingAPersonWithAPhotoSavesIt() throws Exception {
        putPicture("sun.png");
        PowerManageActivity manage = openPowerManage();
        PowerAddEditActivity form = tap(manage, R.id.add_power);
        form.findViewById(R.id.lessee).performClick();
        type(form, R.id.power_name, "孙七");
        type(form, R.id.phone_num, "13900000007");
        // The two ID numbers differ only in the last character, and only this one passes the
        // format check.
        type(form, R.id.nameId, "110101199506151235");
        type(form, R.id.care_for_edittext, "5");
        form.findViewById(R.id.timeBeginStr).performClick();
        // Picking 1 March 2026 fills the end date with one year later, 2027-03-01.
        pickDate(2026, 2, 1);
        assertEquals("2027-03-01", text(form, R.id.timeEndStr));
        addPhoto(form);
        tap(form.findViewById(R.id.commit));
        waitFor(form::isFinishing);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonNode a = accredited().get(accredited().size() - 1);
        assertEquals("孙七", a.get("userName").asText());
        assertEquals("13900000007", a.get("phone").asText());
        assertEquals(3, a.get("userType").asInt());
        // The care field is stored as careDays.
        assertEquals(5, a.get("careDays").asInt());
        assertEquals("2026-03-01 00:00:00", a.get("startTime").asText());
        assertEquals("2027-03-01 00:00:00", a.get("endTime").asText());
        assertEquals(1, a.get("urls").size());
        backToTheList(form, manage);
    }

    @Test
    public void theAddFormRefusesAMissingNameABadPhoneABadIdNoPhotoAndAnEndBeforeTheStart() throws Exception {
        putPicture("x.png");
        PowerManageActivity manage = openPowerManage();
        // A refused form must add nobody, so the count before is kept for the final check.
        int before = accredited().size();
        PowerAddEditActivity form = tap(manage, R.id.add_power);
        View save = form.findViewById(R.id.commit);
        save.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.power_name, "孙七");
        type(form, R.id.phone_num, "1390000");
        tap(save);
        assertEquals("手机号码格式有误！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.phone_num, "13900000007");
        type(form, R.id.nameId, "110101199506151234");
        tap(save);
        assertEquals("身份证号码格式有误！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.nameId, "110101199506151235");
        type(form, R.id.care_for_edittext, "5");
        tap(save);
        assertEquals("请添加授权人照片", ShadowToast.getTextOfLatestToast());
        addPhoto(form);
        tap(form.findViewById(R.id.timeLayout));
        // An end date of 1 January 2000 falls before the start, which triggers the
        // end-before-start rule.
        pickDate(2000, 0, 1);
        tap(save);
        assertEquals("授权结束时间不能早于授权开始时间", ShadowToast.getTextOfLatestToast());

        assertFalse(form.isFinishing());
        assertEquals(before, accredited().size());
    }
}
