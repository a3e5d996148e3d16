/*
 * Shows a pull-to-refresh, paged list of temporary password records fetched by GET from
 * "app/voip/getPasswords". initView sets startPage to 1 and, while the list is empty, readyLoad
 * binds the adapter and the refresh listener and loads the first page through reload. Pulling down
 * resets to page 1 and pulls up request the next page, both ending in initData. The list and
 * startPage are shared by every request callback, and the success callback decides whether the
 * list or the no-data text is shown.
 */
package com.code.community.business.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DgmTempPassword;
import com.code.community.bean.DgmTempPasswordModel;
import com.code.community.business.more.adapter.PwdRecordListAdapter;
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

public class PwdRecordListActivity extends BaseActivity{
	@InjectView(id=R.id.tv_nodata)
	private TextView nodata;
	@InjectView(id=R.id.info_list)
	private PullToRefreshListView listView;
	@InjectView(id=R.id.tv_nodata)
	private TextView noData;
	/**
	 * Passed to the adapter in readyLoad; the success callback changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<DgmTempPassword> list=new ArrayList<DgmTempPassword>();
	private PwdRecordListAdapter adapter;
	/**
	 * One-based number of the next page to request: reset to 1 by initView and reload, and raised
	 * by one after each successful response.
	 */
	private int startPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_record_list);
		AppManager.getAppManager().addActivity(this);
		CommonStyle.fullScreen(this);
	}
	@Override
	protected void setOnClickListener() {
		
	}
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		}
	}
	@Override
	protected void initView() {
		showTopBack();
		showTopTitle("密码记录");
		startPage=1;
		// Setup and the first load only happen while nothing has been loaded yet.
		if(list.size()==0){
			readyLoad();
		}
		// Tapping the no-data text retries from page 1.
		noData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}
	@Override
	protected void reload() {
		startPage=1;
		System.out.println(list.size()+"长度");
		initData();
	}
	private void readyLoad(){
		adapter = new PwdRecordListAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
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
				initData();
			}
		});
		reload();
	}
	/**
	 * 获取信息列表
	 */
	private void initData() {
		Map params=new HashMap();
		// The page number is sent as a string.
		params.put("startPage", String.valueOf(startPage));
		NetTool.getInstance().request(DgmTempPasswordModel.class, "app/voip/getPasswords", params,new NetToolCallBackWithPreDeal<DgmTempPasswordModel>(PwdRecordListActivity.this){
			@Override
			public void success(ConnResult<DgmTempPasswordModel> result, NetTool.NetAsyncTask task) {
				try{
					if (result.isSuccess()) {
						// Page 1 replaces the list and later pages append. For example, after two
						// successful loads startPage is 3, so a pull-up asks for page 3, while a
						// pull-down clears the list and asks for page 1 again.
						if (startPage == 1) {
							list.clear();
						}
						startPage++;
						try{
							list.addAll(result.getObj().getList());
							adapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							// The server's hasNextPage flag decides whether pull-up loading stays
							// available.
							MyPullToRefreshListView.loadMore(listView, result.getObj().isHasNextPage());// 加载更多
						}catch (Exception e) {
							e.printStackTrace();
						}
						// Called outside the inner try so the refresh indicator stops even if
						// parsing or appending threw.
						listView.onRefreshComplete();
					}
					// Checked even when the result is not a success, using whatever the list
					// already holds.
					if(list.size()==0){
						listView.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
					}else{
						listView.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void fail(ConnResult<DgmTempPasswordModel> result, NetTool.NetAsyncTask task) {
				// On failure the no-data text replaces the list, whatever it held, so a tap can
				// retry.
				listView.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				listView.onRefreshComplete();
			}
		}, HttpUtil.HsltHttpRequestMethod.GET);
	}
}
