package com.code.community.business.mine.mycarinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.RegisterAuthorizeVO;
import com.code.community.bean.RegisterAuthorizeVOModel;
import com.code.community.business.mine.mycarinfo.adapter.MyCarInfoAdapter;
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
 * Pages the user's vehicles from /app/account, ten per request, and shows only those whose state
 * is not 3.
 */
public class MyCarInfoActivity extends BaseActivity {
    private int startPage;

    @InjectView(id = R.id.activity_mycar_list)
    private PullToRefreshListView listView ;

    @InjectView(id = R.id.payment_records)
    private ImageView history;

    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;

    private MyCarInfoAdapter adapter ;

    /**
     * Holds only the last page the server returned. The adapter is bound to shownCars instead.
     */
    private List<RegisterAuthorizeVO> list = new ArrayList<RegisterAuthorizeVO>();

    /**
     * The adapter's backing list. Rows that pass the state filter accumulate here across pages.
     */
    private List<RegisterAuthorizeVO> shownCars = new ArrayList<RegisterAuthorizeVO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_car_scrollview);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("我的车辆");
        startPage = 1;
        // list is replaced only by a server response, so the adapter and first load are set up
        // only while nothing has been received.
        if (list.size() == 0) {// 第一次进入，初始化
            readyLoad();
        }
        // When the empty view shows, tapping it retries from page 1.
        nodata.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    protected void setOnClickListener() {
        history.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.payment_records:
                openActivity(PaymentRecordsActivity.class);
                break;
        }
    }

    /**
     * 首次加载
     */
    protected void readyLoad() {
        adapter = new MyCarInfoAdapter(this, shownCars);
        listView.setAdapter(adapter);
        // Pulling down restarts from page 1. Pulling up fetches the page held in startPage.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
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
                RegisterAuthorizeVOModel.class,
                "/app/account",
                params,
                new NetToolCallBackWithPreDeal<RegisterAuthorizeVOModel>(getActivity()) {
                    @Override
                    public void success(ConnResult<RegisterAuthorizeVOModel> netResult, NetTool.NetAsyncTask mNetAsyncTask) {
                        try {
                            if (netResult.isSuccess()) {
                                // Old rows are cleared when the first page arrives, not when
                                // reload is called, so they stay visible until the response comes.
                                if (startPage == 1) {
                                    // 加载第一页时清空旧数据
                                    shownCars.clear();
                                }
                                // startPage advances only on a successful response, so after a
                                // failed request the next pull up asks for the same page again.
                                startPage++;
                                RegisterAuthorizeVOModel carPage = netResult.getObj();
                                try {
                                   list = carPage.getList();
                                    // 状态为3的车辆不显示
                                    for (RegisterAuthorizeVO vo: list){
                                        // A null state counts as shown. Because of this filter a
                                        // page can add fewer than ten rows, or none at all.
                                        if(vo.getState() == null || vo.getState().intValue() != 3){
                                            shownCars.add(vo);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                    MyPullToRefreshListView.loadMore(listView,
                                            netResult.getObj().isHasNextPage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Called again outside the inner try, so the refresh indicator
                                // stops even if handling the page throws.
                                listView.onRefreshComplete();
                            }
                            // This also runs when the response is not a success, so the empty view
                            // always reflects what has accumulated so far.
                            if (shownCars.size() == 0) {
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
                    public void fail(ConnResult<RegisterAuthorizeVOModel> netResult, NetTool.NetAsyncTask mNetAsyncTask) {
                        listView.onRefreshComplete();
                        // Rows already shown stay visible on failure. The empty view appears only
                        // if nothing has been loaded.
                        if (shownCars.size() == 0) {
                            listView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    @Override
    protected void reload() {
        // Page numbering starts at 1.
        startPage = 1;
        getInfo();
    }




}
