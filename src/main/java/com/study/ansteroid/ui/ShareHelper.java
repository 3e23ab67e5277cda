/*
 * Builds Umeng share actions and starts them from the given activity. A share is either a titled
 * web card with an optional thumbnail, or text plus an image. Both share methods attach the one
 * static listener, so every share reports success, failure or cancellation through the same short
 * toasts, whatever platform was picked.
 */
package com.study.ansteroid.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Umeng share wrapper: a web link with a thumbnail, or an image.
 */
public class ShareHelper {

    /**
     * This listener holds no state of its own, so the one instance can serve any number of shares;
     * onStart does nothing.
     */
    private static final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortSafe("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error text is added after a colon only when both the throwable and its message
            // are present; otherwise the toast shows the bare failure text.
            ToastUtils.showShortSafe("分享失败" + (t != null && t.getMessage() != null ? ": " + t.getMessage() : ""));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortSafe("分享已取消");
        }
    };

    /**
     * Shares url as a web card. Title and description go in as given, and the outcome arrives
     * later on shareListener, not as a return value.
     */
    public static void share(Activity activity, String url, SHARE_MEDIA platform, String title, String description, String imageUrl) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // When StringUtil.isEmpty reports the image URL as empty, the card is shared without a
        // thumbnail.
        if (!StringUtil.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * image must be non-null, since its config is read and it is copied at once. A bitmap that
     * reports no config is copied as ARGB_8888 so that copy gets a concrete config, and the copy
     * is immutable.
     */
    public static void share(Activity activity, SHARE_MEDIA platform, String text, Bitmap image) {
        // The caller may hand over a drawing cache that is reused after this returns: keep a copy.
        UMImage umImage = new UMImage(activity, image.copy(image.getConfig() == null ? Bitmap.Config.ARGB_8888 : image.getConfig(), false));
        new ShareAction(activity).setPlatform(platform).withText(text).withMedia(umImage).setCallback(shareListener).share();
    }
}
