/*
 * A fragment that shows one news column as a paged, pull-to-refresh list. onCreate reads the
 * column id from the arguments set by newInstance. initFragmentView calls readyLoad, which
 * attaches a VpSimpleFragmentAdapter over the shared list, enables pulling in both directions and
 * starts the first load. Pulling down restarts from page 1 and pulling up asks for the page after
 * the last one received. startPage tracks the next page to request, the list is replaced on page 1
 * and appended to afterwards, and an empty result swaps the list for a tappable no-data view.
 */
package com.code.community.business.infomation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.NewsInfoColumn;
import com.code.community.bean.NewsInfoModel;
import com.code.community.bean.NewsListModel;
import com.code.community.business.infomation.adapter.VpSimpleFragmentAdapter;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.base.BaseFragment;
import com.code.community.frame.freshlibrary.PullToRefreshBase;
import com.code.community.frame.freshlibrary.PullToRefreshListView;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.widget.MyPullToRefreshListView;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 显示信息列表
 * 消息——>>最新资讯
 */
public class VpSimpleFragment extends BaseFragment {
	/**
	 * The Bundle key under which newInstance stores the column id and onCreate reads it back.
	 */
	public static final String COLUMN_ID = "columnId";
	private Long columnId;
	@InjectView(id= R.id.info_list)
	private PullToRefreshListView listView;
	private VpSimpleFragmentAdapter adapter;
	/**
	 * One list instance, shared with the adapter, is cleared and appended to but never replaced,
	 * so the adapter always sees current data.
	 */
	private List<NewsInfoModel> list=new ArrayList<NewsInfoModel>();
	/**
	 * The next page to request. For example, reload sets it to 1, and a successful reply clears
	 * the list, adds page 1 and moves it to 2. A pull-up then requests page 2, appends it and
	 * moves it to 3.
	 */
	private int startPage;
	@InjectView(id= R.id.tv_nodata)
	private TextView noData;
	private static Long id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infomation_list_fragment);
		// Without arguments, columnId stays null and the request sends a null columnId.
		Bundle arguments = getArguments();//获取分类ID
		if (arguments != null)
			columnId = arguments.getLong(COLUMN_ID);
	}
	@Override
	protected void initFragmentView() {
		startPage=1;
		readyLoad();
		// Tapping the no-data view starts again from the first page.
		noData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reload();
			}
		});
	}
	@Override
	public void onSingleClick(View v) {
	}
	@Override
	public void onStart() {
		super.onStart();

	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	protected void reload() {
		startPage=1;
		getNews();
	}
	private void getNews() {
		Map<String, Object> map=new HashMap<String, Object>();
		// The request sends the page number, a fixed type of 1 and this fragment's column id as
		// GET parameters.
		map.put("page", startPage);
		map.put("type",1);
		map.put("columnId",columnId);
		NetTool.getInstance().request(NewsListModel.class, "app/newsInfo/getNewsList", map, new NetToolCallBackWithPreDeal<NewsListModel>(getActivity()) {

			@Override
			public void success(ConnResult<NewsListModel> result, NetTool.NetAsyncTask task) {
				try {
					if (result.isSuccess()) {
						// Only a first-page reply clears the list, so later pages accumulate below
						// the earlier ones.
						if(startPage==1){
							list.clear();
						}
						startPage++;
						NewsListModel obj = result.getObj();
						try {
							list.addAll(obj.getList());
							adapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							// The server's hasNextPage flag is passed on, so whether pull-up can
							// load more follows the server.
							MyPullToRefreshListView.loadMore(listView, result.getObj().isHasNextPage());
						} catch (Exception e) {
							e.printStackTrace();
						}
						listView.onRefreshComplete();
					}
				// The empty check runs after every success callback, including unsuccessful
				// results, so an empty list always shows the no-data view.
				if (list.size()==0) {
						listView.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(ConnResult<NewsListModel> result, NetTool.NetAsyncTask task) {
				// A failure only stops the refresh indicator, and the list and startPage are left
				// unchanged.
				listView.onRefreshComplete();
			}
		},HttpUtil.HsltHttpRequestMethod.GET);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When this request/result code pair comes back, readyLoad attaches a fresh adapter and
		// reloads from page 1.
		if (requestCode == 2023 && resultCode == 2024) {
		readyLoad();
		}
	}

	public void readyLoad() {
		// Each call builds a new adapter over the same list and resets the refresh listener, so
		// calling it again is a full restart.
		adapter=new VpSimpleFragmentAdapter(getContext(), list,VpSimpleFragment.this);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				reload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getNews();

			}
		});
		reload();
	}

	/**
	 * 描述：
	 * <p/>
	 * 通过Column对象获取新的VpSimpleFragment
	 *
	 * @param column
	 *            信息分类Column
	 * @return 返回填充数据后的VpSimpleFragment
	 */
	public static VpSimpleFragment newInstance(NewsInfoColumn column) {
		// The column id goes into the arguments rather than a field, so onCreate can still read it
		// after the framework recreates the fragment.
		Bundle bundle = new Bundle();
		bundle.putLong(VpSimpleFragment.COLUMN_ID, column.getId());
		VpSimpleFragment f = new VpSimpleFragment();
		f.setArguments(bundle);
		return f;
	}
}
