/*
 * Shows a modal loading indicator with a flipping icon and a message, tied to the Activity passed
 * to the constructor. builder(msg) must run first. It starts the icon animation, sets the text and
 * creates the Dialog with that Activity as owner, so the context must be an Activity or the cast
 * there fails. show() and dismiss() then check the owner's state before touching the window, and
 * isLoading() reports whether the dialog is showing.
 */
package com.lornetro.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;

import com.welrara.community.R;
import com.lornetro.dialog.FlippingImageView;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.util.LogUtils;

public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private FlippingImageView mFivIcon;
    private HandyTextView mHtvText;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog builder(String msg) {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.common_flipping_loading_diloag,
                null);
        mFivIcon = (FlippingImageView) view.findViewById(R.id.loadingdialog_fiv_icon);
        mHtvText = (HandyTextView) view.findViewById(R.id.loadingdialog_htv_text);
        // The animation starts as soon as the dialog is built, not when it is shown.
        mFivIcon.startAnimation();
        mHtvText.setText(msg);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // show() reads this owner to skip a finishing Activity; dismiss() needs it set.
        dialog.setOwnerActivity((Activity) context);
        dialog.setContentView(view);
        // Outside touches never close it; the back key follows setCancelable.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public LoadingDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        if (dialog != null) {
            Activity activity = dialog.getOwnerActivity();
            // When the owner is null or finishing, the dialog is not shown, so no window is added
            // to an Activity that is going away; that case is only logged.
            if (null != activity && !activity.isFinishing()) {
                dialog.show();
                LogUtils.i("dialog", "show了dialog");
            } else {
                LogUtils.i("dialog", " else   show了dialog");
            }
        }
    }

    /**
     * Acts only while the dialog is showing. A dialog whose window the destroyed owner already took
     * down (its decor has no parent any more) is left as it is; onDestroy itself still dismisses.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            Activity activity = dialog.getOwnerActivity();
            if (null != activity && dialog.getWindow().getDecorView().getParent() != null) {
                dialog.dismiss();
                LogUtils.i("dialog", "dismiss了dialog");
            } else {
                LogUtils.i("dialog", "else  dismiss了dialog");
            }
        }
    }

    public boolean isLoading() {
        // Throws if builder() has not run, since dialog is null until then.
        return dialog.isShowing();
    }

    /*
     * 判断Activity是否既未销毁也未结束
     */
    private boolean isValidContext(Context c) {

        Activity a = (Activity) c;

        if (a.isDestroyed() || a.isFinishing()) {

            LogUtils.i("YXH", "Activity is invalid. isDestoryed-->" + a.isDestroyed() + " isFinishing-->" + a.isFinishing());

            return false;

        } else {

            return true;

        }

    }

}
