/*
 * Wraps one PopupWindow that is built and shown at the given view as soon as the object is
 * constructed, sized to its content on a transparent background. After dismiss the reference is
 * dropped, so isShowing reports false and getPopWindow returns null from then on.
 */
package com.talvifen.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welrara.community.R;

public class PopWindowUtil {
	private PopupWindow popWindow;
	private boolean isAnim = false;
	private int popWindowGravity = Gravity.CENTER;
	private int locationX = 0;
	private int locationY = 0;

	/**
	 * Creates a popup window with the given content and shows it at once.
	 * 
	 * @param mContext
	 * @param inflate content view of the popup
	 * @param isOutTouch
	 */
	public PopWindowUtil(Context mContext, View inflate,Boolean isOutTouch) {
		popWindow = new PopupWindow(mContext);
		popWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Color 0 is fully transparent, so only the content view is visible.
		ColorDrawable dw = new ColorDrawable(0);
		popWindow.setBackgroundDrawable(dw);
		popWindow.setOutsideTouchable(true);// 点击外部区域是否隐藏
		popWindow.setFocusable(true);
		popWindow.setContentView(inflate);

		// 解决软件盘遮挡输入框
		popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		if (isAnim) {
			popWindow.setAnimationStyle(R.style.AnimationPreview);
		}
		// Places the window relative to the content view using popWindowGravity and the x, y
		// offsets; with the initial field values it is centered with no offset.
		popWindow.showAtLocation(inflate, popWindowGravity, locationX,
				locationY);
	}

	/**
	 * Does nothing when the window is already hidden, for example after an outside touch, and in
	 * that case the reference is kept.
	 */
	public void dismiss() {
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
			popWindow = null;
		}
	}

	public PopupWindow getPopWindow() {
		return popWindow;
	}

	public boolean isShowing() {
		return popWindow != null && popWindow.isShowing();
	}

	public void setAnim(boolean isAnim) {
		this.isAnim = isAnim;
	}

	public void setGravity(int gravity, int x, int y) {
		this.popWindowGravity = gravity;
		this.locationX = x;
		this.locationY = y;
	}

}
