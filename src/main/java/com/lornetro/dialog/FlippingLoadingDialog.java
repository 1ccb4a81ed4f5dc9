/*
 * A loading dialog with a spinning icon and one line of text. show starts the icon's spin before
 * displaying, and dismiss stops it before closing, so the animation is tied to the dialog's
 * visibility.
 */
package com.lornetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welrara.community.R;

/**
 * 请求进行中显示的加载对话框：旋转图标加一行提示文字
 */
public class FlippingLoadingDialog extends Dialog {

    private FlippingImageView mFivIcon;
    private HandyTextView mHtvText;
    private String mText;

    public FlippingLoadingDialog(Context context, String text) {
        super(context, R.style.AlertDialogStyle);
        mText = text;
        View view = LayoutInflater.from(context).inflate(R.layout.common_flipping_loading_diloag, null);
        mFivIcon = (FlippingImageView) view.findViewById(R.id.loadingdialog_fiv_icon);
        mHtvText = (HandyTextView) view.findViewById(R.id.loadingdialog_htv_text);
        setContentView(view);
        // Outside touches do not close it; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
        mHtvText.setText(mText);
    }

    /**
     * Can be called while the dialog is showing to update the text in place.
     */
    public void setText(String text) {
        mText = text;
        mHtvText.setText(mText);
    }

    @Override
    public void show() {
        // Starting the spin before super.show() means the icon is already rotating when the dialog
        // first appears.
        mFivIcon.startAnimation();
        super.show();
    }

    @Override
    public void dismiss() {
        mFivIcon.stopAnimation();
        super.dismiss();
    }
}
