/*
 * Shows a paged list of announcements fetched from the server: pull-down restarts from the first
 * page and pull-up loads the next one. readyLoad binds the adapter to the list field, registers
 * the refresh listener and triggers the first request. getInfo sends a GET for the current page.
 * Its success callback clears the list on page one, advances startPage, appends the returned items
 * and switches between the list and the no-data view. Tapping the no-data view, or a matching
 * activity result, restarts from page one.
 */
package com.code.community.business.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.NewsInfoModel;
import com.code.community.bean.NewsListModel;
import com.code.community.business.news.adapter.AnnounceListAdapter;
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

public class AnnounceListActivity extends BaseActivity
{
	private AnnounceListAdapter adapter;
	private List<NewsInfoModel> list = new ArrayList<>();//列表
	/**
	 * Next page to request, starting at 1; it advances after each successful response, so a
	 * pull-up asks for the page after the last one loaded.
	 */
	private int startPage;
	@InjectView(id = R.id.PullToRefresh_list)
	private PullToRefreshListView listView;
	@InjectView(id = R.id.tv_nodata)
	private TextView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce_list);
		AppManager.getAppManager().addActivity(this);
		CommonStyle.fullScreen(this);
	}

	@Override
	protected void initView()
	{
		setTitle("公告列表");
		startPage = 1;
		readyLoad();
		noData.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				reload();
			}
		});
		showTopBack();
		showTopTitle("公告列表");
	}

	@Override
	protected void reload()
	{
		startPage = 1;
		getInfo();
	}

	@Override
	public void onSingleClick(View v)
	{

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// Only request code 2023 together with result code 2024 reloads the list.
			case 2023:
				switch (resultCode)
				{
					case 2024:
						reload();
						break;
					default:
						break;
				}
			default:
				break;
		}
	}

	/**
	 * 获取公告列表
	 */
	private void getInfo()
	{
		Map<String, Object> params = new HashMap();
		params.put("startPage", String.valueOf(startPage));
		params.put("pageSize", String.valueOf(10));
		params.put("type",String.valueOf(2));
		NetTool.getInstance().request(NewsListModel.class, "app/newsInfo/getNewsList", params, new NetToolCallBackWithPreDeal<NewsListModel>(this.getActivity())
		{

			@Override
			public void success(ConnResult<NewsListModel> result, NetTool.NetAsyncTask task)
			{
				try
				{
					if (result.isSuccess())
					{
						// Clearing only for page one makes a refresh replace the items while a
						// pull-up appends. For example, page 1 loads and startPage becomes 2, then
						// the next pull-up loads page 2 and sets it to 3.
						if (startPage == 1)
						{
							list.clear();
						}
						startPage += 1;
						NewsListModel news = result.getObj();
						if (news != null)
						{
							try
							{
								list.addAll(news.getList());
								adapter.notifyDataSetChanged();
								listView.onRefreshComplete();
								// The server's hasNextPage flag decides whether further pull-up
								// loading stays available.
								MyPullToRefreshListView.loadMore(listView, result.getObj().isHasNextPage());
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							listView.onRefreshComplete();
						}
					}
					// This check also runs when the result reports failure, so an empty list after
					// any response shows the tappable no-data view.
					if (list.size() == 0)
					{
						listView.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
					}
					else
					{
						listView.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

			@Override
			public void fail(ConnResult<NewsListModel> result, NetTool.NetAsyncTask task)
			{
				// A failed request only stops the refresh indicator, leaving startPage and the
				// list unchanged, so the next pull-up requests the same page again.
				listView.onRefreshComplete();
			}
		}, HttpUtil.HsltHttpRequestMethod.GET);
	}

	@Override
	protected void setOnClickListener()
	{

	}

	/**
	 * 加载公告列表
	 */
	private void readyLoad()
	{
		// The adapter is built over this list field, which getInfo later clears and fills before
		// calling notifyDataSetChanged.
		adapter = new AnnounceListAdapter(this, list);
		listView.setAdapter(adapter);
		// 设置刷新模式
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置刷新监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				reload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getInfo();
			}
		});
		reload();
	}
}
