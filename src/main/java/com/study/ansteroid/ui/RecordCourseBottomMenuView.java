/*
 * Provides the bottom bar of a recording course screen, which switches between a row of action
 * buttons (text, record, photo, video, list) and a text-input layout with a send button.
 * onInputMenuContainerHide shows the button row and hides the input; onNormalMenuContainerHide
 * does the reverse, and init ends in the button-row state. Button taps go to a
 * RecordBottomMenuListener only when one is set. onTextInputClick only notifies the listener, so
 * switching to the input state is up to whoever calls onNormalMenuContainerHide. The send button
 * reads "返回" when the field is empty and "发送" otherwise.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.utilslibrary.KeyBoardUtils;

public class RecordCourseBottomMenuView extends BaseBottomMenuView {

    private LinearLayout mLlBottom;
    private EditText mEtSendmessage;
    private TextView mTvSend;
    private LinearLayout mLlText;
    private LinearLayout mLlRecord;
    private LinearLayout mLlPhoto;
    private LinearLayout mLlVideo;
    private LinearLayout mLlList;
    //展开输入
    private TextView mTvExpand;
    private RecordBottomMenuListener menuListener;
    /**
     * True while a key reported as KEYCODE_UNKNOWN is held down; the key listener sets it and the
     * editor-action listener reads it to accept a modified Enter.
     */
    private boolean ctrlPress = false;
    private RelativeLayout mEditLayout;

    public TextView getmTvExpand() {
        return mTvExpand;
    }

    public RecordCourseBottomMenuView(Context context) {
        super(context, null);
        init(context);
    }

    public RecordCourseBottomMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordCourseBottomMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recorde_course_bottom_menu, this);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlText = (LinearLayout) findViewById(R.id.ll_text);
        mLlRecord = (LinearLayout) findViewById(R.id.ll_record);
        mLlPhoto = (LinearLayout) findViewById(R.id.ll_photo);
        mLlVideo = (LinearLayout) findViewById(R.id.ll_video);
        mLlList = (LinearLayout) findViewById(R.id.ll_list);
        mEditLayout = (RelativeLayout) findViewById(R.id.edit_layout);
        mEtSendmessage = (EditText) findViewById(R.id.et_sendmessage);
        mTvExpand = (TextView) findViewById(R.id.tv_expand);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mEtSendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs when the field is cleared programmatically, so after a send the
                // label goes back to "返回".
                if (s.length() == 0) {
                    mTvSend.setText("返回");
                } else {
                    mTvSend.setText("发送");
                }
            }
        });
        mTvSend.setOnClickListener(v -> {
            // The text is trimmed and read before the field is cleared, so the listener receives
            // the typed content even though the field is already empty. It may receive an empty
            // string when the button shows "返回". With no listener set, the tap does nothing and
            // the text stays.
            String trim = mEtSendmessage.getText().toString().trim();
            if (menuListener != null) {
                mEtSendmessage.setText("");
                menuListener.onSendClick(trim);
                KeyBoardUtils.closeKeybord(mEtSendmessage, context);
                // After sending, the bar collapses back to the button row.
                onInputMenuContainerHide();
            }
        });
        // Only notifies the listener; this view does not switch to the input layout by itself.
        mLlText.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onTextInputClick();

            }
        });
        mLlRecord.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onRecordClick();
            }
        });
        mLlPhoto.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onPhotoClick();
            }
        });
        mLlVideo.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onRecordVideoClick();
            }

        });
        mLlList.setOnClickListener(v -> {
            if (menuListener != null) {
                // The tapped view is passed along, for example so the listener can anchor a popup
                // to it.
                menuListener.onExpendClick(v);
            }
        });

        mEtSendmessage.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String text = mEtSendmessage.getText().toString();
                if (menuListener != null) {
                    menuListener.onSendClick(text);
                }
                mEtSendmessage.setText("");
                hideKeyboard();
                onInputMenuContainerHide();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                onInputMenuContainerHide();
                hideKeyboard();
                return true;
            }
            return false;
        });

        // Only records whether the KEYCODE_UNKNOWN key is down or up, and always returns false so
        // every key continues to its default handling.
        mEtSendmessage.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ctrlPress = true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        ctrlPress = false;
                    }
                }
                return false;
            }
        });

        mEtSendmessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts when actionId equals KEYCODE_BACK, or on a non-null Enter key-down event
                // while ctrlPress is true. Unlike the send button, this path sends untrimmed text,
                // leaves the keyboard and input layout open, and calls menuListener without a null
                // check.
                if (actionId == KeyEvent.KEYCODE_BACK || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && ctrlPress)) {
                    String text = mEtSendmessage.getText().toString();
                    menuListener.onSendClick(text);
                    mEtSendmessage.setText("");
                    return true;
                }
                return false;
            }
        });
        // Starts in the button-row state; this relies on mEditLayout and mLlBottom being bound
        // above.
        onInputMenuContainerHide();
    }

    @Override
    public void onInputMenuContainerHide() {
        mEditLayout.setVisibility(GONE);
        mLlBottom.setVisibility(VISIBLE);
    }

    @Override
    public void onNormalMenuContainerHide() {
        // Shows the input layout and hides the action row.
        mEditLayout.setVisibility(VISIBLE);
        mLlBottom.setVisibility(GONE);
    }

    @Override
    public EditText getEditText() {
        // Returns the live input field, so callers can focus it or read it directly.
        return mEtSendmessage;
    }

    public RecordBottomMenuListener getMenuListener() {
        return menuListener;
    }

    public void setMenuListener(RecordBottomMenuListener menuListener) {
        this.menuListener = menuListener;
    }
}
