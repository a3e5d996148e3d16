/*
 * Shows one announcement or news item. initView takes the item id from the launching intent, or
 * from a pushed NewsInfoModel when one is attached. getInfoContent then fetches the full record
 * with a GET request, and setInfo fills the title, publisher, read count, date, favourite icon and
 * HTML body. The favourite button calls collect or delete depending on isCollect, and only a
 * successful reply changes that flag and the icon. Both back paths set result code 2024 before
 * finishing.
 */
package com.code.community.business.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.NewsInfoModel;
import com.code.community.business.main.LoginActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.WebViewWithImageClick;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class AnnounceDetailActivity extends BaseActivity
{
	@InjectView(id = R.id.btn_back)
	private ImageView btnBack;
	@InjectView(id = R.id.news_collect)
	private ImageView newsCollect;
	/*标题*/
	@InjectView(id = R.id.info_title)
	private TextView infoTitle;
	/*发布人*/
	@InjectView(id = R.id.info_publisher)
	private TextView infoPublisher;
	/*阅读量*/
	@InjectView(id = R.id.reader_number)
	private TextView readerNumber;
	/*创建日期*/
	@InjectView(id = R.id.create_date)
	private TextView createDate;
	/*详情*/
	@InjectView(id = R.id.info_detail_content)
	private WebViewWithImageClick infoDetailContent;

	private Long newsId;//公告活动id
	/**
	 * Starts false and is first set from the server in setInfo. After that it changes only when a
	 * collect or cancel request succeeds.
	 */
	private boolean isCollect;	//是否收藏
	/**
	 * Replaced by the pushed model in initView and again by the fetched record on success, so
	 * setInfo always reads the latest source.
	 */
	private NewsInfoModel mNewsInfo = new NewsInfoModel();
	private Integer type;	//类型

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_detail);
		// 全屏
		CommonStyle.fullScreen(this);
		// Registering here lets the finishAllActivity call in the push branch close this screen
		// along with the rest.
		AppManager.getAppManager().addActivity(this);
		//h5页面中的图片铺满屏幕
		WebSettings mWebSettings = this.infoDetailContent.getSettings();
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	}

	@Override
	protected void initView()
	{
		showTopBack();
		Intent intent = getIntent();
		// If no "info" extra is present, the id becomes 0.
		newsId = intent.getLongExtra("info", 0);// 获取公告id

		//	判断是否是资讯详情调用
		type = intent.getIntExtra("type",0);

		NewsInfoModel dataBean = (NewsInfoModel) getIntent().getSerializableExtra("FLAG_PUSH_MODEL");
		if (dataBean != null){
			showTopTitle("公告详情");

			mNewsInfo = dataBean;
			// A pushed item is fetched only when a token is stored. Without one, every activity is
			// closed and login opens instead, so no request is sent.
			if (WorkApplication.getmSpUtil().getToken() != null){
				// The pushed model's objId overrides any id read from the "info" extra.
				newsId = dataBean.getObjId();
				getInfoContent();
			}else{
				AppManager.getAppManager().finishAllActivity();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		}else {
			if (type == 1){
				showTopTitle("资讯详情");
			}else {
				showTopTitle("公告详情");
			}
			// 获取公告内容
			getInfoContent();
		}
	}

	@Override
	protected void reload()
	{

	}

	@Override
	protected void setOnClickListener()
	{
		btnBack.setOnClickListener(this);
		newsCollect.setOnClickListener(this);
	}

	@Override
	public void onSingleClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_back:
				// The same code 2024 is returned from onBackPressed, so the caller sees identical
				// results whichever way the user leaves.
				setResult(2024, new Intent());
				finish();
				break;
			case R.id.news_collect:	//收藏
				changeCollect();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(2024, new Intent());
		finish();
	}

	/**
	 * 改变收藏状态
	 */
	public void changeCollect(){
		// If the content has not loaded yet, isCollect is still false, so a tap sends an add
		// request.
		if (!isCollect){
			collect();
		}else {
			delete();
		}
	}

	/**
	 * 收藏
	 */
	public void collect(){
		Map<String,Object> params = new HashMap<>();
		params.put("newsId",newsId);
		NetTool.getInstance().request(String.class, "app/newsInfo/add", params, new NetToolCallBackWithPreDeal<String>(this){
			@Override
			public void success(ConnResult<String> result, NetTool.NetAsyncTask task){
				try{
					if(result.isSuccess()){
						// Flag, icon and toast change only when the server reports success. The
						// empty fail handler leaves the current state shown.
						isCollect = true;
						newsCollect.setImageResource(R.mipmap.icon_collection_after);
						CommonToast.commonToast(AnnounceDetailActivity.this.getActivity(), "收藏成功");
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			@Override
			public void fail(ConnResult<String> result, NetTool.NetAsyncTask task){
				
			}
		} , HttpUtil.HsltHttpRequestMethod.POST);
	}

	/**
	 * 取消收藏
	 */
	private void delete(){
		Map<String,Object> params = new HashMap<>();
		params.put("newsId",newsId);
		NetTool.getInstance().request(String.class, "app/newsInfo/cancel", params, new NetToolCallBackWithPreDeal<String>(this){
			@Override
			public void success(ConnResult<String> result, NetTool.NetAsyncTask task){
				try{
					if(result.isSuccess()){
						// Mirrors collect: the flag returns to false only after a successful
						// cancel.
						isCollect = false;
						newsCollect.setImageResource(R.mipmap.icon_collection_before);
						CommonToast.commonToast(AnnounceDetailActivity.this.getActivity(), "已取消收藏");
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			@Override
			public void fail(ConnResult<String> result, NetTool.NetAsyncTask task){
				
			}
		} , HttpUtil.HsltHttpRequestMethod.POST);
	}
	
	/**
	 * 获取公告内容
	 */
	public void getInfoContent()
	{
		Map<String, Object> params = new HashMap();
		// The id is sent both in the request path and as an "id" parameter.
		params.put("id",newsId);
		NetTool.getInstance().request(NewsInfoModel.class, "app/newsInfo/" + newsId, params, new NetToolCallBackWithPreDeal<NewsInfoModel>(this.getActivity())
		{
			@Override
			public void success(ConnResult<NewsInfoModel> result, NetTool.NetAsyncTask task)
			{
				try
				{
					if (result.isSuccess())
					{
						// On success the fetched record replaces mNewsInfo, including a pushed
						// model, before the views are filled.
						mNewsInfo = result.getObj();
						setInfo();
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			@Override
			public void fail(ConnResult<NewsInfoModel> result, NetTool.NetAsyncTask task){finishWithNeedRefresh();}
		}, HttpUtil.HsltHttpRequestMethod.GET);
	}

	/**
	 * 给标题、发布者、时间、收藏状态、阅读量set值
	 */
	public void setInfo(){
		infoTitle.setText(mNewsInfo.getName());
		// Adopts the server's favourite state so later taps in changeCollect choose add or cancel
		// correctly.
		isCollect = mNewsInfo.isCollected();// 是否已收藏
		newsCollect.setImageResource(isCollect ? R.mipmap.icon_collection_after : R.mipmap.icon_collection_before);
		readerNumber.setText("" + mNewsInfo.getCountNum());
		if ("".equals(readerNumber.getText()))
		{
			readerNumber.setText("0");
		}
		createDate.setText("" + DateUtils.formatMinute(mNewsInfo.getCreateTime()));
		infoPublisher.setText(mNewsInfo.getCreateUserName());
		infoDetailContent.getSettings().setDefaultTextEncodingName("UTF-8");
		// The HTML string is loaded with BASE_URL as its base, so relative image and link paths in
		// the content resolve against that server. The charset given here matches the default
		// encoding set on the line above.
		infoDetailContent.loadDataWithBaseURL(com.code.community.frame.base.BaseUrl.BASE_URL, mNewsInfo.getContent(), "text/html; charset=UTF-8", null, null);
	}
}
