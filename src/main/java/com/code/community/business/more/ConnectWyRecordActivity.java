/*
 * Lists the resident's earlier property feedback in a pull-to-refresh list, five records per
 * request. initView calls readyLoad while the list is empty; readyLoad attaches the adapter and
 * refresh listeners, then calls reload. Pulling down, or tapping the no-data view, calls reload,
 * which resets startPage to 1 before calling getList; pulling up calls getList with the current
 * page. getList's success handler clears the list on page 1, appends the returned page, advances
 * startPage and switches between the list and the no-data view.
 */
package com.code.community.business.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.ResidentFeedBaceModel;
import com.code.community.bean.ResidentFeedBackVO;
import com.code.community.business.more.adapter.ConnectWyRecordAdapter;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.freshlibrary.PullToRefreshBase;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.MyPullToRefreshListView;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ConnectWyRecordActivity.java
 */
public class ConnectWyRecordActivity extends BaseActivity {
    /**
     * The next 1-based page to request; it advances only after a successful response, so a failed
     * load asks for the same page again.
     */
    private int startPage;

    @InjectView(id = R.id.info_list)
    private PullToRefreshListView listView;

    @InjectView(id = R.id.tv_nodata)
    private TextView noData;

    /**
     * Holds every page loaded so far and is handed to the adapter in readyLoad.
     */
    private List<ResidentFeedBackVO> list = new ArrayList<ResidentFeedBackVO>();
    private ConnectWyRecordAdapter connectWyRecordAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_wy_record);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("物业反馈记录");
        startPage = 1;
        if (list.size() == 0) {
            readyLoad();
        }

        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    protected void reload() {
        // Resetting to 1 makes the success handler clear the old rows before adding the first page
        // again.
        startPage = 1;
        System.out.println(list.size() + "长度");
        getList();
    }

    private void readyLoad() {
        connectWyRecordAdapter = new ConnectWyRecordAdapter(getActivity(), list);
        listView.setAdapter(connectWyRecordAdapter);
        // BOTH enables pulling down to refresh and pulling up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getList();
            }
        });
        reload();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both values are sent as strings, and the page size is fixed at 5.
        params.put("startPage", String.valueOf(startPage));
        params.put("pageSize", String.valueOf(5));
        NetTool.getInstance().request(ResidentFeedBaceModel.class, "app/residentFeedBack/infoList", params,
                new NetToolCallBackWithPreDeal<ResidentFeedBaceModel>(this) {
                    @Override
                    public void success(ConnResult<ResidentFeedBaceModel> connResult, NetTool.NetAsyncTask task) {
                        try {
                            if (connResult.isSuccess()) {
                                // Trace: reload sets page 1, success clears the list, adds rows
                                // and sets startPage to 2; a pull up then requests page 2, appends
                                // it and sets startPage to 3.
                                if (startPage == 1) {
                                    list.clear();
                                }
                                startPage++;
                                try {
                                    list.addAll(connResult.getObj().getList());
                                    connectWyRecordAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                    MyPullToRefreshListView.loadMore(listView, connResult.getObj().isHasNextPage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Repeated outside the inner try so the refresh indicator stops
                                // even if adding rows threw before the first call.
                                listView.onRefreshComplete();
                            }

                            // This also runs when isSuccess is false, so an empty list shows the
                            // clickable no-data view, which reloads from page 1.
                            if (list.size() == 0) {
                                listView.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void fail(ConnResult<ResidentFeedBaceModel> connResult, NetTool.NetAsyncTask task) {
                        // On failure only the refresh indicator stops; the list and startPage are
                        // left unchanged.
                        listView.onRefreshComplete();
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }
}
