/*
 * Base fragment that other screens extend. It keeps the host activity and context from onAttach,
 * and owns one loading dialog that is created lazily, reused by both show methods and dismissed in
 * onDestroy. On resume and pause it reports page start and end to two analytics libraries. Its
 * startActivity variants can refuse to launch when the network is down. Two fetch methods request
 * icon configuration over HTTP and cache the raw JSON in string preferences, storing an empty
 * string when the request fails or the data is empty.
 */
package com.lornetro.owner.ui.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.KeeperIconBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import org.apache.http.Header;

public class BaseFragment extends Fragment {
    /**
     * Null until the first show call creates it, so the dismiss, text and query methods check for
     * null first.
     */
    protected FlippingLoadingDialog mLoadingDialog;
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Shared parser used by getDialogIcon; getIconInfo builds its own Gson instead.
     */
    protected Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.i("onAttach");
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
        this.mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a still-visible dialog so it does not outlive the fragment that owns it.
        dismissLoadingDialog();
    }


    protected void showLoadingDialog(int strId) {
        if (mLoadingDialog == null) {
            // Created with empty text; the caller's text is applied on the following lines before
            // show.
            mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
        }
        if (getString(strId) != null)
            mLoadingDialog.setText(getString(strId));
        mLoadingDialog.show();
    }

    protected void showLoadingDialog(String title) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
        }
        if (title != null)
            mLoadingDialog.setText(title);
        mLoadingDialog.show();
    }

    /**
     * Only takes effect while the dialog is visible; calls before the first show or after dismiss
     * change nothing.
     */
    protected void setLoadingText(String message) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setText(message);
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected boolean isLoadingDialogShow(){
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    public void showCustomToast(int resid) {
        ToastUtil.show(getActivity(), resid);
    }

    public void showCustomToast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    protected static void display(String url, ImageView imageView, boolean isCornerBitmap) {
        ImageLoaderUtils.displayImage(url, imageView, isCornerBitmap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each subclass is reported
        // separately, and onPause ends that same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        StatService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        StatService.onPause(getActivity());
    }

    /**
     * 登录状态
     */
    public boolean loginStatus() {
        return PublicFunction.checkLoginStatus(getActivity());
    }

    /**
     * With checkNet false this is the plain startActivity; with true, networkErr can cancel the
     * launch after showing a toast.
     */
    public void startActivity(Intent intent, boolean checkNet) {
        if (checkNet && networkErr(intent)) {
            return;
        }
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean checkNet) {
        if (checkNet && networkErr(intent)) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 无网络提示
     */
    private boolean networkErr(Intent intent) {
        // Dial intents skip the connectivity check; any other action, including a null one, is
        // blocked with a toast and a true result when the network is unavailable.
        if(!Intent.ACTION_DIAL.equals(intent.getAction()) && !PublicFunction.isNetworkAvailable(mContext)) {
            showCustomToast("网络连接失败!");
            return true;
        }
        return false;
    }

    public String getClassName() {
        return getClass().getName();
    }


    /**
     * 获取首页，功能图标
     */
    protected void getIconInfo(){
        // The client parameter is the package name stored in preferences, or empty when that key
        // is unset.
        String iconCUrl = "https://service.example/yjqapp/rest/indexConfigInfo/getGuanjiaIconConfigInfo?channel=1&client="
                + PublicFunction.getPrefString("api_params_getpackagename", "");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        asyncUtils.get(iconCUrl, true, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                KeeperIconBean keeperIconBean = new Gson().fromJson(content,KeeperIconBean.class);
                // The raw response is cached only when it parses and its icon column list has at
                // least one entry; otherwise the cache is cleared to an empty string.
                if (null != keeperIconBean &&
                        keeperIconBean.getIconColumnList().size() > 0){
                    PublicFunction.setPrefString("main_middle_icons" , content);
                }else {
                    PublicFunction.setPrefString("main_middle_icons" , "");
                }
            }

            // A failed request also clears the cache, so icons from an earlier success are not
            // kept.
            @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PublicFunction.setPrefString("main_middle_icons" , "");
            }

        });
    }

    /**
     * 获取管家页图标
     */
    public void getDialogIcon(){
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String iconUrl="https://service.example/wechat/serviceIndex/qpi/homeServiceList.do?type=1";
        asyncUtils.get(iconUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override public void onSuccess(String content) {
                HomeGjDialogIcon bean = gson.fromJson(content, HomeGjDialogIcon.class);
                // Caching needs code "0" and a non-empty homeServiceList, so a reply with code "0"
                // and an empty list still clears the stored value.
                if (bean != null && "0".equals(bean.code) && null != bean.data && null != bean.data.homeServiceList &&
                        bean.data.homeServiceList.size() > 0) {
                    PublicFunction.setPrefString("main_middle_icons_home_frag", content);
                } else {
                    PublicFunction.setPrefString("main_middle_icons_home_frag", "");
                }
            }
            @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PublicFunction.setPrefString("main_middle_icons_home_frag", "");
            }

        });
    }



}
