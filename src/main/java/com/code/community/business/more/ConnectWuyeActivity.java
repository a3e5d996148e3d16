/*
 * Fetches the property office's phone number when the screen opens and offers to dial it. initView
 * shows a progress indicator and calls getPhone. A non-empty number is shown in phoneNum and
 * stored in wyPhone. Other buttons open the record and add screens. The connect button opens a
 * confirm dialog only once wyPhone holds a number. Confirming places the call directly with
 * ACTION_CALL.
 */
package com.code.community.business.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.PropertyForPhone;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;

/**
 * @ClassName: ConnectWuyeActivity.java
 */
public class ConnectWuyeActivity extends BaseActivity {

    @InjectView(id = R.id.record)
    private LinearLayout record;
    @InjectView(id = R.id.connect_btn)
    private LinearLayout connectBtn;
    @InjectView(id = R.id.add_btn)
    private ImageView addBtn;
    @InjectView(id = R.id.phone_num)
    private TextView phoneNum;

    /**
     * Stays null until getPhone receives a non-empty number, and it gates the call dialog.
     */
    private String wyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_wuye);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    /**
     * Registers this activity as the click handler, so taps are routed through onSingleClick.
     */
    @Override
    protected void setOnClickListener() {
        record.setOnClickListener(this);
        connectBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: // 返回
                finish();
                break;
            case R.id.record: //记录

                openActivity(ConnectWyRecordActivity.class);
                break;
            case R.id.add_btn:
                openActivity(ConnectWyAddActivity.class);
                break;
            case R.id.connect_btn:
                // Tapping before the number has loaded, or when the server returned none, does
                // nothing.
                if (wyPhone != null && !wyPhone.equals("")) {
                    showCallDialog();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("联系物业");
        showProgress();
        getPhone();
    }

    /**
     * Builds a custom confirm dialog that shows the number and dials only when confirm is pressed.
     * Both buttons dismiss it.
     */
    private void showCallDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.connect_wuye_diago, null);
        // Zero spacing lets the inflated layout fill the dialog with no default padding.
        dialog.setView(view, 0, 0, 0, 0);
        LinearLayout confirm = (LinearLayout) view.findViewById(R.id.confirm);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ((TextView) view.findViewById(R.id.phone)).setText(wyPhone);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callPhone(wyPhone);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getPhone() {
        // The request carries no parameters.
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetTool.getInstance().request(PropertyForPhone.class, "app/residentFeedBack/getPropertyPhone", params,
                new NetToolCallBackWithPreDeal<PropertyForPhone>(getActivity()) {
                    @Override
                    public void fail(ConnResult<PropertyForPhone> connResult, NetTool.NetAsyncTask task) {
                        cancelProgress();
                    }

                    @Override
                    public void success(ConnResult<PropertyForPhone> connResult, NetTool.NetAsyncTask task) {
                        try {
                            cancelProgress();
                            // A null object shows the placeholder text. A non-null object with an
                            // empty phone leaves the label unchanged and wyPhone null.
                            if (connResult.getObj() != null) {
                                PropertyForPhone ph = connResult.getObj();
                                if (ph.getPhone() != null && !ph.getPhone().equals("")) {
                                    phoneNum.setText(ph.getPhone() + "");
                                    wyPhone = ph.getPhone();
                                }
                            } else {
                                phoneNum.setText("暂无物业联系方式");
                            }
                        } catch (Exception e) {
                            // The progress indicator is cancelled here too, in case an exception
                            // skipped the earlier cancel.
                            cancelProgress();
                            e.printStackTrace();
                        }
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);

    }

    /**
     * ACTION_CALL dials immediately without the dialer confirmation screen. This requires the
     * CALL_PHONE permission, and the system throws a SecurityException without it.
     */
    public void callPhone(String phone) {
        // 意图：想干什么事
        Intent intent = new Intent(Intent.ACTION_CALL);
        // 数据
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * This screen has no reload action, and the number is fetched only once in initView.
     */
    @Override
    protected void reload() {
    }
}
