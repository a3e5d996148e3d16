/*
 * Shows one news or announcement item. It takes an id and type from the launching intent, or a
 * pushed model, and fetches the item by id with a GET request. It then fills the title, read
 * count, date, publisher and HTML body into the views. The collect icon adds or cancels a
 * favourite through POST requests, and isCollect decides which request the next tap sends.
 * isCollect is set from the fetched item and flipped only on a successful reply. Leaving by the
 * back button or by system back sets result code 2024, which pairs with request code 2023 that
 * enterIn uses when a fragment launches this screen.
 */
package com.code.community.business.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class InfomationDetailActivity extends BaseActivity {

  @InjectView(id = R.id.create_date)
  private TextView createDate;
  @InjectView(id = R.id.btn_back)
  private ImageView btnBack;
  @InjectView(id = R.id.news_collect)
  private ImageView newsCollect;
  @InjectView(id = R.id.info_publisher)
  private TextView infoPublisher;
  @InjectView(id = R.id.info_title)
  private TextView infoTitle;
  @InjectView(id = R.id.info_detail_content)
  private WebViewWithImageClick infoDetailContent;
  @InjectView(id = R.id.reader_number)
  private TextView readerNumber;

  /**
   * Starts as an empty placeholder. initView replaces it with a pushed model, and a successful
   * fetch replaces it again with the server's copy, which setInfo reads.
   */
  private NewsInfoModel mNewsInfo = new NewsInfoModel();
  /**
   * Comes from the "info" extra, or 0 when that extra is absent. On the push path it is replaced
   * by the model's objId. It is sent both in the request path and as a parameter.
   */
  private Long newsId;
  private Integer type;
  /**
   * Mirrors the server's favourite state for this item: true means the next tap cancels, false
   * means it adds.
   */
  private boolean isCollect;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.info_detail);
    //全屏
    CommonStyle.fullScreen(this);
    AppManager.getAppManager().addActivity(this);

    // Wide content is laid out to fit the screen width instead of needing sideways scrolling.
    WebSettings settings = infoDetailContent.getSettings();
    //自适应屏幕
    settings.setLoadWithOverviewMode(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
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
        // Result code 2024 lets the launcher tell this screen closed, for example to refresh its
        // list.
        setResult(2024, new Intent());
        finish();
        break;

    }
  }

  /**
   * Picks the request from isCollect. The flag and icon change only inside the success callbacks.
   * The fail callbacks here do nothing, so a failed request leaves both as they were.
   */
  public void changeCollect() {
    if (!isCollect) {
      collect();
    } else {
      delete();
    }
  }

  //收藏资讯
  public void collect() {
    Map<String, Object> params = new HashMap<>();
    params.put("newsId", newsId);
    NetTool.getInstance().request(String.class, "app/newsInfo/add", params, new NetToolCallBackWithPreDeal<String>(this) {
      @Override
      public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
        // An exception while updating the views is printed and swallowed, so a bad reply leaves
        // the screen unchanged instead of crashing it.
        try {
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

  //取消收藏
  private void delete() {
    Map<String, Object> params = new HashMap<>();
    params.put("newsId", newsId);
    NetTool.getInstance().request(String.class, "app/newsInfo/cancel", params, new NetToolCallBackWithPreDeal<String>(this) {
      @Override
      public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
        try {
          if (result.isSuccess()) {
            // Switches the icon back to the not-collected image, so the next tap sends an add
            // request again.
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
    // With no "info" extra, newsId is 0 and the fetch goes to "app/newsInfo/0".
    newsId = intent.getLongExtra("info", 0L);
    type = intent.getIntExtra("type", 0);
    NewsInfoModel model = (NewsInfoModel) getIntent().getSerializableExtra("FLAG_PUSH_MODEL");
    // A pushed model takes precedence over the type extra and is always shown as an announcement,
    // with collecting hidden.
    if (model != null) {
      showTopTitle("公告详情");
      newsCollect.setVisibility(View.GONE);
      mNewsInfo = model;
      WorkApplication.getmSpUtil().getHouseId().toString();

      // Without a stored token it skips the fetch, closes every tracked activity and opens login
      // instead.
      if (WorkApplication.getmSpUtil().getToken() != null) {
        newsId = model.getObjId();
        getInfoContent();
      } else {
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(getActivity(), LoginActivity.class));
      }
    } else {
      // Only type 1 is shown as news with the collect button. Any other value, including the
      // default 0, is shown as an announcement with collecting hidden.
      if (type == 1) {
        showTopTitle("资讯详情");
      } else {
        showTopTitle("公告详情");
        newsCollect.setVisibility(View.GONE);
      }
      getInfoContent();
    }

  }

  /**
   * newsId and type must be non-null, because putLong and putInt unbox them.
   */
  public static void enterIn(Context ctx, Long newsId, Integer type, Fragment fragment) {
    Intent intent = new Intent(ctx, InfomationDetailActivity.class);
    Bundle b = new Bundle();
    b.putLong("info", newsId);
    b.putInt("type", type);
    intent.putExtras(b);
    // With a fragment, the 2024 result goes back to that fragment's onActivityResult under code
    // 2023. Otherwise the screen is started plainly and no result is delivered.
    if (fragment != null) {
      fragment.startActivityForResult(intent, 2023);
    } else {
      ctx.startActivity(intent);

    }
  }

  /**
   * Uses the current newsId, so on the push path initView must assign it before calling this. On
   * failure the screen closes through finishWithNeedRefresh and does not stay empty.
   */
  public void getInfoContent() {
    Map params = new HashMap();
    params.put("id", newsId);
    NetTool.getInstance().request(NewsInfoModel.class, "app/newsInfo/" + newsId, params, new NetToolCallBackWithPreDeal<NewsInfoModel>(getActivity()) {
      @Override
      public void success(ConnResult<NewsInfoModel> result, NetTool.NetAsyncTask task) {
        try {
          if (result.isSuccess()) {
            mNewsInfo = result.getObj();
            setInfo();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void fail(ConnResult<NewsInfoModel> result, NetTool.NetAsyncTask task) {
        finishWithNeedRefresh();
      }
    }, HttpUtil.HsltHttpRequestMethod.GET);
  }

  public void setInfo() {
    infoTitle.setText(mNewsInfo.getName());
    // Takes the favourite state from the server, so the icon matches the item on every open.
    isCollect = mNewsInfo.isCollected();
    newsCollect.setImageResource(isCollect ? R.mipmap.icon_collection_after : R.mipmap.icon_collection_before);
    readerNumber.setText("" + mNewsInfo.getCountNum());
    if ("".equals(readerNumber.getText())) {
      readerNumber.setText("0");
    }
    createDate.setText("" + DateUtils.formatMinute(mNewsInfo.getCreateTime()));
    infoPublisher.setText(mNewsInfo.getCreateUserName());
    infoDetailContent.getSettings().setDefaultTextEncodingName("UTF-8");
    // Relative links and image paths in the HTML resolve against BASE_URL. The data is declared as
    // UTF-8 HTML so that non-Latin text displays correctly.
    infoDetailContent.loadDataWithBaseURL(com.code.community.frame.base.BaseUrl.BASE_URL, mNewsInfo.getContent(), "text/html; charset=UTF-8", null, null);

  }

  @Override
  protected void reload() {

  }

  /**
   * Does not call super. It returns the same 2024 result as the back button, so both exits look
   * alike to the launcher.
   */
  @Override
  public void onBackPressed() {
    setResult(2024, new Intent());
    finish();
  }
}
