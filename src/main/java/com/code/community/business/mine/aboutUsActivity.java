/*
 * Shows one rich-text page, either "about us" or usage help, fetched from the server. The boolean
 * intent extra "type" picks both the title and the byte type sent in a GET request to
 * /app/informationAboutUs. On success the returned HTML is rendered in the web view. When the
 * response object is null or its content is exactly "<p></p>", the no-data text is shown instead.
 */
package com.code.community.business.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.InformationAboutUs;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.WebViewWithImageClick;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class aboutUsActivity extends BaseActivity {
    @InjectView(id = R.id.info_detail_content)//内容
    private WebViewWithImageClick infoDetailContent;
    @InjectView(id = R.id.tv_nodata)//无内容
    private TextView tvNodata;
    InformationAboutUs info;
    private boolean isAboutUs;//是否为关于我们，true 为关于我们

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Registers this screen with the shared activity manager so it is tracked with the app's
        // other open activities.
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
        WebSettings webSettings = infoDetailContent.getSettings();
        // Overview mode together with narrow columns makes the server HTML fit the screen width
        // rather than opening zoomed in.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    protected void initView() {
        // A missing extra defaults to false, so a plain launch shows the help page and requests
        // type 2.
        isAboutUs = getIntent().getBooleanExtra("type", false);//标记为点击的关于我们
        showTopBack();
        if (isAboutUs) {
            showTopTitle("关于我们");
        } else {
            showTopTitle("使用帮助");
        }
        getInformation();
    }

    private void getInformation() {
        Map<String, Object> map = new HashMap<>();
        if (isAboutUs) {
            // Type 1 asks the server for the about-us text and 2 for help; for example,
            // aboutUsToTextActivity sends true, which yields 1.
            map.put("type", (byte) 1);//关于我们
        } else {
            map.put("type", (byte) 2);
        }
        NetTool.getInstance().request(InformationAboutUs.class, "/app/informationAboutUs", map, new NetToolCallBackWithPreDeal<InformationAboutUs>(this) {
            @Override
            public void success(ConnResult<InformationAboutUs> result, NetTool.NetAsyncTask task) {
                if (result.getObj() != null) {
                    // Only this exact string is treated as empty, so content with whitespace or
                    // other empty tags is still rendered.
                    if (result.getObj().getContent().equals("<p></p>")) {
                        infoDetailContent.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        infoDetailContent.setVisibility(View.VISIBLE);
                        tvNodata.setVisibility(View.GONE);
                        // The result is kept in info only when there is real content to show.
                        info = result.getObj();
                        setInfo(info);
                    }
                } else {
                    infoDetailContent.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(ConnResult<InformationAboutUs> result, NetTool.NetAsyncTask task) {
                // On failure only the progress indicator is dismissed, so both views keep whatever
                // visibility the layout gave them.
                cancelProgress();
            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    private void setInfo(InformationAboutUs result) {
        infoDetailContent.getSettings().setDefaultTextEncodingName("UTF-8");
        // Relative image and link paths in the HTML resolve against BASE_URL, and the MIME string
        // carries the UTF-8 charset, so the encoding argument is left null.
        infoDetailContent.loadDataWithBaseURL(com.code.community.frame.base.BaseUrl.BASE_URL, result.getContent(), "text/html; charset=UTF-8", null, null);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {

    }


}
