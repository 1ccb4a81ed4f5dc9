/*
 * Single-button notice dialog. The constructor caches the default display, and builder() inflates
 * the cantuan layout, creates the Dialog and wires the commit text to dismiss it. builder() has to
 * run before setCancelable or show, since both use the dialog it creates. Touching outside the
 * panel does not close it.
 */
package com.lornetro.weight;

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

public class CantuanNoticeDialog {
	private Context context;
	private final Display display;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView tvCommit;

	public CantuanNoticeDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public CantuanNoticeDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.cantuan_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		tvCommit = (TextView) view.findViewById(R.id.tv_commit);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// The panel is 70% of the display width and wraps its content in height, e.g. a 720 px
		// wide screen gives a 504 px panel.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
		tvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public CantuanNoticeDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
