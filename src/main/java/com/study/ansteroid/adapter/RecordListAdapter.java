/*
 * Drives a chat-style message list built from five item delegates, keyed 1 to 5: text, voice,
 * photo, video and custom. It also tracks voice playback across the list. The voice delegate
 * receives the adapter itself, so it can use the playback methods. getNextVoiceMessage walks
 * forward from the playing message to the next voice entry, calling the GetDataListener on each
 * step. Rows are located with isEquals rather than by identity. A screen-bright wake lock is
 * created up front and toggled through setWakeLock.
 */
package com.study.ansteroid.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.study.entitylibrary.course.MessageBody;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;

import java.util.List;

/**
 * 聊天
 */
public class RecordListAdapter extends MultiItemTypeAdapter<MessageBody> {

    private RecyclerView recyclerView;
    /**
     * This field is static, so a single value is shared by every instance of the adapter.
     */
    public static boolean isPlay = false;
    private List<MessageBody> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the last voice message returned by getNextVoiceMessage; no other shown method sets
     * it.
     */
    public int mCurrentPosition;
    private GetDataListener getDataListener;
    private MessageBody playVoiceMessage;
    public PowerManager.WakeLock mWakeLock;

    @SuppressLint("InvalidWakeLockTag")
    public RecordListAdapter(Activity activity, RecyclerView recyclerView, List<MessageBody> datas, OnItemClickListener onItemClickListener) {
        super(activity, datas);
        list = datas;
        this.recyclerView = recyclerView;
        this.onItemClickListener = onItemClickListener;
        addItemViewDelegate(1, new CourseTextTypeDelegate(activity, datas, onItemClickListener));
        addItemViewDelegate(2, new CourseVoiceTypeDelegate(activity, this, onItemClickListener));
        addItemViewDelegate(3, new CoursePhotoTypeDelegate(activity, datas, onItemClickListener));
        addItemViewDelegate(4, new CourseVideoTypeDelegate(activity, datas, onItemClickListener));
        addItemViewDelegate(5, new CourseCustomTypeDelegate(activity, datas, onItemClickListener));
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while the lock is held.
        // ON_AFTER_RELEASE makes the screen stay on a little longer after release.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
        // The lock is not reference counted, so a single release undoes any number of acquires.
        mWakeLock.setReferenceCounted(false);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public MessageBody getPlayVoiceMessage() {
        return playVoiceMessage;
    }

    /**
     * The list scrolls to the message's row as found by getPosition. A null message makes
     * getPosition return -1.
     */
    public void setPlayVoiceMessage(MessageBody playVoiceMessage) {
        this.playVoiceMessage = playVoiceMessage;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(getPosition(playVoiceMessage));
        }
    }

    /**
     * Stores playback progress on the message at that index. The call does nothing when the list
     * is empty or the position is negative.
     */
    public void setCurrent(int position, int current) {
        if (list.size() > 0 && position >= 0) {
            list.get(position).currentTime = current;
        }
    }

    public void setGetDataListener(GetDataListener getDataListener) {
        this.getDataListener = getDataListener;
    }

    /**
     * Example: the playing message is at index 2 of 6, index 3 is text and index 4 is voice. The
     * method returns index 4 and sets mCurrentPosition to 4. It returns null when nothing is
     * playing, when the playing message is not found or is last, or when no later voice message
     * exists.
     */
    public MessageBody getNextVoiceMessage() {
        if (playVoiceMessage != null) {
            int position = getPosition(playVoiceMessage);
            if (position != -1) {
                int size = list.size();
                // The initial size only decides whether any later item exists; the loop below
                // checks the size again on each pass.
                if (position < size - 1) {
                    int next = position + 1;
                    // the listener may load more items, so the size is read again on each pass
                    for (int i = next; i < list.size(); i++) {
                        if (getDataListener != null) {
                            getDataListener.getData();
                        }
                        MessageBody msg = list.get(i);
                        if (msg.isVoiceMessage()) {
                            mCurrentPosition = i;
                            return msg;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans from the start and returns the first index whose message isEquals the argument, or -1
     * when there is no match.
     */
    public int getPosition(MessageBody msg) {
        if (msg == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            MessageBody msg1 = list.get(i);
            if (msg.isEquals(msg1)) {
                return i;
            }
        }
        return -1;
    }

    public interface OnItemClickListener {
        void onClick(int position, View v);

        boolean onLongClick(int position, View v);

        void setSpeedProgress(int progress);
    }

    /**
     * The lock is touched only when the requested state differs from the held state, so repeating
     * a call with the same value does nothing.
     */
    public void setWakeLock(boolean wakeLock) {
        if (mWakeLock != null && (wakeLock != mWakeLock.isHeld())) {
            if (wakeLock) {
                mWakeLock.acquire();
            } else {
                mWakeLock.release();
            }
        }
    }

    public interface GetDataListener {
        void getData();
    }
}
