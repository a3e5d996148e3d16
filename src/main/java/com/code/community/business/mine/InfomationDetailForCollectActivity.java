/*
 * Shows one news or notice item opened from the favourites list and lets the user toggle its
 * favourite state. initView reads the item id and type from the intent, sets the title and calls
 * getInfoContent. That method GETs the item and hands it to setInfo, which fills the title,
 * favourite icon, reader count, date, publisher and HTML body. The isCollect flag, first taken
 * from the server's collected value, decides whether a tap on the star posts to the add or the
 * cancel endpoint. Each endpoint's success flips the flag and the icon together. The back button
 * leaves through finishWithNeedRefresh rather than a plain finish.
 */
package com.code.community.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.NewsInfoModel;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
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

/**
 * Description:详情，从收藏列表传过来，进行单独的处理
 */
public class InfomationDetailForCollectActivity extends BaseActivity {

    @InjectView(id = R.id.btn_back)
    private ImageButton btnBack;
    @InjectView(id = R.id.info_title)
    private TextView infoTitle;
    @InjectView(id = R.id.news_collect)
    private ImageView newsCollect;
    @InjectView(id = R.id.reader_number)
    private TextView readerNumber;
    @InjectView(id = R.id.info_detail_content)
    private WebViewWithImageClick infoDetailContent;
    @InjectView(id = R.id.create_date)
    private TextView createDate;
    @InjectView(id = R.id.info_publisher)
    private TextView infoPublisher;
    /**
     * Set from the "info" extra, defaulting to 0. It is used in the detail URL and in every
     * request's params.
     */
    private Long newsId;
    /**
     * Stays false until setInfo copies the server value, so a tap on the star before loading
     * finishes takes the collect path.
     */
    private boolean isCollect;
    /**
     * A value of 1 selects the news title; any other value, including the default 0, selects the
     * notice title.
     */
    private Integer type;
    private NewsInfoModel mNewsInfo = new NewsInfoModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_detail);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
        // These settings are applied here, before setInfo can load content, because setInfo only
        // runs from the network callback.
        WebSettings webSettings = infoDetailContent.getSettings();
        // 以概览模式加载页面，内容缩放至屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // 设置下面属性，这时候，图片大小会跟着屏幕自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {
        newsCollect.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.news_collect:
                changeCollect();
                break;
            case R.id.btn_back:
                finishWithNeedRefresh();
                break;
        }
    }

    /**
     * 收藏或者取消收藏
     */
    public void changeCollect() {
        // The flag only chooses the endpoint. The flag and the icon change later, in that
        // request's success callback, so a failed request leaves both as they were.
        if (!isCollect)
            collect();
        else
            delete();
    }


    /**
     * 收藏
     */
    public void collect() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("newsId", newsId);
        NetTool.getInstance().request(String.class, "app/newsInfo/add", params,
                new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        try {
                            // State and icon change only when the result reports success. The
                            // try/catch logs any exception from the view update instead of letting
                            // it escape the callback.
                            if (result.isSuccess()) {
                                isCollect = true;
                                newsCollect.setImageResource(R.mipmap.icon_collection_after);
                                CommonToast.commonToast(getActivity(), "收藏成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    /**
     * 取消收藏
     */
    private void delete() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("newsId", newsId);
        NetTool.getInstance().request(String.class, "app/newsInfo/cancel", params,
                new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        try {
                            // This mirrors collect: the flag goes back to false and the empty star
                            // is shown only after the server confirms.
                            if (result.isSuccess()) {
                                isCollect = false;
                                newsCollect.setImageResource(R.mipmap.icon_collection_before);
                                CommonToast.commonToast(getActivity(), "已取消收藏");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {

                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    @Override
    protected void initView() {
        showTopBack();
        Intent intent = getIntent();
        // The item id arrives as a long under the "info" key; a missing extra gives 0.
        newsId = intent.getLongExtra("info", 0);
        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            showTopTitle("资讯详情");
        } else {
            showTopTitle("公告详情");
        }
        getInfoContent();
    }


    public void getInfoContent() {
        Map params = new HashMap<String, Object>();
        params.put("id", newsId);
        // The id is sent both as the last path segment and as an "id" parameter.
        NetTool.getInstance().request(NewsInfoModel.class, "app/newsInfo/" + newsId, params,
                new NetToolCallBackWithPreDeal<NewsInfoModel>(getActivity()) {
                    @Override
                    public void success(ConnResult<NewsInfoModel> result, NetTool.NetAsyncTask task) {
                        try {
                            if (result.isSuccess()) {
                                // Replaces the empty model created at field initialisation with
                                // the server's object before the views are filled.
                                mNewsInfo = result.getObj();
                                setInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void fail(ConnResult<NewsInfoModel> result, NetTool.NetAsyncTask task) {

                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    public void setInfo() {
        infoTitle.setText(mNewsInfo.getName());
        // Syncing the flag from the server makes the next star tap pick the correct endpoint.
        isCollect = mNewsInfo.isCollected();
        newsCollect.setImageResource(isCollect == true ? R.mipmap.icon_collection_after : R.mipmap.icon_collection_before);
        readerNumber.setText(mNewsInfo.getCountNum()+"");
        // If the count converts to an empty string, the label falls back to "0".
        if ("".equals(readerNumber.getText())) {
            readerNumber.setText("0");
        }
        createDate.setText(DateUtils.formatMinute(mNewsInfo.getCreateTime())+"");
        infoPublisher.setText(mNewsInfo.getCreateUserName());
        // UTF-8 here matches the charset in the MIME type passed to loadDataWithBaseURL below.
        infoDetailContent.getSettings().setDefaultTextEncodingName("UTF-8");
        // Using BASE_URL as the base lets relative image and link paths inside the HTML resolve
        // against the app server. The null history URL keeps the page out of back navigation.
        infoDetailContent.loadDataWithBaseURL(com.code.community.frame.base.BaseUrl.BASE_URL, mNewsInfo.getContent(),
                "text/html; charset=UTF-8", null, null);
    }
}
