/*
 * Shows a modal notice dialog whose only control, the commit text, closes it. builder() inflates
 * the layout, creates the Dialog and sizes its panel, so it must run before setCancelable() or
 * show(), which both use the dialog it creates.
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

public class PropertyBillNoticeDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView tvCommit;
	
	
	private final Display display;

	public PropertyBillNoticeDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public PropertyBillNoticeDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.propertybill_view_alertdialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		tvCommit = (TextView) view.findViewById(R.id.tv_commit);
       
		
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Outside touches never close the dialog. Below, the panel is set to 70% of the display
		// width, e.g. 756 px on a 1080 px display, with its height wrapping the content.
		dialog.setCanceledOnTouchOutside(false);

		// 调整dialog背景大小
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

	public PropertyBillNoticeDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	

	public void show() {
		dialog.show();
	}

	

}
