/*
 * Lets the user pick a lecturer for a group and hands the choice back through EventBus. The add
 * button opens AssignUserActivity, whose selection arrives as a "tag_assign_user" event that is
 * stored and shown by name. The finish button posts the stored user under "key_add_lecturer" and
 * closes, while the title bar's "放弃邀请" button closes without posting.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.entitylibrary.community.CheckUserInfoResponse;
import com.study.networklirary.base.activity.TitleBarActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InviteLecturerActivity extends TitleBarActivity {

    private ImageView mIvAddLecturer;
    private TextView mCvFinish;
    /**
     * Holds the user from the most recent "tag_assign_user" event; finish posts whatever is stored
     * here.
     */
    private CheckUserInfoResponse.DataBean bean;
    private TextView mLecturerName;
    private String groupId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invite_lecturer;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        setAppTitlebarTitle("添加讲师");
        initView();
    }

    private void initView() {
        mLecturerName = findViewById(R.id.lecturer_name);
        mIvAddLecturer = findViewById(R.id.iv_add_lecturer);
        mCvFinish = findViewById(R.id.cv_finish);
        // The right-hand text lives in the title bar layout returned by
        // onCreateAppTitlebarCustomView, so it is looked up in the title view.
        TextView textView = getAppTitleView().findViewById(R.id.right_text);

        textView.setText("放弃邀请");
        textView.setTextColor(getResources().getColor(R.color.color_ffb300));
        textView.setOnClickListener(v -> {
            finish();
        });

        mIvAddLecturer.setOnClickListener(v -> {
            startActivity(new Intent(this,AssignUserActivity.class));
        });

        mCvFinish.setOnClickListener(v -> {
            // Skips posting when the activity is already closing, so repeated taps do not post the
            // event twice.
            if (!isFinishing()) {
                EventBus.getDefault().post(bean, "key_add_lecturer");
                this.finish();
            }
        });
    }

    @Subscriber(tag = "tag_assign_user")
    public void selectUserBack(CheckUserInfoResponse.DataBean bean) {
        // A later selection replaces the earlier one, so only the last chosen user is posted.
        this.bean = bean;
        mLecturerName.setText(bean.memberNickname);
    }
}
