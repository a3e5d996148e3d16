/*
 * Lets the signed-in user choose which phone number receives calls, either their own account or
 * another member's. initView fills the user's own name, house and account from stored preferences
 * and starts getInfo. When the member list arrives, the callback picks the entry flagged as
 * called, or falls back to the user's own account, and stores that phone in chooseMan. Tapping the
 * own-account row or calling chooseOthers changes chooseMan and rebuilds the list through fresh.
 * The save button posts chooseMan and closes the screen once the server accepts it.
 */
package com.code.community.business.mine.myhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.bean.UserPropertyInfoVO;
import com.code.community.business.mine.myhouse.adapter.CallSetAdapter;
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
 * 呼叫设置
 */
public class CallSetActivity extends BaseActivity {

    @InjectView(id = R.id.listView)
    private PullToRefreshListView listView;
    private CallSetAdapter adapter;
    @InjectView(id = R.id.my_house)
    private TextView myHouse;
    @InjectView(id = R.id.name)
    private TextView name;
    @InjectView(id = R.id.phoneNumber)
    private TextView phoneNumber;
    @InjectView(id = R.id.pic)
    private ImageView pic;
    @InjectView(id = R.id.save)
    private Button saveBtn;
    @InjectView(id = R.id.choose_image)
    private ImageView chooseImage;

    @InjectView(id = R.id.set_myself)
    private LinearLayout setMyself;
    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;
    /**
     * Member list from the server; stays null until getInfo succeeds, and fresh hands it to the
     * adapter as is.
     */
    private List<UserHouseInfoVO> list;
    /**
     * Set when a returned entry is already the called member; nothing in this class resets it.
     */
    private boolean other;

    /**
     * Read from the intent extra "info"; initView dereferences it without a null check, so the
     * starting intent must supply it.
     */
    UserPropertyInfoVO info;
    /**
     * Phone number currently selected as the call receiver; setCallerMan sends exactly this value.
     */
    public String chooseMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_setting);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void setOnClickListener() {
        saveBtn.setOnClickListener(this);
        setMyself.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                setCallerMan();
                break;
            case R.id.set_myself:
                // Own account chosen: show the check mark on the own-account row and rebuild the
                // list so no member row stays marked.
                chooseMan = WorkApplication.getmSpUtil().getAccount();
                chooseImage.setVisibility(View.VISIBLE);
                fresh();
                break;
        }
    }

    /**
     * Selects another member's phone and hides the own-account check mark, so only one choice
     * appears marked.
     */
    public void chooseOthers(String phone) {
        chooseMan = phone;
        if (chooseImage.getVisibility() == View.VISIBLE) {
            chooseImage.setVisibility(View.GONE);
        }
        fresh();
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("呼叫设置");
        // The request is asynchronous, so the list and default selection are filled later by the
        // callback, not before the lines below run.
        getInfo();
        info = (UserPropertyInfoVO) getIntent().getSerializableExtra("info");
        name.setText(WorkApplication.getmSpUtil().getName());
        myHouse.setText(WorkApplication.getmSpUtil().getHouseName());
        phoneNumber.setText(WorkApplication.getmSpUtil().getAccount());
        if (info.getHeadPic() != null) {
            ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(info.getHeadPic()), pic);
        }

    }

    public void getInfo() {
        Map<String, Object> para = new HashMap<String, Object>();
        // Posts with no parameters, passing JsonParseDemo and the key "powerList" to the request
        // so it can parse the reply.
        NetTool.getInstance().request(java.util.List.class,
                "app/voip/accreditList",
                para, new NetToolCallBackWithPreDeal<java.util.List>(this) {
                    @Override
                    public void success(ConnResult<java.util.List> data, NetTool.NetAsyncTask task) {
                        try {
                            if (data.getObj() != null) {
                                list = data.getObj();
                                if (list == null || list.size() == 0) {
                                    listView.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                    // The loop does not stop at the first match, so if several
                                    // entries are flagged the last one wins. For example, with A
                                    // and B both flagged, chooseMan ends as B's phone.
                                    for (int i = 0; i < list.size(); i++) {
                                        UserHouseInfoVO userHouseInfoVO = list.get(i);
                                        if (userHouseInfoVO.isCalledMan()) {
                                            other = true;
                                            chooseMan = userHouseInfoVO.getPhone();
                                        }
                                    }
                                    // No entry is flagged, so the user's own account becomes the
                                    // default receiver and its check mark is shown.
                                    if (!other) {
                                        chooseImage.setVisibility(View.VISIBLE);
                                        chooseMan = WorkApplication.getmSpUtil().getAccount();
                                    }
                                    fresh();
                                    // Refresh completion is signalled only on this non-empty
                                    // branch and in fail.
                                    listView.onRefreshComplete();
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception while updating the views is printed and swallowed, so
                            // the screen keeps whatever state it had reached.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void fail(ConnResult<java.util.List> data, NetTool.NetAsyncTask task) {
                        listView.onRefreshComplete();
                    }
                }, JsonParseDemo.class, "powerList", HttpUtil.HsltHttpRequestMethod.POST);
    }

    private void fresh() {
        // Builds a new adapter on every selection change instead of updating the old one, passing
        // the current chooseMan so the adapter can mark the matching row.
        adapter = new CallSetAdapter(getActivity(), list,this,chooseMan);
        listView.setAdapter(adapter);
    }


    public void setCallerMan() {
        final Map<String, Object> para = new HashMap<String, Object>();
        para.put("phone", chooseMan);
        NetTool.getInstance().request(String.class,
                "app/voip/setCalled",
                para, new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> data, NetTool.NetAsyncTask task) {
                        // The screen closes only after the server accepts the choice; on failure
                        // nothing happens and the user stays here.
                        finish();
                    }

                    @Override
                    public void fail(ConnResult<String> data, NetTool.NetAsyncTask task) {

                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }


    @Override
    protected void reload() {

    }

}
