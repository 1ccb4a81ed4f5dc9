/*
 * Builds in code a fixed-width alert with a title, a fixed message and a tappable label that
 * closes it. builder() creates the dialog and must run before show(), because the dialog field
 * stays null until then.
 */
package com.lornetro.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 收货地址已满的提示框：说明最多 10 个地址，点“知道了”关闭
 */
public class ShouhouAlertDialog {

    private Context context;
    private Dialog dialog;

    public ShouhouAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to whole pixels for this display, truncating; e.g. 12dp at density 1.5 gives
     * 18px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public ShouhouAlertDialog builder() {
        LinearLayout llBg = new LinearLayout(context);
        llBg.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is smaller than the rest because the close label below carries its own
        // 12dp bottom padding.
        llBg.setPadding(dp(20), dp(20), dp(20), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        llBg.setBackgroundDrawable(bg);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("提示");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setGravity(Gravity.CENTER);
        llBg.addView(tvTitle);
        TextView tvMsg = new TextView(context);
        tvMsg.setText("收货地址最多只能添加10个，请删除后再添加");
        tvMsg.setTextColor(Color.DKGRAY);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, dp(12), 0, dp(12));
        llBg.addView(tvMsg);
        TextView tvOk = new TextView(context);
        tvOk.setText("知道了");
        tvOk.setTextColor(Color.RED);
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvOk.setGravity(Gravity.CENTER);
        tvOk.setPadding(0, dp(12), 0, dp(12));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the label is tapped, and builder assigns it a few lines
                // later, so it refers to the dialog built in this same call.
                dialog.dismiss();
            }
        });
        llBg.addView(tvOk);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(llBg, new LinearLayout.LayoutParams(dp(280), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Unlike the download dialog, outside touches close this one.
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
