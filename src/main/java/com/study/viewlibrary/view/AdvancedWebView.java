/*
 * Answers a web page's file-input requests by opening the system content picker from the hosting
 * Activity and handing the chosen Uri back to the page. setWebChromeClient wraps the caller's
 * client, or a plain one, and passes the listed callbacks on to it while handling
 * onShowFileChooser here. The page's pending ValueCallback waits in mFileUploadCallback until the
 * host passes its onActivityResult to this view, which delivers the result and clears the
 * callback. onDestroy detaches the view and destroys it.
 */
package com.study.viewlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Description:支持网页中文件选择(input type=file)的 WebView。
 * 宿主 Activity 需把 onActivityResult 转给本控件，并在销毁时调用 onDestroy
 */
public class AdvancedWebView extends WebView {
    /**
     * Request code that onActivityResult uses to tell the picker's result from other results.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;
    /**
     * The page's waiting callback; null when no chooser request is pending. At most one is kept at
     * a time.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 包一层调用方的 WebChromeClient，由本控件处理文件选择
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // A null client becomes a plain WebChromeClient, so the forwarding methods need no null
        // checks.
        final WebChromeClient base = client != null ? client : new WebChromeClient();
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                base.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                base.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                base.onReceivedIcon(view, icon);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return base.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return base.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return base.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                base.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                base.onHideCustomView();
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                base.onPermissionRequest(request);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // startActivityForResult needs an Activity; returning false means this request is
                // not handled.
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                // An earlier request still waiting is answered with null, so the page sees it as
                // cancelled before the new one replaces it.
                if (mFileUploadCallback != null) {
                    mFileUploadCallback.onReceiveValue(null);
                }
                mFileUploadCallback = filePathCallback;
                // Offers openable content of any MIME type; the page's FileChooserParams are not
                // read.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
                // True promises the WebView that filePathCallback will be called later, from
                // onActivityResult.
                return true;
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other requests, or arriving when nothing is pending, are ignored.
        if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null) {
            return;
        }
        Uri[] result = null;
        // Only a single data Uri is returned. A cancel or an empty result passes null, which tells
        // the page no file was chosen.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            result = new Uri[]{intent.getData()};
        }
        mFileUploadCallback.onReceiveValue(result);
        // Cleared so that this callback is never called twice and the next chooser starts fresh.
        mFileUploadCallback = null;
    }

    public void onDestroy() {
        // The view is removed from its parent and its child views before destroy() releases the
        // WebView.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
