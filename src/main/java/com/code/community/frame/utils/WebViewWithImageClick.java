/*
 * WebView that enables JavaScript and injects two scripts through a bridge object named
 * imagelistner once each page finishes loading. The first script sends the src of every img,
 * joined with spaces, to getImageUrls, which stores them in imgURLs. The second script gives each
 * img an onclick that passes its src to openImage. Both scripts are issued through loadUrl in that
 * order, and the URL-collecting one comes first.
 */
package com.code.community.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbelio.frame.core.utils.StringUtils;

/**
 *
 * 使用webview加载网页，并为网页中的图片注入点击事件，本类基于WebView
 *
 */
public class WebViewWithImageClick  extends WebView{

    /**
     * Src values of the current page's images, replaced each time a page finishes; null until a
     * page has run the collecting script.
     */
    private String[] imgURLs;

    public WebViewWithImageClick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //添加JavascriptInterface，供调用
        init();
    }

    public WebViewWithImageClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewWithImageClick(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The bridge name must match window.imagelistner in the injected scripts, or their calls
        // find no object.
        addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");//这里JavascriptInterface为放在下面的内部访问类.
        setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
    }

    // 注入JavaScript脚本
    private void addImageClickListner() {
        // 遍历所有的的图片，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "var imgScr = '';"
                + "for(var i=0;i<objs.length;i++){"
                + "imgScr = imgScr + objs[i].src + ' ';"
                + "}"
                + "window.imagelistner.getImageUrls(imgScr);"
                + "})()");

        // Issued after the collecting script, this attaches to every img an onclick that reports
        // this.src to openImage.
        loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + " for(var i=0;i<objs.length;i++) "
                + " {"
                + "    objs[i].onclick=function()  "
                + "    {  "
                + "        window.imagelistner.openImage(this.src);  "
                + "    }  "
                + "}"
                + "})()");
    }

    // js通信接口
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            if (!StringUtils.isNull(img)) {
                // Scans imgURLs for the clicked src and stops at the first match; imgURLs must
                // already have been filled by getImageUrls, whose script is injected first.
                for(int i=0;i<imgURLs.length;i++)
                {
                    if (img.equals(imgURLs[i])) {
                        break;
                    }
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void getImageUrls(String imgs) {
            // split drops trailing empty strings, so "a.png b.png " gives two entries, while a
            // page without images sends "" and gets one empty entry.
            String[] urls = imgs.split(" ");

            int len = urls.length;
            imgURLs = new String[len];

            // 赋值
            for (int i = 0; i < len; i++) {
                imgURLs[i] = urls[i];
            }
        }
    }

    private   class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on in both page callbacks so that the javascript: URLs
            // injected below can run.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Injection waits for onPageFinished so the img elements exist when the scripts look
            // them up.
            addImageClickListner();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
