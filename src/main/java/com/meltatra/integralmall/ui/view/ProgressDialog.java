/*
 * Builds and shows a loading dialog entirely in its constructor: a spinner with a line of text
 * underneath, on a rounded dark background. The back key cancels the dialog and runs the given
 * cancel listener, while touching outside it does nothing. setTitle changes the text after the
 * dialog has been created.
 */
package com.meltatra.integralmall.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：创建即显示，转圈加一行提示文字，可按返回键取消
 */
public class ProgressDialog extends Dialog {

	private final TextView tvTitle;

	public ProgressDialog(Context context, String title, DialogInterface.OnCancelListener cancelListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16dp converted to pixels and rounded; it also sets the corner radius (half of it) and
		// the gap above the text (half of it).
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#cc000000"));
		bg.setCornerRadius(pad / 2f);
		root.setBackground(bg);

		root.addView(new ProgressBar(context));
		tvTitle = new TextView(context);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setPadding(0, pad / 2, 0, 0);
		tvTitle.setText(title);
		root.addView(tvTitle);

		setContentView(root);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(cancelListener);
		// The dialog is shown as soon as it is constructed, so callers only keep the reference to
		// dismiss it or change its text.
		show();
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}
}
