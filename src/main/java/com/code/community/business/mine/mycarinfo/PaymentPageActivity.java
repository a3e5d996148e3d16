/*
 * Renewal payment screen. initView reads the RegisterAuthorizeVO passed under "info", shows its
 * car number and charge amount, and pre-checks the payment-method checkbox. pay_button proceeds
 * only while that box is checked; pay() then posts the same model to "app/account/renewal". On
 * success it shows a toast, calls finishWithNeedRefresh and starts MyCarInfoActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. Nothing is done on failure.
 */
package com.code.community.business.mine.mycarinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.RegisterAuthorizeVO;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 续费页面
 */
public class PaymentPageActivity extends BaseActivity {

    private RegisterAuthorizeVO model = new RegisterAuthorizeVO();
    private static final int CHECKBOX_OK = 0x01;

    @InjectView(id = R.id.ck_button)
    private CheckBox ckBtn;

    @InjectView(id = R.id.pay_button)
    private Button btnPay;

    @InjectView(id = R.id.total_money)
    private TextView money;

    @InjectView(id = R.id.car_number)
    private TextView car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("续费支付");
        // The extra must be present, because the following lines dereference model without a null
        // check.
        model  = (RegisterAuthorizeVO) getIntent().getSerializableExtra("info");
        car.setText(model.getCarNumber());
        // Checked by default; if the user unchecks it, pay_button only shows the "请选择支付方式" toast.
        ckBtn.setChecked(true);
        money.setText(model.getChargeAmount()+"");
    }

    @Override
    protected void setOnClickListener() {
        // onSingleClick has no case for the checkbox, so tapping it only toggles its checked
        // state.
        ckBtn.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.pay_button:
                if (!ckBtn.isChecked()) {
                    CommonToast.commonToast(this, "请选择支付方式");
                    return;
                }
                pay();
                break;
        }
    }

    @Override
    protected void reload() {

    }

    private void pay(){
        Map<String, Object> params = new HashMap<String, Object>();
        // Sets JSON on the shared HttpUtil instance before sending the whole model under "body".
        HttpUtil.getInstance().setContentType("application/json;charset=utf-8");
        params.put("body",model);
        NetTool.getInstance().request( String.class,"app/account/renewal", params,
                new NetToolCallBackWithPreDeal<String>(getActivity()) {

                    @Override
                    public void success(ConnResult<String> netResult,NetTool.NetAsyncTask mNetAsyncTask) {
                        try {
                            CommonToast.commonToast(PaymentPageActivity.this.getActivity(),"操作成功");
                            // If MyCarInfoActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                            // clears the activities above it instead of stacking another copy on
                            // top.
                            finishWithNeedRefresh();
                            startActivity(new Intent(getActivity(), MyCarInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<String> netResult,NetTool.NetAsyncTask mNetAsyncTask) {}

                }, HttpUtil.HsltHttpRequestMethod.POST);
    }


}
