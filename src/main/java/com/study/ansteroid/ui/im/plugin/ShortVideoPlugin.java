/*
 * onClick stores a static callback bound to the current conversation type, then opens
 * PictureSelector for a single video under REQUEST_VIDEO. The screen that handles that request
 * must call result with the uploaded video's URL, a cover path and the target id. The callback
 * then sends the URL as a Rong FileMessage. onActivityResult here does nothing, since the selector
 * is started from the fragment's activity.
 */
package com.study.ansteroid.ui.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/**
 * Chat input button that picks a short video. ConversationActivity gets the pick (request 188),
 * compresses and uploads it, then hands the uploaded video to result, which sends it.
 */
public class ShortVideoPlugin implements IPluginModule {
    public static final int REQUEST_VIDEO = 188;
    /**
     * Static and replaced on every click, so it targets the conversation type of the latest click;
     * it is null until the plugin is first clicked.
     */
    public static ActivityResult result;

    public interface ActivityResult {
        void activityResult(String videoUrl, String coverPath, String targetId);
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // The button icon is a plain light grey fill.
        return new ColorDrawable(Color.LTGRAY);
    }

    @Override
    public String obtainTitle(Context context) {
        return "小视频";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Conversation.ConversationType conversationType = extension.getConversationType();
        // Only the conversation type is captured; the target id comes from the caller, coverPath
        // is not used, and all send callbacks are null, so send results are not reported here.
        result = (videoUrl, coverPath, targetId) -> RongIM.getInstance().sendMessage(
                Message.obtain(targetId, conversationType, FileMessage.obtain(Uri.parse(videoUrl))), null, null, null);
        PictureSelector.create(currentFragment.getActivity())
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .forResult(REQUEST_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
