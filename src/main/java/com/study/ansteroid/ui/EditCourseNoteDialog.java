/*
 * Centered dialog for writing a new course note or editing an existing one and saving it to the
 * server. setData fills in the course, message and note ids, preloads any existing text, picks the
 * title and stores the callback. The save button sends the field's text with those ids and hands
 * the server's note data back through EditCallBack. setData must be called before a save, because
 * the request reads those fields.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.EditNoteResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

/**
 * @Description 编辑笔记dialog
 */
public class EditCourseNoteDialog extends Dialog {
    private FilterEmojiEditText mEtNote;
    private TextView mTitleView;
    private String courseId;
    private String messageId;
    private String noteId;
    private String noteMessage;
    private EditCallBack callBack;

    public EditCourseNoteDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public void setData(String courseId, String messageId, String noteId, String noteMessage, EditCallBack callBack) {
        this.courseId = courseId;
        this.messageId = messageId;
        this.noteId = noteId;
        this.noteMessage = noteMessage;
        if (mEtNote != null) {
            // An empty or null noteMessage clears the field, so text from an earlier use of the
            // dialog does not carry over.
            if (!StringUtil.isEmpty(noteMessage)) {
                mEtNote.setText(noteMessage);
            } else {
                mEtNote.setText("");
            }
        }
        // The first title is used when noteMessage is empty and the second when existing text is
        // given.
        mTitleView.setText(StringUtil.isEmpty(noteMessage) ? "记笔记" : "编辑笔记");
        this.callBack = callBack;
    }


    public EditCourseNoteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    /**
     * 编辑笔记dialog
     */
    private void init(Context context) {
        setContentView(R.layout.dialog_edit_course_note);
        mEtNote = (FilterEmojiEditText) findViewById(R.id.et_note);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            String editContent = mEtNote.getText().toString();
            // Whatever text is in the field is sent as typed, whether empty or not.
            save(editContent);
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;// dialog左右偏移量
        p.y = 0;// dialog上下偏移量
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.8F);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }


    /**
     * 保存
     */
    private void save(String editContent) {
        CourseApi.addMessageNotes(courseId, messageId, editContent, noteId, new BaseCallback<EditNoteResponse>() {
            @Override
            public void onSuccess(EditNoteResponse response) {
                ToastUtils.showShortSafe(response.msg);
                // The callback gets the response data, and the dialog closes only when a callback
                // is set. Without one, the toast is all that happens.
                if (callBack != null) {
                    callBack.onEditCallBack(response.data);
                    dismiss();
                }

            }

            @Override
            public void onError(int code, String message) {
                // On error the dialog stays open with the text intact, so the save can be retried.
                ToastUtils.showShortSafe(message);
            }
        });

    }

    public interface EditCallBack {
        void onEditCallBack(EditNoteResponse.DataBean dataBean);
    }

}
