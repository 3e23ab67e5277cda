/*
 * Binds message rows that need an answer, such as invitations, in a multi-type message list,
 * taking the items that fail the common delegate test. Each row shows avatar, title, content and
 * time, and either agree and refuse buttons or, once handled, the result. Agree and refuse call
 * the handle-message API; on success the bean is marked handled in place, an event is posted, and
 * after an agree the message type picks the screen to open. For type 10 the agree button skips the
 * API and opens the apply list directly.
 */
package com.study.ansteroid.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.ApplyListActivity;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.activity.community.RecordCourseActivity;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.activity.mine.MyCourseAskAndAnswerActivity;
import com.study.ansteroid.activity.mine.MyStudyCardActivity;
import com.study.ansteroid.activity.mine.PayCommunityMoneyActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.mine.MessageListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.base.ItemViewDelegate;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

import org.simple.eventbus.EventBus;

public class InvitationTypeDelegate implements ItemViewDelegate<MessageListResponse.DataBean.ListBean> {
    private Activity context;
    private List<MessageListResponse.DataBean.ListBean> datas;
    /**
     * Passed to the question-and-answer screen for types 19 and 20.
     */
    private boolean isLecturer;

    public InvitationTypeDelegate(Activity context, List<MessageListResponse.DataBean.ListBean> datas, boolean isLecturer) {
        this.context = context;
        this.datas = datas;
        this.isLecturer = isLecturer;
    }


    @Override
    public boolean isForViewType(MessageListResponse.DataBean.ListBean item, int position) {
        // Complement of the common delegate test, so items that test rejects land here.
        return !item.isCommonTypeDelegate();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_message_invitation;
    }

    @Override
    public void convert(ViewHolder holder, MessageListResponse.DataBean.ListBean dataBean, int position) {
        // The per-type changes start from the layout's refuse visibility and agree label, so a
        // recycled row does not carry them over from a type 10 or 11 message.
        TextView agree = (TextView) holder.getView(R.id.tv_agree);
        // The tag holds the layout's first agree text, captured once per view, so later binds can
        // restore it.
        if (agree.getTag(R.id.tv_agree) == null) {
            agree.setTag(R.id.tv_agree, agree.getText());
        }
        agree.setText((CharSequence) agree.getTag(R.id.tv_agree));
        holder.setVisible(R.id.tv_refuse, true);
        if (dataBean.messageType == 8) {
            //推送课程的邀请
        } else if (dataBean.messageType == 10) {
            holder.setVisible(R.id.tv_refuse, false);
            holder.setText(R.id.tv_agree, "去处理");
        } else if (dataBean.messageType == 11) {
            // Type 11 only relabels the agree button; refuse stays visible.
            holder.setText(R.id.tv_agree, "去付款");
        }
        GlideImageHelper.loadImage(context, dataBean.groupAvater, (ImageView) holder.getView(R.id.iv_logo));
        holder.setText(R.id.tv_course_name, dataBean.messageTitle);
        holder.setText(R.id.tv_message_content, dataBean.messageContent);

        holder.setText(R.id.time, dataBean.addTime);
        // isHandle 1 hides the buttons and shows the outcome: handleResult 1 reads as accepted,
        // any other value as refused.
        if (dataBean.isHandle == 1) {
            holder.setVisible(R.id.ll_bottom, false);
            holder.setVisible(R.id.tv_message_result, true);
            holder.setText(R.id.tv_message_result, dataBean.handleResult == 1 ? "已接受" : "已拒绝");
        } else {
            holder.setVisible(R.id.ll_bottom, true);
            holder.setVisible(R.id.tv_message_result, false);
        }

        holder.setOnClickListener(R.id.tv_refuse, (v) -> {
            handleMessage(dataBean, 0);

        });

        holder.setOnClickListener(R.id.tv_agree, (v) -> {
            // For type 10 the agree button only navigates, so the message stays unhandled here.
            if (dataBean.messageType == 10) {
                context.startActivity(new Intent(context, ApplyListActivity.class)
                        .putExtra("group_id", dataBean.groupId));
            } else {
                handleMessage(dataBean, 1);
            }

        });
    }

    /**
     * key is 1 to accept and 0 to refuse, and is sent as is with the message id.
     */
    private void handleMessage(MessageListResponse.DataBean.ListBean messageBody, int key) {
        MineApi.handleMessage(messageBody.messageId, key, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The bean is updated in place, with handleResult 1 for accept and 2 for refuse,
                // so the next bind shows the result even before any reload.
                messageBody.isHandle = 1;
                messageBody.handleResult = key == 1 ? 1 : 2;
                // Posts true under the tag "tag_handle_message" before any navigation, for
                // refusals as well as accepts.
                EventBus.getDefault().post(true, "tag_handle_message");
                if (key == 1) {
                    // Only an accept navigates; types 11 and 15 share the payment screen and
                    // receive their type, and any type not listed opens the group's community
                    // detail.
                    if (messageBody.messageType == 8) {
                        context.startActivity(new Intent(context, RecordCourseActivity.class)
                                .putExtra("courseId", messageBody.courseId)
                                .putExtra("courseName", messageBody.messageTitle));
                    } else if (messageBody.messageType == 11 || messageBody.messageType == 15) {
                        context.startActivity(new Intent(context, PayCommunityMoneyActivity.class).putExtra("group_id", messageBody.groupId)
                                .putExtra("messageType", messageBody.messageType));
                    } else if (messageBody.messageType == 10) {
                        context.startActivity(new Intent(context, ApplyListActivity.class)
                                .putExtra("group_id", messageBody.groupId));
                    } else if (messageBody.messageType == 16) {
                        context.startActivity(new Intent(context, MyStudyCardActivity.class));
                    } else if (messageBody.messageType == 18){
                        context.startActivity(new Intent(context, CourseDetailActivity.class)
                                .putExtra("courseId",messageBody.courseId));
                    } else if (messageBody.messageType == 19) {
                        context.startActivity(new Intent(context, MyCourseAskAndAnswerActivity.class)
                                .putExtra("type",isLecturer));
                    } else if (messageBody.messageType == 20) {
                        // Type 20 also sets pos, 1 for a lecturer and 0 otherwise.
                        context.startActivity(new Intent(context, MyCourseAskAndAnswerActivity.class)
                                .putExtra("type",isLecturer)
                                .putExtra("pos",isLecturer?1:0));
                    }
                    else {
                        context.startActivity(new Intent(context, CommunityDetailNewActivity.class)
                                .putExtra("group_id", messageBody.groupId));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the bean is left unchanged, so the buttons stay and the server's
                // message is shown as a toast.
                ToastUtils.showShortSafe(msg);
            }
        });
    }

}
