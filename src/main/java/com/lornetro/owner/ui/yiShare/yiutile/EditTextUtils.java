/*
 * Each rule that changes the text calls setText, which fires the watcher again on the new text, so
 * the fixes apply one per pass until no rule matches.
 */
package com.lornetro.owner.ui.yiShare.yiutile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtils {

    /**
     * 金额输入：小数点后最多两位；以小数点开头时补 0；整数部分不以多个 0 开头
     */
    public static void afterDotTwo(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // For "12.345" the dot is at index 2 and 6-1-2=3 is over 2, so the text becomes
                // "12.34" with the cursor at the end.
                if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                    editText.setText(text);
                    editText.setSelection(text.length());
                    return;
                }
                if (text.startsWith(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    // ".5" becomes "0.5", and the cursor lands after "0.".
                    editText.setSelection(2);
                    return;
                }
                // "05" becomes "5", while "0" and "0.5" stay as they are; "007" loses one zero per
                // pass and ends as "7".
                if (text.startsWith("0") && text.length() > 1 && !text.substring(1, 2).equals(".")) {
                    editText.setText(text.substring(1));
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
