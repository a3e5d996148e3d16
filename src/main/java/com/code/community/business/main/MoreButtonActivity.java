package com.code.community.business.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.code.community.R;
import com.code.community.business.more.CarPassRecordActivity;
import com.code.community.business.more.ConnectWuyeActivity;
import com.code.community.business.more.GetInformationActivity;
import com.code.community.business.more.KeyOpenDoorListActivity;
import com.code.community.business.more.NoBotherActivity;
import com.code.community.business.more.PwdOpenDoorActivity;
import com.code.community.business.more.VisitorPicListActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.utils.CommonStyle;

/**
 * 更多
 */
public class MoreButtonActivity extends BaseActivity {

    @InjectView(id = R.id.pwd_open_door)
    private LinearLayout pwdOpenDoor;
    @InjectView(id = R.id.key_open_door)
    private LinearLayout keyOpenDoor;
    @InjectView(id = R.id.car_pass_record)
    private LinearLayout carPassRecord;
    @InjectView(id = R.id.visitor_pic)
    private LinearLayout visitorPic;
    @InjectView(id = R.id.connect_wuye)
    private LinearLayout connectWuye;
    @InjectView(id = R.id.no_bother)
    private LinearLayout noBother;
    @InjectView(id = R.id.get_information)
    private LinearLayout getInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_button);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {
        pwdOpenDoor.setOnClickListener(this);
        keyOpenDoor.setOnClickListener(this);
        carPassRecord.setOnClickListener(this);
        visitorPic.setOnClickListener(this);
        connectWuye.setOnClickListener(this);
        noBother.setOnClickListener(this);
        getInformation.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_open_door:    //密码开门
                openActivity(PwdOpenDoorActivity.class);
                break;
            case R.id.key_open_door:    //社区开门
                openActivity(KeyOpenDoorListActivity.class);
                break;
            case R.id.car_pass_record:    //车辆通行记录
                openActivity(CarPassRecordActivity.class);
                break;
            case R.id.visitor_pic:    //访客留影
                openActivity(VisitorPicListActivity.class);
                break;
            case R.id.connect_wuye:    //联系物业
                openActivity(ConnectWuyeActivity.class);
                break;
            case R.id.no_bother:    //免打扰
                openActivity(NoBotherActivity.class);
                break;
            case R.id.get_information:    //信息采集
                openActivity(GetInformationActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("更多");
    }

    @Override
    protected void reload() {
    }
}
