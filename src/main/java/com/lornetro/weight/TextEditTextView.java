/*
 * An EditText that calls a listener when the back key is released while it has focus, checked in
 * onKeyPreIme so it runs before the input method handles the key that would close the soft
 * keyboard. The call happens whether or not a keyboard is showing.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 能知道软键盘被返回键收起的输入框：键盘显示时按返回键会回调 OnKeyBoardHideListener
 */
public class TextEditTextView extends EditText {

    private OnKeyBoardHideListener onKeyBoardHideListener;

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press gives one callback, not one each for DOWN and UP.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode, event);
            }
        }
        // The event still goes to the default handling, so the keyboard closes as usual and the
        // listener cannot consume the key.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }
}
