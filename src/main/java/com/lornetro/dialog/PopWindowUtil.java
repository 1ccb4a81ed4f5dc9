/*
 * Wraps a PopupWindow that is created, configured and shown from the constructor, sized to wrap
 * its content and placed at a gravity and offset over the activity's decor view. Because showing
 * happens inside the constructor, the fields read there (isAnim, popWindowGravity, locationX,
 * locationY) still hold their defaults. As a result, setAnim and setGravity called afterwards only
 * change stored values. The dismiss listener is looked up when the window closes, so it may be set
 * after construction.
 */
package com.lornetro.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrara.community.R;

public class PopWindowUtil {
    /**
     * Set to null by dismiss, after which getPopWindow returns null and isShowing returns false.
     */
    private PopupWindow popWindow;
    private OnDismissListner onDismissListner;
    private boolean isAnim = false;
    private int popWindowGravity = Gravity.CENTER;
    private int locationX = 0;
    private int locationY = 0;

    public PopWindowUtil(Context context, View mView, Boolean isFocus) {
        popWindow = new PopupWindow(context);
        popWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);//宽
        popWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);// 高
        //点击外部popueWindow消失
        ColorDrawable dw = new ColorDrawable(0);
        popWindow.setBackgroundDrawable(dw);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setContentView(mView);
        //防止虚拟软件键盘被弹出菜单遮住
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        if (isAnim) {
            popWindow.setAnimationStyle(R.style.AnimationPreview);
        }
        //显示popWindow
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : mView;
        // showAtLocation takes the window token from this view; an Activity context uses its decor
        // view, and any other context falls back to the content view itself.
        popWindow.showAtLocation(anchor, popWindowGravity, locationX, locationY);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, including an outside touch, which closes the window
                // without clearing popWindow.
                if (onDismissListner != null) {
                    onDismissListner.dismissListner();
                }
            }
        });
    }

    public void dismiss() {
        // Calling this twice, or after the window has already closed, does nothing.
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
