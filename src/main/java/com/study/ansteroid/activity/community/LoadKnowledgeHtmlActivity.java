/*
 * Shows one knowledge item, chosen by the "kno_id" extra, with like, collect and share controls.
 * init reads the extras, sets up the web view and listeners, then initData requests the item's
 * details. On success it stores dataBean, fills the counts and selected states, and loads either
 * the item's URL (type 1) or its inline HTML. Like and collect each call EditknowledgeDetails with
 * an endpoint picked from the requested state, change the shown count by one and post a
 * "knowledge_like_or_collection" EventBus event that carries the list position. Sharing waits
 * until dataBean is set.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.ui.ShareHelper;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.KnowledgeDetailsResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.AdvancedWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.simple.eventbus.EventBus;

public class LoadKnowledgeHtmlActivity extends MBaseActivity {
    private ImageView mImgBack;
    private ImageView mImgLike;
    private TextView mTvLikeNum;
    private ImageView mImgCollection;
    private TextView mTvCollectionNum;
    private ImageView mImgShare;
    private ProgressBar mMyProgressBar;
    private AdvancedWebView mWebLoadHtml;
    private String url;
    private String knoId;
    /**
     * Null until the details request succeeds; share() checks this field before doing anything.
     */
    private KnowledgeDetailsResponse.DataBean dataBean;
    /**
     * Position passed in by the caller, defaulting to 0, and appended to every like or collect
     * event string so a receiver can tell which row changed.
     */
    private int position;
    private ShareWxGoodFriendOrCircleOfFriendsDialog dialog;
    /**
     * 1 loads the remote knoUrl; any other value, including the default 0, renders the returned
     * HTML content inline.
     */
    private int type;

    @Override
    public void init(Bundle savedInstanceState) {
        knoId = getIntent().getStringExtra("kno_id");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgLike = (ImageView) findViewById(R.id.img_like);
        mTvLikeNum = (TextView) findViewById(R.id.tv_like_num);
        mImgCollection = (ImageView) findViewById(R.id.img_collection);
        mTvCollectionNum = (TextView) findViewById(R.id.tv_collection_num);
        mImgShare = findViewById(R.id.img_share);
        mMyProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        this.mWebLoadHtml = (AdvancedWebView) findViewById(R.id.web_load_html);
        this.mWebLoadHtml = (AdvancedWebView) findViewById(R.id.web_load_html);
        this.mWebLoadHtml.requestFocusFromTouch();
        this.mWebLoadHtml.getSettings().setUseWideViewPort(true);
        this.mWebLoadHtml.getSettings().setLoadWithOverviewMode(true);
        this.mWebLoadHtml.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.mWebLoadHtml.getSettings().setCacheMode(-1);
        this.mWebLoadHtml.getSettings().setJavaScriptEnabled(true);
        this.mWebLoadHtml.getSettings().setSupportZoom(true);
        this.mWebLoadHtml.getSettings().setDisplayZoomControls(false);
        this.mWebLoadHtml.getSettings().setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 21) {
            this.mWebLoadHtml.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.mWebLoadHtml.setWebViewClient(new WebViewClientHtml());
        this.mWebLoadHtml.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                // The title is received but not shown anywhere in this activity.
                super.onReceivedTitle(view, title);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    LoadKnowledgeHtmlActivity.this.mMyProgressBar.setVisibility(8);
                } else {
                    if (4 == LoadKnowledgeHtmlActivity.this.mMyProgressBar.getVisibility()) {
                        LoadKnowledgeHtmlActivity.this.mMyProgressBar.setVisibility(0);
                    }
                    LoadKnowledgeHtmlActivity.this.mMyProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Listeners are attached after every view has been found, because they read mImgLike and
        // mImgCollection.
        setListener();
    }

    private void setListener() {
        this.mImgBack.setOnClickListener(view -> LoadKnowledgeHtmlActivity.this.finish());
        // A selected icon means the item is already liked or collected, so a tap passes the
        // opposite state. Tapping a liked icon requests an unlike.
        this.mImgLike.setOnClickListener(view -> LoadKnowledgeHtmlActivity.this.onLikeClick(!LoadKnowledgeHtmlActivity.this.mImgLike.isSelected()));
        this.mImgCollection.setOnClickListener(view -> LoadKnowledgeHtmlActivity.this.onCollectionClick(!LoadKnowledgeHtmlActivity.this.mImgCollection.isSelected()));
        this.mImgShare.setOnClickListener(view -> LoadKnowledgeHtmlActivity.this.share());
    }

    private void initData() {
        CommunityApi.getKnowledgeDetails(knoId, new BaseCallback<KnowledgeDetailsResponse>() {
            public void onSuccess(KnowledgeDetailsResponse res) {
                LoadKnowledgeHtmlActivity.this.dataBean = res.data;
                LoadKnowledgeHtmlActivity.this.url = res.data.knoUrl;
                // Counts are written as plain integer text, and the like and collect handlers
                // later parse this same text to adjust it.
                LoadKnowledgeHtmlActivity.this.mTvLikeNum.setText("" + res.data.fabulous);
                LoadKnowledgeHtmlActivity.this.mTvCollectionNum.setText("" + res.data.collection);
                LoadKnowledgeHtmlActivity.this.mImgLike.setSelected(res.data.isFabulous == 1);
                LoadKnowledgeHtmlActivity.this.mImgCollection.setSelected(res.data.isCollection == 1);
                // The detail fields are filled in before the load, so the buttons show server
                // state while the content is still loading.
                if (type == 1) {
                    LoadKnowledgeHtmlActivity.this.mWebLoadHtml.loadUrl(LoadKnowledgeHtmlActivity.this.url);
                } else {
                    // The HTML is loaded with a null base URL and a null history URL.
                    LoadKnowledgeHtmlActivity.this.mWebLoadHtml.loadDataWithBaseURL(null, res.data.content, "text/html", "utf-8", null);
                }
            }

            public void onError(int resultCode, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }

    public void share() {
        // Tapping share before the details arrive does nothing.
        if (dataBean == null) {
            return;
        }
        // The dialog is built once and then reused. Its callbacks read dataBean when a button is
        // clicked, not when the dialog is built.
        if (dialog == null) {
            dialog = new ShareWxGoodFriendOrCircleOfFriendsDialog(this);
            dialog.setCallBack(new ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack() {
                @Override
                public void shareGoodFriend() {
                    // dataBean is set only when the details request succeeds; share() does not
                    // open this dialog before that point.
                    ShareHelper.share(LoadKnowledgeHtmlActivity.this, dataBean.shareUrl, SHARE_MEDIA.WEIXIN, dataBean.knoName, dataBean.knoName,
                            dataBean.groupAvater);
                }

                @Override
                public void shareCommunity() {
                    // Same payload as shareGoodFriend, sent to WEIXIN_CIRCLE instead of WEIXIN.
                    ShareHelper.share(LoadKnowledgeHtmlActivity.this, dataBean.shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE, dataBean.knoName, dataBean.knoName,
                            dataBean.groupAvater);
                }

                @Override
                public void cancel() {

                }
            });
        }
        dialog.show();
    }

    public void onLikeClick(boolean isSelect) {
        // The wait dialog is hidden on both success and error, which blocks repeated taps while
        // the request runs.
        showWaitDialog();
        // The endpoint depends on the requested state: knowLike to like, cancelKnowLike to undo a
        // like.
        String url = isSelect ? UrlContainer.knowLike() : UrlContainer.cancelKnowLike();
        CommunityApi.EditknowledgeDetails(this.knoId, url, new BaseCallback<BaseResponse>() {
            public void onSuccess(BaseResponse res) {
                hideWaitDialog();
                if (isSelect) {
                    ToastUtils.showCenterCustomLongSafe(R.layout.praise_custom_dialog);
                    // The new count comes from the current text plus one, so "12" becomes "13".
                    // The server does not send a fresh count here.
                    LoadKnowledgeHtmlActivity.this.mTvLikeNum.setText("" + (Integer.valueOf(LoadKnowledgeHtmlActivity.this.mTvLikeNum.getText().toString()).intValue() + 1));
                    // The payload is "L+" or "L-" followed by the position, for example "L+3",
                    // posted with the knowledge_like_or_collection tag.
                    EventBus.getDefault().post("L+" + LoadKnowledgeHtmlActivity.this.position, "knowledge_like_or_collection");
                } else {
                    ToastUtils.showCenterCustomLongSafe(R.layout.cancel_custom_dialog);
                    LoadKnowledgeHtmlActivity.this.mTvLikeNum.setText("" + (Integer.valueOf(LoadKnowledgeHtmlActivity.this.mTvLikeNum.getText().toString()).intValue() - 1));
                    EventBus.getDefault().post("L-" + LoadKnowledgeHtmlActivity.this.position, "knowledge_like_or_collection");
                }
                // The icon changes only after success, so a failed request leaves both the icon
                // and the count as they were.
                LoadKnowledgeHtmlActivity.this.mImgLike.setSelected(isSelect);
            }

            public void onError(int resultCode, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });
    }


    public void onCollectionClick(boolean isSelect) {
        showWaitDialog();
        // Works the same way as the like flow, using the collection endpoints and
        // mTvCollectionNum.
        String url = isSelect ? UrlContainer.knowCollection() : UrlContainer.cancelKnowCollection();
        CommunityApi.EditknowledgeDetails(this.knoId, url, new BaseCallback<BaseResponse>() {
            public void onSuccess(BaseResponse res) {
                hideWaitDialog();
                if (isSelect) {
                    ToastUtils.showCenterCustomLongSafe(R.layout.collection_custom_dialog);
                    LoadKnowledgeHtmlActivity.this.mTvCollectionNum.setText("" + (Integer.valueOf(LoadKnowledgeHtmlActivity.this.mTvCollectionNum.getText().toString()).intValue() + 1));
                    // Collect events use the "C+" and "C-" prefixes, for example "C-3" when
                    // collection index 3 is undone.
                    EventBus.getDefault().post("C+" + LoadKnowledgeHtmlActivity.this.position, "knowledge_like_or_collection");
                } else {
                    ToastUtils.showCenterCustomLongSafe(R.layout.cancel_custom_dialog);
                    LoadKnowledgeHtmlActivity.this.mTvCollectionNum.setText("" + (Integer.valueOf(LoadKnowledgeHtmlActivity.this.mTvCollectionNum.getText().toString()).intValue() - 1));
                    EventBus.getDefault().post("C-" + LoadKnowledgeHtmlActivity.this.position, "knowledge_like_or_collection");
                }
                LoadKnowledgeHtmlActivity.this.mImgCollection.setSelected(isSelect);
                // A second event, carrying Boolean true and the same tag, follows every successful
                // collect or uncollect. Like requests do not post it.
                EventBus.getDefault().post(true, "knowledge_like_or_collection");
            }

            public void onError(int resultCode, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_load_knowledge_html;
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is passed on to the web view after the base class has handled it.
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
         * Returning false lets the web view open every clicked link itself inside this activity.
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
            // Keeps url pointing at the page being loaded, replacing the knoUrl that was set from
            // the details response.
            LoadKnowledgeHtmlActivity.this.url = url;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadKnowledgeHtmlActivity.this.url = url;
            // Only inline HTML gets this step: after each page finishes, a width=device-width
            // viewport meta tag is added to the head through a javascript: URL so the content is
            // sized to the screen. Remote pages keep their own viewport.
            if (type != 1)
                LoadKnowledgeHtmlActivity.this.mWebLoadHtml.loadUrl("javascript:var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width'); document.getElementsByTagName('head')[0].appendChild(meta);");
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only delegates; no error is shown to the user here.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
