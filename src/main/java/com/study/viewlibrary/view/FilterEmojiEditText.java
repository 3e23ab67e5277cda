/*
 * EditText that keeps the input filters the superclass set up, such as a maxLength from XML, and
 * appends EmojiFilter after them. All inserted or pasted text passes through that filter. It drops
 * the code points isEmoji flags and passes the rest unchanged.
 */
package com.study.viewlibrary.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * Description:过滤表情符号的输入框，保留布局中已设置的其他过滤器(如 maxLength)
 */
public class FilterEmojiEditText extends AppCompatEditText {

    public FilterEmojiEditText(Context context) {
        super(context);
        init();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each constructor runs this after super, so filters from the attributes already exist;
        // they are copied ahead of the new filter instead of being replaced.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        // Any code point above 0xFFFF, stored in Java as a surrogate pair, counts, as do the range
        // 0x2600 to 0x27BF and the single characters 0xFE0F and 0x200D.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            int i = start;
            // Walking by code point keeps surrogate pairs together, and the builder is created
            // only at the first removed character, seeded with the text before it. Example: for a,
            // a supplementary emoji, then b, the walk reads a at i 0. It reaches the emoji at 1
            // with count 2 and creates the builder holding a. It appends b at 3 and returns ab.
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(source, i, i + count);
                }
                i += count;
            }
            // null 表示原样接受
            return sb == null ? null : sb.toString();
        }
    }
}
