/*
 * Builds a modal confirm dialog with a title, HTML-formatted content and confirm and cancel
 * buttons. builder() creates the Dialog and finds the views, so it must come before any other
 * call. Setters return this for chaining, and each button runs its listener before dismissing.
 * setContent renders markup instead of plain text, and hide() lets the caller close the dialog
 * from code.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.util.DensityUtil;

public class ConfirmInfoDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvCall;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvPhone;
    private LinearLayout lLayout_bg;
    private Display display;

    public ConfirmInfoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ConfirmInfoDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.confirminfo_alertdialog, null);
        tvCancel = (TextView) view
                .findViewById(com.yyzh.unifypay.R.id.tv_cancel);
        tvCall = (TextView) view.findViewById(R.id.tv_call);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvTitle = (TextView) view.findViewById(com.yyzh.unifypay.R.id.tv_title);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Outside touches are ignored, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);

        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(context,275), FrameLayout.LayoutParams.WRAP_CONTENT));

        // This is the default cancel behavior; setNegativeButton swaps it for a listener that also
        // calls the caller's code.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public ConfirmInfoDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public ConfirmInfoDialog setPositiveButton(final View.OnClickListener listener) {
        tvCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissal runs after the listener on every tap, whether or not a listener was
                // given.
                dialog.dismiss();
            }
        });
        return this;
    }

    public ConfirmInfoDialog setNegativeButton(final View.OnClickListener listener) {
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

    public ConfirmInfoDialog setTitle(String s) {
        tvTitle.setText(s);
        return this;
    }

    public ConfirmInfoDialog setContent(String content) {
        // Html.fromHtml turns tags in the string into styled text, so content such as <b>name</b>
        // shows in bold; characters like < must be escaped to show as themselves.
        tvPhone.setText(Html.fromHtml(content));
        return this;
    }

    public void show() {
        dialog.show();
    }
    public void hide() {
        // Closes through dismiss rather than Dialog.hide, so the dialog is removed and not just
        // made invisible.
        dialog.dismiss();
    }

}
