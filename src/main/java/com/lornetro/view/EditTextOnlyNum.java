/*
 * A utility that attaches a TextWatcher to an EditText to correct price input as it changes,
 * rewriting the text with setText whenever a rule is broken. Each setText runs the watcher again
 * on the corrected text. The corrected text then passes the check that caused it, so the rewriting
 * stops.
 */
package com.lornetro.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：小数点后最多保留指定位数，以小数点开头时补 0，整数部分不能以多个 0 开头
 */
public class EditTextOnlyNum {

    public static void setPricePoint(final EditText editText, final int digits) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.contains(".")) {
                    // Counts the chars after the point. With digits 2, "12.345" gives 3 > 2, so
                    // the text is cut to "12.34" and the cursor moves to the end.
                    if (text.length() - 1 - text.indexOf(".") > digits) {
                        s = text.subSequence(0, text.indexOf(".") + digits + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                        return;
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (text.trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                    return;
                }
                // A leading zero may only be followed by a point: "05" becomes "0", while "0.5" is
                // left alone.
                if (text.startsWith("0") && text.trim().length() > 1) {
                    if (!text.substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
