/*
 * A dialog built from a generic layout with an optional title, an optional message and up to two
 * buttons. getDialog creates one and applies each part through its setter, and null or empty text
 * hides that part. Clicking either button calls that button's listener, if set, with the dialog
 * and BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses the dialog in every case.
 */
package com.lornetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welrara.community.R;

/**
 * 通用提示对话框：标题、内容和一到两个按钮，按钮点击后回调并关闭对话框
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    private HandyTextView mHtvTitle;
    private HandyTextView mHtvMessage;
    /**
     * The only view checked for null before use.
     */
    private View mViewTitleLine;
    private Button mBtnButton1;
    private Button mBtnButton2;
    private DialogInterface.OnClickListener mOnClickListener1;
    private DialogInterface.OnClickListener mOnClickListener2;

    public BaseDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_generic, null);
        mHtvTitle = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_title);
        mViewTitleLine = view.findViewById(R.id.dialog_generic_view_titleline);
        mHtvMessage = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_message);
        mBtnButton1 = (Button) view.findViewById(R.id.dialog_generic_btn_button1);
        mBtnButton2 = (Button) view.findViewById(R.id.dialog_generic_btn_button2);
        mBtnButton1.setOnClickListener(this);
        mBtnButton2.setOnClickListener(this);
        setContentView(view);
        // A touch outside the dialog cancels it without calling either button listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * With both buttons hidden, this dialog can only be closed by an outside touch or the back
     * key.
     */
    public static BaseDialog getDialog(Context context, CharSequence title, CharSequence message) {
        return getDialog(context, title, message, null, null, null, null);
    }

    public static BaseDialog getDialog(Context context, CharSequence title, CharSequence message,
                                       CharSequence buttonText1, DialogInterface.OnClickListener listener1) {
        return getDialog(context, title, message, buttonText1, listener1, null, null);
    }

    public static BaseDialog getDialog(Context context, CharSequence title, CharSequence message,
                                       CharSequence buttonText1, DialogInterface.OnClickListener listener1,
                                       CharSequence buttonText2, DialogInterface.OnClickListener listener2) {
        BaseDialog dialog = new BaseDialog(context);
        // Calls the override below, so the title goes into the layout's title view rather than the
        // window title.
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton1(buttonText1, listener1);
        dialog.setButton2(buttonText2, listener2);
        return dialog;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title != null && title.length() > 0) {
            mHtvTitle.setText(title);
            mHtvTitle.setVisibility(View.VISIBLE);
            if (mViewTitleLine != null) {
                mViewTitleLine.setVisibility(View.VISIBLE);
            }
        } else {
            mHtvTitle.setVisibility(View.GONE);
            if (mViewTitleLine != null) {
                mViewTitleLine.setVisibility(View.GONE);
            }
        }
    }

    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            mHtvMessage.setText(message);
            mHtvMessage.setVisibility(View.VISIBLE);
        } else {
            mHtvMessage.setVisibility(View.GONE);
        }
    }

    public void setButton1(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null && text.length() > 0) {
            mBtnButton1.setText(text);
            mBtnButton1.setVisibility(View.VISIBLE);
            // The listener is stored only when the button is shown; hiding the button later keeps
            // the earlier listener, but the hidden button cannot be clicked.
            mOnClickListener1 = listener;
        } else {
            mBtnButton1.setVisibility(View.GONE);
        }
    }

    public void setButton2(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null && text.length() > 0) {
            mBtnButton2.setText(text);
            mBtnButton2.setVisibility(View.VISIBLE);
            mOnClickListener2 = listener;
        } else {
            mBtnButton2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Button 1 always reports BUTTON_POSITIVE and button 2 BUTTON_NEGATIVE, whatever their
        // text says.
        if (v == mBtnButton1) {
            if (mOnClickListener1 != null) {
                mOnClickListener1.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v == mBtnButton2) {
            if (mOnClickListener2 != null) {
                mOnClickListener2.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        // Runs after the listener and also when no listener is set, so listeners do not need to
        // close the dialog themselves.
        dismiss();
    }
}
