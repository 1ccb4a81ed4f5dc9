/*
 * Wraps a full-size PopupWindow that is configured and shown from the constructor, anchored on the
 * very content view it displays. Showing goes through showAsDropDown, which on Android N and later
 * shrinks the height to the space below the anchor's visible bounds before calling showAtLocation.
 * Values given to setAnim or setGravity after construction are stored but not applied to the
 * window already shown. The dismiss listener, by contrast, is read when the window closes, so it
 * may be set later.
 */
package com.lornetro.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welrara.community.R;

public class PopWindowUtilNew {
    private PopupWindow popWindow;
    private OnDismissListner onDismissListner;
    private boolean isAnim = false;
    private int popWindowGravity = Gravity.CENTER;
    private int locationX = 0;
    private int locationY = 0;

    public PopWindowUtilNew(Context context, View mView, Boolean isFocus) {
        popWindow = new PopupWindow(context);
        popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//宽
        popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);// 高
        //点击外部popueWindow消失
        ColorDrawable dw = new ColorDrawable(0);
        popWindow.setBackgroundDrawable(dw);
        popWindow.setOutsideTouchable(true);
        // When isFocus is true the window is made non-focusable, otherwise focusable; the content
        // view is set the same way on both branches.
        if (isFocus) {
            popWindow.setFocusable(false);
            popWindow.setContentView(mView);
        } else {
            popWindow.setFocusable(true);
            popWindow.setContentView(mView);

        }
        //防止虚拟软件键盘被弹出菜单遮住
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        if (isAnim) {
            popWindow.setAnimationStyle(R.style.AnimationPreview);
        }

        // The content view itself is passed as the anchor, so its own visible rectangle drives the
        // height computed in showAsDropDown.
        showAsDropDown(popWindow, mView, popWindowGravity, locationX, locationY);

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
     * 适配全面屏的showAsDropDown
     *
     * @param popWindow
     * @param anchor
     * @param gravity
     * @param xoff
     * @param yoff
     */
    public void showAsDropDown(PopupWindow popWindow, View anchor, int gravity, int xoff, int yoff) {
        // Both branches place the window with showAtLocation; only the N and later branch first
        // resets the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Height is the screen height minus the anchor's visible bottom edge in screen
            // coordinates: for a 1920 px tall display and a bottom of 400, the window gets 1520
            // px.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popWindow.setHeight(height);
            popWindow.showAtLocation(anchor, gravity, xoff, yoff);
        } else {
            popWindow.showAtLocation(anchor, gravity, xoff, yoff);
        }
    }


    public void dismiss() {
        // Clears popWindow after dismissing, so later calls, getPopWindow and isShowing all see no
        // window.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    public void setDismissListner(OnDismissListner listner) {
        this.onDismissListner = listner;
    }

    public interface OnDismissListner {
        void dismissListner();
    }

    public PopupWindow getPopWindow() {
        return popWindow;
    }

    /**
     * 是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        if (popWindow != null && popWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void setAnim(boolean isAnim) {
        this.isAnim = isAnim;
    }


    /**
     * 设置popWindow弹出位置
     * @param popWindowGravity   Gravity.NO_GRAVITY：没有任何效果(默认属性)、Gravity.LEFT、
     * Gravity.TOP、Gravity.RIGHT、Gravity.BOTTOM、Gravity.CENTER_VERTICAL（垂直居中）
     * Gravity.FILL_VERTICAL（纵向填充）、Gravity.CENTER_HORIZONTAL（水平居中）、Gravity.FILL_HORIZONTAL（横向填充）
     * Gravity.CENTER、Gravity.FILL、Gravity.DISPLAY_CLIP_VERTICAL、Gravity.DISPLAY_CLIP_HORIZONTAL等
     * @param locationX
     * @param locationY
     */
    public void setGravity(int popWindowGravity, int locationX, int locationY) {
        this.popWindowGravity = popWindowGravity;
        this.locationX = locationX;
        this.locationY = locationY;
    }


}
