/*
 * Relays compression events for ConversationActivity: a wait dialog while compressing, an upload
 * of the static destPath on success, and a toast on failure.
 */
package com.study.ansteroid.activity.course;

import com.iceteck.silicompressorr.VideoCompress;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

class VideoCompressListener implements VideoCompress.CompressListener {

    final ConversationActivity activity;

    VideoCompressListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showWaitDialog("正在视频压缩");
    }

    @Override
    public void onSuccess() {
        activity.hideWaitDialog();
        activity.uploadVideo(ConversationActivity.destPath);
    }

    @Override
    public void onFail() {
        activity.hideWaitDialog();
        ToastUtils.showShortSafe("视频压缩失败");
    }

    @Override
    public void onProgress(float percent) {
        // Switches to the main thread before changing the dialog text.
        activity.runOnUiThread(() -> activity.getDialog().updateText("视频压缩:" + StringUtil.moneyFormat(percent) + "%"));
    }


}
