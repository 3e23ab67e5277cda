/*
 * Builds a confirmation dialog with an optional title, optional tip text and up to two buttons.
 * The nested Builder gathers strings, listeners, a button color and flags through chained setters.
 * create() inflates the layout, hides each view whose text is empty, and wraps both button
 * listeners so the dialog dismisses itself after the caller's callback. Text, color and flags are
 * copied into the views when create() runs, so set them first; the listener fields are read later,
 * at click time.
 */
package com.study.viewlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.viewlibrary.R;

public class AnsteroidOkCancelTipDialog extends Dialog {

    public AnsteroidOkCancelTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String tip;
        private String okString;
        private String cancelString;

        private android.view.View.OnClickListener okClickListener;
        private android.view.View.OnClickListener cancelClickListener;
        /**
         * Defaults to false unless set, so neither the back key nor an outside touch cancels the
         * dialog.
         */
        private boolean cancelable;

        /**
         * Zero means no color was chosen; create() then keeps the buttons' layout text colors.
         */
        private int btnColor;
        /**
         * True centers the tip both ways; false centers it only vertically.
         */
        private boolean contentShowInCenter;

        public Builder(Context context) {
            this.context = context;
            this.contentShowInCenter = false;
        }

        public Builder setTitle(String str) {
            this.title = str;
            return this;
        }

        public Builder setTip(String str) {
            this.tip = str;
            return this;
        }

        public Builder setOkString(String str) {
            this.okString = str;
            return this;
        }

        public Builder setCancelString(String str) {
            this.cancelString = str;
            return this;
        }

        public Builder setOkClickListener(android.view.View.OnClickListener onClickListener) {
            this.okClickListener = onClickListener;
            return this;
        }

        public Builder setCancelClickListener(android.view.View.OnClickListener onClickListener) {
            this.cancelClickListener = onClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBtnColor(int color) {
            this.btnColor = color;
            return this;
        }

        public Builder setContentCenter(boolean bool) {
            this.contentShowInCenter = bool;
            return this;
        }

        public AnsteroidOkCancelTipDialog create() {
            final AnsteroidOkCancelTipDialog dialog = new AnsteroidOkCancelTipDialog(context, R.style.custom_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel_ansteroid, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            TextView tvTip = (TextView) layout.findViewById(R.id.tv_tip);
            Button btnOk = (Button) layout.findViewById(R.id.btn_ok);
            Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
            // A null or empty string hides the matching view with GONE so the rest close up; for
            // example, no cancelString leaves only the OK button.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }

            if (TextUtils.isEmpty(tip)) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setText(tip);
                // Gravity is applied only when the tip is shown, so the centering flag does
                // nothing for an empty tip.
                if (contentShowInCenter) {
                    tvTip.setGravity(Gravity.CENTER);
                } else {
                    tvTip.setGravity(Gravity.CENTER_VERTICAL);
                }
            }

            if (TextUtils.isEmpty(okString)) {
                btnOk.setVisibility(View.GONE);
            } else {
                btnOk.setText(okString);
            }

            if (TextUtils.isEmpty(cancelString)) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setText(cancelString);
            }

            if (btnColor != 0) {
                btnOk.setTextColor(btnColor);
                btnCancel.setTextColor(btnColor);
            }

            // The wrapper checks for a listener at click time and then dismisses, so the button
            // closes the dialog even when no listener was set.
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (okClickListener != null) {
                        okClickListener.onClick(view);
                    }
                    dialog.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(view);
                    }
                    dialog.dismiss();
                }
            });

            // Applied from the Builder field, which is false unless setCancelable(true) was
            // called.
            dialog.setCancelable(cancelable);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The content is four fifths of the screen width in pixels; for example, 1080 px gives
            // 864 px. The height wraps the content.
            dialog.setContentView(layout, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

    }
}
