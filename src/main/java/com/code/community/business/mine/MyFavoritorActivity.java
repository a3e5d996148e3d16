/*
 * Shows the user's favourited news in a pull-to-refresh list loaded ten items per page. A single
 * page counter is shared by every path: reload, pulling down and tapping the empty-state text
 * reset it to 1, while pulling up reuses its current value, and each successful response advances
 * it. A first-page response replaces the list and later pages append to it. The list view and the
 * empty-state text are swapped depending on whether anything is left. Returning from request codes
 * 2017 or 2024 reloads from page 1.
 */
package com.code.community.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.NewsInfoModel;
import com.code.community.bean.NewsListModel;
import com.code.community.business.mine.adapter.MyFavoritorAdapter;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.freshlibrary.PullToRefreshBase;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.MyPullToRefreshListView;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavoritorActivity extends BaseActivity {

    @InjectView(id = R.id.listview_area)
    private PullToRefreshListView listView;

    private MyFavoritorAdapter adapter;
    private List<NewsInfoModel> list = new ArrayList<NewsInfoModel>();

    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;

    /**
     * Next page to request, starting at 1; it is advanced only on success, so a failed request is
     * retried with the same number.
     */
    private int page = 1;

    public MyFavoritorActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favoritor);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void setOnClickListener() {
        nodata.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nodata:
                // The empty-state text doubles as a retry button that reloads from page 1.
                reload();
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("我的收藏");
        readyLoad();
    }

    @Override
    protected void reload() { //加载我的收藏
        page = 1;
        getMyFavoritorInfo();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        // Only these two request codes trigger a refresh; the result code and data are ignored.
        if (requestCode == 2017 || requestCode == 2024) {
            reload();
        }
    }

    /**
     * 加载我的收藏
     */
    private void readyLoad() {
        adapter = new MyFavoritorAdapter(this, list);
        listView.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up load-more, wired to the two listener methods
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getMyFavoritorInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyFavoritorInfo();
            }

        });

        // Loads the first page only after the adapter is attached, so the response has a view to
        // fill.
        reload();
    }

    /**
     * 获取我的收藏
     */
    public void getMyFavoritorInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", 10);
        params.put("page", page);
        NetTool.getInstance().request(NewsListModel.class, "app/newsInfo/getLoveNewsList",
                params, new NetToolCallBackWithPreDeal<NewsListModel>(this) {

                    @Override
                    public void success(ConnResult<NewsListModel> result, NetTool.NetAsyncTask task) {
                        // Worked example: reload sets page to 1; the response clears the list and
                        // page becomes 2; a pull-up then requests page 2, appends its items and
                        // leaves page at 3.
                        if (page == 1) {
                            list.clear();
                        }
                        page++;
                        try {
                            // If obj or its list is null, addAll throws and the catch below shows
                            // the empty state instead of the list.
                            list.addAll(result.getObj().getList());
                            adapter.notifyDataSetChanged();
                            if (list == null || list.size() == 0){
                                listView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            DebugLog.e("MyFavoritorActivity",result.getMsg());
                            e.printStackTrace();
                            listView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                        // Load-more stays enabled only when the response reports another page; a
                        // null obj turns it off.
                        MyPullToRefreshListView.loadMore(listView, result.getObj() != null && result.getObj().isHasNextPage());
                        // Called on both success and failure so the refresh indicator always
                        // stops.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void fail(ConnResult<NewsListModel> result, NetTool.NetAsyncTask task) {
                        DebugLog.e("MyFavoritorActivity",result.getMsg());
                        // Failures keep the current list and page number and show the server
                        // message as a toast.
                        CommonToast.commonToast(MyFavoritorActivity.this, result.getMsg());
                        listView.onRefreshComplete();
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }
}
