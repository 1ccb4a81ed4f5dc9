/*
 * Wraps a caller-supplied view in a dialog that sits at the bottom of the screen at full width,
 * slides in with the AnimBottom style and closes on outside taps. builder must run before show;
 * dismiss does nothing before builder or while the dialog is hidden.
 */
package com.lornetro.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welrara.community.R;

/**
 * 从底部弹出的选择框(预约时间、报事类别)，内容为调用方传入的视图
 */
public class RepairTimeAlertDialog {

    private Context context;
    private Dialog dialog;

    public RepairTimeAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new Dialog and replaces the field, so a dialog still showing from an
     * earlier call can no longer be reached by dismiss.
     */
    public RepairTimeAlertDialog builder(View view) {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // If the dialog has no window, these steps are skipped and the view shows with the style's
        // default position and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            // MATCH_PARENT width through the window attributes makes the sheet span the screen,
            // while the height follows the content.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
