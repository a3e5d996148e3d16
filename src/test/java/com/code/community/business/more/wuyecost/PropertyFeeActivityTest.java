package com.code.community.business.more.wuyecost;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.code.community.business.main.MoreButtonActivity;
import com.code.community.business.mine.myhouse.MyHouseInfoActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PropertyFeeActivityTest extends AppTestSupport {

    /**
     * Returns the stored bill of the given house, or null when there is none.
     */
    private static JsonNode bill(int houseId) {
        for (JsonNode b : server.data.get("propertyBills")) {
            if (b.get("houseId").asInt() == houseId) {
                return b;
            }
        }
        return null;
    }

    /**
     * Payments are appended, so the newest record is the last element.
     */
    private static JsonNode lastRecord() {
        JsonNode records = server.data.get("propertyPayRecords");
        return records.get(records.size() - 1);
    }

    private static boolean shown(PropertyFeeActivity fee, int id) {
        return fee.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void arrearsShownFromMyHousePaidAndTheFeeScreenReopensWithoutThem() throws Exception {
        MainActivity home = enterHouse(0); // 1栋2单元301, owner, 6 months owed
        MyHouseInfoActivity house = fromTab(home, R.id.tab_mine, R.id.my_house);
        View toPay = house.findViewById(R.id.to_pay);
        waitFor(() -> toPay.getVisibility() == View.VISIBLE);
        toPay.performClick();
        PropertyFeeActivity fee = follow(house);
        // page1 is the arrears view. It becomes visible only after the bill has loaded.
        waitFor(() -> shown(fee, R.id.page1));
        assertEquals("2024.01.01—", text(fee, R.id.begin_time));
        assertEquals("2024.06.30", text(fee, R.id.end_time));
        assertEquals("近6个月", text(fee, R.id.how_long));
        assertEquals("1342.5", text(fee, R.id.total_money)); // 89.5 m² × 2.5 × 6

        fee.findViewById(R.id.to_pay_cost).performClick();
        // Renewing is refused while arrears remain, so only the toast appears and no screen opens.
        assertEquals("请先缴纳欠费", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600); // the screen ignores a second tap within 500 ms
        fee.findViewById(R.id.btn_to_pay_cost).performClick();
        PayPageActivity pay = follow(fee);
        assertEquals("￥1342.5元", text(pay, R.id.total_money));
        pay.findViewById(R.id.pay_button).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Paying clears the owed months and moves the start to the day after the paid period, from
        // 2024-06-30 to 2024-07-01.
        assertEquals(0, bill(11).get("oweMonths").asInt());
        assertEquals("2024-07-01 00:00:00", bill(11).get("startTime").asText());
        assertEquals(11, lastRecord().get("houseId").asInt());
        assertEquals(1342.5, lastRecord().get("propMoney").asDouble(), 0);

        // After payment the fee screen opens again. With nothing owed it shows the no-data view
        // instead of page1.
        PropertyFeeActivity reopened = follow(pay);
        waitFor(() -> shown(reopened, R.id.tv_nodata));
        assertEquals(View.GONE, reopened.findViewById(R.id.page1).getVisibility());
    }

    @Test
    public void renewingMonthsComputesEndAndTotalAndMovesThePaidUpDate() throws Exception {
        MoreButtonActivity more = tap(enterHouse(1), R.id.btn_more); // 3栋1单元502, no arrears
        PropertyFeeActivity fee = tap(more, R.id.property_fee);
        waitFor(() -> shown(fee, R.id.tv_nodata));
        fee.findViewById(R.id.to_pay_cost).performClick();
        waitFor(() -> shown(fee, R.id.page2));
        // Only the first 10 characters, yyyy-MM-dd, are compared. The time part is dropped.
        LocalDate start = LocalDate.parse(bill(12).get("startTime").asText().substring(0, 10));
        assertEquals(start.toString(), text(fee, R.id.start_time));
        assertEquals("60", text(fee, R.id.house_area));
        assertEquals("2", text(fee, R.id.price));

        // Waits past the 500 ms double-tap guard before the next tap.
        Thread.sleep(600);
        fee.findViewById(R.id.btn_to_pay).performClick();
        assertEquals("请填写续费时长", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.et_time)).setText("3");
        // The end is start plus the months minus one day. For example, 2024-07-01 plus 3 months
        // gives 2024-09-30.
        assertEquals(start.plusMonths(3).minusDays(1).toString(), text(fee, R.id.over_time));
        assertEquals("￥360.00元", text(fee, R.id.total_gross)); // 60 m² × 2 × 3
        Thread.sleep(600);
        fee.findViewById(R.id.btn_to_pay).performClick();
        PayPageActivity pay = follow(fee);
        pay.findViewById(R.id.pay_button).performClick();
        waitFor(pay::isFinishing);
        // The paid-up date moves by exactly the months renewed, at midnight.
        assertEquals(start.plusMonths(3) + " 00:00:00", bill(12).get("startTime").asText());
        assertEquals(12, lastRecord().get("houseId").asInt());
        assertEquals(360, lastRecord().get("propMoney").asInt());
    }

    @Test
    public void payRecordsShowAmountPeriodMonthsAndPayType() throws Exception {
        enterHouse(0);
        PropertyFeeActivity fee = Robolectric.buildActivity(PropertyFeeActivity.class).setup().get();
        fee.findViewById(R.id.payment_records).performClick();
        PaymentListActivity list = follow(fee);
        ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.listview_contacts)).getChildAt(0);
        waitFor(() -> rows.getAdapter().getCount() > 0);

        // Counts this house's records, so the expected row count follows the server data.
        int n = 0;
        for (JsonNode r : server.data.get("propertyPayRecords")) {
            n += r.get("houseId").asInt() == 11 ? 1 : 0;
        }
        assertEquals(n, rows.getAdapter().getCount());
        View paid = rows.getAdapter().getView(n - 2, null, rows); // newest first
        // 89.5 m² × 2.5 × 12 = 2685, a full year at the same rate.
        assertEquals("￥2685", text(paid, R.id.payment_money));
        assertEquals("2023-01-01至2023-12-31", text(paid, R.id.time_quantum));
        assertEquals("12个月", text(paid, R.id.how_long));
        assertEquals("现金", text(paid, R.id.pay_type));
        assertEquals("2023-01-05 10:20缴", text(paid, R.id.payment_time));
        View init = rows.getAdapter().getView(n - 1, null, rows);
        assertEquals("账单初始化", text(init, R.id.pay_type));
        assertEquals("2023-01-01 09:00", text(init, R.id.payment_time));
    }

    @Test
    public void aBillInitialisationWithoutPayTimeIsListed() throws Exception {
        ObjectNode init = (ObjectNode) server.data.get("propertyPayRecords").get(0);
        // payTime is null only while the list loads and is put back right after, so later reads of
        // record 0 see it again.
        init.putNull("payTime");
        PaymentListActivity list = tap(fromMore(R.id.property_fee), R.id.payment_records);
        ListView rows = list(list.findViewById(R.id.listview_contacts));
        waitFor(() -> rows.getAdapter().getCount() > 0);
        init.put("payTime", "2023-01-01 09:00:00");

        View row = rows.getAdapter().getView(0, null, rows); // newest first: no pay time sorts first
        assertEquals("账单初始化", text(row, R.id.pay_type));
        assertEquals("", text(row, R.id.payment_time));
    }
}
