/*
 * An EditText whose input filter drops characters in a set of fixed code point ranges as they are
 * typed or pasted. The filter walks the incoming text by code point, so a character made of a
 * surrogate pair is kept or dropped whole. setFilters is overridden so that whatever filters a
 * caller installs, the emoji filter is appended once at the end. Each constructor then re-applies
 * the current filters once construction is done.
 */
package com.lornetro.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情符号的输入框：输入中的表情字符被丢掉
 */
public class ContainsEmojiEditText extends EditText {

    private final InputFilter emojiFilter = new InputFilter() {
        // Returns null to accept the input unchanged when nothing was dropped; otherwise it
        // returns the kept characters as a plain String. Example: "ab" followed by code point
        // 0x1F600 (two chars) gives "ab".
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            boolean changed = false;
            StringBuilder sb = new StringBuilder();
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int len = Character.charCount(codePoint);
                if (isEmojiCharacter(codePoint)) {
                    changed = true;
                } else {
                    // The clamp keeps a surrogate pair that straddles end from being copied past
                    // the input range.
                    sb.append(source, i, Math.min(i + len, end));
                }
                i += len;
            }
            return changed ? sb.toString() : null;
        }
    };

    public ContainsEmojiEditText(Context context) {
        super(context);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    /**
     * Field initializers run after the superclass constructor, so emojiFilter is still null during
     * any setFilters call made from there. Calling setFilters again here, once the field is set,
     * is what adds it.
     */
    private void initEditText() {
        setFilters(getFilters());
    }

    /** 调用方设置的过滤器之外总是带上表情过滤 */
    @Override
    public void setFilters(InputFilter[] filters) {
        // Null only while the superclass constructor is still running; see initEditText.
        if (emojiFilter == null) {
            super.setFilters(filters);
            return;
        }
        // An identity check, so re-applying getFilters(), which already holds the emoji filter,
        // does not append it a second time.
        for (InputFilter f : filters) {
            if (f == emojiFilter) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        // Appended last, so it sees the text after the caller's filters have run.
        all[filters.length] = emojiFilter;
        super.setFilters(all);
    }

    /**
     * Inclusive ranges plus two single values; the filter drops any code point that falls in them.
     */
    private static boolean isEmojiCharacter(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0x20E3
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F);
    }
}
