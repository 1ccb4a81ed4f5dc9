/*
 * Builds a confirmation dialog in code from the builder's stored texts and listeners: an optional
 * title, a message, and a row of up to two equal-width buttons, with the negative button left of
 * the positive one. The setters only record values and return the builder for chaining. create
 * reads those values into new views, so setter calls made afterward do not change a dialog that
 * has already been built. getMessageText is the hook subclasses override to reformat the message.
 */
package com.meltatra.integralmall.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 积分商城的确认对话框：一段提示文字，下方“确认/取消”按钮
 */
public class OrderDialog extends Dialog {

	public OrderDialog(Context context) {
		super(context);
	}

	public static class Builder {
		protected final Context context;
		protected String title;
		protected String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** 对话框正文；子类可改写显示方式 */
		protected String getMessageText() {
			return message;
		}

		public OrderDialog create() {
			final OrderDialog dialog = new OrderDialog(context);
			// requestWindowFeature must come before setContentView, which is called at the end of
			// create.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			int pad = dp(20);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			// A minimum width of 280dp keeps the dialog at a usable width even when the message is
			// short.
			root.setMinimumWidth(dp(280));
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.WHITE);
			bg.setCornerRadius(dp(6));
			root.setBackground(bg);

			// The title view is added only when the title is non-null and non-empty; the message
			// view is always added.
			if (title != null && !"".equals(title)) {
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				tvTitle.setTextSize(17);
				tvTitle.setTextColor(Color.rgb(51, 51, 51));
				tvTitle.setGravity(Gravity.CENTER);
				tvTitle.setPadding(pad, pad, pad, 0);
				root.addView(tvTitle);
			}

			TextView tvMessage = new TextView(context);
			tvMessage.setText(getMessageText());
			tvMessage.setTextSize(15);
			tvMessage.setTextColor(Color.rgb(74, 74, 74));
			tvMessage.setGravity(Gravity.CENTER);
			tvMessage.setPadding(pad, pad, pad, pad);
			root.addView(tvMessage);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// A button appears only if its text was set; with neither set, the button row stays
			// empty.
			if (negativeText != null) {
				buttons.addView(makeButton(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE,
						Color.rgb(102, 102, 102)));
			}
			if (positiveText != null) {
				buttons.addView(makeButton(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE,
						Color.rgb(234, 126, 54)));
			}
			root.addView(buttons);

			dialog.setContentView(root);
			return dialog;
		}

		private Button makeButton(final Dialog dialog, String text, final DialogInterface.OnClickListener listener,
				final int which, int textColor) {
			Button button = new Button(context);
			button.setText(text);
			button.setTextColor(textColor);
			button.setBackgroundColor(Color.TRANSPARENT);
			// Zero width with weight 1 gives each button an equal share of the row.
			button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When a listener is given, it alone decides whether the dialog closes; the
					// dialog is dismissed automatically only when there is no listener.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}

		private int dp(int value) {
			// Converts dp to pixels, rounding to nearest: e.g. 7dp at density 1.5 gives 10.5 + 0.5
			// = 11.
			return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}
}
