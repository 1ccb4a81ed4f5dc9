/*
 * Builds its content entirely in code: a vertical, centred layout on a white card with rounded 8dp
 * corners, holding a title and a grey message below it. Touching outside closes the dialog.
 * setCancelable and show use the Dialog created by builder(), so they fail if builder() has not
 * run. dismiss() checks for null and only acts while the dialog is showing, so it does nothing if
 * the dialog was never built or is already gone.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 报名成功提示框，builder() 后 show()，由调用方定时 dismiss()
 */
public class JoinSuccAlertDialog {

    private Context context;
    private Dialog dialog;

    public JoinSuccAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels with the current display density, truncating toward zero; at density
     * 2.0, dp(24) gives 48.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public JoinSuccAlertDialog builder() {
        LinearLayout llBg = new LinearLayout(context);
        llBg.setOrientation(LinearLayout.VERTICAL);
        llBg.setGravity(Gravity.CENTER);
        llBg.setPadding(dp(24), dp(24), dp(24), dp(24));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        llBg.setBackgroundDrawable(bg);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("报名成功");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setGravity(Gravity.CENTER);
        llBg.addView(tvTitle);
        TextView tvMsg = new TextView(context);
        tvMsg.setText("请按时参加活动");
        tvMsg.setTextColor(Color.GRAY);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, dp(8), 0, 0);
        llBg.addView(tvMsg);
        // A new Dialog is made on every builder() call and replaces the previous reference, so
        // dismiss() only reaches the most recent one.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Width is fixed at 260dp, while height follows the two text lines.
        dialog.setContentView(llBg, new LinearLayout.LayoutParams(dp(260), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public JoinSuccAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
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
