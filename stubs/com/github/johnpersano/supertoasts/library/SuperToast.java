/*
 * Small working replacement for the SuperToasts library (not the original code; no registry serves
 * SuperToasts 2.0): a styled toast, the members ToastUtil calls.
 */
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A styled toast: text on a coloured, rounded background, shown for a set number of milliseconds
 * at a set gravity. Showing goes through {@link Toaster}, which keeps one toast on screen at a time.
 */
public class SuperToast {

	private final Context mContext;
	private final TextView mTextView;
	private final GradientDrawable mBackground;
	private int mDuration = 2000;
	private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	private int mFrame;
	private Toast mToast;

	public SuperToast(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		float density = mContext.getResources().getDisplayMetrics().density;
		mTextView = new TextView(mContext);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setGravity(Gravity.CENTER);
		int padH = (int) (16 * density + 0.5f);
		int padV = (int) (10 * density + 0.5f);
		mTextView.setPadding(padH, padV, padH, padV);
		mBackground = new GradientDrawable();
		mBackground.setColor(Color.DKGRAY);
		mBackground.setCornerRadius(4 * density);
		mTextView.setBackground(mBackground);
	}

	/** How long the toast stays, in milliseconds. */
	public SuperToast setDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public int getDuration() {
		return mDuration;
	}

	public SuperToast setGravity(int gravity) {
		mGravity = gravity;
		return this;
	}

	/** Frame style: 1 is a rounded box (the only one drawn here), anything else square corners. */
	public SuperToast setFrame(int frame) {
		mFrame = frame;
		float density = mContext.getResources().getDisplayMetrics().density;
		mBackground.setCornerRadius(frame == 1 ? 4 * density : 0);
		return this;
	}

	public int getFrame() {
		return mFrame;
	}

	public SuperToast setColor(int color) {
		mBackground.setColor(color);
		return this;
	}

	public SuperToast setTextColor(int color) {
		mTextView.setTextColor(color);
		return this;
	}

	public SuperToast setText(String text) {
		mTextView.setText(text);
		return this;
	}

	public CharSequence getText() {
		return mTextView.getText();
	}

	public void show() {
		Toaster.getInstance().add(this);
	}

	public boolean isShowing() {
		return mToast != null && mTextView.isShown();
	}

	/** Puts the toast on screen (called by the Toaster). */
	void display() {
		mToast = Toast.makeText(mContext, mTextView.getText(),
				mDuration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		mToast.setView(mTextView.getParent() == null ? mTextView : copyText());
		mToast.setGravity(mGravity, 0, 0);
		mToast.show();
	}

	/** Takes the toast off the screen (called by the Toaster). */
	void hide() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

	private TextView copyText() {
		TextView tv = new TextView(mContext);
		tv.setText(mTextView.getText());
		tv.setTextColor(mTextView.getCurrentTextColor());
		tv.setGravity(mTextView.getGravity());
		tv.setPadding(mTextView.getPaddingLeft(), mTextView.getPaddingTop(), mTextView.getPaddingRight(),
				mTextView.getPaddingBottom());
		tv.setBackground(mBackground.getConstantState().newDrawable());
		return tv;
	}
}
