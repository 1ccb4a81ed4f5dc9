/*
 * Confirm/cancel dialog in builder style. The constructor caches the default display, and
 * builder() inflates the delete layout, finds the two text buttons and creates the dialog; it must
 * come before every other call because they all use those fields. Touching outside the panel
 * cancels it. Each button setter installs a handler that runs the optional listener and then
 * always dismisses, and the setters return this for chaining.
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

public class DeleteAlertDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	private LinearLayout llBg;
	private TextView tv_cancel;
	private TextView tv_continue;

	public DeleteAlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public DeleteAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.delete_alertdialog, null);
		llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
		tv_continue = (TextView) view.findViewById(R.id.tv_continue);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		// The panel is 80% of the display width and wraps its content in height, e.g. a 1080 px
		// wide screen gives an 864 px panel.
		llBg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public DeleteAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public DeleteAlertDialog setPositiveButton(final View.OnClickListener listener) {
		tv_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener the button still dismisses the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public DeleteAlertDialog setNegativeButton(final View.OnClickListener listener) {
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same rule holds for the cancel text: run the listener if given, then
				// dismiss.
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
