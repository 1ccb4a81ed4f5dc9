/*
 * Base fragment that gives its subclasses a host context, one shared loading dialog, toast and
 * image helpers, page analytics, and two network fetches that cache icon configuration JSON in
 * preferences. The context fields are set either by the two-argument constructor or by onAttach,
 * and onCreate falls back to the host activity if neither has run. All the loading-dialog methods
 * work on mLoadingDialog: the show methods create it on first use, while setLoadingText,
 * dismissLoadingDialog and isLoadingDialogShow act only when it exists and is showing. onDestroy
 * dismisses it so it does not stay on screen after the fragment is gone.
 */
package com.lornetro.owner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.KeeperIconBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import org.apache.http.Header;

public class BaseFrag extends Fragment {
    /**
     * Overwritten in onAttach with the attach context, so a value passed to the constructor lasts
     * only until the fragment is attached.
     */
    protected Activity mActivity;
    protected Context mContext;
    protected Gson gson = new Gson();
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected FlippingLoadingDialog mLoadingDialog;

    public BaseFrag() {
    }

    /**
     * Unlike the no-argument constructor, this one builds the loading dialog at once with empty
     * text; otherwise the dialog stays null until a show method runs.
     */
    public BaseFrag(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        mLoadingDialog = new FlippingLoadingDialog(context, "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.i("onAttach");
        // The host context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a context already set by the constructor or onAttach, and uses the host activity
        // only when neither has set one.
        mContext = mContext == null ? getActivity() : mContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the fragment that
        // opened it.
        dismissLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null message leaves the text the dialog already has, so a reused dialog shows whatever was
     * set last.
     */
    protected void showLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            // Lazy creation uses getActivity(), so the fragment must be attached when a show
            // method is first called.
            mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
        }

        if (message != null) {
            mLoadingDialog.setText(message);
        }
        mLoadingDialog.show();
    }

    protected void showLoadingDialog(int loadingTip) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
        }

        // getString resolves the resource through the fragment's resources, which also requires
        // the fragment to be attached.
        if (getString(loadingTip) != null) {
            mLoadingDialog.setText(getString(loadingTip));
        }
        mLoadingDialog.show();
    }

    /**
     * Updates only a dialog that is already on screen; calling it before a show method has no
     * effect.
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

    protected boolean isLoadingDialogShow() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void showCustomToast(int contentRes) {
        ToastUtil.show(getActivity(), contentRes);
    }

    public void showCustomToast(String contentRes) {
        ToastUtil.show(getActivity(), contentRes);
    }

    protected static void display(String imageUrl, ImageView list_img, boolean isRounded) {
        ImageLoaderUtils.displayImage(imageUrl, list_img, isRounded);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages are keyed by the runtime subclass's simple name, so each subclass reports as its
        // own page; the start here pairs with the end in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        StatService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        StatService.onPause(getActivity());
    }

    public boolean loginStatus() {
        return PublicFunction.checkLoginStatus(getActivity());
    }


    public void startActivity(Intent in, boolean checkNetFlag) {
        super.startActivity(in);
    }

    public void startActivityForResult(Intent in, int requestCode, boolean checkNetFlag) {
        super.startActivityForResult(in, requestCode);
    }

    /**
     * 网络是否不可用
     */
    private boolean networkErr(Intent in) {
        // Dial intents pass whatever the connectivity; any other action with no network shows a
        // toast and reports true.
        if (!"android.intent.action.DIAL".equals(in.getAction())
                && !PublicFunction.isNetworkAvailable(mContext)) {
            showCustomToast("网络连接失败!");
            return true;
        }

        return false;
    }

    public String getClassName() {
        return getClass().getName();
    }

    /**
     * The client parameter comes from a preference and is empty if that preference is unset. The
     * raw response is cached under main_middle_icons only when the parsed bean has at least one
     * icon column; a null parse, an empty list or a failed request stores an empty string instead.
     */
    protected void getIconInfo() {
        String url = "https://wx.community.example/yjqapp/rest/indexConfigInfo/getGuanjiaIconConfigInfo?channel=1&client="
                + PublicFunction.getPrefString("api_params_getpackagename", "");
        new AsyncUtils(mContext).get(url, true, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {
                KeeperIconBean bean = new Gson().fromJson(content, KeeperIconBean.class);
                if (bean != null && bean.getIconColumnList() != null && bean.getIconColumnList().size() > 0) {
                    PublicFunction.setPrefString("main_middle_icons", content);
                } else {
                    PublicFunction.setPrefString("main_middle_icons", "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PublicFunction.setPrefString("main_middle_icons", "");
            }
        });
    }

    /**
     * 获取弹出框中的图标，有数据时缓存返回内容，否则清空
     */
    public void getDialogIcon() {
        String url = "https://wx.community.example/wechat/serviceIndex/qpi/homeServiceList.do?type=1";
        new AsyncUtils(getContext()).get(url, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {
                // Data counts as valid only when code is the string "0" and homeServiceList has at
                // least one entry. This cache uses its own key, separate from the one getIconInfo
                // writes, so the two fetches never overwrite each other.
                HomeGjDialogIcon bean = gson.fromJson(content, HomeGjDialogIcon.class);
                if (bean != null && "0".equals(bean.code) && bean.data != null && bean.data.homeServiceList != null
                        && bean.data.homeServiceList.size() > 0) {
                    PublicFunction.setPrefString("main_middle_icons_home_frag", content);
                } else {
                    PublicFunction.setPrefString("main_middle_icons_home_frag", "");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PublicFunction.setPrefString("main_middle_icons_home_frag", "");
            }

        });
    }


}
