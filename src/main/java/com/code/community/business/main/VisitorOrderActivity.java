/*
 * Shows a paged, pull-to-refresh list of visitor records filtered by one of two tabs, and opens
 * VisitorOrderAddActivity to create a new one. initView puts the screen in the not_text tab, and
 * on an empty list readyLoad builds the adapter and triggers the first reload. reload resets to
 * page 1, and getOrderList fetches one page of 10, replacing the list on page 1 and appending on
 * later pages. choseFlag holds the tab and is passed to the adapter on each reload, and startPage
 * is the next page to ask for. A successful add returns result code 2014, which reloads the list.
 */
package com.code.community.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.VisitorOrderModel;
import com.code.community.bean.VisitorOrderType;
import com.code.community.bean.VisitorRegisterInfoVO;
import com.code.community.business.main.adapter.VisitorOrderAdapter;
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
 * 访客预约
 *
 */
public class VisitorOrderActivity extends BaseActivity{
    @InjectView(id = R.id.not_text)
    private TextView notStr;
    @InjectView(id = R.id.yes_text)
    private TextView yesStr;
    @InjectView(id = R.id.add_btn)
    private LinearLayout addBtn;
    @InjectView(id = R.id.visitor_order_list)
    private PullToRefreshListView listView;
    private List<VisitorOrderType> mTabTitles = new ArrayList<VisitorOrderType>();
    private VisitorOrderAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; the network callback clears or appends to
     * it and then notifies the adapter.
     */
    private List<VisitorRegisterInfoVO> list = new ArrayList<>();
    @InjectView(id = R.id.tv_nodata)
    private TextView noData;//暂无数据
    //选中的是通行还是未通行
    private boolean choseFlag;
    /**
     * Next page number to request. It is reset to 1 by init and reload and advanced to page + 1
     * only after a successful response, so a failed pull-up asks for the same page again.
     */
    private int startPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_order);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {
        notStr.setOnClickListener(this);
        yesStr.setOnClickListener(this);
        addBtn.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        // Each tab case restyles both tabs so the tapped one uses the selected colors, sets
        // choseFlag and reloads from page 1. The add button uses request code 2014, which
        // onActivityResult checks.
        switch (v.getId()) {
            case R.id.not_text:
                notStr.setTextColor(getResources().getColor(R.color.white));
                yesStr.setTextColor(getResources().getColor(R.color.login_activity_text_color));

                notStr.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
                yesStr.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
                choseFlag=false;
                reload();
                break;
            case R.id.yes_text:
                yesStr.setTextColor(getResources().getColor(R.color.white));
                notStr.setTextColor(getResources().getColor(R.color.login_activity_text_color));

                yesStr.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
                notStr.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
                choseFlag=true;
                reload();
                break;
            case R.id.add_btn:
                Intent in=new Intent(this,VisitorOrderAddActivity.class);
                startActivityForResult(in,2014);
                break;
        }
    }
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("访客列表");
        init();
    }

    /**
     * Sets the not_text tab state and builds the adapter only while the list is still empty; the
     * no-data view also acts as a retry button.
     */
    private void init() {
        notStr.setTextColor(getResources().getColor(R.color.white));
        yesStr.setTextColor(getResources().getColor(R.color.login_activity_text_color));

        notStr.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_selset_color));
        yesStr.setBackgroundColor(getResources().getColor(R.color.visitor_order_activity_unselset_color));
        choseFlag=false;
        startPage=1;

        if(list.size()==0){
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VisitorOrderAddActivity sets result code 2014 only after its POST succeeds, so leaving
        // it without saving does not reload.
        if (requestCode == 2014 && resultCode == 2014) {
            reload();
        }
    }
    /**
     * Needs the adapter created in readyLoad to exist. Resets paging and passes the current tab to
     * the adapter before fetching page 1.
     */
    @Override
    protected void reload() {
        startPage=1;
        adapter.setChoseFlag(choseFlag);
        getOrderList();
    }

    private void getOrderList(){
        // The page is captured so the callback acts on the page that was requested, even if
        // startPage changes before the response arrives. Example: reload asks for page 1, the
        // response clears the list, adds up to 10 rows and sets startPage to 2; a pull-up then
        // asks for page 2 and appends.
        final int page = startPage;
        Map<String,Object> requestParams=new HashMap<String,Object>();
        requestParams.put("startPage",String.valueOf(startPage));
        requestParams.put("pageSize",String.valueOf(10));
        // The yes tab sends visitState 2 and the not tab sends 1, both as byte values.
        if(choseFlag){
            requestParams.put("visitState",(byte)2);
        }else{
            requestParams.put("visitState",(byte)1);
        }
        NetTool.getInstance().request(VisitorOrderModel.class, "app/visitor", requestParams, new NetToolCallBackWithPreDeal<VisitorOrderModel>(this) {

            @Override
            public void success(ConnResult<VisitorOrderModel> connResult, NetTool.NetAsyncTask asyncTask) {
                try{
                    if (page == 1) {
                        list.clear();
                    }

                    startPage = page + 1;

                    VisitorOrderModel model = connResult.getObj();

                    list.addAll(model.getList());

                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();

                    // Turns further pull-up loading on or off from the hasNextPage flag of the
                    // response.
                    MyPullToRefreshListView.loadMore(listView, connResult.getObj().isHasNextPage());
                }catch (Exception e){
                    e.printStackTrace();
                }
                listView.onRefreshComplete();
                // Chooses between the list and the no-data view from the total rows held, not from
                // the size of this page.
                if (list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);

                } else {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                }

            }

            @Override
            public void fail(ConnResult<VisitorOrderModel> result, NetTool.NetAsyncTask task) {
                // On failure the rows already shown stay; the no-data view appears only if nothing
                // had been loaded yet.
                listView.onRefreshComplete();
                if (list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }



    private void initDatas() {


    }

    /**
     * Binds the adapter to the shared list with the current tab and enables both pull directions:
     * pulling down reloads from page 1, pulling up fetches startPage. It then loads the first
     * page.
     */
    private void readyLoad() {


        adapter = new VisitorOrderAdapter(getActivity(), list,choseFlag);
        listView.setAdapter(adapter);


        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList();
            }
        });

        reload();
    }

}
