/*
 * Shows a full-width bottom sheet, wrapping its content, with two promotion choices and a close
 * button.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.R;

public class SelectPromotionDialog extends Dialog {
    private RadioButton mCheckPromotion;
    private RadioButton mCheckNull;
    private TextView mTvClose;

    public SelectPromotionDialog(@NonNull Context context) {
        this(context, R.style.mbasebottomdialog_style);
    }

    public SelectPromotionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * This constructor skips init, so no layout, views or window settings are applied.
     */
    protected SelectPromotionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_bottom_order_promotion);
        // No listeners are set on these radio buttons, and their state is never read within this
        // class.
        mCheckPromotion = (RadioButton) findViewById(R.id.check_alipay);
        mCheckNull = (RadioButton) findViewById(R.id.check_wechat);
        mTvClose = findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(v -> dismiss());

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.x = 0;
        p.y = 0;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }
}
