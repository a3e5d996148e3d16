/*
 * Shows one car's renewal details. enterIn puts a RegisterAuthorizeVO into the intent under
 * "info", initView reads it back, and getMoney posts it to "app/account/getRuleDetail". The
 * returned object then replaces model and fills the five text views. Tapping to_pay_cost hands
 * model under the same "info" key to PaymentPageActivity and closes this screen. Because the
 * request, the response and the click handler all share model, what gets forwarded depends on
 * whether the response has arrived yet.
 */
package com.code.community.business.mine.mycarinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class MyCarDetailActivity extends BaseActivity {
    /**
     * Starts non-null, but initView overwrites it with the intent extra, which is null if the
     * activity was started without "info".
     */
    private RegisterAuthorizeVO model = new RegisterAuthorizeVO();

    @InjectView(id = R.id.to_pay_cost)
    private Button paymentRecords;

    @InjectView(id = R.id.car_number)
    private TextView carNumber;

    @InjectView(id = R.id.coast)
    private TextView coast;

    @InjectView(id = R.id.pay_time)
    private TextView payTime;

    @InjectView(id = R.id.endtime)
    private TextView endtime;

    @InjectView(id = R.id.pay_type)
    private TextView payType;

    private Long carId;

    /**
     * Puts the model under "info", the key initView reads with getSerializableExtra and casts back
     * to RegisterAuthorizeVO.
     */
    public  static  void enterIn(Context context , RegisterAuthorizeVO model){
        Intent intent = new Intent(context, MyCarDetailActivity.class);
        intent.putExtra("info",model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_detail);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("包期续费");
        // Must come before getMoney, which sends this object as the request body.
        model  = (RegisterAuthorizeVO) getIntent().getSerializableExtra("info");

        getMoney();

    }

    @Override
    protected void setOnClickListener() {
        paymentRecords.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.to_pay_cost:
                // The payment page gets model as it stands: the server copy if getMoney succeeded,
                // otherwise the one from the intent. Calling finish() removes this screen from the
                // back stack, so going back from payment skips it.
                Intent intent = new Intent(this, PaymentPageActivity.class);
                intent.putExtra("info",model);
                finish();
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void reload() {

    }

    private void getMoney(){
        Map<String, Object> params = new HashMap<String, Object>();
        // Sets the content type on the shared HttpUtil singleton, so later requests made through
        // it are also sent as JSON.
        HttpUtil.getInstance().setContentType("application/json;charset=utf-8");
        params.put("body",model);
        NetTool.getInstance().request( RegisterAuthorizeVO.class,"app/account/getRuleDetail", params,
                new NetToolCallBackWithPreDeal<RegisterAuthorizeVO>(getActivity()) {

                    @Override
                    public void success(ConnResult<RegisterAuthorizeVO> netResult,NetTool.NetAsyncTask mNetAsyncTask) {
                        try {
                            // If getObj returns null, the next line throws, the catch prints the
                            // trace, and the views keep their layout text.
                            model = netResult.getObj();

                            carNumber.setText(model.getCarNumber());
                            // Numbers are turned into strings by concatenation so that setText
                            // treats them as text and not as a resource id.
                            coast.setText(model.getChargeAmount()+"");
                            payTime.setText(model.getPeriodNum()+"");
                            endtime.setText(DateUtils.formatday(model.getEndTime()));
                            payType.setText(model.getPeriodTypeName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<RegisterAuthorizeVO> netResult,NetTool.NetAsyncTask mNetAsyncTask) {}

                }, HttpUtil.HsltHttpRequestMethod.POST);
    }


}
