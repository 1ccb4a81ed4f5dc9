/*
 * Base for dialog fragments without a title bar. onCreateView inflates the subclass layout into
 * mView and then calls init(). onStart runs after the view exists, and there it applies the
 * outside-touch setting and the gravity and dim amount the subclass returns. The outside-touch
 * flag is only changed by the three-argument show(), which must be called before the fragment
 * starts for the flag to apply. mActivity is captured in onAttach for subclasses.
 */
package com.lornetro.owner.ui.bhservice;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：子类给出布局(getLayoutId)，在 init() 里用 mView 找控件；
 * setGravity()/setAlpha() 决定弹出位置和背景变暗程度。
 */
public abstract class BaseDialog extends DialogFragment {

    protected View mView;
    protected Activity mActivity;
    /**
     * Defaults to true and is read in onStart, so a later show() call takes effect on the next
     * start.
     */
    private boolean mCanceledOnTouchOutside = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init() runs right after inflation, so subclasses can look up views in mView there.
        mView = inflater.inflate(getLayoutId(), container, false);
        init();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can return null, and then there is no window to set up.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets the inflated layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = setGravity();
            lp.dimAmount = setAlpha();
            // FLAG_DIM_BEHIND is needed for dimAmount to darken the screen behind the dialog, for
            // example by half with the default 0.5f.
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
    }

    /**
     * @param canceledOnTouchOutside 点对话框外面是否关闭
     */
    public void show(FragmentManager manager, String tag, boolean canceledOnTouchOutside) {
        // An instance that is already added is first removed in its own committed transaction,
        // because a fragment cannot be added twice. It is then added in a fresh one.
        // commitAllowingStateLoss lets the dialog show even after the host has saved its state.
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        FragmentTransaction ft = manager.beginTransaction();
        if (isAdded()) {
            ft.remove(this).commit();
            ft = manager.beginTransaction();
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /** 子类在这里找控件、填数据 */
    protected abstract void init();

    protected abstract int getLayoutId();

    /** 弹出位置，默认居中 */
    public int setGravity() {
        return Gravity.CENTER;
    }

    /** 背景变暗程度 0-1 */
    public float setAlpha() {
        return 0.5f;
    }
}
