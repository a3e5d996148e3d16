/*
 * Shows visitor door-open records with their photos in a pull-to-refresh list, loaded by POST from
 * "app/visitRecord/openRecord" ten items per page. initView calls fresh, which binds the adapter
 * and the refresh listener and then loads page 1 through reload. Pulling down reloads from page 1,
 * and pulling up or tapping the no-data text fetches the next page through getOpenRecord. The list
 * and page are shared state, updated only in the success callback.
 */
package com.code.community.business.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.VisitorRegisterInfoVO;
import com.code.community.bean.VisitorOrderModel;
import com.code.community.business.more.adapter.VisitorPicListAdapter;
import com.code.community.frame.annotation.InjectView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 访客留影列表
 */

public class VisitorPicListActivity extends BaseActivity{
	/**
	 * Given to the adapter in fresh; success clears or appends to it and then notifies the
	 * adapter.
	 */
	private List<VisitorRegisterInfoVO> list=new ArrayList<VisitorRegisterInfoVO>();
	private VisitorPicListAdapter adapter;
	@InjectView(id=R.id.activity_visitor_list)
	private PullToRefreshListView listView;
	@InjectView(id=R.id.tv_nodata)
	private TextView noData;
	/**
	 * One-based number of the next page to request, raised by one after each successful response.
	 */
	private int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_pic_list);
		CommonStyle.fullScreen(this);
	}
	@Override
	protected void setOnClickListener() {
		// Clicks arrive in onSingleClick through the activity's listener.
		noData.setOnClickListener(this);
	}
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		// This does not reset page, so it requests the next page. After an empty page 1, page is
		// already 2.
		case R.id.tv_nodata:getOpenRecord();break;
		}
	}
	@Override
	protected void initView() {
		showTopBack();
		showTopTitle("访客留影");
		fresh();
	}
	@Override
	protected void reload() {
		page=1;
		getOpenRecord();
	}
	private void fresh(){
		adapter=new VisitorPicListAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// BOTH enables pull-down to reload and pull-up to append the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				reload();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getOpenRecord();
			}
		});
		reload();
	}
	/**
	 * 获取开门记录+留影信息
	 */
	private void getOpenRecord(){
		Map<String, Object> params=new HashMap<String, Object>();
		// Fixed page size of ten records.
		params.put("pageSize", 10);
		params.put("page", page);
		NetTool.getInstance().request(VisitorOrderModel.class, "app/visitRecord/openRecord", params,new NetToolCallBackWithPreDeal<VisitorOrderModel>(VisitorPicListActivity.this){
			@Override
			public void success(ConnResult<VisitorOrderModel> result, NetTool.NetAsyncTask task) {
				// Page 1 replaces the list and later pages append; the counter then moves to the
				// next page.
				if(page==1){
					list.clear();
				}
				page+=1;
				try {
					list.addAll(result.getObj().getList());
					adapter.notifyDataSetChanged();
					// The list is shown when it holds records, otherwise the no-data text.
					if(list.size()==0){
						listView.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
					}else{
						listView.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The hasNextPage flag decides whether pull-up loading stays enabled, and the
				// refresh indicator is then stopped.
				MyPullToRefreshListView.loadMore(listView, result.getObj().isHasNextPage());// 加载更多
				listView.onRefreshComplete();
			}
			@Override
			public void fail(ConnResult<VisitorOrderModel> result,NetTool.NetAsyncTask task) {
				// On failure the server's message is shown as a toast and the current list is left
				// as it is.
				CommonToast.commonToast(VisitorPicListActivity.this, result.getMsg());
				listView.onRefreshComplete();
			}
		}, HttpUtil.HsltHttpRequestMethod.POST);
	}
}
