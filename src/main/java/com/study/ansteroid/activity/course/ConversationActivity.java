/*
 * Hosts a chat screen whose conversation type and target id come from the launching intent's data
 * URI, and embeds the IM chat fragment for them. For group chats it loads the member list, so
 * tapping a member opens a blacklist or mute menu. Picking a short video under the plugin's
 * request code starts a chain of steps. A cover thumbnail is saved on a background thread, the
 * video is compressed into the public Downloads folder, VideoCompressListener then calls
 * uploadVideo, and a successful upload hands the stored key and cover to the plugin's result
 * callback. destPath and coverPath are static so the listener and the upload handler can read
 * values set earlier in that chain.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.GroupDetailActivity;
import com.study.ansteroid.helper.MyConversationClickListener;
import com.study.ansteroid.helper.QiniuUpload;
import com.study.ansteroid.helper.SealAppContext;
import com.study.ansteroid.ui.im.plugin.ShortVideoPlugin;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.AllTopicUserResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.BitmapUtil;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.MBaseBottomDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * Chat screen for one conversation taken from the launching intent's data URI. It also acts as the
 * group info provider, answering this screen's group id with its title and group_path.
 */
public class ConversationActivity extends MBaseActivity implements RongIM.GroupInfoProvider {

    private Intent intent;
    /**
     * Output path of the current compression, set in compressVideo and read by
     * VideoCompressListener.onSuccess, which is why it is static and package-visible.
     */
    static String destPath = "";

    private ConversationFragment fragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    private String groupPath;
    private String title;

    private TextView mTvTitle;
    private ImageView mIvConversation;
    private ImageView mIvSetting;
    private ImageView mIvBack;

    private MBaseBottomDialog bottomDialog;

    /**
     * Group members from allTopicUser; it stays null until that call succeeds with a non-null
     * list, and the member tap callback does nothing while it is null.
     */
    private List<AllTopicUserResponse.DataBean.ListBean> datas;
    /**
     * Set only when the response's isAdmin is 1 or 3; it decides whether the mute item is added to
     * the member dialog.
     */
    private boolean isAdmin = false;

    @Override
    public int getContentViewResId() {
        // Connects the IM client with the stored token whenever the layout id is requested, before
        // returning it.
        SealAppContext.getInstance().connect(getApplicationContext(), AsteroidApplication.getRongToken());
        return R.layout.activity_conversation;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        intent = getIntent();
        // Without a data URI there is no type or target to read, so the screen stays empty and
        // even the views are not looked up.
        if (intent == null || intent.getData() == null) {
            return;
        }
        initView();
        initData();
        // Runs after initData because the type and target id it needs are parsed there.
        enterFragment(mConversationType, mTargetId);
        if (mConversationType == Conversation.ConversationType.GROUP) {//群组
            // The provider is registered only when a group path exists, since getGroupInfo parses
            // groupPath into the avatar URI.
            if (!StringUtil.isEmpty(groupPath)) {
                //头像路径
                RongIM.setGroupInfoProvider(this, true);
            }
        } else if (mConversationType == Conversation.ConversationType.PRIVATE) {
            // Private chats get no group settings button; customer service chats also lose the
            // conversation-list button.
            mIvSetting.setVisibility(View.GONE);
        } else if (mConversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            mIvSetting.setVisibility(View.GONE);
            mIvConversation.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvConversation = findViewById(R.id.iv_chat);
        mIvConversation.setOnClickListener(view -> startConversationList());
        mIvSetting = findViewById(R.id.tv_setting);
        // Settings opens the group detail screen keyed by the current target id.
        mIvSetting.setOnClickListener(view -> startActivity(new Intent(ConversationActivity.this, GroupDetailActivity.class).putExtra("targetId", mTargetId)));
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(view -> finish());
    }

    private void initData() {
        mTargetId = intent.getData().getQueryParameter("targetId");
        // The last path segment names the type and is upper-cased to match the enum, so a URI
        // ending in /group gives GROUP; an unknown segment makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        RongIM.getInstance().setCurrentUserInfo(AsteroidApplication.getUserInfo());
        title = intent.getData().getQueryParameter("title"); //获得当前会话标题
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            groupPath = bundle.getString("group_path");
        }
        mTvTitle.setText(title);

        if (mConversationType == Conversation.ConversationType.GROUP) {
            //判断角色，只有管理员可以看到禁言
            CommunityApi.allTopicUser(mTargetId, new BaseCallback<AllTopicUserResponse>() {
                @Override
                public void onSuccess(AllTopicUserResponse response) {
                    // Any other isAdmin value leaves the flag false, so that member can only use
                    // the blacklist item.
                    if (response.data.isAdmin == 1 ||
                            response.data.isAdmin == 3) {
                        isAdmin = true;
                    }
                    if (response.data.list != null) {
                        // The list is copied into a new one; a null list leaves datas as it was,
                        // which is null on the first load.
                        datas = new ArrayList<>();
                        datas.addAll(response.data.list);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showShortSafe(msg);
                }
            });

            // Registers the member-tap callback, which compares the tapped user's id with each
            // memberId as a string and opens the menu for the first match.
            MyConversationClickListener.setCall((conversationType, userInfo, targetId) -> {
                //成员列表尚未加载
                if (datas == null) {
                    return;
                }
                for (int i = 0; i < datas.size(); i++) {
                    if (String.valueOf(datas.get(i).memberId).equals(userInfo.getUserId())) {
                        showBottom(i);
                        break;
                    }
                }
            });
        }
    }

    /**
     * 打开会话列表
     */
    private void startConversationList() {
        // Both PRIVATE and GROUP map to false, so the list shows these types without aggregating
        // them.
        Map<String, Boolean> map = new HashMap<>();
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);//会话列表需要显示的会话类型
        map.put(Conversation.ConversationType.GROUP.getName(), false);
        RongIM.getInstance().startConversationList(ConversationActivity.this, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //短视频上传
        if (resultCode == RESULT_OK && data != null && requestCode == ShortVideoPlugin.REQUEST_VIDEO) {
            // Only the first selected item is used; a missing list or an empty path ends here with
            // a toast before any work starts.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null || list.size() <= 0 || StringUtil.isEmpty(list.get(0).getPath())) {
                ToastUtils.showShortSafe("获取视频文件失败");
                return;
            }
            // A fresh upload manager is built for every selected video.
            initQiniuUploadManager();
            // The thumbnail is saved on its own thread while compression starts in parallel; if
            // the save fails, coverPath is empty and uploadVideo passes nothing to the plugin.
            new Thread(() -> {
                coverPath = AppTools.buildFileName(null);
                if (!BitmapUtil.saveBitmapToFile(BitmapUtil.getVideoThumbnail(list.get(0).getPath(), MediaStore.Images.Thumbnails.MICRO_KIND), coverPath)) {
                    coverPath = "";
                }
            }).start();
            compressVideo(list.get(0).getPath());
        }
    }

    private static UploadManager uploadManager; //七牛云上传对象

    //七牛云上传Manager
    public static void initQiniuUploadManager() {
        //分片上传
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                // 分片大小512K
                .putThreshhold(1024 * 1024)
                // 启用分片上传阀值
                .connectTimeout(10)
                // 链接超时
                .useHttps(QiniuUpload.useHttps)
                // 是否使用https上传域名
                .responseTimeout(60)
                // 服务器响应超时
                .zone(QiniuUpload.zone)
                .build();
        // With a 512 KB chunk size and a 1 MB threshold, a 3 MB file is sent in six chunks, while
        // a file of up to 1 MB goes in a single request.
        uploadManager = new UploadManager(config);
    }

    /**
     * 七牛云上传方法
     *
     * @param videoPath 地址
     */
    public void uploadVideo(String videoPath) {
        // Runs when the upload ends, and closes the wait dialog on either outcome.
        UpCompletionHandler upCompletionHandler = (key, info, ret) -> {
            // Failed uploads close the wait dialog and show a message; nothing is sent.
            if (!info.isOK()) {
                hideWaitDialog();
                ToastUtils.showShortSafe("视频上传失败");
            } else {
                hideWaitDialog();
                // The key from the JSON response is appended to the video base address and sent to
                // the plugin together with the cover path and the current target.
                String picPath = ret.optString("key");
                if (!StringUtil.isEmpty(coverPath)) {
                    ShortVideoPlugin.result.activityResult("http://videos.example/" + picPath, coverPath, mTargetId);
                }
            }
        };

        // Uploads under a name derived from the local path and authorises the request with the
        // app's upload token.
        uploadManager.put(videoPath,
                //上传文件名字制定规则
                AppTools.getFileName(videoPath),
                //七牛云上传所需验证
                AsteroidApplication.getQiNiuToken(),
                //回调方法
                upCompletionHandler,
                //上传参数
                new UploadOptions(null, null,
                        false, (key, percent) -> {
                    //进度条
                    double record = percent * 100;
                    // percent is a fraction of 1, so 0.375 becomes 37.5 before it is formatted.
                    getDialog().updateText("视频上传:" + StringUtil.moneyFormat(record) + "%");
                }, null));
    }


    private void compressVideo(String resultPath) {
        // Names the output VID_ plus a yyyyMMdd_HHmmss timestamp and .mp4, placed in the public
        // Downloads folder; the static field keeps the path for the listener.
        destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", AppTools.getLocale(this)).format(new Date()) + ".mp4";
        // Uses low-quality compression; the listener shows progress and starts uploadVideo on
        // success.
        VideoCompress.compressVideoLow(resultPath, destPath, new VideoCompressListener(this));
    }

    private static String coverPath; //视频封面路径

    private static String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Closes this chat when an event tagged delete_group_success is posted; the int payload is
     * ignored.
     */
    @Subscriber(tag = "delete_group_success")
    public void quitGroup(int params) {
        finish();
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversation, fragment);
        // Committing with state loss allowed lets the add go through even after state was saved,
        // at the cost of it not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Group getGroupInfo(String s) {
        // Answers only for this screen's target; any other id, or null, yields null.
        if (s == null || !s.equals(mTargetId)) {
            return null;
        }
        return new Group(s, title, Uri.parse(groupPath));
    }

    public void showBottom(int position) {
        bottomDialog = null;
        bottomDialog = new MBaseBottomDialog(this);
        // Item 0 is always the blacklist toggle, labelled by the member's current flag; item 1
        // exists only for admins, so only they can reach case 1.
        bottomDialog.addItemView(datas.get(position).isBlackuser == 1 ? "移出黑名单" : "加入黑名单");
        if (isAdmin) {
            bottomDialog.addItemView(datas.get(position).isBanneduser == 1 ? "解禁" : "禁言");
        }
        bottomDialog.setOnMBaseBottomDialogItemOnClick((view, view1, itemPosition, item, dialog) -> {
            switch (itemPosition) {
                case 0://加入/移出黑名单
                    // Sends status 2 when the member is blacklisted (flag 1) and 1 otherwise.
                    userBlackUser(datas.get(position).memberId + "",
                            datas.get(position).isBlackuser == 1 ? 2 : 1, position);
                    break;
                case 1://禁言/解禁
                    // Sends freezeTime "0" when the member is banned (flag 1) and "-1" otherwise.
                    changeStatus(datas.get(position).memberId + "",
                            datas.get(position).isBanneduser == 1 ? "0" : "-1", position);
                    break;
                default:
                    break;
            }
        });
        bottomDialog.show();
    }

    /**
     * 修改用户状态
     *
     * @param memberId
     * @param freezeTime
     */
    public void changeStatus(String memberId, String freezeTime, int pos) {
        CourseApi.changeStatus(mTargetId, memberId, freezeTime, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On success the local flag flips between 1 and 0, so the next dialog for this
                // member shows the opposite label; an error leaves it unchanged.
                datas.get(pos).isBanneduser = datas.get(pos).isBanneduser == 1 ? 0 : 1;
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void userBlackUser(String memberId, int status, int pos) {
        CommunityApi.userBlackUser(mTargetId, memberId, status, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Flips the flag the same way as changeStatus and adds a confirmation toast.
                datas.get(pos).isBlackuser = datas.get(pos).isBlackuser == 1 ? 0 : 1;
                ToastUtils.showShortSafe("设置成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
