/*
 * Shows a centered dialog with one emoji-filtering text field for entering a remark, sized to 80%
 * of the display width. Save passes the trimmed text to the callback registered through setData
 * and closes the dialog. Empty or whitespace-only input keeps the dialog open and shows a short
 * toast instead. setData must be called before save is tapped, because the save handler calls the
 * stored callback directly.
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
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

public class EditRemarkDialog extends Dialog {
    private FilterEmojiEditText mEtRemark;
    private EditCallBack callBack;

    /**
     * Delegates with the custom_dialog style, so the layout setup in init runs for both
     * constructors.
     */
    public EditRemarkDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public void setData(EditCallBack callBack) {
        this.callBack = callBack;
    }

    public EditRemarkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_edit_remark);
        mEtRemark = findViewById(R.id.et_remark);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> EditRemarkDialog.this.dismiss());
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            // Input is trimmed before the emptiness check, so text of only spaces counts as empty.
            // The callback receives the same trimmed string.
            if (!StringUtil.isEmpty(mEtRemark.getText().toString().trim())) {
                callBack.onEditCallBack(mEtRemark.getText().toString().trim());
                EditRemarkDialog.this.dismiss();
            } else {
                ToastUtils.showShortSafe("请输入备注");
            }

        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // On a display 1080 pixels wide this gives 1080 * 0.8 = 864 pixels; the int cast drops any
        // fraction.
        params.width = (int) (manager.getDefaultDisplay().getWidth() * 0.8F);
        // Pushes the edited attributes back to the window so the gravity, offsets and size take
        // effect.
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
    }

    public interface EditCallBack {
        void onEditCallBack(String content);
    }
}
