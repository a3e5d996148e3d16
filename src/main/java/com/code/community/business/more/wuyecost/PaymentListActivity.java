/*
 * Shows the user's payment records as a paged list that can be pulled down to refresh and pulled
 * up to load more. startPage is the page number of the next request: reload resets it to 1, and
 * each successful response adds one. The first page replaces the list contents and later pages are
 * appended, with ten records per request. An empty or failed response hides the list and shows the
 * no-data view.
 */
package com.code.community.business.more.wuyecost;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.PaymentPageInfo;
import com.code.community.bean.PropertyPayRecordParam;
import com.code.community.business.more.wuyecost.adapter.PaymentListAdapter;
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

public class PaymentListActivity extends BaseActivity {

    @InjectView(id = R.id.listview_contacts)
    private PullToRefreshListView listView;
    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;

    private PaymentListAdapter adapter;
    private List<PropertyPayRecordParam> list=new ArrayList<>();
    /**
     * One-based number of the next page to fetch. It only advances on success, so a failed request
     * is retried with the same page on the next pull.
     */
    private int startPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("缴费记录");
        readyLoad();

    }

    @Override
    protected void reload() {
        this.startPage=1;
        getInfo();

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    protected void setOnClickListener() {

    }


    protected void readyLoad() {
        adapter=new PaymentListAdapter(this,list);
        listView.setAdapter(adapter);
        // BOTH turns on both gestures: pulling down restarts from page 1 through reload, and
        // pulling up fetches startPage as it stands.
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
        // Runs the first load when the page opens. The adapter is already attached at this point,
        // so the data can be shown when it arrives.
        reload();

    }
    public void getInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("page", startPage);
        params.put("pageSize", 10);
      NetTool.getInstance().request(PaymentPageInfo.class, "/app/propertyBill/getPayRecordList", params, new NetToolCallBackWithPreDeal<PaymentPageInfo>(getActivity()){

          @Override
          public void success(ConnResult<PaymentPageInfo> result, NetTool.NetAsyncTask task) {
              // Clearing only when page 1 comes back makes a pull-down refresh replace the old
              // records instead of adding duplicates.
              if (startPage==1){
                  list.clear();
              }
              // For example, the first load asks for page 1 and leaves 2, a pull-up then asks for
              // page 2 and leaves 3, and a pull-down resets to 1.
              startPage++;
              try{
                  if (result.getObj()!=null && result.getObj().getList()!=null){
                      list.addAll(result.getObj().getList());
                      listView.setVisibility(View.VISIBLE);
                      nodata.setVisibility(View.GONE);
                      adapter.notifyDataSetChanged();
                  }else {
                      listView.setVisibility(View.GONE);
                      nodata.setVisibility(View.VISIBLE);
                      listView.onRefreshComplete();
                  }

              }catch (Exception e){
                  e.printStackTrace();
              }
              listView.onRefreshComplete();//刷新
              // Whether pulling up loads more follows the server's hasNextPage flag, and is false
              // when the response has no object.
              MyPullToRefreshListView.loadMore(listView,result.getObj()!=null && result.getObj().isHasNextPage());
          }

          @Override
          public void fail(ConnResult<PaymentPageInfo> result, NetTool.NetAsyncTask task) {
              listView.setVisibility(View.GONE);
              nodata.setVisibility(View.VISIBLE);

              listView.onRefreshComplete();//刷新
          }
      },HttpUtil.HsltHttpRequestMethod.GET);

    }

}
