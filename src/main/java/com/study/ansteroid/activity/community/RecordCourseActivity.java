/*
 * Hosts the course recording fragment declared in the layout, passes it all intent extras, and
 * guards leaving the screen. For a new course (type 0), both the back icon and the hardware back
 * key open a tips dialog that either exits or goes to the draft list. When a draft is being
 * edited, only the back icon opens it. It also records the raw screen position of every touch-down
 * so callers can read it through getPoint.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.DraftListActivity;
import com.study.ansteroid.fragment.course.RecordCourseFragment;
import com.study.ansteroid.ui.BackTipsDialog;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.ActivityUtils;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.EventBus;

public class RecordCourseActivity extends MBaseActivity {
    //返回
    private ImageView mIvBack;
    //标题
    private TextView mTvTitle;
    private TextView mTvSetting;
    private RecordCourseFragment fragment;

    private int type;//0 新增   1 编辑草稿

    /**
     * Updated on each ACTION_DOWN in dispatchTouchEvent; getPoint returns this same instance, not
     * a copy.
     */
    private  Point  point=new Point();

    public Point getPoint() {
        return point;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_record_course;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String courseName = getIntent().getStringExtra("courseName");
        type = getIntent().getIntExtra("key_draft_type", 0);
        initView();
        mTvSetting.setTextColor(getResources().getColor(R.color.color_ffb300));
        mTvSetting.setText("保存草稿");
        mTvSetting.setOnClickListener((v -> {
            ToastUtils.showShortSafe("保存成功");
        }));
        mIvBack.setOnClickListener((v -> {
            showTipsDialog();
        }));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit-draft mode the back key falls through to the default handling and closes without
        // the dialog.
        if (type == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            showTipsDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showTipsDialog() {
        BackTipsDialog tipsDialog = new BackTipsDialog(this);
        tipsDialog.setCallBack(new BackTipsDialog.CallBack() {
            @Override
            public void toDraftList() {
                // If the draft list is already in front, this screen only closes; otherwise a
                // draft list is opened with type 1 before closing.
                if (ActivityUtils.getFrontActivity() instanceof DraftListActivity) {
                    finish();
                } else {
                    startActivity(new Intent(RecordCourseActivity.this, DraftListActivity.class).putExtra("type", 1));
                }
                // Posts false under the tag tags_record_course_to_draft for any EventBus
                // subscriber listening on that tag.
                EventBus.getDefault().post(false, "tags_record_course_to_draft");
                finish();
            }

            @Override
            public void exitCallBack() {
                finish();
            }
        });
        tipsDialog.show();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSetting = (TextView) findViewById(R.id.tv_setting);
        // The fragment is looked up from the layout, so setContentView must have run before
        // initView.
        fragment = (RecordCourseFragment) getSupportFragmentManager().findFragmentById(R.id.record_course);
        fragment.setData(getIntent().getExtras());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press position is stored; moves and releases do not change point.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            point.x= (int) ev.getRawX();
            point.y= (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
