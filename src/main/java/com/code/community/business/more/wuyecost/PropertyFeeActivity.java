/*
 * Shows a property-fee screen with two tabs: an outstanding bill loaded from the oweRecord
 * endpoint, and a renewal form loaded from getPayConfig. initView loads the owed bill into info,
 * and while info is set the renewal tab refuses to open, so arrears must go through the
 * pay-arrears button. Opening the renewal tab sets payRequested and loads modol; a text watcher on
 * the months field then writes the end date, month count and total into modol. Both pay buttons
 * hand their bill to PayPageActivity and finish this screen, and onActivityResult reloads the
 * matching tab for result codes 2009 or 2003.
 */
package com.code.community.business.more.wuyecost;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.PropertyBillInfoVO;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.StringUtil;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * <p>
 * 描述：物业缴费
 * </p>
 */
public class PropertyFeeActivity extends BaseActivity {
    /**
     * Set to true only by the renewal tab click; getToPayInfo draws its form or no-data message
     * only while this is true.
     */
    private boolean payRequested = false; //是否点击了准备缴费
    @InjectView(id = R.id.price)
    private TextView price;//物业费单价
    @InjectView(id = R.id.tv_nodata)
    private RelativeLayout tvNodata;
    @InjectView(id = R.id.start_time)
    private TextView startTime;//开始时间
    @InjectView(id = R.id.begin_time)
    private TextView beginTime;//缴费页面的开始时间
    @InjectView(id = R.id.end_time)
    private TextView endTime;//缴费页面的结束时间
    @InjectView(id = R.id.total_gross)
    private TextView totalGross;//缴费的总额
    @InjectView(id = R.id.how_long)
    private TextView howLong;//近几个月的费用
    @InjectView(id = R.id.total_money)
    private TextView totalMoney;//记录页面的总计费用
    @InjectView(id = R.id.page1)
    private LinearLayout page1;//页面1
    @InjectView(id = R.id.over_time)
    private TextView overTime;//缴费的结束日期
    @InjectView(id = R.id.page2)
    private ScrollView page2;//页面2
    @InjectView(id = R.id.text_nodata)
    private TextView textNodata;//未获得数据的文字
    @InjectView(id = R.id.house_area)
    private TextView houseArea;//面积
    @InjectView(id = R.id.payment_records)
    private TextView paymentRecords;//缴费记录
    @InjectView(id = R.id.to_pay_cost)
    private TextView toPay;//准备缴费的TV
    @InjectView(id = R.id.my_bill)
    private TextView myBill;//我的物业费
    @InjectView(id = R.id.my_house)
    private TextView myHouse;//住宅地址
    @InjectView(id = R.id.btn_to_pay_cost)
    private Button btnPay;//立即缴费按钮
    @InjectView(id = R.id.btn_to_pay)
    private Button btnToPay;//立即缴费按钮
    @InjectView(id = R.id.et_time)
    private EditText etTime;
    /**
     * Holds the outstanding bill from getBillInfo; non-null means arrears exist, which blocks the
     * renewal tab and is what the arrears pay button sends.
     */
    private PropertyBillInfoVO info = null; //需要缴费的信息
    private boolean which = false;
    /**
     * Renewal config from getToPayInfo; the months watcher overwrites its end time, months and
     * total before the renewal pay button passes it on.
     */
    private PropertyBillInfoVO modol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee);
        AppManager.getAppManager().addActivity(this);
        //沉浸状态栏
        CommonStyle.fullScreen(getActivity());
        // Starts with the owed-bill tab highlighted, matching the getBillInfo call made from
        // initView.
        myBill.setTextColor(getResources().getColor(R.color.white));
        toPay.setTextColor(getResources().getColor(R.color.login_activity_text_color));
        myBill.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
        toPay.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 2008 has no break and falls into case 2002, but that case tests for result code
        // 2003, so a 2009 result runs only the renewal branch.
        switch (requestCode) {
            case 2008:
                if (resultCode == 2009) {
                    CommonToast.commonToast(this, "续费后返回来的");
                    // Reloads the renewal config and re-highlights the renewal tab; the form is
                    // only redrawn if payRequested is already true.
                    getToPayInfo();
                    toPay.setTextColor(getResources().getColor(R.color.white));
                    myBill.setTextColor(getResources().getColor(R.color.login_activity_text_color));
                    toPay.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
                    myBill.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
                }
            case 2002:
                if (resultCode == 2003) {
                    CommonToast.commonToast(this, "欠费缴费了返回来的");
                    // Reloads the owed bill and re-highlights the owed-bill tab.
                    getBillInfo();
                    myBill.setTextColor(getResources().getColor(R.color.white));
                    toPay.setTextColor(getResources().getColor(R.color.login_activity_text_color));
                    myBill.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
                    toPay.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
                }
        }
    }

    @Override
    protected void setOnClickListener() {
        paymentRecords.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        myBill.setOnClickListener(this);
        toPay.setOnClickListener(this);
        btnToPay.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.payment_records:
                //缴费记录
                openActivity(PaymentListActivity.class);
                break;
            case R.id.to_pay_cost:
                //准备缴费
                toPay.setTextColor(getResources().getColor(R.color.white));
                myBill.setTextColor(getResources().getColor(R.color.login_activity_text_color));
                toPay.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
                myBill.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
                // Renewal is refused while an unpaid bill is loaded; otherwise the flag is set
                // before the request so its callback will draw page2.
                if (info != null) {
                    CommonToast.commonToast(this, "请先缴纳欠费");
                } else {
                    payRequested = true;
                    getToPayInfo();
                }
                break;
            case R.id.my_bill:
                //我的缴费账单
                myBill.setTextColor(getResources().getColor(R.color.white));
                toPay.setTextColor(getResources().getColor(R.color.login_activity_text_color));
                myBill.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
                toPay.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
                // Shows page1 only if getBillInfo has filled info; otherwise the shared no-data
                // panel gets the no-arrears message.
                if (info != null) {
                    page1.setVisibility(View.VISIBLE);
                    page2.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.GONE);
                } else {
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                    textNodata.setText("当前暂无欠费信息");
                }

                break;
            case R.id.btn_to_pay_cost://已经拖欠次账单信息，需要缴纳欠款
                // The toPay extra is false to mark an arrears payment; the result comes back under
                // request code 2002.
                Intent intent = new Intent(this, PayPageActivity.class);
                intent.putExtra("toPay", false);
                intent.putExtra("pay", info);
                startActivityForResult(intent, 2002);
                finish();
                break;
            case R.id.btn_to_pay:
                // An empty months field is rejected here; a non-numeric one still passes, and the
                // watcher has then left months at 0 in modol.
                if (StringUtils.isNull(etTime.getText().toString())) {
                    CommonToast.commonToast(this, "请填写续费时长");
                    return;
                }
                Intent intent1 = new Intent(this, PayPageActivity.class);
                intent1.putExtra("toPay", true);
                intent1.putExtra("payInfo", modol);
                startActivityForResult(intent1, 2008);
                finish();
                break;

        }
    }

    /**
     * Recomputes the renewal end date and total on every edit of the months field, writing both to
     * the screen and into modol.
     */
    class myTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Stays 0 when the field is empty or not a valid integer, because the parse error is
            // only printed.
            int months = 0;
            try {
                if (!StringUtils.isNull(etTime.getText().toString())) {
                    months = Integer.parseInt(etTime.getText().toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Starts from the current time and switches to the displayed start date only when the
            // months field is non-empty; if that date fails to parse, the current time is kept.
            Calendar calendar = Calendar.getInstance();
            try {
                if (!StringUtils.isNull(etTime.getText().toString())) {
                    calendar.setTime(simpleDateFormat.parse(startTime.getText().toString()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The end date is the start plus the months, minus one day: a start on the 15th with 3
            // months gives the 14th of the month three months later. With the field cleared,
            // months is 0 and the calendar is now, so the day before today is shown.
            calendar.add(Calendar.MONTH, months);
            calendar.add(Calendar.DATE, -1);
            String end = simpleDateFormat.format(calendar.getTime());
            overTime.setText(end);
            // modol must already be set by getToPayInfo, which attaches this watcher only after
            // assigning it.
            modol.setEndTime(calendar.getTime());
            modol.setMonths(months);
            // Total is area × unit price × months, shown with two decimals: area 100 at price 1.5
            // for 3 months gives ￥450.00元. It is skipped while either text is empty.
            if (!StringUtils.isNull(houseArea.getText().toString()) && !StringUtils.isNull(price.getText().toString())) {
                BigDecimal area = new BigDecimal(houseArea.getText().toString());
                BigDecimal price1 = new BigDecimal(price.getText().toString());
                BigDecimal m = new BigDecimal(months);
                DecimalFormat myformat = new DecimalFormat("0.00");
                BigDecimal all = area.multiply(price1).multiply(m);
                String money = myformat.format(all);
                totalGross.setText("￥" + money + "元");
                modol.setTotalMonet(all);
            }
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("物业缴费");//设置title名称
        myHouse.setText(WorkApplication.getmSpUtil().getHouseName());
        getBillInfo();
    }

    @Override
    protected void reload() {
        onCreate(null);
    }

    /**
     * Fetches the renewal config with a GET request and no parameters; failures are ignored by the
     * empty fail callback.
     */
    private void getToPayInfo() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetTool.getInstance().request(PropertyBillInfoVO.class, "/app/propertyBill/getPayConfig", params, new NetToolCallBackWithPreDeal<PropertyBillInfoVO>(this) {
            @Override
            public void success(ConnResult<PropertyBillInfoVO> result, NetTool.NetAsyncTask task) {
                try {
                    if (result.getObj() != null) {
                        // Nothing is drawn unless the renewal tab was clicked; the address is
                        // rebuilt from the community, building, unit and house number fields.
                        if (payRequested) {
                            modol = result.getObj();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            StringUtil.setTextForView(myHouse, modol.getCommunityName() + modol.getBuildingName() +
                                    "栋" + modol.getUnitName() + "单元" + modol.getHouseNumber());
                            StringUtil.setTextForView(houseArea, modol.getArea().toString());
                            StringUtil.setTextForView(price, modol.getPropPrice().toString());
                            StringUtil.setTextForView(startTime, simpleDateFormat.format(modol.getStartTime()));
                            // Attaches a new watcher on each successful load, so the months field
                            // can end up with several watchers that all write the same values.
                            etTime.addTextChangedListener(new myTextWatcher());
                            page2.setVisibility(View.VISIBLE);
                            page1.setVisibility(View.GONE);
                            tvNodata.setVisibility(View.GONE);
                        }
                    }
                    // An empty config while renewal was requested shows the no-data panel with a
                    // message to add a bill at the property office.
                    if (payRequested && (result.getObj() == null)) {
                        page1.setVisibility(View.GONE);
                        page2.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        textNodata.setText("请到物业管理处新增账单");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(ConnResult<PropertyBillInfoVO> result, NetTool.NetAsyncTask task) {

            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    /**
     * Fetches the outstanding bill with a GET request; a null result means no arrears and leaves
     * info unchanged.
     */
    private void getBillInfo() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetTool.getInstance().request(PropertyBillInfoVO.class, "/app/propertyBill/oweRecord", params, new NetToolCallBackWithPreDeal<PropertyBillInfoVO>(this) {
            @Override
            public void success(ConnResult<PropertyBillInfoVO> result, NetTool.NetAsyncTask task) {
                try {
                    if (result.getObj() != null) {
                        info = result.getObj();
                        // Dates here use a dotted format, while the renewal form uses dashes.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                        StringUtil.setTextForView(beginTime, simpleDateFormat.format(info.getStartTime()) + "—");
                        StringUtil.setTextForView(endTime, simpleDateFormat.format(info.getEndTime()));
                        // The label counts the month of the start date too, so a full-month
                        // difference of 1 reads as the last 2 months. A difference of 0 also reads
                        // as 1 month, which is the same as month + 1.
                        int month = getMonthDiff(info.getEndTime(), info.getStartTime());
                        if (month < 1) {
                            StringUtil.setTextForView(howLong, "近" + 1 + "个月");
                        } else {
                            StringUtil.setTextForView(howLong, "近" + String.valueOf(month + 1) + "个月");
                        }
                        StringUtil.setTextForView(totalMoney, info.getPropMoney().toString());
                        page1.setVisibility(View.VISIBLE);
                        page2.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.GONE);
                    } else {
                        page1.setVisibility(View.GONE);
                        page2.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(ConnResult<PropertyBillInfoVO> result, NetTool.NetAsyncTask task) {

            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    /**
     * 获取两个日期之间几个月
     */
    public static int getMonthDiff(Date endDate, Date nowDate) {
        // Counts whole months from nowDate to endDate, where a month is complete only once the day
        // of month is reached again.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(endDate);
        c2.setTime(nowDate);
        // An end before the start gives 0 rather than a negative count.
        if (c1.getTimeInMillis() < c2.getTimeInMillis()) return 0;
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int month2 = c2.get(Calendar.MONTH);
        int day1 = c1.get(Calendar.DAY_OF_MONTH);
        int day2 = c2.get(Calendar.DAY_OF_MONTH);
        // 获取年的差值
        int yearInterval = year1 - year2;
        // 如果 endDate 的 月-日 小于 nowDate 的月-日 那么 yearInterval-- 这样就得到了相差的年数
        if (month1 < month2 || month1 == month2 && day1 < day2) yearInterval--;
        // 获取月数差值
        int monthInterval = (month1 + 12) - month2;
        // Worked example: from the 20th of November to the 10th of the next February, the year gap
        // of 1 drops to 0 because February comes before November. monthInterval is 13 − 10 = 3,
        // which drops to 2 because day 10 is before day 20. The modulo leaves 2, so the result is
        // 0 × 12 + 2 = 2.
        if (day1 < day2) monthInterval--;
        // The +12 keeps the difference non-negative when endDate's month is earlier in the year,
        // and the modulo folds it back into 0–11 so full years are counted only by yearInterval.
        monthInterval %= 12;
        return yearInterval * 12 + monthInterval;
    }
}
