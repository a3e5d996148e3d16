/*
 * An activity for choosing one of the user's houses, opened either from login (the "which" extra)
 * or from inside the app. initView loads the stored house id, requests the house list and shows it
 * through AreaInfoAdapter with that id marked. It also fetches the door devices and saves a
 * key-to-name map for them. Leaving the screen either starts MainActivity with houseName when the
 * screen came from login, or returns result code 2001 with houseName to the caller. If the intent
 * carries a push model, the activity opens that item's detail screen and finishes at once.
 */
package com.code.community.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.code.community.R;
import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.bean.DoorNameBean;
import com.code.community.bean.NewsInfoModel;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.business.main.adapter.AreaInfoAdapter;
import com.code.community.business.news.InfomationDetailActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.freshlibrary.PullToRefreshBase;
import com.code.community.frame.freshlibrary.PullToRefreshScrollView;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonToast;
import com.google.gson.Gson;
import com.lanbelio.frame.core.network.HttpUtil;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChoseAreaActivity extends BaseActivity {
    @InjectView(id = R.id.title)
    private TextView title;
    @InjectView(id = R.id.house_back)
    private ImageButton back;// 返回页面
    @InjectView(id = R.id.info_listview)
    private ListView listView;
    @InjectView(id = R.id.scrollView)
    private PullToRefreshScrollView scrollView;//*下拉刷新
    private AreaInfoAdapter adapter;
    private List<UserHouseInfoVO> houseList;//我的房产List
    private List<DoorGuardMachineVO> doorNameList;
    /**
     * The selected house, first taken from stored preferences and then replaced by whatever
     * showinfo receives.
     */
    private long houseId;
    /**
     * Decides whether leaving starts MainActivity or only returns a result to the caller.
     */
    private boolean fromLogin;
    /**
     * The house name that every exit path puts into its Intent extra.
     */
    public String houseName;
    /**
     * Maps a device's sn code, or its tp number when the sn code is null, to its device name. It
     * is never cleared, so entries build up across fetches and the whole map is saved each time.
     */
    private Map<String,String> map=new HashMap<String, String>();
    private NewsInfoModel pushModel; //推送消息设置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_area);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.house_back:
                // From login with a loaded house list, MainActivity is started. When not from
                // login, a 2001 result is returned. When from login but no list has loaded yet,
                // the activity simply finishes.
                if(fromLogin&&houseList!=null){
                    Intent intent=new Intent(ChoseAreaActivity.this,MainActivity.class);
                    intent.putExtra("houseName",houseName);
                    startActivityForResult(intent,2001);
                    finish();}
                else if(!fromLogin){
                    Intent intent=new Intent();
                    intent.putExtra("houseName",houseName);
                    setResult(2001,intent);
                    finish();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        houseId=WorkApplication.getmSpUtil().getHouseId();
        title.setText("点击选择房屋");
        // The "which" extra defaults to false, so callers that omit it get the return-a-result
        // behaviour.
        fromLogin=getIntent().getBooleanExtra("which",false);
        getMyHouse();
        getDeivceList();
        //下拉刷新
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                getMyHouse();
            }
        });
        //接收推送消息的跳转处理
        pushModel = (NewsInfoModel) getIntent().getSerializableExtra("FLAG_PUSH_MODEL");
        // A push model sends the user straight to the detail screen with no fragment and closes
        // this screen, even though the house and device requests are already running.
        if(pushModel!=null){
            InfomationDetailActivity.enterIn(ChoseAreaActivity.this, pushModel.getId(), pushModel.getType(),null);
            finish();
        }
    }

    //显示房屋列表并标记选中房屋
    public void showinfo(Long id) {
        // The adapter is rebuilt on each call, so the marked house always matches the id given
        // here.
        houseId = id;
        adapter = new AreaInfoAdapter(this, houseList, houseId,this);
        listView.setAdapter(adapter);

    }

    //点击房屋列表返回
    public void backBtn() {
        // On the login path, the push model is also forwarded to MainActivity along with the house
        // name.
        if(fromLogin){
            Intent intent=new Intent(ChoseAreaActivity.this,MainActivity.class);
            intent.putExtra("houseName", houseName);
            intent.putExtra("FLAG_PUSH_MODEL",pushModel);
            startActivityForResult(intent, 2001);
            finish();
        }
        else {
            Intent intent=new Intent();
            intent.putExtra("houseName",houseName);
            setResult(2001,intent);
            finish();
        }
    }
    public void putInfo() {
        Map<String, Object> map=new HashMap<String, Object>();
        // The push client id is posted to the server, and both callbacks ignore the reply.
        String clientId = PushManager.getInstance().getClientid(this.getApplication());
        map.put("clientId",clientId);
        PushManager.getInstance().getClientid(this.getApplication());
        NetTool.getInstance().request(String.class,"/appLogin/getClientId", map, new NetToolCallBackWithPreDeal<String>(this) {
            @Override
            public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {

            }

            @Override
            public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {

            }
        }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    @Override
    public void onBackPressed() {
        // Unlike the back button on screen, the system back key always returns a 2001 result and
        // never starts MainActivity.
        Intent intent=new Intent();
        intent.putExtra("houseName",houseName);
        setResult(2001,intent);
        finish();
    }
    private void getMyHouse() {
        HashMap<String, Object> map = new HashMap<>();
        NetTool.getInstance().request(List.class, "appLogin/userHouseList", map, new NetToolCallBackWithPreDeal<List>(getActivity()) {
            @Override
            public void success(ConnResult<List> result, NetTool.NetAsyncTask task) {
                try {
                    // The parsed list comes from JsonParseDemo.parseMyHouse, and it is shown at
                    // once with the current houseId marked.
                    houseList = result.getObj();
                    showinfo(houseId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The refresh indicator is stopped even if showing the list threw an exception.
                scrollView.onRefreshComplete();

            }

            @Override
            public void fail(ConnResult<List> result, NetTool.NetAsyncTask task) {
                // On failure, the server message is shown and the old list stays as it was.
                CommonToast.commonToast(getActivity(), result.getMsg());
                scrollView.onRefreshComplete();
            }
        }, JsonParseDemo.class, "parseMyHouse", HttpUtil.HsltHttpRequestMethod.POST);
    }
    //获取门名称
    private void getListDevice() {
        HashMap<String, Object> map = new HashMap<>();
        NetTool.getInstance().request(List.class, "appLogin/listDevice", map, new NetToolCallBackWithPreDeal<List>(getActivity()) {
            @Override
            public void success(ConnResult<List> result, NetTool.NetAsyncTask task) {
                try {
                    if (result.getObj()!= null) {
                        doorNameList = result.getObj();
                        Log.e("TAG", "doorNameList: "+doorNameList.size() );
                        // For each device, the sn code is used as the key if present, and
                        // otherwise the tp number. A device with neither is skipped, and one with
                        // both is stored only under its sn code.
                        if(doorNameList!=null&&doorNameList.size()>0){
                            for (DoorGuardMachineVO device:doorNameList) {
                                if(device.getSnCode()!=null){
                                    ChoseAreaActivity.this.map.put(device.getSnCode(),device.getDeviceName());
                                }else {
                                    if(device.getTpNumber()!=null){
                                        ChoseAreaActivity.this.map.put(device.getTpNumber(),device.getDeviceName());

                                    }
                                }
                            }
                            // The whole accumulated map is saved to preferences only when at least
                            // one device came back.
                            WorkApplication.getmSpUtil().setMap(ChoseAreaActivity.this.map);
                        }
                    }else {
                        Log.d("大门信息","未设置单元门和围墙机");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(ConnResult<List> result, NetTool.NetAsyncTask task) {
                scrollView.onRefreshComplete();
                Log.d("大门信息","dfhfdhgfh");
                Toast.makeText(getApplication(),"联网失败",Toast.LENGTH_SHORT).show();
            }
        }, JsonParseDemo.class, "parseMyHouseName", HttpUtil.HsltHttpRequestMethod.POST);
    }

    public void getDeivceList() {
        // The endpoint is the same device list, called directly with OkHttp against the NetTool
        // base URL.
        String url = NetTool.getInstance().getBaseUrl() + "appLogin/listDevice";
        Log.e("TAG", "url==: "+url );

        OkHttpUtils.post()
                .url(url)
                .addHeader("token",  WorkApplication.getmSpUtil().getToken())//添加token请求
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed with Gson into DoorNameBean, and the same
                        // sn-code-first key rule as getListDevice fills the map.
                        DoorNameBean doorNameBean = new Gson().fromJson(response, DoorNameBean.class);
                        List<DoorNameBean.ObjBean> devices = doorNameBean.getObj();
                        if (devices != null && devices.size() > 0) {
                            for (DoorNameBean.ObjBean device : devices) {
                                if (device.getSnCode() != null) {
                                    map.put(device.getSnCode(), device.getDeviceName());
                                } else {
                                    if (device.getTpNumber() != null) {
                                        map.put(device.getTpNumber(), device.getDeviceName());
                                    }
                                }
                            }

                        }
                        // The map is saved even when no devices came back, which stores whatever
                        // entries it already held.
                        WorkApplication.getmSpUtil().setMap(map);

                    }
                });
    };
}
