/*
 * Sets up one shared object that connects the app to the RongIM chat SDK. When it is created it
 * registers itself as the conversation-behaviour, connection-status, user-info and receive-message
 * listener. It also swaps the default input extension module for SealExtensionModule, turns on
 * read receipts and listens for an "EXIT" broadcast. init must run before getInstance returns
 * anything but null. Connection callbacks store the IM user id in AsteroidApplication. Both a kick
 * by another client and the EXIT broadcast go through quit, which clears saved login values, logs
 * out of IM and opens a fresh login screen. A static activity list lets callers finish the screens
 * they pushed, one at a time or all at once.
 */
package com.study.ansteroid.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.activity.community.PhotoActivity;
import com.study.ansteroid.activity.community.VideoPlayActivity;
import com.study.ansteroid.activity.course.SealExtensionModule;
import com.study.ansteroid.login.LoginNewActivity;
import com.study.ansteroid.service.BroadcastManager;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.UserBaseInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.Utils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A single object plays every listener and provider role; the group-info and location hooks return
 * null or do nothing.
 */
public class SealAppContext implements RongIMClient.OnReceiveMessageListener, RongIM.GroupInfoProvider, RongIM.LocationProvider, RongIMClient.ConnectionStatusListener, RongIM.ConversationBehaviorListener, RongIM.UserInfoProvider {

    public final static String UPDATE_FRIEND = "update_friend";
    public final static String GROUP_DISMISS = "group_dismiss";
    public final static String UPDATE_GROUP_NAME = "update_group_name";
    public final static String UPDATE_GROUP_MEMBER = "update_group_member";
    public final static String UPDATE_RED_DOT = "update_red_dot";
    private Context mContext;
    private LocationCallback mLastLocationCallback;
    /**
     * Created once by init and handed out by getInstance.
     */
    private static SealAppContext mRongCloudInstance;
    private static final int CLICK_CONVERSATION_USER_PORTRAIT = 1;
    private static final String TAG = "SealAppContext";
    /**
     * Declared static, but the constructor replaces it with a new empty list, so pushActivity and
     * popActivity work only after init has run.
     */
    private static ArrayList<Activity> mActivities;

    public SealAppContext(Context mContext) {
        this.mContext = mContext;
        initListener();
        mActivities = new ArrayList<>();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Double-checked under the class lock, so only the first call's context is kept and later
        // calls with other contexts are ignored.
        if (mRongCloudInstance == null) {
            synchronized (SealAppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }


    /**
     * Returns null if init has not been called yet.
     */
    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 设置事件监听
     */
    private void initListener() {
        RongIM.setConversationBehaviorListener(this);//设置会话界面操作的监听器。
        RongIM.setConnectionStatusListener(this);//设置连接状态监听器。
        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。

        // This call also registers this object as the receive-message listener.
        setInputProvider();
        setReadReceiptConversationType();

        //是否显示信消息的图标。
        RongIM.getInstance().enableNewComingMessageIcon(true);
        //是否显示未读消息的图标
        RongIM.getInstance().enableUnreadMessageIcon(true);

        // A voluntary exit arrives here as a broadcast and leads to quit(false), which also sets
        // the "exit" preference.
        BroadcastManager.getInstance(mContext).addAction("EXIT", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                quit(false);
            }
        });
    }

    //开启发送已读回执的类型
    private void setReadReceiptConversationType() {
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION
        };
        RongIM.getInstance().setReadReceiptConversationTypeList(types);
    }

    /**
     * 替换输入面板
     */
    private void setInputProvider() {
        RongIM.setOnReceiveMessageListener(this);
        // Only the first DefaultExtensionModule found is replaced; if the list is null or holds no
        // such module, SealExtensionModule is never registered.
        List<IExtensionModule> defaultModules = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (defaultModules != null) {
            for (IExtensionModule module : defaultModules) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
            }
        }
    }


    /**
     * 获取用户信息
     *
     * @param userId
     * @return
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // The one-element array lets the anonymous callback below write a result back into this
        // method.
        UserInfo userInfo = null;
        final UserInfo[] userInfoFinal = {userInfo};
        //已有用户ID时直接使用本地保存的用户信息，否则在已登录时向服务器请求
        if (!StringUtil.isEmpty(AsteroidApplication.getUserId_2())) {
            // The locally stored info is returned only when the current user's id is asked for.
            if (AsteroidApplication.getUserId_2().equals(userId)) {
                userInfo = AsteroidApplication.getUserInfo();
                userInfoFinal[0] = userInfo;
            }
        } else {
            // The server is asked only when no local user id is stored but a login token exists;
            // with neither, the method returns null.
            if (!StringUtil.isEmpty(AsteroidApplication.getToken()))
                MineApi.getUserBaseInfo(new BaseCallback<UserBaseInfoResponse>() {
                    @Override
                    public void onSuccess(UserBaseInfoResponse response) {
                        AsteroidApplication.setIMUserInfo(response);
                        // Builds the SDK's UserInfo from the response: id, nickname and the avatar
                        // string parsed as a Uri.
                        UserInfo userInfo1 = new UserInfo(response.data.userId,
                                response.data.memberNickname, Uri.parse(response.data.memberAvater));
                        RongIM.getInstance().setCurrentUserInfo(userInfo1);
                        // The fetched info is handed to the SDK here, so it reaches the chat views
                        // through this callback and not only through the return value.
                        RongIM.getInstance().refreshUserInfoCache(userInfo1);
                        userInfoFinal[0] = userInfo1;
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
        }
        // Returns the stored info when the current user's id was asked for. If the callback has
        // already run, it returns what the callback set. Otherwise it returns null. For example,
        // asking for any other user's id while a local id is stored gives null.
        return userInfoFinal[0];
    }

    /**
     * 启动地理位置页面，未实现
     *
     * @param context
     * @param callback
     */
    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
    }

    /**
     * 获取群组信息
     */
    @Override
    public Group getGroupInfo(String s) {
        return null;
    }

    /**
     * 点击用户头像
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Returns true, marking the click as handled, for every conversation type except customer
        // service, public service and app public service; those three get false.
        if (conversationType != Conversation.ConversationType.CUSTOMER_SERVICE && conversationType != Conversation.ConversationType.PUBLIC_SERVICE && conversationType != Conversation.ConversationType.APP_PUBLIC_SERVICE) {
        return true;
        }
        return false;
    }

    /**
     * 长按用户头像
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**
     * 点击消息，图片和文件消息打开对应页面
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // An image message opens PhotoActivity with the whole Message passed as the "message"
        // extra.
        if(message.getContent() instanceof ImageMessage){
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("message", message);
            context.startActivity(intent);
            return true;
        }if (message.getContent() instanceof FileMessage){
            FileMessage fileMessage = (FileMessage) message.getContent();
            if(fileMessage.getMediaUrl()!=null){
                context.startActivity(new Intent(context,VideoPlayActivity.class).putExtra("video_url",fileMessage.getMediaUrl().toString()));
            }
            return true;
        }
        // Any other content type returns false, leaving the click to the SDK's default handling.
        return false;
    }

    /**
     * 点击消息中的链接
     */
    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    /**
     * 长按消息
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A null cursor, an empty result or a missing DATA column each leave data as null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }


    public LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(LocationCallback mLastLocationCallback) {
        this.mLastLocationCallback = mLastLocationCallback;
    }


    /**
     * 收到消息的处理。
     */
    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }


    //连接状态变化，被其他端踢下线时退出登录
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT is acted on; every other status is ignored.
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                quit(true);
                break;
        }
    }


    /**
     * 用于退出的 Activity 堆栈
     */
    public void pushActivity(Activity activity) {
        // Duplicates are not checked, so pushing the same activity twice stores it twice.
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        // Activities not in the list are left running.
        if (mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }

    public void popAllActivity() {
        try {
            // Resets MainActivity's pager to its first page before the screens are finished.
            if (MainActivity.mViewpager != null)
                MainActivity.mViewpager.setCurrentItem(0);
            // Every activity is finished first and the list is cleared after the loop, so it is
            // never modified while being iterated. If an exception is caught, it is printed and
            // clear() may not have run.
            for (Activity activity : mActivities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            mActivities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void connect(Context context, String token) {
        // Connects only in the main process, where the current process name equals the package
        // name; other processes skip the connect.
        if (context.getApplicationInfo().packageName.equals(AsteroidApplication.getCurProcessName(Utils.getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token clears the stored login data and opens the login screen.
                    // NEW_TASK is set because mContext is not necessarily an Activity.
                    AsteroidApplication.cleanDataAsLoginOut();
                    Intent intent1 = new Intent(mContext, LoginNewActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent1);
                }

                @Override
                public void onSuccess(String s) {
                    // Stores the user id the SDK returns on success.
                    AsteroidApplication.setUserId(s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }


    /**
     * Each call builds a new callback. Unlike the one inside connect, a rejected token here opens
     * the login screen without clearing stored data, and errors are only logged.
     */
    public RongIMClient.ConnectCallback getConnectCallback() {
        return new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
            }

            @Override
            public void onSuccess(String userId) {//连接成功
                Logger.i("rongId:" + userId);
                AsteroidApplication.setUserId(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {//连接失败
                Logger.e("rongE:" + errorCode.getMessage());
            }
        };
    }

    /**
     * Shared exit path for a voluntary exit (isKicked false) and a remote kick (isKicked true).
     */
    private void quit(boolean isKicked) {
        Log.d(TAG, "quit isKicked " + isKicked);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The "exit" flag is written only for a voluntary exit. A kicked session is marked instead
        // by the kickedByOtherClient extra below.
        if (!isKicked) {
            editor.putBoolean("exit", true);
        }
        editor.putString("loginToken", "");
        editor.putString("loginid", "");
        editor.putInt("getAllUserInfoState", 0);
        // commit writes the cleared values synchronously, before logout and before the login
        // screen starts and may read them.
        editor.commit();
        RongIM.getInstance().logout();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginNewActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the existing task, so Back cannot return to
        // screens from the session that ended.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isKicked) {
            intent.putExtra("kickedByOtherClient", true);
        }
        mContext.startActivity(intent);
    }
}
