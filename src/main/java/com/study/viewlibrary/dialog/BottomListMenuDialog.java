/*
 * Builds a menu dialog anchored to the bottom of the screen, with up to three option rows and a
 * cancel row. Its Builder stores each row's text and click listener through chained setters.
 * create() inflates the layout, fills or hides the rows, and wraps every listener so that a tap
 * runs the caller's callback and then dismisses. It also pins the window to the bottom edge at
 * full width. Text, visibility and cancelable are applied when create() runs, while the listener
 * fields are read at tap time.
 */
package com.study.viewlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.study.viewlibrary.R;

public class BottomListMenuDialog extends Dialog {

    public BottomListMenuDialog(Context context) {
        super(context);
    }

    public BottomListMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String menuOneStr;
        private String menuTwoStr;
        private String menuThreeStr;
        private String cancelString;

        private android.view.View.OnClickListener menuOneClickListener;
        private android.view.View.OnClickListener menuTwoClickListener;
        private android.view.View.OnClickListener menuThreeClickListener;
        private android.view.View.OnClickListener cancelClickListener;

        /**
         * Defaults to false unless set, so the back key does not cancel the menu.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMenuOneStr(String str){
            this.menuOneStr = str;
            return this;
        }

        public Builder setMenuTwoStr(String str){
            this.menuTwoStr = str;
            return this;
        }

        public Builder setMenuThreeStr(String str){
            this.menuThreeStr = str;
            return this;
        }

        public Builder setCancelString(String str) {
            this.cancelString = str;
            return this;
        }

        public Builder setMenuOneClickListener(android.view.View.OnClickListener onClickListener) {
            this.menuOneClickListener = onClickListener;
            return this;
        }

        public Builder setMenuTwoClickListener(android.view.View.OnClickListener onClickListener) {
            this.menuTwoClickListener = onClickListener;
            return this;
        }

        public Builder setMenuThreeClickListener(android.view.View.OnClickListener onClickListener) {
            this.menuThreeClickListener = onClickListener;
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

        public BottomListMenuDialog create() {
            // The theme is passed to the two-argument constructor; the one-argument constructor is
            // not used here.
            final BottomListMenuDialog dialog = new BottomListMenuDialog(context, R.style.mbasebottomdialog_style);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list_menu, null);
            TextView menuOne = (TextView)layout.findViewById(R.id.menuOne);
            TextView menuTwo = (TextView)layout.findViewById(R.id.menuTwo);
            TextView menuThree = (TextView)layout.findViewById(R.id.menuThree);
            TextView menuCancel = (TextView)layout.findViewById(R.id.menuCancel);
            // Row one and the cancel row are never hidden; with an empty string they keep the text
            // given in the layout.
            if (!TextUtils.isEmpty(menuOneStr)) {
                menuOne.setText(menuOneStr);
            }

            // Rows two and three are hidden with GONE when their text is null or empty; for
            // example, a null menuThreeStr leaves two options plus cancel.
            if (!TextUtils.isEmpty(menuTwoStr)) {
                menuTwo.setText(menuTwoStr);
            } else {
                menuTwo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(menuThreeStr)) {
                menuThree.setText(menuThreeStr);
            } else {
                menuThree.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(cancelString)) {
                menuCancel.setText(cancelString);
            }

            // Each row's wrapper calls the stored listener only if it is non-null and always
            // dismisses, so every row closes the dialog.
            menuOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuOneClickListener != null) {
                        menuOneClickListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            menuTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuTwoClickListener != null) {
                        menuTwoClickListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            menuThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuThreeClickListener != null) {
                        menuThreeClickListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            menuCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            // Applied from the Builder field, which is false unless set.
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            // BOTTOM with FILL_HORIZONTAL puts the window at the bottom edge and stretches it
            // across the screen; the MATCH_PARENT width below makes the content follow that width.
            window.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
            // The window background is replaced with this mipmap resource instead of the theme's
            // background.
            window.setBackgroundDrawableResource(R.mipmap.app_transparency_icon);
            //设置具体宽高
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
