/*
 * Lists the car-rental payment records in a pull-to-refresh list that pages through the server ten
 * records at a time. readyLoad wires the adapter and refresh listeners, then reload resets the
 * page counter and calls getInfo. Each successful response clears the list when it is for page 1,
 * advances startPage, and appends only records that have a payment amount. The refresh footer then
 * follows the server's has-next-page flag. The list view and the "no data" view swap visibility
 * depending on whether any rows remain, and tapping the "no data" view reloads from page 1.
 */
package com.code.community.business.mine.mycarinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.AccountOperateRecordCarModel;
import com.code.community.bean.AccountOperateRecordVO;
import com.code.community.business.mine.mycarinfo.adapter.PaymentRecordsListAdapter;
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
 * 租赁缴费记录
 */
public class PaymentRecordsActivity extends BaseActivity{

    @InjectView(id = R.id.listview_contacts)
    private PullToRefreshListView listView ;

    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;

    /**
     * One-based number of the next page to request; set to 1 by reload and increased after each
     * successful response.
     */
    private int startPage;

    private PaymentRecordsListAdapter adapter ;

    /**
     * Rows backing the adapter; owned here and changed in place, so the adapter must be notified
     * after each change.
     */
    private List<AccountOperateRecordVO> list = new ArrayList<AccountOperateRecordVO>();

    /**
     * Raw records from the latest page, before those without a payment amount are filtered out.
     */
    private List<AccountOperateRecordVO> pageRecords = new ArrayList<AccountOperateRecordVO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_records);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void initView() {
        showTopTitle("缴费记录");
        showTopBack();
        startPage = 1;
        // Only loads on an empty list, so initView does not wire the adapter a second time once
        // rows exist.
        if (list.size() == 0) {// 第一次进入，初始化
            readyLoad();
        }
        nodata.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * 首次加载
     */
    protected void readyLoad() {
        adapter = new PaymentRecordsListAdapter(this, list);
        listView.setAdapter(adapter);
        // BOTH allows a pull-down that restarts from page 1 and a pull-up that loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests whatever startPage currently holds, so it continues from the last page
                // that succeeded.
                getInfo();
            }
        });
        reload();
    }

    public void getInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", 10);
        params.put("page", startPage);
        NetTool.getInstance().request(
                AccountOperateRecordCarModel.class,
                "app/account/accountOperateLog",
                params,
                new NetToolCallBackWithPreDeal<AccountOperateRecordCarModel>(getActivity()) {
                    @Override
                    public void success(ConnResult<AccountOperateRecordCarModel> netResult, NetTool.NetAsyncTask mNetAsyncTask) {
                        try {
                            if (netResult.isSuccess()) {
                                // Old rows are cleared only when the page-1 response arrives, so
                                // they stay visible while a reload is in flight.
                                if (startPage == 1) {
                                    // 加载第一页时清空旧数据
                                    list.clear();
                                }
                                // Advanced before filtering, so a page counts as consumed even if
                                // none of its records are kept.
                                startPage++;
                                AccountOperateRecordCarModel recordPage = netResult.getObj();
                                pageRecords = recordPage.getList();


                                if(pageRecords != null && pageRecords.size() != 0){
                                    for(AccountOperateRecordVO vo:pageRecords){
                                        // Records without a payment amount are dropped, so a page
                                        // can add fewer than ten rows; for example, a page with 10
                                        // records of which 3 lack an amount adds 7.
                                        if(vo.getPaymentAmount() != null){
                                            list.add(vo);
                                        }
                                    }

                                }

                                try {
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                    // The server's has-next-page flag decides whether pulling up
                                    // can load more.
                                    MyPullToRefreshListView.loadMore(listView,
                                            netResult.getObj().isHasNextPage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Called again outside the inner try so the refresh indicator
                                // stops even if notifying the adapter throws.
                                listView.onRefreshComplete();
                            }
                            // Runs even when the response is not a success, so the empty state
                            // reflects whatever rows are already held.
                            if (list.size() == 0) {
                                listView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<AccountOperateRecordCarModel> netResult, NetTool.NetAsyncTask mNetAsyncTask) {
                        // startPage is left unchanged on failure, so the next pull-up asks for the
                        // same page again.
                        listView.onRefreshComplete();
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    protected void reload() {
        // Resetting to page 1 makes the next success replace the list instead of appending to it.
        startPage = 1;
        getInfo();
    }
}
