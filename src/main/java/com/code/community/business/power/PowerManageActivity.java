/*
 * Shows the user's authorization list in a pull-to-refresh list, and swaps to a tappable
 * empty-state text when there is nothing to show. initView fetches the list, and then readyLoad
 * wires the adapter and refresh listener and fetches again through reload. Every fetch goes
 * through getInfo, whose callback replaces the shared list field and rebuilds the adapter through
 * fresh. Returning from the add/edit screen opened with request code 2004 repeats the whole
 * readyLoad setup.
 */
package com.code.community.business.power;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.business.power.adapter.PowerListAdapter;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.freshlibrary.PullToRefreshBase;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;
import java.util.List;

public class PowerManageActivity extends BaseActivity {

	@InjectView(id = R.id.add_power)
	private Button addBtn;
	@InjectView(id = R.id.listview)
	private PullToRefreshListView listView;

	@InjectView(id = R.id.tv_nodata)
	private TextView nodata;
	/**
	 * Replaced rather than updated whenever readyLoad or fresh runs.
	 */
	private PowerListAdapter adapter;
	/**
	 * Null until the first response with a non-null object arrives; getInfo then overwrites it
	 * with the parsed list.
	 */
	private List<UserHouseInfoVO> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_power_manage);
		AppManager.getAppManager().addActivity(this);
		CommonStyle.fullScreen(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any of the three result codes from the screen started with 2004 triggers a full re-setup
		// and refetch; other results leave the list as it is.
		switch (requestCode) {
		case 2004:
			if (resultCode == 2007)
				readyLoad();
			if (resultCode == 2006)
				readyLoad();
			if (resultCode == 2005)
				readyLoad();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setOnClickListener() {
		addBtn.setOnClickListener(this);
		nodata.setOnClickListener(this);
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nodata:
			reload();
			break;
		case R.id.add_power:
			// Request code 2004 ties the result back to the matching branch in onActivityResult.
			this.startActivityForResult(new Intent(this,
					PowerAddEditActivity.class), 2004);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		showTopTitle("授权管理");
		showTopBack();
		getInfo();
		readyLoad();
	}

	private void readyLoad() {
		// On the first call, list may still be null because the request started in initView may
		// not have answered yet.
		adapter = new PowerListAdapter(getActivity(), list, this);
		listView.setAdapter(adapter); // 设置适配器
		// Both directions refetch, and pull-up calls getInfo with the same empty parameters, so it
		// reloads the whole list rather than a further page.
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

	private void getInfo() {
		// No parameters are sent; the response is parsed by JsonParseDemo under the key powerList
		// and typed as a List.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		NetTool.getInstance().request(
				List.class,
				"app/voip/accreditList",
				parameters,
				new NetToolCallBackWithPreDeal<List>(PowerManageActivity.this) {
					@SuppressWarnings("unchecked")
					@Override
					public void success(ConnResult<List> cr,
							NetTool.NetAsyncTask task) {
						try {
							if (cr.getObj() != null) {
								list = (List<UserHouseInfoVO>) cr.getObj();
								if (list == null || list.size() == 0) {
									listView.setVisibility(View.GONE);
									nodata.setVisibility(View.VISIBLE);
								} else {
									listView.setVisibility(View.VISIBLE);
									nodata.setVisibility(View.GONE);
									// A non-empty result gets a new adapter bound to the new list
									// object.
									fresh();
								}
								// Reached for empty and non-empty results alike; for an empty one
								// the list view is already hidden.
								adapter.notifyDataSetChanged();
								listView.onRefreshComplete(); // 刷新停止
							} else {
								listView.setVisibility(View.GONE);
								nodata.setVisibility(View.VISIBLE);
								listView.onRefreshComplete(); // 刷新停止
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Sits outside the try block, so the refresh indicator stops even when
						// handling the response threw.
						listView.onRefreshComplete(); // 刷新停止
					}

					@Override
					public void fail(ConnResult<List> cr, NetTool.NetAsyncTask task) {
						// A failed request is shown the same way as an empty result, and the user
						// can tap the text to retry.
						listView.setVisibility(View.GONE);
						nodata.setVisibility(View.VISIBLE);
						listView.onRefreshComplete(); // 刷新停止
					}
				}, JsonParseDemo.class, "powerList",
				HttpUtil.HsltHttpRequestMethod.POST);
	}

	@Override
	protected void reload() {
		getInfo();
	}
	
	private void fresh() {
		adapter = new PowerListAdapter(getActivity(), list, this);
		listView.setAdapter(adapter); // 设置适配器
	}

}
