/*
 * Shows a success notice dialog with a single continue button. builder() creates and sizes the
 * dialog, so it must come before setCancelable, setPositiveButton and show. The setters return
 * this for chaining.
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

public class NotifyAlertDialog {


    private Context context;
    private Dialog dialog;
    private TextView tv_continue;
    private LinearLayout llBg;
    private Display display;

    public NotifyAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public NotifyAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.notify_success_alertdialog, null);

        llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
        tv_continue = (TextView) view.findViewById(R.id.tv_continue);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Unlike the other alert dialogs in this package, this one closes when the user taps
        // outside it.
        dialog.setCanceledOnTouchOutside(true);


        // The width is 80% of the screen width in pixels, cut down to an int, so 1080px gives
        // 864px. The height is fixed at 194dp whatever the content.
        llBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), DensityUtil.dip2px(context, 194)));

        return this;
    }

    public NotifyAlertDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public NotifyAlertDialog setPositiveButton(final View.OnClickListener listener) {
        // Without this call the continue button has no listener. With it, the listener runs and
        // then the dialog closes.
        tv_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

}
