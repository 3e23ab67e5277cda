/*
 * Centered dialog where a reminder text for a student is typed and sent to the server for a given
 * course and member. setData must run before saving, because save reads courseId and memberId from
 * the fields that setData sets, and setData also clears any earlier text. The dialog closes on
 * cancel or after a successful send. It stays open on an error, so the text can be sent again.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.study.ansteroid.R;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

public class CourseProgressTipsDialog extends Dialog {
    private FilterEmojiEditText mEtNote;
    private String courseId;
    private String memberId;

    public CourseProgressTipsDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public void setData(String courseId, String memberId) {
        this.courseId = courseId;
        this.memberId = memberId;
        if (mEtNote != null) {
            mEtNote.setText("");
        }
    }


    public CourseProgressTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    private void init(Context context) {
        setContentView(R.layout.dialog_course_progress_tips);
        mEtNote = (FilterEmojiEditText) findViewById(R.id.et_note);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            // Cancel clears the field, so the next opening starts empty.
            mEtNote.setText("");
            dismiss();
        });
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            String tips = mEtNote.getText().toString();
            // Empty input is rejected with a toast and no request is made, and what counts as
            // empty is decided by StringUtil.isEmpty.
            if (StringUtil.isEmpty(tips)) {
                ToastUtils.showShortSafe("请输入对学员的提醒");
                return;
            }
            save(tips);
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;// dialog左右偏移量
        p.y = 0;// dialog上下偏移量
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 80% of the display width, for example 864 px on a 1080 px screen.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.8F);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }


    /**
     * 保存
     */
    private void save(String tips) {
        CourseApi.remindUserStudy(courseId, memberId, tips, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The server's message is toasted before the dialog closes.
                ToastUtils.showShortSafe(response.msg);
                dismiss();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });

    }

}
