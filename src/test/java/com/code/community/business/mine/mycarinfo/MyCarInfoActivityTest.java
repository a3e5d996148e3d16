package com.code.community.business.mine.mycarinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MyCarInfoActivityTest extends AppTestSupport {

    /** Home 车辆缴费 → my cars, loaded. */
    private static MyCarInfoActivity openCars() throws Exception {
        MyCarInfoActivity cars = fromHome(R.id.car_payment);
        // An empty adapter means the load has not finished yet; the cars seeded for this user
        // always give at least one row.
        waitFor(() -> rows(cars, R.id.activity_mycar_list).getAdapter().getCount() > 0);
        return cars;
    }

    private static ListView rows(Activity screen, int id) {
        // The id names a wrapper whose first child is the ListView, so casting the id's view
        // directly would fail.
        return (ListView) ((ViewGroup) screen.findViewById(id)).getChildAt(0);
    }

    private static View row(ListView rows, int i) {
        // A null convertView builds a fresh row from the adapter, so rows can be read whether or
        // not they are laid out on screen.
        return rows.getAdapter().getView(i, null, rows);
    }

    @Test
    public void myCarsShowTheirStatesAndEndDatesAndAFrozenCarIsRefused() throws Exception {
        MyCarInfoActivity cars = openCars();
        ListView rows = rows(cars, R.id.activity_mycar_list);

        assertEquals(2, rows.getAdapter().getCount()); // 粤B24680 is cancelled (state 3): not shown
        View normal = row(rows, 0);
        assertEquals("粤B12345", text(normal, R.id.my_car_number));
        assertEquals("正常", text(normal, R.id.state));
        // Taken from the stored value's first 10 characters (yyyy-MM-dd), so the expected date
        // follows the data rather than a fixed date.
        assertEquals(stored("cars", "carNumber", "粤B12345").get("cycleEndTime").asText().substring(0, 10), text(normal, R.id.end_time));
        View frozen = row(rows, 1);
        assertEquals("粤B67890", text(frozen, R.id.my_car_number));
        assertEquals("冻结", text(frozen, R.id.state));
        assertEquals("2024-09-30", text(frozen, R.id.end_time));

        frozen.performClick();
        assertEquals("请到物业取消冻结状态", ShadowToast.getTextOfLatestToast());
        // The refused click must start no screen at all, not only show the toast.
        assertNull(shadowOf(cars).getNextStartedActivity());
    }

    @Test
    public void renewingACarNeedsAPayTypeThenExtendsItsCycleShownInTheList() throws Exception {
        MyCarInfoActivity cars = openCars();
        JsonNode car = stored("cars", "carNumber", "粤B12345");
        // Three months start the day after the current end and stop the day before the same date
        // three months on. For example, 2024-06-30 becomes 2024-07-01, then 2024-10-01, then
        // 2024-09-30.
        String newEnd = LocalDate.parse(car.get("cycleEndTime").asText().substring(0, 10)).plusDays(1).plusMonths(3).minusDays(1).toString();
        // Counted before paying so that a refused payment can be shown to add nothing, and the new
        // record can be found at this index.
        int records = server.data.get("carRecords").size();

        row(rows(cars, R.id.activity_mycar_list), 0).performClick();
        MyCarDetailActivity detail = follow(cars);
        // The detail fills in asynchronously; a non-empty cost is taken as the sign it has loaded.
        waitFor(() -> !text(detail, R.id.coast).isEmpty());
        assertEquals("粤B12345", text(detail, R.id.car_number));
        assertEquals("包月", text(detail, R.id.pay_type));
        assertEquals("3", text(detail, R.id.pay_time));
        assertEquals("600", text(detail, R.id.coast)); // 200 × 3 periods
        assertEquals(newEnd, text(detail, R.id.endtime));

        detail.findViewById(R.id.to_pay_cost).performClick();
        PaymentPageActivity pay = follow(detail);
        assertEquals("600", text(pay, R.id.total_money));
        CheckBox payType = (CheckBox) pay.findViewById(R.id.ck_button);
        // With the only pay type unchecked, the payment must be refused before it reaches the
        // server.
        payType.setChecked(false);
        pay.findViewById(R.id.pay_button).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(records, server.data.get("carRecords").size());

        Thread.sleep(600); // the screen ignores a second tap within 500 ms
        payType.setChecked(true);
        pay.findViewById(R.id.pay_button).performClick();
        waitFor(pay::isFinishing);
        // The car node is the live stored one, so the server's update shows here; the stored end
        // carries a time of 23:59:59.
        assertEquals(newEnd + " 23:59:59", car.get("cycleEndTime").asText());
        // The renewal record is appended, so it sits at the count taken before paying.
        JsonNode record = server.data.get("carRecords").get(records);
        assertEquals("粤B12345", record.get("carNumber").asText());
        assertEquals(3, record.get("operateType").asInt());
        assertEquals(600, record.get("paymentAmount").asInt());

        // Masked so that other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(pay).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyCarInfoActivity list = follow(pay); // the list below comes back (anew), not a second list over it
        waitFor(() -> rows(list, R.id.activity_mycar_list).getAdapter().getCount() > 0);
        assertEquals(newEnd, text(row(rows(list, R.id.activity_mycar_list), 0), R.id.end_time));
    }

    @Test
    public void paymentRecordsShowThePaidOperationsWithTheirLabels() throws Exception {
        MyCarInfoActivity cars = openCars();
        cars.findViewById(R.id.payment_records).performClick();
        PaymentRecordsActivity records = follow(cars);
        ListView rows = rows(records, R.id.listview_contacts);
        waitFor(() -> rows.getAdapter().getCount() > 0);

        int paid = 0;
        for (JsonNode r : server.data.get("carRecords")) {
            paid += r.get("paymentAmount").isNull() ? 0 : 1; // the freeze of 粤B67890 paid nothing: not shown
        }
        int n = rows.getAdapter().getCount();
        assertEquals(paid, n);
        View first = row(rows, n - 1); // newest first: the seed's oldest is last
        assertEquals("粤B12345", text(first, R.id.my_car_number));
        assertEquals("现金支付", text(first, R.id.pay_type));
        assertEquals("2024-04-01 至 2024-06-30", text(first, R.id.time_quantum));
        assertEquals("600", text(first, R.id.payment_money));
        assertEquals("2024-03-28 09:30", text(first, R.id.payment_time));
        assertEquals("登记", text(first, R.id.start));
        View renewal = row(rows, n - 2);
        assertEquals("支付宝支付", text(renewal, R.id.pay_type));
        assertEquals("续期", text(renewal, R.id.start));
    }

    @Test
    public void aFailedPullEndsAndACarWithoutStateIsListedAndOpens() throws Exception {
        ObjectNode car = (ObjectNode) stored("cars", "carNumber", "粤B67890");
        // Cleared before the screen opens, so the list is built from a car with no state.
        car.putNull("state");
        try {
            MyCarInfoActivity cars = openCars();
            // The rows checked below must still be there after a refresh that fails.
            pullTwiceWhileDown(cars.findViewById(R.id.activity_mycar_list));

            ListView rows = rows(cars, R.id.activity_mycar_list);
            // Unlike the cancelled car, a car with no state stays in the list and keeps its place.
            View unknown = row(rows, 1);
            assertEquals("粤B67890", text(unknown, R.id.my_car_number));
            unknown.performClick();
            // Unlike a frozen car, a car with no state is not refused and opens its detail.
            assertEquals(MyCarDetailActivity.class.getName(), shadowOf(cars).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Put back because the stored data is shared with the other tests that read this car.
            car.put("state", 2);
        }
    }
}
