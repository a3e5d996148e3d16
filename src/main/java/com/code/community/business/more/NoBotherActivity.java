/*
 * Manages do-not-disturb settings: a one-key switch backed by the server and, while that switch is
 * off, a per-house status area. getBotherState reads the one-key value and either hides the area
 * or shows it and loads house data through getMyHouse. Flipping the switch calls
 * changeBotherState, whose success handler toggles oneKeyNobother and then either reloads the
 * house area or fetches the phone-call setting. The house's own status is edited on
 * NoBotherChoseStatusActivity, and a matching result brings the screen back through reload().
 */
package com.code.community.business.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.AppAvoidParam;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.StringUtil;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.SwitchView;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;

public class NoBotherActivity extends BaseActivity {

    @InjectView(id = R.id.area_name)
    private TextView areaName;
    @InjectView(id = R.id.open_status)
    private TextView openState;
    @InjectView(id = R.id.bother_btn)
    private SwitchView botherBtn;
    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;
    /**
     * Starts as an empty object so the get_in_btn handler can call getIsAvoid before any house
     * data arrives. getMyHouse replaces it on each non-null reply.
     */
    private AppAvoidParam model = new AppAvoidParam();
    @InjectView(id = R.id.show_area)
    private LinearLayout showArea;
    /**
     * One-key state: 0 is treated as off and any other value as on. It is null until
     * getBotherState gets a non-null reply or the switch sets it, and the unboxing comparisons in
     * changeBotherState need it non-null.
     */
    private Byte oneKeyNobother;
    /**
     * Phone-call setting, stored by getPhoneState when the server returns one.
     */
    private Byte oneKeyPhoneBother;
    @InjectView(id = R.id.get_in_btn)
    private LinearLayout getInBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_bother);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
        // 获取免打扰的状态.
        getBotherState();
    }

    @Override
    protected void setOnClickListener() {
        nodata.setOnClickListener(this);
        getInBtn.setOnClickListener(this);
    }

    @Override
    protected void reload() {
        getBotherState();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nodata:
                // The no-data view retries only the house query, not the one-key state.
                getMyHouse();
                break;
            case R.id.get_in_btn:
                Intent intent = new Intent();
                // A null isAvoid is passed as 0, the same value getMyHouse displays as closed.
                intent.putExtra("state", model.getIsAvoid() == null ? (byte) 0: model.getIsAvoid().byteValue());
                intent.setClass(getActivity(), NoBotherChoseStatusActivity.class);
                startActivityForResult(intent, 9001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 9001. A result with any other code, such as RESULT_CANCELED (0) after
        // a back press, skips the refresh.
        if (requestCode == 9001 && resultCode == 9001) {
            // 刷新
            reload();
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("免打扰");
        initOneKeySwitch();
    }

    /**
     * 一键免打扰开关监听
     */
    private void initOneKeySwitch() {
        botherBtn.setOnSwitchStateListener(new SwitchView.onSwitchStateListener() {
            @Override
            public void switchState(int state) {

                // Switch states other than 1 and 4 are ignored, so only those two send a change
                // request.
                switch (state) {
                    case 1:    // 开启

                        // The value is set before the request because the success handler reads
                        // and toggles it.
                        oneKeyNobother = (byte) 1;
                        changeBotherState();// 更改免打扰状态
                        break;
                    case 4:   //关闭
                        oneKeyNobother = (byte) 0;
                        changeBotherState(); // 更改免打扰状态
                        break;
                    default:
                        break;
                }
            }

        });
    }


    // 获取免打扰信息.
    private void getBotherState() {
        HashMap<String, Object> params = new HashMap<>();
        NetTool.getInstance().request(Byte.class, "app/voip/queryKeyAvoid", params, new NetToolCallBackWithPreDeal<Byte>(this) {
            @Override
            public void success(ConnResult<Byte> result, NetTool.NetAsyncTask netAsyncTask) {
                // Example: a reply of null or 0 leaves the switch off, shows the area and loads
                // the house. A reply of 1 turns the switch on and hides the area without loading
                // the house.
                if (result.getObj() == null) {
                    botherBtn.setState(false);// 默认关闭
                    showArea.setVisibility(View.VISIBLE);
                    getMyHouse();
                } else {
                    oneKeyNobother = result.getObj();
                    System.out.println(oneKeyNobother);
                    if (oneKeyNobother == 0) {
                        botherBtn.setState(false);// 关闭
                        showArea.setVisibility(View.VISIBLE);
                        getMyHouse();
                    } else {
                        botherBtn.setState(true);// 开启
                        showArea.setVisibility(View.GONE);
                    }
                }
            }

            // A failed read changes nothing on screen.
            @Override
            public void fail(ConnResult<Byte> result, NetTool.NetAsyncTask netAsyncTask) {

            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }


    // 获取来电状态
    private void getPhoneState() {
        HashMap<String, Object> params = new HashMap<>();
        NetTool.getInstance().request(Byte.class, "app/voip/getPhoneCall", params, new NetToolCallBackWithPreDeal<Byte>(this) {
            @Override
            public void success(ConnResult<Byte> result, NetTool.NetAsyncTask netAsyncTask) {
                // A null reply keeps the previous value.
                if (result.getObj() != null) {
                    oneKeyPhoneBother = result.getObj();
                    System.out.println(String.valueOf(oneKeyPhoneBother));
                }
            }

            @Override
            public void fail(ConnResult<Byte> result, NetTool.NetAsyncTask netAsyncTask) {

            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }


    // 获取房屋及其免打扰信息.
    private void getMyHouse() {
        HashMap<String, Object> params = new HashMap<>();
        NetTool.getInstance().request(AppAvoidParam.class, "app/voip/queryAvoidInfo", params, new NetToolCallBackWithPreDeal<AppAvoidParam>(getActivity()) {
            @Override
            public void success(ConnResult<AppAvoidParam> result, NetTool.NetAsyncTask netAsyncTask) {
                try {
                    if (result.getObj() != null) {
                        model = result.getObj();
                        areaName.setText(model.getHouseFullName());
                        // Null and 0 both read as closed, and 1 and 2 have their own labels. Any
                        // other value leaves the previous text in place.
                        if (model.getIsAvoid() == null || model.getIsAvoid() == 0) {
                            StringUtil.setTextForView(openState, "已关闭");
                        } else if (model.getIsAvoid() == 1) {
                            StringUtil.setTextForView(openState, "已开启");
                        } else if (model.getIsAvoid() == 2) {
                            StringUtil.setTextForView(openState, "只在夜间开启");
                        }
                        nodata.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(ConnResult<AppAvoidParam> result, NetTool.NetAsyncTask netAsyncTask) {
                // Shows the server message; the area name and status keep their last values.
                CommonToast.commonToast(getActivity(), result.getMsg());
            }
        }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    // 更改免打扰状态
    private void changeBotherState() {
        HashMap<String, Object> params = new HashMap<>();
        // No parameters are sent, so the request carries no switch value.
        NetTool.getInstance().request(String.class, "app/voip/changeKeyAvoid", params, new NetToolCallBackWithPreDeal<String>(this) {
            @Override
            public void success(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {
                CommonToast.commonToast(getActivity(), "操作成功");
                // Worked example: if the switch set oneKeyNobother to 1, success turns it to 0, so
                // the area is shown and getMyHouse runs. If the switch set it to 0, success turns
                // it to 1, so the area is hidden and getPhoneState runs.
                if (oneKeyNobother == 0) {
                    oneKeyNobother = (byte) 1;
                } else {
                    oneKeyNobother = (byte) 0;
                }
                if (oneKeyNobother == 0) {
                    showArea.setVisibility(View.VISIBLE);
                    getMyHouse();
                } else {
                    showArea.setVisibility(View.GONE);
                    getPhoneState();
                }
            }

            // On failure oneKeyNobother keeps the listener's value, and nothing on screen is
            // reverted here.
            @Override
            public void fail(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {

            }
        }, HttpUtil.HsltHttpRequestMethod.POST);
    }


}
