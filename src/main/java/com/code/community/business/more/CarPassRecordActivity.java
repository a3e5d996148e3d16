/*
 * Shows the signed-in user's vehicle pass records as a paged, pull-to-refresh list. initView calls
 * readyLoad, which wires the adapter to the shared list and the refresh gestures, then calls
 * reload for the first page. reload resets startPage to 1 and calls getCarPassList. A successful
 * response clears the list on page 1, appends rows and advances startPage, so a pull-up fetches
 * the following page. Each response toggles between the list and the "no data" view, and tapping
 * that view reloads.
 */
package com.code.community.business.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.PassRecordModel;
import com.code.community.bean.PassRecordVO;
import com.code.community.business.more.adapter.CarPassRecordAdapter;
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
 * @ClassName: CarPassRecordActivity.java
 */
public class CarPassRecordActivity extends BaseActivity {

    /**
     * The same list object is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<PassRecordVO> list = new ArrayList<PassRecordVO>();
    @InjectView(id = R.id.list_view_car)
    private PullToRefreshListView listView;
    /**
     * Next 1-based page to request, for example 1 after reload, 2 after the first page loads, 3
     * after a pull-up loads page 2.
     */
    private int startPage;
    private CarPassRecordAdapter adapter;
    @InjectView(id = R.id.tv_nodata)
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_pass_record_activity);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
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
        showTopTitle("车辆通行记录");
        readyLoad();

        // The "no data" view doubles as a retry button, since it is the only thing visible after
        // an empty or failed load.
        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    protected void reload() {
        startPage = 1;
        getCarPassList();
    }

    /**
     * Requests page startPage of the visitor car records, ten rows per page, with a GET request.
     */
    private void getCarPassList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("startPage", String.valueOf(startPage));
        params.put("pageSize", String.valueOf(10));
        NetTool.getInstance().request(PassRecordModel.class, "app/visitRecord/getVisitorCar", params,
                new NetToolCallBackWithPreDeal<PassRecordModel>(this) {
                    @Override
                    public void success(ConnResult<PassRecordModel> connResult, NetTool.NetAsyncTask task) {
                        try {
                            // Page 1 means a fresh load, so old rows are dropped here, inside the
                            // success callback, and the list keeps showing them until new data
                            // arrives.
                            if (startPage == 1)
                                list.clear();
                            // startPage is advanced only on success, so a failed pull-up retries
                            // the same page.
                            startPage++;
                            PassRecordModel model = connResult.getObj();
                            list.addAll(model.getList());
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            // Allows or blocks the pull-up gesture depending on whether the server
                            // reports another page.
                            MyPullToRefreshListView.loadMore(listView, connResult.getObj().isHasNextPage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Repeated outside the try so the refresh spinner stops even when parsing
                        // or appending throws.
                        listView.onRefreshComplete();

                        // An empty list after the update swaps the list for the "no data" view;
                        // otherwise the list is shown.
                        if (list.size() == 0) {
                            listView.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(ConnResult<PassRecordModel> connResult, NetTool.NetAsyncTask task) {
                        // On failure the "no data" view is shown even if rows from earlier pages
                        // are already loaded.
                        listView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        listView.onRefreshComplete();
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    private void readyLoad() {
        adapter = new CarPassRecordAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which restarts at page 1, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCarPassList();
            }
        });
        // The adapter and listener are set before this first request, because the success callback
        // uses both.
        reload();
    }

}
