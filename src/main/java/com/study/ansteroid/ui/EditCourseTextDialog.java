/*
 * Centered dialog, built on the note-editing layout, that collects text and hands it to the caller
 * through EditCallBack without any server request. setData sets the title, preloads text,
 * optionally shows a reason hint and stores the callback. Saving rejects empty text; otherwise it
 * passes the text on and closes the dialog.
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
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

public class EditCourseTextDialog extends Dialog {
    private FilterEmojiEditText mEtNote;
    private TextView mTitleView;
    private String messageContent;
    private EditCallBack callBack;

    public EditCourseTextDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public void setData(String title, String messageContent, boolean isEditable, EditCallBack callBack) {
        this.messageContent = messageContent;
        if (mEtNote != null) {
            if (!StringUtil.isEmpty(messageContent)) {
                mEtNote.setText(this.messageContent);
            } else {
                mEtNote.setText("");
            }
            // The hint is only set here and is cleared once in init, so a hint from an earlier
            // editable call stays on later non-editable calls.
            if(isEditable){
                mEtNote.setHint("请输入申请的理由");
            }

        }
        // mTitleView is assigned in init, so setData can be called any time after construction.
        mTitleView.setText(title);
        this.callBack = callBack;
    }


    public EditCourseTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    private void init(Context context) {
        setContentView(R.layout.dialog_edit_course_note);
        mEtNote = (FilterEmojiEditText) findViewById(R.id.et_note);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
        // Clears any hint the shared layout defines, so a hint appears only when setData asks for
        // one.
        mEtNote.setHint("");
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            String editContent = mEtNote.getText().toString();
            if(StringUtil.isEmpty(editContent))
            {
                ToastUtils.showShortSafe("内容不能为空");
                return;
            }
            // The dialog closes only after a callback has received the text. With no callback set,
            // a click that passes the empty check does nothing.
            if(callBack != null)
            {
                callBack.onEditCallBack(editContent);
                dismiss();
            }

        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;// dialog左右偏移量
        p.y = 0;// dialog上下偏移量
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.85F);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }


    public interface EditCallBack {
        void onEditCallBack(String content);
    }

}
