/*
 * Shows the signed-in user's house and the list of authorizations under it. When it is created, it
 * posts an empty request to app/voip/accreditList. It then shows either the returned list or a
 * no-data view. The header's name, house and account come from the stored session, and the head
 * picture comes from a UserPropertyInfoVO passed in the intent. The add button opens
 * PowerAddEditActivity with request code 2004. When that screen returns result 2005, reload
 * fetches the list again and rebuilds the adapter.
 */
package com.code.community.business.mine.myhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.bean.UserPropertyInfoVO;
import com.code.community.business.mine.myhouse.adapter.MyHouseDetailListAdapter;
import com.code.community.business.power.PowerAddEditActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的房屋权限
 */
public class MyHouseDetailActivity extends BaseActivity {

    /**
     * On a successful non-empty fetch and on a failed one, the pull-to-refresh indicator is
     * stopped here.
     */
    @InjectView(id = R.id.listView)
    private PullToRefreshListView listView;
    /**
     * A new adapter is built on every successful non-empty fetch rather than the existing one
     * being updated.
     */
    private MyHouseDetailListAdapter adapter;
    @InjectView(id = R.id.my_house)
    private TextView myHouse;
    @InjectView(id = R.id.name)
    private TextView name;
    @InjectView(id = R.id.phoneNumber)
    private TextView phoneNumber;
    @InjectView(id = R.id.pic)
    private ImageView pic;
    @InjectView(id = R.id.add_btn)
    private Button addBtn;//添加授权
    @InjectView(id = R.id.btn_back)
    private ImageView btnReturn;//返回
    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;
    /**
     * Replaced wholesale by each successful response.
     */
    private List<UserHouseInfoVO> list;

    /**
     * Read from the intent extra named info; initView calls getHeadPic on it directly, so that
     * extra must be present.
     */
    UserPropertyInfoVO info;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2004 matches the request code used when opening PowerAddEditActivity, and only its
        // result 2005 triggers a refetch; any other result is ignored.
        if (requestCode == 2004) {
            if (resultCode == 2005) {
                reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house_detail);
        // Registers this screen with the app-wide AppManager.
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
        // The first fetch of the list is started as soon as the screen is created.
        getInfo();
    }

    @Override
    protected void setOnClickListener() {
        // Both buttons route their taps to onSingleClick below.
        addBtn.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                startActivityForResult(new Intent(this, PowerAddEditActivity.class), 2004);
                break;
            case R.id.btn_back:
                // Leaving goes through finishWithNeedRefresh instead of a plain finish.
                finishWithNeedRefresh();
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("我的房屋");
        // The extra must be a UserPropertyInfoVO, or this cast fails.
        info = (UserPropertyInfoVO) getIntent().getSerializableExtra("info");
        name.setText(WorkApplication.getmSpUtil().getName());
        myHouse.setText(WorkApplication.getmSpUtil().getHouseName());
        phoneNumber.setText(WorkApplication.getmSpUtil().getAccount());
        // The picture is loaded only when a head-picture path exists; BaseUrl.getImageUrl turns
        // that path into the address handed to ImageLoader.
        if (info.getHeadPic() != null) {
            ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(info.getHeadPic()), pic);
        }


    }

    public void getInfo() {
        // No parameters are sent; the request carries an empty map.
        Map<String, Object> para = new HashMap<String, Object>();
        NetTool.getInstance().request(java.util.List.class,
                "app/voip/accreditList",
                para, new NetToolCallBackWithPreDeal<java.util.List>(this) {
                    @Override
                    public void success(ConnResult<java.util.List> data, NetTool.NetAsyncTask task) {
                        try {
                            // A null result and an empty list both hide the list and show the
                            // no-data text.
                            if (data.getObj() != null) {
                                list = data.getObj();
                                if (list == null || list.size() == 0) {
                                    listView.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                    // The adapter is rebuilt before the refresh indicator is
                                    // stopped, so the finished refresh shows the new rows.
                                    fresh();
                                    listView.onRefreshComplete();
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
                    public void fail(ConnResult<java.util.List> data, NetTool.NetAsyncTask task) {
                        // A failed request only stops the refresh indicator; the current list and
                        // no-data visibility stay unchanged.
                        listView.onRefreshComplete();
                    }
                }, JsonParseDemo.class, "powerList", HttpUtil.HsltHttpRequestMethod.POST);
    }

    private void fresh() {
        // The activity itself is passed as the third argument alongside the context and the data.
        adapter = new MyHouseDetailListAdapter(getActivity(), list,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void reload() {
        getInfo();
    }

}
