/*
 * Base Fragment that builds its layout once and loads data lazily. onCreateView inflates
 * getLayoutRes and calls initView only the first time, then reuses the cached root view on later
 * calls. Both onCreateView and setUserVisibleHint call lazyLoad, which runs getDataFromServer once
 * per instance, when the view exists and the page is visible. Each onCreateView also refreshes the
 * stored project id, user id and screen width for subclasses to use.
 */
package com.lornetro.owner.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornetro.util.DensityUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TextViewSpannableUtils;

import java.text.DecimalFormat;

/**
 * 懒加载的 Fragment 基类：视图只创建一次（getLayoutRes + initView），
 * 页面第一次对用户可见且视图已创建时才调用一次 getDataFromServer。
 * 子类可用：布局加载器、两位小数的价格格式、当前小区和用户、屏幕宽度、价格文字排版 showTotal。
 */
public abstract class BaseFragLazy extends BaseFrag {
    /**
     * Kept across onCreateView calls so that initView's bindings and view state survive when the
     * pager destroys and recreates the view.
     */
    private View mRootView;
    private boolean isViewCreated = false;
    /**
     * Never reset, so getDataFromServer runs at most once per fragment instance, even after the
     * view is recreated.
     */
    private boolean isDataLoaded = false;
    /**
     * Set only when the host implements the interface, otherwise null, so subclasses must
     * null-check it before use.
     */
    protected OnFragmentInteractionListener mListener;
    protected LayoutInflater inflater;
    /**
     * Always two decimals with at least one integer digit: 3.5 formats as "3.50" and 12 as
     * "12.00".
     */
    protected DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");
    protected String projectId;
    protected String userId;
    protected int widthScreen;

    /**
     * @return 页面布局 id
     */
    public abstract int getLayoutRes();

    /**
     * 绑定控件
     */
    public abstract void initView(View view);

    /**
     * 加载数据，页面第一次可见时调用
     */
    public abstract void getDataFromServer();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Read again on every onCreateView, so a recreated view picks up a changed project or
        // user.
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        widthScreen = DensityUtil.getScreenSizeForWindow()[1];
        // The layout is inflated only once. On reuse, the old view must leave its previous parent,
        // because adding a view that already has a parent throws IllegalStateException.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutRes(), container, false);
            initView(mRootView);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // The flag is set before lazyLoad, so a page that is already visible when its view is
        // built loads at once.
        isViewCreated = true;
        lazyLoad();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; lazyLoad's isViewCreated check defers the load
        // until the view exists.
        lazyLoad();
    }

    private void lazyLoad() {
        // All three must hold: view built, page visible, and no load yet.
        if (isViewCreated && getUserVisibleHint() && !isDataLoaded) {
            // The flag is set before the call, so any nested visibility callback during
            // getDataFromServer cannot start a second load.
            isDataLoaded = true;
            getDataFromServer();
        }
    }

    /**
     * 价格文字分段设置字号（见 TextViewSpannableUtils.showS4）
     */
    protected void showTotal(TextView tv, String total, int[] sizes) {
        TextViewSpannableUtils.showS4(tv, total, sizes);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached activity is not held through the listener.
        mListener = null;
    }

    /**
     * 与宿主界面交互
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onFragmentNestFragment(int fragmentCode);
    }
}
