/*
 * Shows and edits the settings of a group chat topic whose id arrives as the "targetId" intent
 * extra. init stores targetId. initView then binds the views, reads the current do-not-disturb
 * state from RongIM, builds the member grid and wires the listeners. Last, initData loads the
 * topic from CourseApi and fills the header, texts, member list and admin-only rows. Fields such
 * as topicName, isOperation and isAdmin are written by that load and read later by the click
 * listeners, so taps made before it returns see their defaults. EventBus subscribers bring back
 * changes made on other screens and either update the name or announcement or reload everything.
 */
package com.study.ansteroid.activity.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.TopicUserListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.switchbutton.SwitchButton;
import com.study.viewlibrary.view.GridViewInScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GroupDetailActivity extends TitleBarActivity{
    /**
     * Backing list of the member grid. For admins it ends with one extra copy of the last member,
     * which the adapter draws as the remove-members cell instead of as a person.
     */
    List<TopicUserListResponse.DataBean.TopicUserBean> mData = new ArrayList<>();

    /**
     * 显示群成员
     */
    private GridViewInScrollView mGridView;
    private CommonAdapter<TopicUserListResponse.DataBean.TopicUserBean> adapter;

    private Button mQuitBtn;

    private ImageView mGroupHeader;
    /**
     * 群聊名称和群聊简介
     */
    private TextView mGroupName, mTvGroupContent;
    /**
     * 是否为管理员
     */
    boolean isAdmin = false;
    /**
     * 头像、名称、公告
     */
    private LinearLayout mGroupPortL, mGroupNameL, mGroupNotice;
    // 查找聊天记录
    private LinearLayout mSearchMessagesLinearLayout;
    /**
     * 清除聊天记录
     */
    private LinearLayout groupClean;
    /**
     * 会话免打扰
     */
    private SwitchButton messageNotification;
    private RelativeLayout totalGroupMember;

    private String topicName,topicImg,mGroupContent;
    /**
     * Passed as the "flag" extra when the chat-record search screen is opened.
     */
    private static final int SEARCH_TYPE_FLAG = 1;
    /**
     * Rebuilt on every tap of the search row to describe this group conversation to the search
     * screen.
     */
    private SealSearchConversationResult mResult;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_detail;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("讨论组信息");
        // targetId must be set before initView, because the notification-status query made there
        // uses it at once.
        targetId = getIntent().getStringExtra("targetId");
        initView();
        initData();
    }

    private void initView(){
        mGridView = (GridViewInScrollView) findViewById(R.id.gridview);
        mGroupName = (TextView) findViewById(R.id.group_name);
        mTvGroupContent=(TextView)findViewById(R.id.group_content);

        mGroupHeader = (ImageView)findViewById(R.id.group_header);

        totalGroupMember = (RelativeLayout) findViewById(R.id.group_member_size_item);

        mGroupPortL = (LinearLayout)findViewById(R.id.ll_group_port);

        mGroupNameL = (LinearLayout)findViewById(R.id.ll_group_name);
        mGroupNotice=(LinearLayout)findViewById(R.id.group_announcement);


        mSearchMessagesLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_search_chatting_records);

        messageNotification = (SwitchButton) findViewById(R.id.sw_group_notfaction);
        groupClean = (LinearLayout)findViewById(R.id.group_clean);

        mQuitBtn = (Button) findViewById(R.id.group_quit);
        mLlGroupBanned = (LinearLayout) findViewById(R.id.ll_group_banned);
        mLlGroupForbiddenWords = (LinearLayout) findViewById(R.id.ll_group_forbidden_words);
        mSbAllGroupBanned = (SwitchButton) findViewById(R.id.sw_group_banned);
        mLlAllGroupBanned = (LinearLayout) findViewById(R.id.ll_all_group_banned);

        //获取当前免打扰状态
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        // The switch mirrors the stored status: it is checked only for
                        // DO_NOT_DISTURB and unchecked for any other status.
                        if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {

                            messageNotification.setChecked(true);
                        } else {

                            messageNotification.setChecked(false);
                        }
                    }

                    // A failed status query leaves the switch unchanged and shows nothing.
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });

        // The adapter is created here, before initData runs, because initData's callback calls
        // adapter.notifyDataSetChanged.
        setAdapter();
        initListener();
    }

    private void setAdapter(){
        adapter = new CommonAdapter<TopicUserListResponse.DataBean.TopicUserBean>(this, R.layout.social_chatsetting_gridview_item,mData) {
            @Override
            protected void convert(ViewHolder holder, TopicUserListResponse.DataBean.TopicUserBean bean, int position) {
                // The last position is the placeholder cell only while isAdmin is set. For
                // example, with 4 real members an admin's list holds 5 entries, and position 4
                // shows the reduce icon with no name.
                if (mData.size()-1 == position && isAdmin) {
                    ((ImageView)holder.getView(R.id.iv_avatar)).setBackground(getResources().getDrawable(R.drawable.reduce));
                }else {
                    GlideImageHelper.loadImage(GroupDetailActivity.this,bean.memberAvater,((ImageView)holder.getView(R.id.iv_avatar)));
                    holder.setText(R.id.tv_username,bean.memberNickName);
                }

                // Only that placeholder cell reacts to taps, opening the remove-member screen for
                // this topic. Ordinary member cells do nothing when tapped.
                holder.getConvertView().setOnClickListener(v -> {
                    if (position == mData.size()-1 && isAdmin) {
                        startActivity(new Intent(GroupDetailActivity.this,DeleteTopicMemberActivity.class).putExtra("topic_id",targetId));
                    }
                });
            }
        };
        mGridView.setAdapter(adapter);
    }

    /**
     * Taken from the server's isOperation flag. It gates changing the group image here and is
     * passed to the name and announcement editors.
     */
    private boolean isOperation = false;
    private void initListener() {
        totalGroupMember.setOnClickListener(v -> startActivity(new Intent(GroupDetailActivity.this,AllTopicMembersActivity.class).putExtra("topic_id",targetId).putExtra("isAdmin",isAdmin)));
        mGroupPortL.setOnClickListener(v -> {
            if (isOperation){
                // Opens the photo picker. The chosen image comes back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                ShowSelectPhotohelper.showPhotoDialog(GroupDetailActivity.this,1,1,true,true);
            }
        });
        // The same editor screen handles the name (type 1) and the announcement (type 2). Each tap
        // passes the current value as read at click time.
        mGroupNameL.setOnClickListener(v -> startActivity(new Intent(GroupDetailActivity.this,TopicNameActivity.class).putExtra("topic_id",targetId).putExtra("mGroupName",topicName).putExtra("type",1).putExtra("isOperation",isOperation)));
        mGroupNotice.setOnClickListener(v -> startActivity(new Intent(GroupDetailActivity.this,TopicNameActivity.class)
                .putExtra("topic_id",targetId).putExtra("mGroupContent",mGroupContent).putExtra("type",2).putExtra("isOperation",isOperation)));

        // 查找聊天记录
        mSearchMessagesLinearLayout.setOnClickListener(v -> {
            // The search starts with an empty filter and no preselected messages, scoped to this
            // group conversation.
            Intent intent = new Intent(this, SealSearchChattingDetailActivity.class);
            intent.putExtra("filterString", "");
            intent.putParcelableArrayListExtra("filterMessages", new ArrayList<>());

            mResult = new SealSearchConversationResult();
            Conversation c = new Conversation();
            c.setTargetId(targetId);
            c.setConversationType(Conversation.ConversationType.GROUP);
            mResult.setConversation(c);
            mResult.setId(targetId);
            mResult.setPortraitUri(topicImg);
            mResult.setTitle(topicName);
            intent.putExtra("searchConversationResult", mResult);
            intent.putExtra("flag", SEARCH_TYPE_FLAG);
            startActivity(intent);
        });



        // Clears local messages through RongIM and shows a toast for the result. It also asks for
        // remote history up to now to be removed, with no callback, so the outcome of that remote
        // step is not reported.
        groupClean.setOnClickListener(v -> {
            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    ToastUtils.showShortSafe("清除成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showShortSafe("清除失败");
                }
            });
            RongIMClient.getInstance().cleanRemoteHistoryMessages( Conversation.ConversationType.GROUP, targetId, System.currentTimeMillis(), null);
        });

        // Every change writes the new state through setConverstionNotif: checked means do not
        // disturb, unchecked means notify.
        messageNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //设置免打扰
            if (isChecked) {
                setConverstionNotif(mContext, Conversation.ConversationType.GROUP,targetId, true);
            } else {
                setConverstionNotif(mContext,Conversation.ConversationType.GROUP, targetId, false);
            }
        });
        // The same deleteTopic call is made whichever label the button shows.
        mQuitBtn.setOnClickListener(v -> deleteTopic(targetId));

        mSbAllGroupBanned.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //禁言
            if (!isFirst){
                if (isChecked) {
                    groupBanned(1);
                } else {
                    groupBanned(2);
                }
            }

            // The first change this listener sees is treated as the initial sync from
            // topicAllBanned in initData and sends no request. Every later toggle calls
            // groupBanned with 1 to ban all and 2 to lift it.
            isFirst = false;
        });

        // This row and the next open the same screen, told apart by type 1 or 2.
        mLlGroupBanned.setOnClickListener(v -> {
            startActivity(new Intent(GroupDetailActivity.this,TopicUserBannedOrBlackActivity.class).putExtra("type",1).putExtra("topic_id",targetId));
        });

        mLlGroupForbiddenWords.setOnClickListener(v -> {
            startActivity(new Intent(GroupDetailActivity.this,TopicUserBannedOrBlackActivity.class).putExtra("type",2).putExtra("topic_id",targetId));
        });
    }

    /**
     * The group id from the intent. It is used as topic_id in every API call and as the RongIM
     * conversation target.
     */
    String targetId;
    private void initData(){
        // The wait dialog is hidden in both the success and the error callbacks.
        showWaitDialog();
        CourseApi.getTopicUserList(targetId, new BaseCallback<TopicUserListResponse>() {
            @Override
            public void onSuccess(TopicUserListResponse response) {
                GlideImageHelper.loadCycleImage(GroupDetailActivity.this,response.data.topicImg,mGroupHeader);
                mGroupName.setText(response.data.topicTitle);
                mTvGroupContent.setText(response.data.topicAnnouncement);
                topicName = response.data.topicTitle;
                topicImg = response.data.topicImg;
                mGroupContent = response.data.topicAnnouncement;
                isOperation = response.data.isOperation();

                // A null member list leaves mData unchanged.
                if (response.data.TopicUserList != null){
                    mData.addAll(response.data.TopicUserList);
                }

                // isAdmin values 1 and 3 both count as admin for the grid. The last member is
                // appended again so the list gains one slot for the remove cell; for example, 3
                // members become 4 entries.
                if (response.data.isAdmin == 1 || response.data.isAdmin == 3 ){
                    isAdmin = true;
                    mData.add(mData.get(mData.size() - 1));
                }

                // Only isAdmin 1 gets the dissolve label and keeps the forbidden-words and ban-all
                // rows. A value of 3 behaves as admin in the grid but loses those rows, like a
                // plain member.
                if (response.data.isAdmin == 1){
                    mQuitBtn.setText("解散并退出");
                }else {
                    mQuitBtn.setText("退出讨论组");
                    mLlGroupForbiddenWords.setVisibility(View.GONE);
                    mLlAllGroupBanned.setVisibility(View.GONE);
                }

                // Only a value of 1 checks the ban-all switch; any other value leaves it as it is.
                if (response.data.topicAllBanned == 1){
                    mSbAllGroupBanned.setChecked(true);
                }
                // Set here as well, so that when topicAllBanned is not 1 and the switch is never
                // set, the user's first toggle is not swallowed as the initial sync.
                isFirst = false;
                adapter.notifyDataSetChanged();
                hideWaitDialog();
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * True until the load in initData finishes; while it is true, the ban-all listener sends
     * nothing.
     */
    private boolean isFirst = true;
    /**
     * type is 1 to ban everyone and 2 to lift the ban. Only a toast reports the result, and the
     * switch keeps its new position even when the request fails.
     */
    private void groupBanned(int type){
        CommunityApi.bannedUser(targetId,type, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("设置成功");
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * Compressed path of the picked image, set in onActivityResult and read by uploadImage.
     */
    private String logoImgPath;
    private LinearLayout mLlGroupBanned;
    private LinearLayout mLlGroupForbiddenWords;
    private SwitchButton mSbAllGroupBanned;
    private LinearLayout mLlAllGroupBanned;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled; a cancelled pick leaves the
        // header as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && localMediaList.size() > 0) {
                    // Only the first picked item is used. Its compressed path is shown in the
                    // header at once, before the upload finishes.
                    logoImgPath = localMediaList.get(0).getCompressPath();
                    Glide.with(this).load(localMediaList.get(0).getCompressPath()).into(mGroupHeader);
                    uploadImage();
                } else {
                    ToastUtils.showShortSafe("获取图片失败");
                }
            }
        }
    }

    private void uploadImage(){
        // Uploads logoImgPath with the topic id sent as the topic_id parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id",targetId);
        CourseApi.uploadTopicImage(logoImgPath, params, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseClass) {
                ToastUtils.showShortSafe("更新成功");
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    // 删除讨论组
    private void deleteTopic(String topic_id){
        // On success it posts 1 with the tag delete_group_success for other subscribers, then
        // closes this screen. On error the screen stays open.
        showWaitDialog();
        CourseApi.deleteTopic(topic_id, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                EventBus.getDefault().post(1,"delete_group_success");
                finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * 设置免打扰
     * @param conversationType 会话类型
     * @param isCheck 设置状态 开启 关闭
     */
    public static void setConverstionNotif(Context context, Conversation.ConversationType conversationType, String targetId , boolean isCheck) {
        // Maps the boolean to DO_NOT_DISTURB or NOTIFY, then toasts according to the status the
        // SDK confirms.
        Conversation.ConversationNotificationStatus status;
        if (isCheck){
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }else {
            status = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // A confirmed status other than these two shows no toast.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
                    ToastUtils.showShortSafe("设置免打扰成功");
                }else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY){
                    ToastUtils.showShortSafe("取消免打扰成功");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtils.showShortSafe("设置失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscriber(tag = "update_group_name")
    public void updateUI(String belongClass_id) {
        // A new name is written straight into the name view; an empty value (members were
        // removed) reloads everything from the server.
        if (!StringUtil.isEmpty(belongClass_id)){
            mGroupName.setText(belongClass_id);
        }else {
            // An empty value triggers a full reload; the list is cleared first because initData
            // appends to mData rather than replacing it, and would otherwise duplicate members and
            // the admin cell.
            mData.clear();
            // initData is asynchronous, so the notify below runs on the cleared list. The grid
            // shows empty until the reload's own notify fills it.
            initData();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "update_group_content")
    public void update(String content) {
        // Only the view is updated, not mGroupContent, so the announcement editor still receives
        // the value from the last load.
        mTvGroupContent.setText(content);
    }
}
