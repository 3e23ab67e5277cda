/*
 * Content of the floating course window: a drag moves the window, and a short tap opens a course
 * screen. Moving relies on the WindowManager.LayoutParams given through setParams, so setParams
 * must be called before the first drag. A tap hides the window through FloatWindowManager and
 * starts either the voice-course detail page or the study page, depending on
 * FloatWindowManager.mIsStudyCourseActivity, passing the course id (and on the study page also the
 * name) stored there.
 */
package com.study.ansteroid.floatWindonsService.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.StudyCourseActivity;
import com.study.ansteroid.activity.course.VoiceCourseActivity;
import com.study.ansteroid.floatWindonsService.FloatActionController;
import com.study.ansteroid.floatWindonsService.FloatWindowManager;

/**
 * 浮窗显示的页面
 */

public class FloatLayout extends FrameLayout {
    private final WindowManager mWindowManager;
    private final ImageView mFloatView;
    private float mTouchStartX;
    private float mTouchStartY;
    private WindowManager.LayoutParams mWmParams;   //定义浮动窗口布局参数
    /**
     * Set only by the one-argument constructor; the tap path starts activities with it, so the
     * view must be built through that constructor.
     */
    private Context mContext;

    public FloatLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_monk, this);
        mFloatView = this.findViewById(R.id.float_course);
        FloatActionController.getInstance().setObtainNumber(1);
    }

    /**
     * 拖动时移动浮窗，短按抬起时视为点击并打开课程页面
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                isclick = false;
                // Offset of the finger inside the view, kept so that the window moves with the
                // finger instead of jumping its corner to it.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The window moves only when both axes have moved more than 3 px from the down
                // point. Raw x 400 with a touch offset of 30 puts the window at x 370.
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3
                        && Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    // 更新浮动窗口位置参数
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);  //刷新显示
                    // A drag returns early, so the click check below is skipped for that event.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // A press of 100 ms or less counts as a click: 80 ms opens a course, 150 ms does
                // nothing.
                if ((endTime - startTime) > 0.1 * 1000L) {
                    isclick = false;
                } else {
                    isclick = true;
                }
                break;
        }
        // isclick is cleared on ACTION_DOWN, so only the ACTION_UP that ends a short press reaches
        // this branch.
        if (isclick) {
            FloatWindowManager.hide();
            // The flag set in FloatWindowManager decides which screen the tap opens.
            if (!FloatWindowManager.mIsStudyCourseActivity) {
                //跳到语音课程详情页面
                mContext.startActivity(new Intent(mContext, VoiceCourseActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("service","service")
                        .putExtra("courseId", FloatWindowManager.mCourseId));
            } else {
                //直接跳转到播放页面
                mContext.startActivity(new Intent(mContext, StudyCourseActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("service","service")
                        .putExtra("courseId", FloatWindowManager.mCourseId)
                        .putExtra("courseName",FloatWindowManager.mCourseName));
            }

        }
        // Returns true so the view keeps getting the MOVE and UP events of the gesture.
        return true;
    }

    //判断是否是点击事件
    private boolean isclick = false;
    private long startTime = 0;
    private long endTime = 0;

    /**
     * These are the same params the window was added with; updateViewLayout writes to them.
     */
    public void setParams(WindowManager.LayoutParams wmParams) {
        mWmParams = wmParams;
    }
}
