/*
 * Edit field for a six-character code. A length filter stops input at CODE_LENGTH characters, and
 * a text watcher passes the whole text to the registered listener whenever an edit leaves exactly
 * that many.
 */
package com.study.viewlibrary.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 验证码输入框：输满六位时把验证码交给监听者
 */
public class VerificationCodeView extends AppCompatEditText {

    /**
     * The input cap and the completion check both read this value, so changing it moves them
     * together.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so deleting one character of a full code and typing
                // another reports the code again. With no listener set, completion is silently
                // ignored.
                if (s.length() == CODE_LENGTH && onCodeFinishListener != null) {
                    onCodeFinishListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }
}
