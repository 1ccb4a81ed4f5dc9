/*
 * Builds in code a fixed-width progress dialog with a title, a 0–100 horizontal bar and a
 * percentage label, and lets the caller push progress values into it. builder() must run before
 * setCancelable, setporgess or show, because it creates the dialog, bar and label those methods
 * use; the fields stay null until then. Reaching 100 through setporgess closes the dialog.
 */
package com.lornetro.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 下载新版本安装包时的进度框：进度条加百分比，进度由 setporgess(0-100) 更新
 */
public class DownapkAlertDialog {

    private Context context;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView tvProgress;

    public DownapkAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts density-independent pixels to whole pixels for this context's display, truncating;
     * e.g. 20dp at density 2.0 gives 40px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    /**
     * Each call builds a new view tree and a new Dialog, replacing the fields, so later setporgess
     * calls update only the most recently built dialog.
     */
    public DownapkAlertDialog builder() {
        LinearLayout llBg = new LinearLayout(context);
        llBg.setOrientation(LinearLayout.VERTICAL);
        llBg.setPadding(dp(20), dp(20), dp(20), dp(20));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        llBg.setBackgroundDrawable(bg);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("正在下载新版本");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        llBg.addView(tvTitle);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        LinearLayout.LayoutParams pbLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(8));
        pbLp.topMargin = dp(16);
        llBg.addView(progressBar, pbLp);
        tvProgress = new TextView(context);
        tvProgress.setText("0%");
        tvProgress.setGravity(Gravity.CENTER);
        tvProgress.setPadding(0, dp(8), 0, 0);
        llBg.addView(tvProgress);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(llBg, new LinearLayout.LayoutParams(dp(280), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Outside touches never close it, so only reaching 100 or the back key, which
        // setCancelable controls, removes it from the screen.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public DownapkAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /** 下载进度 0-100，到 100 时关闭 */
    public void setporgess(int progress) {
        // The bar clamps values to its 0–100 range, but the label prints the number as given, e.g.
        // 120 shows "120%".
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
        // The isShowing check makes repeated calls at or past 100 do nothing after the first one
        // has dismissed the dialog.
        if (progress >= 100 && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        dialog.show();
    }
}
