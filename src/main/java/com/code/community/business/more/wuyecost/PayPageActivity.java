/*
 * Confirms and pays a property bill, either for the current year or for arrears from past years,
 * based on the "toPay" boolean extra. initView reads that flag and the bill object from the intent
 * and fills in the house name, the period and the amount. The pay button sends a GET request to
 * the matching endpoint. On success it sets result 2003 (arrears) or 2009 (current year), closes
 * the page and opens PropertyFeeActivity. On failure it only hides the progress indicator, so the
 * user stays on the page and can try again.
 */
package com.code.community.business.more.wuyecost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class PayPageActivity extends BaseActivity {
    @InjectView(id = R.id.btn_back)
    private ImageView btnReturn;
    @InjectView(id = R.id.my_house)
    private TextView myHouse;
    @InjectView(id = R.id.begin_time)
    private TextView beginTime;
    @InjectView(id = R.id.end_time)
    private TextView endTime;
    @InjectView(id = R.id.total_money)
    private TextView totalMoney;
    @InjectView(id = R.id.ck_button)
    private CheckBox ckButton;
    @InjectView(id = R.id.pay_button)
    private TextView payButton;
    private int which;
    /**
     * Set once in initView. It decides which extra key is read, which money field is shown and
     * which payment request the pay button sends.
     */
    private boolean payThisYear;
    /**
     * The bill passed in by the caller. payMoney takes its month count from here.
     */
    private PropertyBillInfoVO info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypage);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }
    @Override
    protected void setOnClickListener() {
       ckButton.setOnClickListener(this);
       payButton.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.pay_button://我要缴费
                // Both branches need the checkbox ticked. initView ticks it by default, so this
                // only stops a user who has unticked it.
                if (payThisYear) {
                    if (!ckButton.isChecked()) {
                        CommonToast.commonToast(this, "请选择支付类型");
                        return;
                    }
                    // The progress indicator is shown here, before the request, and hidden by
                    // payMoney's callbacks on both success and failure.
                    showProgress();
                    payMoney();
                } else {
                    if (!ckButton.isChecked()) {
                        CommonToast.commonToast(this, "请选择支付类型");
                        return;
                    }
                    owePay();
                }

                break;
            case R.id.btn_back:
                // Going back closes this page and opens the fee list again, rather than only
                // returning to whatever activity was below it.
                finish();
                openActivity(PropertyFeeActivity.class);
                break;
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initView() {
        btnReturn.setVisibility(View.VISIBLE);
        ckButton.setChecked(true);
        showTopTitle("物业缴费");

        // The same boolean picks both the extra key ("payInfo" or "pay") and the display branch in
        // getToPayInfo, so callers must set the two together.
        payThisYear = getIntent().getBooleanExtra("toPay", false);
        if (payThisYear) {//当前用户年缴费
            info = (PropertyBillInfoVO) getIntent().getSerializableExtra("payInfo");
            getToPayInfo(info);
        } else {//往年欠费缴费
            info = (PropertyBillInfoVO) getIntent().getSerializableExtra("pay");
            getToPayInfo(info);
        }


    }
    /**
     * Both branches format the start and end dates as yyyy-MM-dd and show the saved house name.
     * They differ only in the amount: getTotalMonet for the current year and getPropMoney for
     * arrears. An amount of 1200 is shown as "￥1200元", and a null amount leaves the view as it is.
     */
    private void getToPayInfo(PropertyBillInfoVO payBillInfo) {
       if (payThisYear){
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
           myHouse.setText(WorkApplication.getmSpUtil().getHouseName());
           StringUtil.setTextForView(beginTime, sdf.format(payBillInfo.getStartTime()));
           StringUtil.setTextForView(endTime, sdf.format(payBillInfo.getEndTime()));
           if (payBillInfo.getTotalMonet() != null) {
               StringUtil.setTextForView(totalMoney, "￥" + payBillInfo.getTotalMonet().toString() + "元");
           }
       }else {
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
           myHouse.setText(WorkApplication.getmSpUtil().getHouseName());
           StringUtil.setTextForView(beginTime, sdf.format(payBillInfo.getStartTime()));
           StringUtil.setTextForView(endTime, sdf.format(payBillInfo.getEndTime()));
           if (payBillInfo.getPropMoney() != null) {
               StringUtil.setTextForView(totalMoney, "￥" + payBillInfo.getPropMoney().toString() + "元");
           }
       }

    }
    /**
     * 往年欠费支付
     */
    private void owePay() {
        // The map is sent empty, so the arrears request carries no bill details from this page.
        Map<String, Object> param = new HashMap<>();
        NetTool.getInstance().request(PropertyBillInfoVO.class,
                "/app/propertyBill/owePay", param,
                new NetToolCallBackWithPreDeal<PropertyBillInfoVO>(this) {
                    @Override
                    public void success(ConnResult<PropertyBillInfoVO> result,
                                        NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(PayPageActivity.this, "支付成功");
                        cancelProgress();
                        Intent intent = new Intent();
                        // Result code 2003 marks an arrears payment. finish() runs right after, so
                        // the caller receives this code if it started the page for a result.
                        PayPageActivity.this.setResult(2003,intent);
                        finish();
                        openActivity(PropertyFeeActivity.class);
                    }

                    @Override
                    public void fail(ConnResult<PropertyBillInfoVO> result,
                                     NetTool.NetAsyncTask task) {
                        cancelProgress();

                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    /**
     * 本年缴费支付
     */
    private void payMoney() {
        // Only the month count from the bill is sent, as "months".
        Map<String, Object> param = new HashMap<>();
        param.put("months", info.getMonths());
        NetTool.getInstance().request(PropertyBillInfoVO.class,
                "/app/propertyBill/payMoney", param,
                new NetToolCallBackWithPreDeal<PropertyBillInfoVO>(this) {
                    @Override
                    public void success(ConnResult<PropertyBillInfoVO> result,
                                        NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(PayPageActivity.this, "支付成功");
                        cancelProgress();
                        Intent intent = new Intent();
                        // Result code 2009 marks a current-year payment, in contrast to 2003 for
                        // arrears.
                        PayPageActivity.this.setResult(2009,intent);
                        finish();
                        openActivity(PropertyFeeActivity.class);
                    }
                    @Override
                    public void fail(ConnResult<PropertyBillInfoVO> result,
                                     NetTool.NetAsyncTask task) {
                        cancelProgress();

                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

}
