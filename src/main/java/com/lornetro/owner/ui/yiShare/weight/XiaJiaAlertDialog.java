/*
 * Builds in code a white dialog with rounded corners that lists the REASONS strings as tappable
 * rows, followed by cancel and confirm buttons. Tapping a row turns it red and records its 1-based
 * number, and confirm passes that number to the callback before closing. builder() must run before
 * show() or dismiss(), because it creates the Dialog they use. setCallBack may come before or
 * after builder(), since the confirm listener reads the field at click time.
 */
package com.lornetro.owner.ui.yiShare.weight;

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
 * 下架弹窗：选择下架原因，确认后通过 OnCallBack.getId 回传原因编号(1 起)
 */
public class XiaJiaAlertDialog {

    /**
     * Array order defines the ids: the string at index i is reported as i + 1.
     */
    private static final String[] REASONS = {"已交易成功", "不想发布了", "其他原因"};

    private Context context;
    private Dialog dialog;
    private OnCallBack callBack;
    /**
     * Starts at 1, so confirming without tapping a row reports the first reason; builder() sets it
     * to 1 again through choose(1).
     */
    private int chooseId = 1;
    /**
     * Filled by builder(); choose() walks every slot, so it must not run before the rows exist.
     */
    private TextView[] reasonViews = new TextView[REASONS.length];

    public XiaJiaAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels with the context's display density and truncates the result, e.g. 20dp
     * at density 3 gives 60.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public XiaJiaAlertDialog builder() {
        LinearLayout llBg = new LinearLayout(context);
        llBg.setOrientation(LinearLayout.VERTICAL);
        llBg.setPadding(dp(20), dp(20), dp(20), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        llBg.setBackgroundDrawable(bg);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("请选择下架原因");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setGravity(Gravity.CENTER);
        llBg.addView(tvTitle);

        for (int i = 0; i < REASONS.length; i++) {
            // Copied into a final local so each listener keeps its own 1-based id rather than the
            // loop index.
            final int id = i + 1;
            TextView tv = new TextView(context);
            tv.setText(REASONS[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(0, dp(12), 0, dp(12));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(id);
                }
            });
            reasonViews[i] = tv;
            llBg.addView(tv);
        }
        // Runs only after every row is in reasonViews; it paints the first row red and the others
        // dark gray as the default choice.
        choose(1);

        LinearLayout llButtons = new LinearLayout(context);
        llButtons.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setPadding(0, dp(12), 0, dp(12));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvConfirm = new TextView(context);
        tvConfirm.setText("确定");
        tvConfirm.setTextColor(Color.RED);
        tvConfirm.setGravity(Gravity.CENTER);
        tvConfirm.setPadding(0, dp(12), 0, dp(12));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, confirm still closes the dialog.
                if (callBack != null) {
                    callBack.getId(chooseId);
                }
                dialog.dismiss();
            }
        });
        // Zero width with weight 1 splits the row evenly between the two buttons.
        llButtons.addView(tvCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llButtons.addView(tvConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llBg.addView(llButtons);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The content is 300dp wide and as tall as its rows need.
        dialog.setContentView(llBg, new LinearLayout.LayoutParams(dp(300), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Touching outside closes the dialog the way cancel does, without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    private void choose(int id) {
        chooseId = id;
        for (int i = 0; i < reasonViews.length; i++) {
            // Only the row whose 1-based index equals id turns red; an id outside 1..3 would leave
            // every row gray but would still be stored.
            reasonViews[i].setTextColor(i + 1 == id ? Color.RED : Color.DKGRAY);
        }
    }

    public XiaJiaAlertDialog setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * dialog is null until builder() runs, so calling this first throws a NullPointerException.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Receives the chosen reason number, from 1 to REASONS.length.
     */
    public interface OnCallBack {
        void getId(int id);
    }
}
