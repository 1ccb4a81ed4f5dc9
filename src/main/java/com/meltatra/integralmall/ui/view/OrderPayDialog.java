/*
 * Provides a builder that behaves like OrderDialog.Builder, except that the value passed to
 * setMessage is shown inside a fixed sentence about the points to be paid.
 */
package com.meltatra.integralmall.ui.view;

import android.content.Context;

/**
 * 积分支付确认对话框：setMessage 传入本次需支付的积分数
 */
public class OrderPayDialog {

	public static class Builder extends OrderDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		protected String getMessageText() {
			return "本次兑换需支付 " + message + " 积分";
		}
	}
}
