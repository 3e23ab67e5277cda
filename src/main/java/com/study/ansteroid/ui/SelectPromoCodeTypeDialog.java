/*
 * Shows a centered dialog that asks whether a promo code is free or carries an amount, and returns
 * the choice to EditCallBack. The listeners on the two radio buttons keep them exclusive; they
 * show the amount field for the amount option and clear and hide it for the free option. Save maps
 * the amount option to type 2 with the typed text and anything else to type 1 with an empty
 * string.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

public class SelectPromoCodeTypeDialog extends Dialog {

    private EditCallBack callBack;
    private EditText mEtMoney;
    private TextView mTvTitle;
    private RadioButton mRbMoney;
    private RadioButton mRbFree;
    private LinearLayout mLlEditMoney;

    public SelectPromoCodeTypeDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public SelectPromoCodeTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_promo_code_type_select);
        mTvTitle = findViewById(R.id.tv_title);
        mLlEditMoney = findViewById(R.id.ll_edit_money);
        mEtMoney = findViewById(R.id.et_money);
        mRbMoney = findViewById(R.id.rb_money);
        mRbFree = findViewById(R.id.rb_free);
        // Each listener unchecks the other button, keeping at most one checked.
        mRbMoney.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbFree.setChecked(false);
                mLlEditMoney.setVisibility(View.VISIBLE);
            }
        });
        mRbFree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbMoney.setChecked(false);
                // Clearing here means switching back to the amount option starts from an empty
                // field.
                mEtMoney.setText("");
                mLlEditMoney.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String result = mEtMoney.getText().toString();
            int selectType;
            // Type 2 needs non-empty text; if it is empty, a toast is shown and the dialog stays
            // open. Any other state, including neither button checked, becomes type 1.
            if (mRbMoney.isChecked()) {
                selectType = 2;
                if (StringUtil.isEmpty(result)){
                    ToastUtils.showShortSafe("金额不能为空");
                    return;
                }
            }else {
                selectType = 1;
                result = "";
            }
            // With no callback set, save does nothing and the dialog stays open.
            if (callBack != null) {
                callBack.onEditCallBack(result, selectType);
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.x = 0;
        p.y = 0;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 85% of the display width, e.g. 1080 pixels gives 918.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.85F);
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);
    }

    public void setCallBack(EditCallBack callBack) {
        this.callBack = callBack;
    }

    public interface EditCallBack {
        void onEditCallBack(String text, int selectType);
    }
}
