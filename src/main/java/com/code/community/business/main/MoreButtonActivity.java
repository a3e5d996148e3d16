/*
 * Shows the extra-features screen: eight entries that each open their own activity, a grid of
 * parking lots with their free spaces, and a list of door devices for video intercom. initView
 * sets the title bar and starts two independent requests. Each request fills its view only when it
 * succeeds, and the two may finish in either order. Clicks go through onSingleClick, which maps
 * each entry's view id to the activity it opens.
 */
package com.code.community.business.main;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.code.community.R;
import com.code.community.business.main.adapter.VideoDoorListAdapter;
import com.code.community.bean.ParkingLotInfo;
import com.code.community.business.main.adapter.CarParkingGridAdapter;
import com.code.community.business.more.CarPassRecordActivity;
import com.code.community.business.more.ConnectWuyeActivity;
import com.code.community.business.more.GetInformationActivity;
import com.code.community.business.more.KeyOpenDoorListActivity;
import com.code.community.business.more.NoBotherActivity;
import com.code.community.business.more.PwdOpenDoorActivity;
import com.code.community.business.more.VisitorPicListActivity;
import com.code.community.business.more.wuyecost.PropertyFeeActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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
    @InjectView(id = R.id.property_fee)
    private LinearLayout propertyFee;
    /**
     * Filled only by getVideoDoorList. It has no adapter until that request succeeds.
     */
    @InjectView(id = R.id.video_door_list)
    private ListView videoDoorList;
    /**
     * Filled only by getLotDetail, from the parking response.
     */
    @InjectView(id = R.id.parking_grid)
    private GridView parkingGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_button);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {
        // Only the eight entry rows get this listener. Taps on items in the list and grid are not
        // routed through onSingleClick.
        pwdOpenDoor.setOnClickListener(this);
        keyOpenDoor.setOnClickListener(this);
        carPassRecord.setOnClickListener(this);
        visitorPic.setOnClickListener(this);
        connectWuye.setOnClickListener(this);
        noBother.setOnClickListener(this);
        getInformation.setOnClickListener(this);
        propertyFee.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        // Each case opens one activity with no extras. An unknown id falls to default and does
        // nothing.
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
            case R.id.property_fee:    //物业缴费
                openActivity(PropertyFeeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("更多");
        // Both requests are sent here one after the other without waiting, so the grid and the
        // list fill in whichever order the responses arrive.
        getLotDetail();
        getVideoDoorList();
    }

    /**
     * 停车场剩余车位
     */
    private void getLotDetail() {
        // Requests an array type so the response is parsed straight into ParkingLotInfo objects,
        // without the JsonParseDemo parser that the door request uses.
        NetTool.getInstance().request(ParkingLotInfo[].class, BaseUrl.GET_CAR_POSITION, new HashMap<String, Object>(),
                new NetToolCallBackWithPreDeal<ParkingLotInfo[]>(this) {
                    @Override
                    public void success(ConnResult<ParkingLotInfo[]> result, NetTool.NetAsyncTask task) {
                        // Arrays.asList wraps the parsed array as a fixed-size list backed by it.
                        // A null array would throw NullPointerException here.
                        parkingGrid.setAdapter(new CarParkingGridAdapter(MoreButtonActivity.this, Arrays.asList(result.getObj())));
                    }

                    // On failure the grid keeps no adapter and shows nothing.
                    @Override
                    public void fail(ConnResult<ParkingLotInfo[]> result, NetTool.NetAsyncTask task) {
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    //可视对讲：本单元门口机和围墙机，点击呼叫
    private void getVideoDoorList() {
        // Uses POST and parses with JsonParseDemo under the doorwayInfoType key, unlike the
        // parking call, which uses GET with the default parsing.
        NetTool.getInstance().request(List.class, BaseUrl.GET_UNIT_WALL_DOOR_LIST, new HashMap<String, Object>(), new NetToolCallBackWithPreDeal<List>(this) {
            @Override
            public void success(ConnResult<List> result, NetTool.NetAsyncTask task) {
                // The raw list from the parser goes straight to VideoDoorListAdapter. Its element
                // type is set by the parser and is not checked here.
                videoDoorList.setAdapter(new VideoDoorListAdapter(MoreButtonActivity.this, result.getObj()));
            }

            @Override
            public void fail(ConnResult<List> result, NetTool.NetAsyncTask task) {
            }
        }, JsonParseDemo.class, "doorwayInfoType", HttpUtil.HsltHttpRequestMethod.POST);
    }

    @Override
    protected void reload() {
    }
}
