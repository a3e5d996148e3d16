/*
 * Opens a page in a WebView, either from a URL or from an HTML string, with a progress bar and a
 * top-bar title taken from the loaded page. Callers start it through enterIn, which packs the
 * title, URL and HTML into intent extras that onCreate reads back. A non-empty URL wins over the
 * HTML and is requested with the stored token sent in a "token" header.
 */
package com.code.community.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.code.community.R;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 功能描述:内容url网页
 */
public class CommonWebActivity extends BaseActivity {
    private static final String URLC = "url";
    private static final String HTMLC = "contentHtml";
    private static final String TITLEC = "title";
    private String title = "";
    private String url = "";
    private String contentHtml;
    @InjectView(id = R.id.pb)
    private ProgressBar pb;
    @InjectView(id = R.id.webview)
    private WebView webview;
    private static final String DEFAULT_CHARSET = "UTF-8";
    public static final int PROGRESS_MAX = 100;

    public static void enterIn(Context context, String title, String url, String contentHtml) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLEC, title);
        bundle.putString(URLC, url);
        bundle.putString(HTMLC, contentHtml);
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_web_layout);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity stays open but skips the WebView setup and initView.
        if (extras == null) {
            CommonToast.commonToast(this, "参数无效");
            return;
        }
        title = extras.getString(TITLEC);
        url = extras.getString(URLC);
        contentHtml = extras.getString(HTMLC);
        // JavaScript is enabled for both URL and HTML content.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // At 100 the bar hides; any lower value shows it again, so a new navigation inside
                // the page brings the bar back.
                if (newProgress == PROGRESS_MAX) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The top bar shows the page's own title, not the title extra.
                showTopTitle(title);
            }
        });

        if (!StringUtils.isNull(url)) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("token", WorkApplication.getmSpUtil().getToken());
            webview.loadUrl(url, extraHeaders);
            // Returning here means initView below runs only when no URL was given.
            return;
        } else if (StringUtils.isNull(url) && !StringUtils.isNull(contentHtml)) {
            // Percent-encodes the HTML, e.g. "<b>" becomes "%3Cb%3E", because loadData with a null
            // encoding argument reads the data as URL-encoded.
            try {
                // loadData expects percent-encoding, so spaces must be %20 rather than '+'
                contentHtml = URLEncoder.encode(contentHtml, DEFAULT_CHARSET).replace("+", "%20");
                webview.getSettings().setDefaultTextEncodingName(DEFAULT_CHARSET);
                webview.loadData(contentHtml, "text/html; charset=" + DEFAULT_CHARSET, null);
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is only logged, and nothing is loaded.
                e.printStackTrace();
            }
        }
        initView();
    }

    @Override
    protected void initView() {
        showTopBack();
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    protected void reload() {

    }
}
