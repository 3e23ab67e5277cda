/*
 * Shows a centered message dialog with an optional title, message and up to two buttons. The
 * constructors and text setters only store the title, message and button labels. show() copies
 * them to the views, hides each part whose text is empty and adjusts the divider lines to match.
 * Color, gravity and link setters act on the views at once. A button tap dismisses the dialog and
 * then tells the listener which button was pressed.
 */
package com.study.viewlibrary.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.study.viewlibrary.R;

public class MBaseSimpleDialog extends Dialog implements View.OnClickListener {

    private View dialogView;
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence leftBtnText;
    private CharSequence rightBtnText;
    private TextView messageTv;
    private TextView titleTv;
    private TextView leftBtn;
    private TextView rightBtn;
    private View title_line;
    private TextView btn_center_line;
    private View btn_top_line;
    /**
     * Defaults to light; every constructor passes through the six-argument one, which sets it
     * before init() reads it.
     */
    private int theme = THEME_LIGHT;
    public static final int THEME_DARK = 0;
    public static final int THEME_LIGHT = 1;

    /**
     * Stored instead of being passed to Dialog; show() applies it to both
     * setCanceledOnTouchOutside and setCancelable, so false also blocks cancelling with the back
     * key.
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * Fraction of the screen height the message view may reach before it scrolls.
     */
    private float scaleHeight = 0.5f;

    private OnMBaseSimpleDialogClickListener onMBaseSimpleDialogClickListener;

    public MBaseSimpleDialog(Context context) {
        this(context,THEME_LIGHT);
    }

    public MBaseSimpleDialog(Context context, int theme) {
        this(context,null, null, null, null,theme);
    }

    public MBaseSimpleDialog(Context context, CharSequence title, CharSequence message, CharSequence leftBtnText, CharSequence rightBtnText) {
        this(context,title, message, leftBtnText, rightBtnText, THEME_LIGHT);
    }

    public MBaseSimpleDialog(Context context, CharSequence title, CharSequence message, CharSequence leftBtnText, CharSequence rightBtnText, int theme) {
        super(context, R.style.mbasewaitdialog_style);
        this.context = context;
        this.title = title;
        this.message = message;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.theme = theme;
        init();
    }
    @SuppressLint("ResourceAsColor")
    private void init(){
        dialogView = LayoutInflater.from(context).inflate(R.layout.mbasesimpledialog_layout,null);
        titleTv = dialogView.findViewById(R.id.title);
        messageTv = dialogView.findViewById(R.id.message);
        // Lets the message scroll once getViewHeight() caps its height.
        messageTv.setMovementMethod(new ScrollingMovementMethod());
        leftBtn = dialogView.findViewById(R.id.leftBtn);
        rightBtn = dialogView.findViewById(R.id.rightBtn);
        title_line = dialogView.findViewById(R.id.title_line);

        btn_center_line = dialogView.findViewById(R.id.btn_center_line);
        btn_top_line = dialogView.findViewById(R.id.btn_top_line);
        messageTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Only THEME_DARK selects the dark resources; any other value gets the light look.
        if(theme == THEME_DARK){
            dialogView.setBackgroundResource(R.drawable.mbasecenterdialog_bg_dark_shape);
            setMBaseTitleLineColor(R.color.mbasedialog_bg_titleline_dark);
            titleTv.setTextColor(context.getResources().getColor(R.color.mbasedialog_title_textColor_dark));
            messageTv.setTextColor(context.getResources().getColor(R.color.mbasedialog_content_textColor_dark));
            btn_center_line.setBackgroundResource(R.color.mbasedialog_bg_line_dark);
            btn_top_line.setBackgroundResource(R.color.mbasedialog_bg_line_dark);
        }else{
            dialogView.setBackgroundResource(R.drawable.mbasecenterdialog_bg_light_shape);
            setMBaseTitleLineColor(R.color.mbasedialog_bg_line_light);
            titleTv.setTextColor(context.getResources().getColor(R.color.mbasedialog_title_textColor_light));
            messageTv.setTextColor(Color.parseColor("#666666"));
            btn_center_line.setBackgroundResource(R.color.mbasedialog_bg_line_light);
            btn_top_line.setBackgroundResource(R.color.mbasedialog_bg_line_light);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, then dispatches on the clicked view's id; with no listener set, a tap
        // only dismisses.
        dismiss();
        if(view.getId() == R.id.leftBtn){
            if(onMBaseSimpleDialogClickListener != null){
                onMBaseSimpleDialogClickListener.mbaseSimpleDialogLeftBtnClick(view,MBaseSimpleDialog.this);
            }
        }else if(view.getId() == R.id.rightBtn){
            if(onMBaseSimpleDialogClickListener != null){
                onMBaseSimpleDialogClickListener.mbaseSimpleDialogRightBtnClick(view,MBaseSimpleDialog.this);
            }
        }
    }

    public OnMBaseSimpleDialogClickListener getOnMBaseSimpleDialogClickListener() {
        return onMBaseSimpleDialogClickListener;
    }

    public void setOnMBaseSimpleDialogClickListener(OnMBaseSimpleDialogClickListener onMBaseSimpleDialogClickListener) {
        this.onMBaseSimpleDialogClickListener = onMBaseSimpleDialogClickListener;
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }
    /**
     * Expects a color resource id, resolves it through the context's resources and updates the
     * view immediately.
     */
    public void setTitleTextColor(int colorId){
        titleTv.setTextColor(context.getResources().getColor(colorId));
    }

    public CharSequence getMessage() {
        return message;
    }

    /**
     * Takes effect at the next show(), which sets the text or hides the message view when it is
     * empty.
     */
    public void setMessage(CharSequence message) {
        this.message = message;

    }

    public void setMessageTextColor(int colorId){
        messageTv.setTextColor(context.getResources().getColor(colorId));
    }

    public CharSequence getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(CharSequence leftBtnText) {
        this.leftBtnText = leftBtnText;
    }
    public void setLeftBtnTextColor(int colorId){
        leftBtn.setTextColor(context.getResources().getColor(colorId));
    }

    public CharSequence getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(CharSequence rightBtnText) {
        this.rightBtnText = rightBtnText;
    }
    public void setRightBtnTextColor(int colorId){
        rightBtn.setTextColor(context.getResources().getColor(colorId));
    }

    public void setTitleGravity(int gravity){
        if(null == titleTv){
            return;
        }
        titleTv.setGravity(gravity);
    }
    public void setMessageGravity(int gravity){
        if(null == messageTv){
            return;
        }
        messageTv.setGravity(gravity);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }
    public void setMBaseTitleLineColor(int resId){
        title_line.setBackgroundResource(resId);
    }

    /**
     * Makes the message recognize every Linkify pattern, leaves links non-clickable and colors
     * them with the main red color resource. show() sets the message text afterwards, so calling
     * this before show() is enough for links to be detected.
     */
    public void setMessageTvAutoLink(boolean flag){
        messageTv.setAutoLinkMask(Linkify.ALL);
        setMessageTvLinksClickable(false);
        setMessageTvTextColorLink(context.getResources().getColor(R.color.color_main_red));
    }

    public void setMessageTvLinksClickable(boolean linksClickable){
        messageTv.setLinksClickable(linksClickable);
    }
    public void setMessageTvTextColorLink(ColorStateList colors){
        messageTv.setLinkTextColor(colors);
    }
    public void setMessageTvTextColorLink(int color){
        messageTv.setLinkTextColor(color);
    }

    @Override
    public void show() {
        // TextUtils.isEmpty treats null and zero-length text alike.
        if(TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
        }else{
            titleTv.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        if(TextUtils.isEmpty(message)){
            messageTv.setVisibility(View.GONE);
        }else{
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(message);
        }

        // The divider between the buttons is hidden whenever either button has no text.
        if(TextUtils.isEmpty(leftBtnText)){
            leftBtn.setVisibility(View.GONE);
            btn_center_line.setVisibility(View.GONE);
        }else{
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftBtnText);
        }

        if(TextUtils.isEmpty(rightBtnText)){
            rightBtn.setVisibility(View.GONE);
            btn_center_line.setVisibility(View.GONE);
        }else{
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(rightBtnText);
        }

        // The line above the buttons stays only while at least one button is shown.
        if(TextUtils.isEmpty(rightBtnText) && TextUtils.isEmpty(leftBtnText)){
            btn_top_line.setVisibility(View.GONE);
        }else{
            btn_top_line.setVisibility(View.VISIBLE);
        }

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.mipmap.app_transparency_icon);//透明背景
        // Width fills the parent; getViewHeight() returns WRAP_CONTENT after capping the message
        // height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getViewHeight());
        setContentView(dialogView,layoutParams);
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        super.setCancelable(canceledOnTouchOutside);
        super.show();
    }

    /**
     * Caps the message view at half the screen height, for example 800 px on a 1600 px screen, so
     * longer text scrolls inside it instead of enlarging the dialog.
     */
    private int getViewHeight(){
        float maxMessageHeight = getScreenHeight(context)*scaleHeight;
        messageTv.setMaxHeight((int)maxMessageHeight);

        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    /**
     * Both methods are called after the dialog is dismissed and receive the tapped button and the
     * dialog.
     */
    public interface OnMBaseSimpleDialogClickListener{
        void mbaseSimpleDialogLeftBtnClick(View view,Dialog dialog);
        void mbaseSimpleDialogRightBtnClick(View view,Dialog dialog);
    }
}
