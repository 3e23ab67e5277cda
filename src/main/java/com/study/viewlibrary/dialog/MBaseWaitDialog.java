/*
 * Shows a centered waiting dialog with an optional text line. show(text) sets or hides that text
 * and then shows the dialog; show() keeps whatever text was last set; updateText changes the text
 * while the dialog is up. Both show methods allow cancelling with the back key but ignore touches
 * outside.
 */
package com.study.viewlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.study.viewlibrary.R;

public class MBaseWaitDialog extends Dialog {
    private View dialogView;
    private TextView wait_tv;
    private Context context;
    public MBaseWaitDialog(Context context) {
        super(context, R.style.mbasewaitdialog_style);
        this.context = context;
        init();
    }

    private void init(){
        dialogView = LayoutInflater.from(context).inflate(R.layout.mbasewaitdialog_layout,null);
        wait_tv = dialogView.findViewById(R.id.wait_tv);
    }

    public void updateText(CharSequence text){
        // Null or empty text clears the view and hides it; otherwise the text is set and the view
        // is shown again.
        if(TextUtils.isEmpty(text)){
            wait_tv.setText("");
            wait_tv.setVisibility(View.GONE);
        }else{
            wait_tv.setText(text);
            wait_tv.setVisibility(View.VISIBLE);
        }
    }

    public void show(CharSequence text) {
        if(TextUtils.isEmpty(text)){
            wait_tv.setText("");
            wait_tv.setVisibility(View.GONE);
        }else{
            wait_tv.setText(text);
            wait_tv.setVisibility(View.VISIBLE);
        }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.mipmap.app_transparency_icon);//透明背景
        // The same inflated view is set as the content on every show.
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        super.show();
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.mipmap.app_transparency_icon);//透明背景
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        super.show();
    }
}
