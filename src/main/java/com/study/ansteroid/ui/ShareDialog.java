/*
 * Shows a bottom share sheet that turns taps into CallBack calls. Each of the five platform rows
 * stores its SHARE_MEDIA in selectType and goes through call(); the picture, link and exit rows
 * call their own CallBack methods. The complaint row opens LoadHtmlActivity on the complaints
 * guide URL and leaves the sheet open.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.networklirary.host.UrlContainer;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog {
    private Context mContext;
    private LinearLayout mLlWechat;
    private LinearLayout mLlSina;
    private LinearLayout mLlWxFriend;
    private LinearLayout mLlQq;
    private LinearLayout mLlQqZone;
    public LinearLayout mLlShareImage;
    public LinearLayout mLlLink;
    public LinearLayout mLlExit;
    public LinearLayout mLlComplaint;

    private CallBack callBack;

    /**
     * The last chosen platform, written by a row's listener just before call() reads it.
     */
    private SHARE_MEDIA selectType;
    private TextView mTvGiving;
    private TextView mTvGivingNum1;
    private LinearLayout mLlGift1;
    private TextView mTvGivingNum2;
    private LinearLayout mLlGift2;
    private TextView mTvGivingNum3;
    private LinearLayout mLlGift3;

    private String giftNumber;

    public interface CallBack {
        void callBackSelectType(SHARE_MEDIA shareType);
        void sharePic();
        void copyLink();
        void exitGroup();
    }

    public ShareDialog(@NonNull Context context) {
        this(context, R.style.mbasebottomdialog_style);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * This constructor skips init, so no layout is set and mContext stays null.
     */
    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        setContentView(R.layout.dialog_share_three_platform);
        initView();

        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.x = 0;
        p.y = 0;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);



    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void initView() {

        findViewById(R.id.ll_wechat).setOnClickListener(v -> {
            selectType = SHARE_MEDIA.WEIXIN;
            call();
        });
        findViewById(R.id.ll_sina).setOnClickListener(v -> {
            selectType = SHARE_MEDIA.SINA;
            call();
        });

        findViewById(R.id.ll_wx_friend).setOnClickListener(v -> {
            selectType = SHARE_MEDIA.WEIXIN_CIRCLE;
            call();
        });

        findViewById(R.id.ll_qq).setOnClickListener(v -> {
            selectType = SHARE_MEDIA.QQ;
            call();
        });
        findViewById(R.id.ll_qq_zone).setOnClickListener(v -> {
            selectType = SHARE_MEDIA.QZONE;
            call();
        });

        mLlShareImage = findViewById(R.id.ll_pic);
        mLlShareImage.setOnClickListener(v -> {
            // With no callback set, the tap is ignored and the sheet stays open; the link and exit
            // rows behave the same way.
            if (callBack != null) {
                callBack.sharePic();
                dismiss();
            }

        });

        mLlLink = findViewById(R.id.ll_link);
        mLlLink.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.copyLink();
                dismiss();
            }
        });

        mLlExit = findViewById(R.id.ll_exit_group);
        mLlExit.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.exitGroup();
                dismiss();
            }
        });

        mLlComplaint = findViewById(R.id.ll_complaint);
        mLlComplaint.setOnClickListener(v -> {
            // Starts the page from the Context passed to the constructor, and the sheet stays
            // shown after launching.
            mContext.startActivity(new Intent(mContext, LoadHtmlActivity.class).putExtra("url", UrlContainer.complaintsGuide()));
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }


    /**
     * Public, so callers can resend the current selectType; it dismisses only when a callback was
     * there to receive it.
     */
    public void call() {
        if (callBack != null) {
            callBack.callBackSelectType(selectType);
            dismiss();
        }

    }
}
