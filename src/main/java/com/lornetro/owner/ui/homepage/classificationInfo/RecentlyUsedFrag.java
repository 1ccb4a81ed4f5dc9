/*
 * Shows the two grids of a home-page classification tab: a "recently used" grid read from saved
 * preferences and a "hot recommendations" grid loaded over the network, plus an optional
 * promotional card image. On every resume, getTopData rebuilds the history list synchronously,
 * while getBottomData and getContentCard each post a request whose callbacks fill the shared lists
 * or card fields and show or hide their sections. Each adapter holds a reference to one of the
 * fragment's lists, so the lists are cleared and refilled in place and then followed by
 * notifyDataSetChanged. Tapping a smart-home history entry runs the path openConnection →
 * requestPower → initSmartHomeSDK, which can stop for network, phone binding or permissions.
 */
package com.lornetro.owner.ui.homepage.classificationInfo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.model.RecentlyUsedBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.CommUtil;
import com.lornetro.owner.ui.homepage.InitSmartHomeCallBack;
import com.lornetro.owner.ui.homepage.InitSmartHomeClass;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
import com.lornetro.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Serves as both the click listener for the card image and the PermissionUtil callback; only
 * PERMS_REQUEST_CODE_STRORAGE_SMART triggers the smart-home SDK there.
 */
public class RecentlyUsedFrag extends BaseFrag implements View.OnClickListener, PermissionUtil.PermissionCallBack {


    /**
     * BottomGridAdapter keeps this same list object, so the list must be mutated in place rather
     * than reassigned, or the grid would keep showing the old list.
     */
    public List<HomeListSlide.Response.Items> mBottomList = new ArrayList<>();
    private View rootView;
    private LayoutInflater inflater;
    private NoScrollGridView mTopGrid;
    private TopGridAdapter mTopGridAdapter;
    private NoScrollGridView mBottomGrid;
    private BottomGridAdapter mBottomGridAdapter;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private TextView mTvTop;
    private TextView mTvBottom;
    /**
     * TopGridAdapter keeps this same instance; getTopData clears and refills it and never replaces
     * it.
     */
    private ArrayList<RecentlyUsedBean> mHistoryList = new ArrayList<>();
    private LinearLayout mLlBottom;
    private LinearLayout mLlTop;
    private ImageView mImageView;
    /**
     * Holds the first card item's skuCategoryId as a string, or "" whenever the card is hidden.
     */
    private String mCardId = "";
    public static final int PERMS_REQUEST_CODE_STRORAGE_SMART = 276;
    private InitSmartHomeClass initSmartHomeClass;
    private static final int SMARTHOME_BINDING_PHONE_NUM = 993;
    /**
     * Set together with slideName from the first card item, and read when the card image is
     * tapped.
     */
    private String targetUrl;
    private String slideName;
    /**
     * Working copy of the saved history, from which smart-home entries are removed when the
     * project's icon config has no smart-home column.
     */
    private List<RecentlyUsedBean> tempList = new ArrayList<RecentlyUsedBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because both adapters inflate their item views with this inflater.
        this.inflater = inflater;
        // The root view is built once and reused across view recreations, so initView and the
        // adapter wiring run only the first time.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.classification_base_frag, null);
            initView(rootView);
        }
        // A reused root may still be attached to the container from an earlier view; detaching it
        // avoids the error of adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent)
            parent.removeView(rootView);
        return rootView;
    }

    private void initView(View root) {
        mTvTop = (TextView) root.findViewById(R.id.tv_title_top);
        mTvTop.setText("- 最近使用 -");
        mTvBottom = (TextView) root.findViewById(R.id.tv_title_bottom);
        mTvBottom.setText("- 热门推荐 -");
        mLlTop = (LinearLayout) root.findViewById(R.id.ll_top);
        mLlBottom = (LinearLayout) root.findViewById(R.id.ll_bottom);
        mTopGrid = (NoScrollGridView) root.findViewById(R.id.gv_top);
        mTopGridAdapter = new TopGridAdapter(mHistoryList);
        mTopGrid.setAdapter(mTopGridAdapter);
        mBottomGrid = (NoScrollGridView) root.findViewById(R.id.gv_bottom);
        mBottomGridAdapter = new BottomGridAdapter(mBottomList);
        mBottomGrid.setAdapter(mBottomGridAdapter);
        mImageView = (ImageView) root.findViewById(R.id.iv_card);
        mImageView.setOnClickListener(this);
    }

    /**
     * 获取热门活动的信息的卡片
     */
    private void getContentCard() {
        // Requests module type "60"; only the first returned item is used for the card.
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        Map<String, Object> paramsForJson = new HashMap<>();
        paramsForJson.put("service", "info");
        Map<String, Object> request = new HashMap<>();
        request.put("moduleType", "60");
        paramsForJson.put("request", request);
        asyncUtils.getJson("https://wx.community.example/yjqapp/rest/homeslide/getHomeslide", paramsForJson, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                HomeListSlide homeListSlide = gson.fromJson(content, HomeListSlide.class);
                if (null != homeListSlide && "0".equals(homeListSlide.status)) {
                    if (null != homeListSlide.response && null != homeListSlide.response.items && homeListSlide.response.items.size() > 0) {
                        // The card is shown only when the first item has an image URL; any other
                        // outcome (bad status, no items, empty URL, request failure) hides it and
                        // clears mCardId.
                        if (!PublicFunction.isStringNullOrEmpty(homeListSlide.response.items.get(0).imgUrl)) {
                            mImageView.setVisibility(View.VISIBLE);
                            mCardId = homeListSlide.response.items.get(0).skuCategoryId + "";
                            display(homeListSlide.response.items.get(0).imgUrl, mImageView, true);
                            targetUrl = homeListSlide.response.items.get(0).targetUrl;
                            slideName = homeListSlide.response.items.get(0).slideName;
                        } else {
                            mCardId = "";
                            mImageView.setVisibility(View.GONE);
                        }
                    } else {
                        mCardId = "";
                        mImageView.setVisibility(View.GONE);
                    }
                } else {
                    mCardId = "";
                    mImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mCardId = "";
                mImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // All sections are reloaded on every resume, so history saved by other screens shows when
        // returning here.
        getTopData();
        getBottomData();
        getContentCard();
    }

    /**
     * Rebuilds the recently-used grid from the per-project preference "recently_used_history" plus
     * project id; for example, with 8 saved entries, one of them smart-home, and no smart-home
     * column configured, 7 remain and the first 6 are shown.
     */
    private void getTopData() {
        // Both lists are cleared first because this runs on every resume and after each
        // bottom-grid tap, and must not append to the previous contents.
        mHistoryList.clear();
        tempList.clear();
        String project = PublicFunction.getPrefString("default_project_id", "");
        String string = PublicFunction.getPrefString("load_icon_config" + project, "");
        boolean hasSmartHome = false;
        Gson gson = new Gson();
        // With an empty or missing icon-config preference the parse gives null, and the ternary
        // leaves iconColumnList null so hasSmartHome stays false.
        HomePageIconConfig homePageIconConfig = gson.fromJson(string, HomePageIconConfig.class);
        List<HomePageIconConfig.IconColumnListEntity> iconColumnList = null != homePageIconConfig ? homePageIconConfig.iconColumnList : null;
        if (null != iconColumnList) {
            for (HomePageIconConfig.IconColumnListEntity entity : iconColumnList) {
                if ("智能家居".equals(entity.name)) {
                    hasSmartHome = true;
                }
            }
        }
        String history = PublicFunction.getPrefString("recently_used_history" + project, "");
        if (!TextUtils.isEmpty(history)) {
            // TypeToken keeps the generic element type so Gson builds RecentlyUsedBean objects
            // rather than generic maps.
            ArrayList<RecentlyUsedBean> beans = (ArrayList<RecentlyUsedBean>) gson.fromJson(history, new TypeToken<ArrayList<RecentlyUsedBean>>() {
            }.getType());
            tempList.addAll(beans);
            // When the smart-home column exists, saved entries are kept as they are and capped at
            // the first 6.
            if (hasSmartHome) {
                if (beans.size() > 6) {
                    for (int i = 0; i < 6; i++) {
                        mHistoryList.add(beans.get(i));
                    }
                } else
                    mHistoryList.addAll(beans);
            } else {
                // Iterates over beans, not tempList, so removing from tempList does not disturb
                // the loop index.
                for(int i =0;i<beans.size();i++){
                    if("智能家居".equals(beans.get(i).name))
                        tempList.remove(beans.get(i));
                }
                if(tempList.size()>6){
                    for (int i = 0; i < 6; i++) {
                        mHistoryList.add(tempList.get(i));
                    }
                }else
                    mHistoryList.addAll(tempList);
            }
            // The section stays hidden when filtering leaves nothing, e.g. history holding only a
            // smart-home entry.
            if (mHistoryList.size() == 0) {
                mLlTop.setVisibility(View.GONE);
            } else {
                mLlTop.setVisibility(View.VISIBLE);
                mTopGridAdapter.notifyDataSetChanged();
            }
        } else {
            mLlTop.setVisibility(View.GONE);
        }
    }

    /**
     * Requests module type "40" and shows at most 3 items: 3 or fewer are shown whole, and 4 or
     * more are cut to the first 3, e.g. 5 items give 3.
     */
    private void getBottomData() {
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        Map<String, Object> paramsForJson = new HashMap<>();
        paramsForJson.put("service", "info");
        Map<String, Object> request = new HashMap<>();
        request.put("moduleType", "40");
        paramsForJson.put("request", request);
        asyncUtils.getJson("https://wx.community.example/yjqapp/rest/homeslide/getHomeslide", paramsForJson, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                // Cleared before parsing so that a non-zero status or empty response ends with an
                // empty list and a hidden section.
                mBottomList.clear();
                HomeListSlide homeListSlide = gson.fromJson(content, HomeListSlide.class);
                if (null != homeListSlide && "0".equals(homeListSlide.status)) {
                    if (null != homeListSlide.response && null != homeListSlide.response.items && homeListSlide.response.items.size() > 0) {
                        if (homeListSlide.response.items.size() < 4) {
                            mBottomList.addAll(homeListSlide.response.items);
                        } else {
                            for (int i = 0; i < 3; i++) {
                                mBottomList.add(homeListSlide.response.items.get(i));
                            }
                        }
                    }
                }
                if (mBottomList.size() > 0) {
                    mLlBottom.setVisibility(View.VISIBLE);
                } else {
                    mLlBottom.setVisibility(View.GONE);
                }
                // Notified on every outcome, including empty, so the grid drops rows left from the
                // last load.
                mBottomGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request also empties the list so stale recommendations are not kept
                // from an earlier resume.
                mBottomList.clear();
                mLlBottom.setVisibility(View.GONE);
                mBottomGridAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card:
                LogUtils.i("targetUrl==" + targetUrl);
                // Tapping the card does nothing until getContentCard has stored a non-empty
                // targetUrl.
                if (!TextUtils.isEmpty(targetUrl)) {
                    LogUtils.i("url==" + targetUrl);
                    Intent intent;
                    {
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("extra_prefix", targetUrl);
                        intent.putExtra("isFromHomeFragNew", true);
                        intent.putExtra("moduleTitle", slideName);
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    /**
     * Stores the section number under ARG_SECTION_NUMBER in the fragment's arguments, so it is
     * kept when the fragment is recreated from its arguments.
     */
    public static RecentlyUsedFrag newInstance(int sectionNumber) {
        RecentlyUsedFrag fragment = new RecentlyUsedFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapter for the recently-used grid; it reads directly from mHistoryList as passed in by
     * initView.
     */
    protected class TopGridAdapter extends BaseAdapter {
        private List<RecentlyUsedBean> lists;

        public TopGridAdapter(List<RecentlyUsedBean> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, since the items carry no stable id the grid needs.
            return position;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
            // only when no convertView is offered.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.classification_base_item, null);
                holder.picture = (ImageView) convertView.findViewById(R.id.iv);
                holder.name = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RecentlyUsedBean bean = lists.get(position);
            // Entries with iconType "1" take their icon from RecentlyUsedUtil by entry name; all
            // others load iconUrl.
            if ("1".equals(bean.iconType)) {
                RecentlyUsedUtil.showIconForName(getActivity(), bean, holder.picture);
            } else {
                display(bean.iconUrl, holder.picture, false);
            }
            holder.name.setText(bean.name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The smart-home entry goes through openConnection with operation type "W01"
                    // instead of the normal skip, so binding and permission checks run first.
                    if ("智能家居".equals(bean.name)) {
                        openConnection(bean.name, bean.skipUrl, "W01");
                    } else {
                        //将授权URL中的{PHONE}替换为绑定的手机号
                        if (null != bean && !TextUtils.isEmpty(bean.skipUrl) && bean.skipUrl.contains("oauth/authorize")) {
                            // The {PHONE} placeholder in an authorize URL is replaced with the
                            // bound phone number before the web view opens; URLs without
                            // "oauth/authorize" go to RecentlyUsedUtil.skipActivity.
                            String phone = PublicFunction.getBindingPhoneNumber(mContext);
                            String url = bean.skipUrl.replace("{PHONE}", phone);
                            Intent intent = new Intent(mContext, NewWebViewActivity.class);
                            intent.putExtra("extra_prefix", url);
                            intent.putExtra("from", "tianhang");
                            intent.putExtra("moduleTitle", bean.name);
                            mContext.startActivity(intent);
                        } else {
                            RecentlyUsedUtil.skipActivity(getActivity(), bean, false);
                        }


                    }
                }
            });
            return convertView;
        }

    }


    /**
     * Adapter for the recommendation grid, reading directly from mBottomList.
     */
    protected class BottomGridAdapter extends BaseAdapter {
        private List<HomeListSlide.Response.Items> lists;

        public BottomGridAdapter(List<HomeListSlide.Response.Items> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.classification_base_item, null);
                holder.picture = (ImageView) convertView.findViewById(R.id.iv);
                holder.name = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeListSlide.Response.Items bean = lists.get(position);
            // Image and name are set only when present in the item.
            if (!TextUtils.isEmpty(bean.imgUrl)) {
                display(bean.imgUrl, holder.picture, false);
            }
            if (!TextUtils.isEmpty(bean.slideName)) {
                holder.name.setText(bean.slideName);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the tapped item in the recently-used history with type "3" and
                    // module "40" before opening the category list.
                    RecentlyUsedUtil.saveRecentlyUsedInfo(bean.slideName, "3", bean.imgUrl, null, bean.skuCategoryIds + "", "40");
                    Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                    intent.putExtra("module_type", "40");
                    intent.putExtra("category_id", bean.skuCategoryIds+"");
                    intent.putExtra("slidename", bean.slideName);
                    startActivity(intent);
                    // Refreshes the top grid at once, so the entry just saved appears without
                    // waiting for the next resume.
                    getTopData();
                }
            });
            return convertView;
        }

    }

    //智能家居授权点击后做处理, 打开SDK界面
    protected void openConnection(String title, String targetUrl, String opType) {
        // The click is logged before the network check, so it is recorded even when the method
        // returns early.
        SaveClickInfoUtil.saveClickLog(mContext, 110, opType, getClassName(), "");
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }
        // Only URLs containing the smart-home or net-binding markers from CommUtil take the SDK
        // path; any other URL opens in WebViewActivity.
        if (targetUrl.contains(CommUtil.smartHomeIcon) || targetUrl.contains(CommUtil.netBindingIcon)) {
            // The title is saved to preferences under "smartTitle" before either branch, so it is
            // already stored whether permissions are requested or phone binding starts.
            PublicFunction.setPrefString("smartTitle", title);
            String strPhone = PublicFunction.getBindingPhoneNumber(getActivity());
            // Without a bound phone number the user is first sent to NewBindingActivity, started
            // for result with SMARTHOME_BINDING_PHONE_NUM.
            if (!PublicFunction.isStringNullOrEmpty(strPhone)) {
                requestPower();
            } else {
                Intent phoneIntent = new Intent(getActivity(), NewBindingActivity.class);
                phoneIntent.putExtra("isFromSmartHome", true);
                startActivityForResult(phoneIntent, SMARTHOME_BINDING_PHONE_NUM);
            }

        } else {
            toWebViewActivity(targetUrl, title);
        }
    }

    /**
     * 智能家居申请权限
     */
    private void requestPower() {
        // These labels are passed to Acp alongside the three permissions requested below.
        String[] permissionNames = new String[]{"照相机", "存储", "电话识别码"};
        // The SDK starts only when camera, storage and phone-state permissions are all granted; on
        // denial a toast lists the denied permissions.
        Acp.getInstance(getActivity()).request(permissionNames, new AcpOptions.Builder().setPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE).build(), new AcpListener() {
            @Override
            public void onGranted() {
                initSmartHomeSDK(true, 1);
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
            }
        });
    }

    /**
     * Same flow as requestPower, but it asks for storage permission only before starting the SDK.
     */
    private void getFile() {
        String[] permissionNames = new String[]{"存储"};
        Acp.getInstance(mContext).request(permissionNames, new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                initSmartHomeSDK(true, 1);
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
            }
        });
    }


    @Override
    public void permissionGranted(int requestCode, List<String> permissions) {
        // Reacts only to the storage request code; other request codes are ignored here.
        if (requestCode == PERMS_REQUEST_CODE_STRORAGE_SMART) {
            initSmartHomeSDK(true, 1);
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> permissions) {

    }

    /**
     * The SDK helper is created lazily and reused on later calls, so repeated taps share one
     * InitSmartHomeClass.
     */
    public void initSmartHomeSDK(boolean binding, int from) {
        if (null == initSmartHomeClass) {
            initSmartHomeClass = new InitSmartHomeClass(getActivity(), this);
        }
        // The dialog is shown via runOnUiThread because this method can be reached from permission
        // callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog("进入智能家居");
            }
        });

        // The callbacks may arrive off the main thread, which is why each dialog dismissal is
        // posted back to the UI thread and guarded by isLoadingDialogShow.
        initSmartHomeClass.registerSHForHomeFreg(getActivity(), binding, 1, new InitSmartHomeCallBack() {
            @Override
            public void loginSmartSccuss() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadingDialogShow())
                            dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void loginSmartFail(String type) {
                // Only the type strings "UserLogin" and "RegistUser" are matched; each shows its
                // own failure toast and then dismisses the loading dialog.
                switch (type) {
                    case "UserLogin":
                        ToastUtil.show(mContext, "登录智能家居失败");

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadingDialogShow())
                                    dismissLoadingDialog();
                            }
                        });
                        break;
                    case "RegistUser":

                        ToastUtil.show(mContext, "注册智能家居失败");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadingDialogShow())
                                    dismissLoadingDialog();
                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * Starts WebViewActivity with the same extras the card tap uses, with the given URL and title.
     */
    private void toWebViewActivity(String targetUrl, String title) {
        Intent webViewIntent = new Intent();
        webViewIntent.setClass(mContext, WebViewActivity.class);
        webViewIntent.putExtra("extra_prefix", targetUrl);
        webViewIntent.putExtra("isFromHomeFragNew", true);
        webViewIntent.putExtra("moduleTitle", title);
        mContext.startActivity(webViewIntent);
    }
}
