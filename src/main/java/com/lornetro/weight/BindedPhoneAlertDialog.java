/*
 * Builder-style wrapper around a Dialog showing a title, a message and two buttons. The
 * constructor only caches the default display. builder() must be called before any setter or
 * show(), because it inflates the layout, looks up the views and creates the dialog that every
 * other method uses. Each setter returns this so calls can be chained, and both buttons dismiss
 * the dialog after running their optional listener.
 */
package com.lornetro.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;

public class BindedPhoneAlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView tvTitle;
	private TextView tvContent;
	private Button btContinue;
	private Button btCancel;
	private Display display;

	public BindedPhoneAlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public BindedPhoneAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.binded_phone_alertdialog, null);
		btCancel = (Button) view.findViewById(R.id.bt_cancel);
		btContinue = (Button) view.findViewById(R.id.bt_continue);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// The panel is 80% of the display width and wraps its content in height, e.g. a 1080 px
		// wide screen gives an 864 px panel.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public BindedPhoneAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public BindedPhoneAlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		// Null or empty text keeps the label from the layout, only trimmed.
		if (!TextUtils.isEmpty(text)) {
			btContinue.setText(text);
		} else {
			btContinue.setText(btContinue.getText().toString().trim());
		}
		btContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the click still dismisses the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public BindedPhoneAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		// Installs a handler on the cancel button that runs the optional listener and then
		// dismisses.
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public BindedPhoneAlertDialog setTitle(String title) {
		tvTitle.setText(title);
		return this;
	}

	public BindedPhoneAlertDialog setContent(String msg) {
		tvContent.setText(msg);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
