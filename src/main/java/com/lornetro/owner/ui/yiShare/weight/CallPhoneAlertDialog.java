/*
 * Builds a modal alert dialog with a title, a content line, a call button and a cancel button.
 * builder() inflates the layout, creates the Dialog and looks up every view, so it must run before
 * any setter or show(). The setters return this for chaining, as in new
 * CallPhoneAlertDialog(ctx).builder().setTitle(t).setContent(n).setPositiveButton(l).show(). Each
 * button runs the caller's listener first and then dismisses the dialog.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.DensityUtil;

public class CallPhoneAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvCall;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvPhone;
    private LinearLayout lLayout_bg;
    private Display display;

    public CallPhoneAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CallPhoneAlertDialog builder() {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // applied; the width is set explicitly below.
        View view = LayoutInflater.from(context).inflate(
                R.layout.agree_call_phone_alertdialog, null);
        tvCancel = (TextView) view
                .findViewById(com.yyzh.unifypay.R.id.tv_cancel);
        tvCall = (TextView) view.findViewById(R.id.tv_call);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvTitle = (TextView) view.findViewById(com.yyzh.unifypay.R.id.tv_title);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so the user has to leave through a button,
        // or through back while the dialog is cancelable.
        dialog.setCanceledOnTouchOutside(false);

        // Fixes the card at 275dp wide, converted to pixels for the screen density; the height
        // follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(context,275), FrameLayout.LayoutParams.WRAP_CONTENT));

        // This is the default cancel action. setNegativeButton replaces this listener rather than
        // adding a second one.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public CallPhoneAlertDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public CallPhoneAlertDialog setPositiveButton(final View.OnClickListener listener) {
        tvCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A null listener still gives a working button that only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public CallPhoneAlertDialog setNegativeButton(final View.OnClickListener listener) {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public CallPhoneAlertDialog setTitle(String s) {
        tvTitle.setText(s);
        return this;
    }

    public CallPhoneAlertDialog setContent(String content) {
        tvPhone.setText(content);
        return this;
    }

    public void show() {
        dialog.show();
    }

}
