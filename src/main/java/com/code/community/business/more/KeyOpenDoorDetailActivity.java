/*
 * Shows one door and sends a request to open it, in one of two modes picked by the int extra
 * "keyDoor". With keyDoor 1, initView fetches the user's door machine from the server and shows
 * the key layout only if one comes back. Otherwise the door arrives ready-made in the serializable
 * "info" extra, which is what enterIn supplies. Either way the door's serial code ends up in sn,
 * and tapping the open button posts it to the open-door endpoint and closes the screen on success.
 */
package com.code.community.business.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DoorGuardMachineVO;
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

public class KeyOpenDoorDetailActivity extends BaseActivity {
    @InjectView(id = R.id.open_btn)
    private LinearLayout openBtn;
    @InjectView(id = R.id.text)
    private TextView text;
    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;
    @InjectView(id = R.id.key_layout)
    private LinearLayout keyLayout;
    /**
     * Mode read once in initView: 1 selects the server-fetched door, and any other value (0 when
     * the extra is absent) selects the door passed in "info".
     */
    private int keyDoor;
    /**
     * Serial code posted as "sn" by both open methods. In keyDoor mode it is null until initData's
     * success callback fills it, so a tap before then puts null into the request map.
     */
    private String sn;

    private DoorGuardMachineVO info;

    /**
     * Never sets "keyDoor", so a screen opened here always takes the info branch of initView. 2012
     * is the request code the caller sees in onActivityResult.
     */
    public static void enterIn(Activity activity,DoorGuardMachineVO info){
        Intent intent = new Intent(activity,KeyOpenDoorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",info);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,2012);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_open_door_detail);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);

    }

    @Override
    protected void setOnClickListener() {
        openBtn.setOnClickListener(this);
    }

    @Override
    protected void reload() {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.open_btn:
                // keyDoor 为 1 时走门禁锁开门
                if(keyDoor == 1){
                    keyDoor();
                }else{
                    openChosenDoor();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("开门钥匙");
        Intent intent  = getIntent();
        keyDoor = intent.getIntExtra("keyDoor",0);
        if(keyDoor == 1){
            text.setText("请点击门禁锁");
            initData();
        }else{
            // getSerializableExtra gives null when "info" is missing, and the next line would then
            // throw, so callers outside keyDoor mode must supply it.
            info = (DoorGuardMachineVO) intent.getSerializableExtra("info");
            text.setText(info.getDoorName());
            sn = info.getSnCode();
        }
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // GET with no parameters. A non-null obj stores the machine and its sn and swaps the
        // no-data view for the key layout; a null obj does the reverse.
        NetTool.getInstance().request(DoorGuardMachineVO.class, "app/voip/getDoorGuardMachine", params, new NetToolCallBackWithPreDeal<DoorGuardMachineVO>(this){
            @Override
            public void success(ConnResult<DoorGuardMachineVO> result, NetTool.NetAsyncTask netAsyncTask) {
                try {
                    if(result.getObj() != null){
                        info =  result.getObj();
                        sn = info.getSnCode();
                        nodata.setVisibility(View.GONE);
                        keyLayout.setVisibility(View.VISIBLE);
                    }else{
                        nodata.setVisibility(View.VISIBLE);
                        keyLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(ConnResult<DoorGuardMachineVO> result, NetTool.NetAsyncTask netAsyncTask) {
                nodata.setVisibility(View.VISIBLE);
                keyLayout.setVisibility(View.GONE);
            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }



    // 通过门禁锁开门
    private void keyDoor() {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn);
        // Success toasts and finishes the activity. The fail override adds nothing, so on failure
        // the screen stays open for another tap.
        NetTool.getInstance().request(String.class, "app/voip/openDoor", params, new NetToolCallBackWithPreDeal<String>(this){
            @Override
            public void success(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {
                CommonToast.commonToast(KeyOpenDoorDetailActivity.this, "请求已发送成功");
                finish();
            }

            @Override
            public void fail(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {

            }
        }, HttpUtil.HsltHttpRequestMethod.POST);
    }



    // 开启列表中选中的门
    private void openChosenDoor() {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn);
        // Identical request and handling to keyDoor(); only the source of sn differs, here the
        // "info" extra read in initView.
        NetTool.getInstance().request(String.class, "app/voip/openDoor", params, new NetToolCallBackWithPreDeal<String>(this){
            @Override
            public void success(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {
                CommonToast.commonToast(KeyOpenDoorDetailActivity.this, "请求已发送成功");
                finish();
            }

            @Override
            public void fail(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {

            }
        }, HttpUtil.HsltHttpRequestMethod.POST);

    }
}
