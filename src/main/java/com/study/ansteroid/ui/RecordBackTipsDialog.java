/*
 * Shows a centered dialog with a cancel button and a save button. Cancel only dismisses; save
 * opens MyAsteroidActivity with the context passed in and then dismisses. setCallBack stores a
 * CallBack with save and exit methods for the dialog's owner. The window is 70 percent of the
 * display width, wraps its height, and closes on an outside tap.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.MyAsteroidActivity;

/**
 * 描述：先截图/录制再退出dialog
 */

public class RecordBackTipsDialog extends Dialog {

    private CallBack callBack;

    public RecordBackTipsDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public RecordBackTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_record_back_tips);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // The activity is started with the constructor's context, and the dialog is dismissed
            // after it is launched.
            Intent intent = new Intent(context, MyAsteroidActivity.class);
            context.startActivity(intent);
            dismiss();
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = 0;
        //设置窗口高度为包裹内容
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 70 percent of the display width, for example 756 px on a display 1080 px wide.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.7f);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);//点击外部取消
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void saveCallBack();

        void exitCallBack();
    }
}
