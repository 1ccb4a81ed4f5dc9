/*
 * Wraps a PopupWindow that the constructor creates and immediately shows as a full-width drop-down
 * below the given parent view, holding the given content view. Callers then close it with
 * dismiss(), query it with isShowing() or getPopWindow(), and may register a callback that is
 * forwarded from the window's own dismiss event. Once dismiss() closes a showing window, the
 * reference is cleared, so the instance cannot show it again.
 */
package com.lornetro.view.rlvmulti;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopUtil {
    private PopupWindow popWindow;
    private boolean isAnim = false;
    private int popWindowGravity = Gravity.CENTER;
    private int locationX = 0, locationY = 0;

    public PopUtil(Context context, View view, View parent) {
        popWindow = new PopupWindow(context);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0x0000 has zero alpha, so the background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x0000);
        popWindow.setBackgroundDrawable(cd);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setContentView(view);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAsDropDown(parent);
        popWindow.setOutsideTouchable(false);

        // The listener field is read when the window closes, so a callback set after construction
        // is still called, even when the window closes other than through dismiss().
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListner != null) {
                    onDismissListner.dismissListner();
                }
            }
        });
    }

    /**
     * Only a showing window is closed and released; afterwards isShowing() returns false and
     * getPopWindow() returns null.
     */
    public void dismiss() {
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
                popWindow = null;
            }
        }
    }

    private OnDismissListner onDismissListner;

    public void setDismissListner(OnDismissListner onDismissListner) {
        this.onDismissListner = onDismissListner;
    }

    public interface OnDismissListner {
        void dismissListner();
    }

    public PopupWindow getPopWindow() {
        return popWindow;
    }

    public boolean isShowing() {
        if (popWindow != null) {
            return popWindow.isShowing();
        }
        return false;
    }

    public void setAnim(boolean isAnim) {
        this.isAnim = isAnim;
    }

    /**
     * 保存弹窗的gravity以及location
     */
    public void setGravity(int gravity, int locationX, int locationY) {
        popWindowGravity = gravity;
        this.locationX = locationX;
        this.locationY = locationY;
    }
}
