/*
 * Runs the home screen. It shows a time-of-day greeting, the current house, the newest owner
 * notice and a short news list, and it opens the feature screens from its shortcut buttons.
 * onCreate wires the clicks and loads the door-device list. initFragmentView sets the greeting,
 * loads the house list when none is held yet, and requests the news and notice feeds from the
 * shared news endpoint. The house callback picks the active house and writes it to the stored
 * preferences and the houseUserId request header. Results from the house picker and from the
 * notice detail screen reload both feeds.
 */
package com.code.community.business.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.bean.NewsListModel;
import com.code.community.bean.NewsInfoModel;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.business.infomation.InfomationActivity;
import com.code.community.business.infomation.adapter.InfoMationAdapter;
import com.code.community.business.main.ChoseAreaActivity;
import com.code.community.business.main.MoreButtonActivity;
import com.code.community.business.main.VisitorOrderActivity;
import com.code.community.business.mine.mycarinfo.MyCarInfoActivity;
import com.code.community.business.more.KeyOpenDoorDetailActivity;
import com.code.community.business.news.InfomationDetailActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseFragment;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class MainFragment extends BaseFragment {


    @InjectView(id = R.id.open_key)
    private LinearLayout openKey;
    @InjectView(id = R.id.car_payment)
    private LinearLayout carPayment;
    @InjectView(id = R.id.btn_more)
    private LinearLayout btnMore;
    @InjectView(id = R.id.visitor_order)
    private LinearLayout visitorOrder;
    /**
     * Shown instead of the news list when the news list is empty or fails to load; clicking it
     * retries the news request.
     */
    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;
    @InjectView(id = R.id.info_listview)
    private ListView listView;
    @InjectView(id = R.id.notice_str)
    private TextView noticeStr;
    @InjectView(id = R.id.hello)
    private TextView hello;
    @InjectView(id = R.id.notice_linnear)
    private LinearLayout noticeLin;
    @InjectView(id = R.id.chose_area)
    private LinearLayout choseArea;
    @InjectView(id = R.id.areaChoseStr)
    private TextView areaChoseStr;
    @InjectView(id = R.id.news_more)
    private LinearLayout newsMore;

    /**
     * Both news callbacks assign this field, so it holds whichever response arrived last; the
     * adapter gets the reference that is current when fresh() runs.
     */
    private List<NewsInfoModel> list;
    /**
     * Replaced by the initData response; read only inside that callback.
     */
    private List<DoorGuardMachineVO> doorList = new ArrayList<DoorGuardMachineVO>();
    /**
     * Starts empty so the first initFragmentView asks for the houses; a non-empty response is kept
     * and stops later calls from asking again.
     */
    private List<UserHouseInfoVO> houseList = new ArrayList<UserHouseInfoVO>();
    private InfoMationAdapter adapter;

    /**
     * Set by setGreeting and read by the house callback when it builds the hello text.
     */
    private String greeting;
    /**
     * House label returned by the house picker screen.
     */
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the listener calls below, because the listeners are attached to views
        // from this layout.
        setContentView(R.layout.main_fragment);

        btnMore.setOnClickListener(this);
        choseArea.setOnClickListener(this);
        nodata.setOnClickListener(this);
        visitorOrder.setOnClickListener(this);
        openKey.setOnClickListener(this);
        carPayment.setOnClickListener(this);
        noticeLin.setOnClickListener(this);
        newsMore.setOnClickListener(this);
        CommonStyle.fullScreen(getActivity());
        // Door-device loading happens once per fragment creation, unlike the feeds, which
        // initFragmentView requests again.
        initData();
    }

    @Override
    protected void initFragmentView() {
        // Runs before getMyHouse so that greeting is set when the house callback writes the hello
        // text.
        setGreeting();
        // House loading is skipped once a non-empty list has been kept, so the house label and the
        // stored house are not reset every time this runs.
        if (houseList.size() == 0) {
            getMyHouse();
        }
        getNewInfo();
        getNoticeInfo();
    }


    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.visitor_order:    //访客预約
                openActivity(VisitorOrderActivity.class);
                break;
            case R.id.open_key:    //钥匙开门
                Intent intent = new Intent(getActivity(), KeyOpenDoorDetailActivity.class);
                // Request code 2013 has no branch in onActivityResult, so nothing here reacts to
                // that screen's result.
                intent.putExtra("keyDoor", 1);
                startActivityForResult(intent, 2013);
                break;
            case R.id.car_payment:    //车辆缴费
                openActivity(MyCarInfoActivity.class);
                break;
            case R.id.btn_more:    //更多
                openActivity(MoreButtonActivity.class);
                break;
            case R.id.news_more:    //最新资讯
                openActivity(InfomationActivity.class);
                break;
            case R.id.tv_nodata:   //重新加载
                getNewInfo();
                break;
            case R.id.notice_linnear:  //公告详情
                // model is set by getNoticeInfo and cleared when no notice exists, so a tap does
                // nothing until a notice has loaded.
                if (model != null) {
                    Intent intent2 = new Intent(getActivity(), InfomationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the notice id as "info" and its type as "type"; a
                    // 2024 result from it reloads both feeds.
                    bundle.putLong("info", model.getId());
                    bundle.putInt("type", model.getType());
                    intent2.putExtras(bundle);
                    startActivityForResult(intent2, 2023);
                }
                break;
            case R.id.chose_area:  //切换房屋
                Intent intent1 = new Intent(getActivity(), ChoseAreaActivity.class);
                startActivityForResult(intent1, 1001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:    //切换房屋的返回值
                // Only result 2001 counts as a house switch; any other result leaves the label and
                // the feeds unchanged.
                if (resultCode == 2001) {
                    name = data.getStringExtra("houseName");
                    areaChoseStr.setText(name);
                    getNoticeInfo();
                    getNewInfo();
                }
                break;
            case 2023:   //公告详情的返回值
                if (resultCode == 2024) {
                    getNoticeInfo();
                    getNewInfo();
                }
        }

    }

    /**
     * 信息列表
     */
    private void getNewInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Type "1" with page size "4" asks the shared news endpoint for up to four news items;
        // getNoticeInfo uses the same endpoint with type "2".
        params.put("pageSize", "4");
        params.put("type", "1");
        NetTool.getInstance().request(NewsListModel.class,
                "app/newsInfo/getNewsList",
                params,
                new NetToolCallBackWithPreDeal<NewsListModel>(getActivity()) {
                    @Override
                    public void success(ConnResult<NewsListModel> connResult, NetTool.NetAsyncTask task) {
                        try {
                            if (connResult.isSuccess()) {
                                NewsListModel info = connResult.getObj();
                                // A null body, a null list or an empty list all show the retry
                                // text instead of the list.
                                if (null != info && null != info.getList() && info.getList().size() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                    list = info.getList();
                                    // Builds a new adapter from list on each successful load
                                    // rather than updating the old one.
                                    fresh();
                                } else {
                                    listView.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<NewsListModel> connResult,
                                     NetTool.NetAsyncTask task) {
                        listView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    private void fresh() {
        // The fragment is passed in as the adapter's third argument.
        adapter = new InfoMationAdapter(getActivity(), list, this);
        listView.setAdapter(adapter);
    }

    /**
     * Latest owner notice, used by the notice click; null means no notice is available.
     */
    NewsInfoModel model;

    /**
     * 获取业主公告
     */
    private void getNoticeInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", "1");
        // Page size "1" keeps only the newest notice.
        params.put("type", "2");
        NetTool.getInstance().request(NewsListModel.class,
                "app/newsInfo/getNewsList",
                params,
                new NetToolCallBackWithPreDeal<NewsListModel>(getActivity()) {
                    @Override
                    public void success(ConnResult<NewsListModel> connResult, NetTool.NetAsyncTask task) {
                        try {
                            // A null body leaves the previous notice text and model untouched; a
                            // failed request likewise changes nothing.
                            if (connResult.getObj() != null) {
                                list = connResult.getObj().getList();
                                if (list != null && list.size() > 0) {
                                    model = list.get(0);
                                    noticeStr.setText(model.getName());
                                } else {
                                    // Clearing model disables the notice click while the
                                    // placeholder text is shown.
                                    model = null;
                                    noticeStr.setText("暂无公告信息");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<NewsListModel> connResult, NetTool.NetAsyncTask task) {
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    @Override
    protected void reload() {
    }

    /**
     * 加载我的房屋
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void getMyHouse() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The response is parsed through the named method "parseMyHouse" on JsonParseDemo, and the
        // request is sent by POST.
        NetTool.getInstance().request(List.class,
                "appLogin/userHouseList", params,
                new NetToolCallBackWithPreDeal<List>(getActivity()) {
                    @Override
                    public void success(ConnResult<List> connResult, NetTool.NetAsyncTask task) {
                        try {
                            houseList = connResult.getObj();
                            // Only the first house, or the one matching the stored id, becomes
                            // active. An empty or null list changes nothing on screen.
                            if (houseList != null && houseList.size() > 0) {
                                UserHouseInfoVO showInfoVO = houseList.get(0);
                                // A stored id of 0 means no house was chosen before, and the first
                                // house is used.
                                Long oldHouseId = WorkApplication.getmSpUtil().getHouseId();
                                if (oldHouseId != 0) {
                                    boolean isMatch = false;
                                    for (UserHouseInfoVO houseInfoVO : houseList) {
                                        // Compares boxed ids with equals, so the value is matched
                                        // and not the object identity.
                                        if (houseInfoVO.getId().equals(oldHouseId)) {
                                            // The label joins community, building + "栋", unit +
                                            // "单元" and house number; for example community "A",
                                            // building "3", unit "2" and number "501" give
                                            // "A3栋2单元501".
                                            areaChoseStr.setText(houseInfoVO.getCommunityName() +
                                                    houseInfoVO.getBuildingName() + "栋" + houseInfoVO.getUnitName() + "单元" + houseInfoVO.getHouseNumber());
                                            hello.setText(houseInfoVO.getUserName() + "," + greeting);
                                            isMatch = true;
                                            WorkApplication.getmSpUtil().setHouseId(houseInfoVO.getId());
                                            WorkApplication.getmSpUtil().setHouseName(houseInfoVO.getCommunityName() + houseInfoVO.getBuildingName() + "栋" + houseInfoVO.getUnitName() + "单元" + houseInfoVO.getHouseNumber());
                                            // Later requests carry the active house id in the
                                            // houseUserId header. The stored id, name, user type
                                            // and user name are updated along with it.
                                            HttpUtil.getInstance().putHeaderProperty("houseUserId", "" + houseInfoVO.getId());
                                            WorkApplication.getmSpUtil().setUserType(houseInfoVO.getUserType());
                                            WorkApplication.getmSpUtil().setName(houseInfoVO.getUserName());
                                            break;
                                        }
                                    }
                                    // When the stored id matches no returned house, the first
                                    // house replaces it and the same five values are written for
                                    // it.
                                    if (!isMatch) {
                                        areaChoseStr.setText(showInfoVO.getCommunityName() +
                                                showInfoVO.getBuildingName() + "栋" + showInfoVO.getUnitName() + "单元" + showInfoVO.getHouseNumber());
                                        hello.setText(showInfoVO.getUserName() + "," + greeting);
                                        HttpUtil.getInstance().putHeaderProperty("houseUserId", "" + showInfoVO.getId());
                                        WorkApplication.getmSpUtil().setUserType(showInfoVO.getUserType());
                                        WorkApplication.getmSpUtil().setHouseId(showInfoVO.getId());
                                        WorkApplication.getmSpUtil().setHouseName(showInfoVO.getCommunityName() + showInfoVO.getBuildingName() + "栋" + showInfoVO.getUnitName() + "单元" + showInfoVO.getHouseNumber());
                                        WorkApplication.getmSpUtil().setName(showInfoVO.getUserName());
                                    }
                                } else {
                                    // Same handling as the no-match branch, used when no house id
                                    // was stored.
                                    areaChoseStr.setText(showInfoVO.getCommunityName() +
                                            showInfoVO.getBuildingName() + "栋" + showInfoVO.getUnitName() + "单元" + showInfoVO.getHouseNumber());
                                    hello.setText(showInfoVO.getUserName() + "," + greeting);
                                    HttpUtil.getInstance().putHeaderProperty("houseUserId", "" + showInfoVO.getId());
                                    WorkApplication.getmSpUtil().setHouseId(showInfoVO.getId());
                                    WorkApplication.getmSpUtil().setHouseName(showInfoVO.getCommunityName() + showInfoVO.getBuildingName() + "栋" + showInfoVO.getUnitName() + "单元" + showInfoVO.getHouseNumber());
                                    WorkApplication.getmSpUtil().setUserType(showInfoVO.getUserType());
                                    WorkApplication.getmSpUtil().setName(showInfoVO.getUserName());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void fail(ConnResult<List> connResult, NetTool.NetAsyncTask task) {
                        // A failed house request only shows the server message; the label and the
                        // stored values stay as they were.
                        CommonToast.commonToast(getActivity(), connResult.getMsg());
                    }
                }, JsonParseDemo.class, "parseMyHouse",
                HttpUtil.HsltHttpRequestMethod.POST);
    }

    /**
     * 根据当前时间设置问候语
     */
    private void setGreeting() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The five ranges cover hours 0 to 23 with no gap, so greeting is always set. For example,
        // 13:00 gives hour 13, which falls in the 12 to 13 range and yields "中午好!".
        if (hour >= 0 && hour < 9) {
            greeting = "早上好!";
        } else if (hour >= 9 && hour < 12) {
            greeting = "上午好!";
        } else if (hour >= 12 && hour < 14) {
            greeting = "中午好!";
        } else if (hour >= 14 && hour < 18) {
            greeting = "下午好!";
        } else if (hour >= 18 && hour < 24) {
            greeting = "晚上好!";
        }
    }

    /**
     * Loads the unit door devices and stores a device name for the key-open feature; a failed
     * request does nothing.
     */
    private void initData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetTool.getInstance().request(List.class,
                "app/voip/queryUnitDoorList", params,
                new NetToolCallBackWithPreDeal<List>(getActivity()) {
                    @Override
                    public void success(ConnResult<List> connResult, NetTool.NetAsyncTask task) {
                        try {
                            // The response is parsed by the named method "doorwayInfoType" on
                            // JsonParseDemo before it reaches this callback.
                            doorList = connResult.getObj();
                            if (null != doorList && doorList.size() > 0) {
                                for (int i = 0; i < doorList.size(); i++) {
                                    DoorGuardMachineVO machineVO = doorList.get(i);
                                    // Each type-1 device with a name overwrites the stored door
                                    // name, so the last such device in the list is the one kept.
                                    if (null != machineVO.getDeviceName() && machineVO.getType() == 1) {
                                        WorkApplication.getmSpUtil().setDoorName(machineVO.getDeviceName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<List> connResult, NetTool.NetAsyncTask task) {
                    }
                }, JsonParseDemo.class, "doorwayInfoType",
                HttpUtil.HsltHttpRequestMethod.POST);
    }


}
