/*
 * Opens the page given by the "url" intent extra in an AdvancedWebView, with a progress bar and
 * the page title shown in the title bar. init calls initView before loadUrl, so every setting and
 * client is in place before the first load. The chrome client drives the progress bar and the
 * title. The web view client keeps the url field set to the page currently loading or loaded, and
 * activity results and destruction are passed on to the web view.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.study.ansteroid.R;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.viewlibrary.view.AdvancedWebView;

public class LoadHtmlActivity extends TitleBarActivity {
    private ProgressBar mMyProgressBar;
    private AdvancedWebView mWebLoadHtml;
    private String url;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_load_html;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        initView();
        mWebLoadHtml.loadUrl(this.url);
    }

    private void initView() {
        mMyProgressBar = findViewById(R.id.myProgressBar);
        mWebLoadHtml = (AdvancedWebView) findViewById(R.id.web_load_html);
        this.mWebLoadHtml = (AdvancedWebView) findViewById(R.id.web_load_html);
        this.mWebLoadHtml.requestFocusFromTouch();
        // With wide viewport and overview mode together, the page is laid out at its own viewport
        // width and then zoomed out to fit the screen.
        this.mWebLoadHtml.getSettings().setUseWideViewPort(true);
        this.mWebLoadHtml.getSettings().setLoadWithOverviewMode(true);
        this.mWebLoadHtml.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.mWebLoadHtml.getSettings().setCacheMode(-1);
        this.mWebLoadHtml.getSettings().setJavaScriptEnabled(true);
        this.mWebLoadHtml.getSettings().setSupportZoom(true);
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        this.mWebLoadHtml.getSettings().setDisplayZoomControls(false);
        this.mWebLoadHtml.getSettings().setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_COMPATIBILITY_MODE, so https pages may load http images and media
            // but not http scripts. The API is only present from Lollipop (21) on.
            this.mWebLoadHtml.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.mWebLoadHtml.setWebViewClient(new WebViewClientHtml());
        this.mWebLoadHtml.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Whatever title the page reports replaces the title bar text. onPageFinished sets
                // it again from view.getTitle().
                LoadHtmlActivity.this.setAppTitlebarTitle(title);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden with 8. Below 100 it is made visible only if it is
                // currently 4, and its progress is updated on every call.
                if (newProgress == 100) {
                    LoadHtmlActivity.this.mMyProgressBar.setVisibility(8);
                } else {
                    if (4 == LoadHtmlActivity.this.mMyProgressBar.getVisibility()) {
                        LoadHtmlActivity.this.mMyProgressBar.setVisibility(0);
                    }
                    LoadHtmlActivity.this.mMyProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed on to the web view after the base class has handled it.
        this.mWebLoadHtml.onActivityResult(requestCode, resultCode, intent);
    }

    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (this.mWebLoadHtml != null) {
            this.mWebLoadHtml.onDestroy();
        }
        System.gc();
        super.onDestroy();
    }

    private class WebViewClientHtml extends WebViewClient {
        private WebViewClientHtml() {
        }

        /**
         * Returning false lets the web view load every clicked link itself inside this activity.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        public boolean onloadUrl(WebView view, String url) {
            return false;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            onloadUrl(view, url);
            // Keeps url pointing at the page being loaded, including pages reached through links
            // or redirects.
            LoadHtmlActivity.this.url = url;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadHtmlActivity.this.setAppTitlebarTitle(view.getTitle());
            // Also sets the title from the finished page.
            LoadHtmlActivity.this.url = url;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only delegates; no error is shown to the user here.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
