/*
 * Builds a grid of service icons from a JSON icon configuration cached in preferences, and sends
 * each tap to a native list screen, a web page that needs a bound phone number, a plain web page
 * or a native icon handler. initView calls initTopData first, so mTempTopList is filled before the
 * adapter wraps that same list. When a phone-bound page is tapped and no number is bound, a
 * confirmation dialog starts the binding screen for a result. The tapped item is kept in
 * homeimagesBean so that onActivityResult can open its page once binding returns RESULT_OK.
 */
package com.lornetro.owner.ui.homepage.classificationInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.util.IconContant;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceClassificationFrag extends BaseFrag {
    private static final String ARG_SECTION_NUMBER = "section_number";
    public List<HomeGjDialogIcon.Data.HomeServiceList> mTopList = new ArrayList();
    public List<HomeGjDialogIcon.Data.HomeServiceList> mTempTopList = new ArrayList();
    public HashMap<String, List<HomeGjDialogIcon.Data.HomeServiceList>> icons = new HashMap();
    private HomeGjDialogIcon.Data.HomeServiceList homeimagesBean;
    private TextView mTvTop;
    private NoScrollGridView mTopGrid;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * This request code is passed to startActivityForResult in showBindPhoneDialog and checked
     * again in onActivityResult, so both places must use this field.
     */
    private int TIANHANG_BINDING_PHONE_NUM = 100;//天航绑定手机号码，requestCode

    /**
     * The section number goes into the fragment's arguments Bundle, which the framework keeps when
     * it recreates the fragment.
     */
    public static ServiceClassificationFrag newInstance(int sectionNumber) {
        ServiceClassificationFrag fragment = new ServiceClassificationFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // rootView is cached on the instance, so the layout is inflated and initView runs only the
        // first time onCreateView is called; later calls reuse the built grid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.classification_base_frag, null);
            initView(rootView);
        }
        // A reused rootView can still be attached to the container from an earlier pass, and a
        // view with a parent cannot be added again, so it is detached before being returned.
        ViewGroup view = (ViewGroup) rootView.getParent();
        if (view != null) {
            view.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        initTopData();
        mTvTop = rootView.findViewById(R.id.tv_title_top);
        mTvTop.setText("- 上门服务 -");
        mTopGrid = rootView.findViewById(R.id.gv_top);
        // The adapter holds the mTempTopList object itself, which is why initTopData must run
        // before this line.
        mTopGrid.setAdapter(new TopGridAdapter(mTempTopList));
        // The shared layout also has a bottom section, which this screen hides so that only the
        // top grid shows.
        rootView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
    }

    /**
     * All three collections are cleared first, so a repeated call rebuilds them rather than
     * appending duplicates.
     */
    private void initTopData() {
        mTopList.clear();
        mTempTopList.clear();
        icons.clear();
        String main_home_middle = PublicFunction.getPrefString("main_middle_icons_home_frag", "");
        LogUtils.i("首页icon  =  " + main_home_middle);
        // The parsed object is only read in the non-empty branch below; when the cached string is
        // empty, an empty list is passed to getHomeIcon instead.
        HomeGjDialogIcon homeGjDialogIcon = gson.fromJson(main_home_middle, HomeGjDialogIcon.class);
        if (TextUtils.isEmpty(main_home_middle)) {
            icons = IconContant.getHomeIcon(new ArrayList<HomeGjDialogIcon.Data.HomeServiceList>());
        } else {
            icons = IconContant.getHomeIcon(homeGjDialogIcon.data.homeServiceList);
        }
        // Each index is mapped to a group name by IconContant and the list for the group named by
        // the title literal is kept; if no group matches, mTopList stays the empty list cleared
        // above, and if several match, the last one wins.
        for (int i = 0; i < icons.size(); i++) {
            if ("上门服务".equals(IconContant.getGroupName(i))) {
                mTopList = icons.get(IconContant.getGroupName(i));
            }
        }
        // Only non-null entries whose androidPort is exactly "0" are shown; for ports "0", "1" and
        // null, only the first entry is kept.
        for (HomeGjDialogIcon.Data.HomeServiceList topList : mTopList) {
            if (topList != null && "0".equals(topList.androidPort)) {
                mTempTopList.add(topList);
            }
        }
    }

    /**
     * The preference flag is written before the phone check, so it is set even when the binding
     * dialog is shown instead. For project id "12" the key is "show_tian_hang12".
     */
    private void turnToWeb(HomeGjDialogIcon.Data.HomeServiceList homeimagesBean, String title, String url) {
        String pro_id = PublicFunction.getPrefString("default_project_id", "");
        PublicFunction.setPrefBoolean("show_tian_hang" + pro_id, true);
        String bindingPhoneNumber = PublicFunction.getBindingPhoneNumber(getActivity());
        LogUtils.i("获得绑定的手机号码" + bindingPhoneNumber);
        if (PublicFunction.isStringNullOrEmpty(bindingPhoneNumber)) {
            showBindPhoneDialog(homeimagesBean);
            return;
        } else {
            // String.replace swaps every "{PHONE}" placeholder for the bound number; a URL without
            // the placeholder is opened unchanged.
            url = url.replace("{PHONE}", bindingPhoneNumber);
            Intent intentTHJD = new Intent(mContext, NewWebViewActivity.class);
            intentTHJD.putExtra("from", "tianhang");
            intentTHJD.putExtra("extra_prefix", url);
            intentTHJD.putExtra("moduleTitle", title);
            mContext.startActivity(intentTHJD);
        }
    }

    //打开链接（WebView）
    protected void openConnection(String mTitle, String extra_prefix, String task_id) {
        // With no network the method returns quietly and opens nothing.
        if (PublicFunction.netWorkNotAvailabe(getActivity())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_prefix", extra_prefix);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("moduleTitle", mTitle);
        startActivity(intent);
    }

    /**
     * Adapter for the filtered service list; it reads the fragment's inflater field, so it is only
     * used after onCreateView has stored one.
     */
    protected class TopGridAdapter extends BaseAdapter {
        private List<HomeGjDialogIcon.Data.HomeServiceList> lists;

        public TopGridAdapter(List<HomeGjDialogIcon.Data.HomeServiceList> lists) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled cells keep their ViewHolder in the view tag, so findViewById runs only when
            // a new cell is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.classification_base_item,
                        null);

                holder.picture = (ImageView) convertView.findViewById(R.id.iv);
                holder.name = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeGjDialogIcon.Data.HomeServiceList around = lists.get(position);
            // A remote icon URL is preferred; when it is empty, the native drawable id on the
            // entry is used instead. The name below falls back the same way.
            if (!TextUtils.isEmpty(around.icon)) {
                display(around.icon, holder.picture, false);
            } else {
                holder.picture.setImageResource(around.iconNativeImage);
            }
            if (!TextUtils.isEmpty(around.name)) {
                holder.name.setText(around.name);
            } else {
                holder.name.setText(around.iconNativeName);
            }
            // A new listener is set on every bind, because a recycled cell would otherwise keep
            // the click target of the item it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing: an empty type goes to the native icon handler, type "1" opens the
                    // list screen by categoryId, a URL containing "oauth/authorize" goes through
                    // turnToWeb, and any other URL goes to openConnection. Each path first records
                    // a recently-used entry with its own kind code.
                    if (!TextUtils.isEmpty(around.type)) {
                        if ("1".equals(around.type)) {//原生
                            //保存数据
                            RecentlyUsedUtil.saveRecentlyUsedInfo(around.name, "4", around.icon, null
                                    , around.categoryId, null);
                            Intent intentZhuanxiu = new Intent();
                            intentZhuanxiu.setClass(getActivity(), ShoppingMallJuJiaListActivity.class);
                            intentZhuanxiu.putExtra("LocalLifeId", around.categoryId);
                            intentZhuanxiu.putExtra("icon", around.card);
                            intentZhuanxiu.putExtra("LocalLifeType", around.name);
                            startActivity(intentZhuanxiu);
                        } else {
                            // For any type other than "1", url is dereferenced here, so those
                            // entries are expected to carry a URL.
                            if (around.url.contains("oauth/authorize")) {
                                RecentlyUsedUtil.saveRecentlyUsedInfo(around.name, "2", around.icon, around.url);
                                turnToWeb(around, around.name, around.url);
                            } else {
                                RecentlyUsedUtil.saveRecentlyUsedInfo(around.name, "2", around.icon, around.url);
                                openConnection(around.name, around.url, around.iconId + "");
                            }
                        }
                    } else {
                        RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                        PublicFunction.processNativeIcon(getActivity(), around.iconNativeId, around.repaireType);
                    }
                }
            });
            return convertView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }
    }


    /**
     * 绑定手机号
     */
    private void showBindPhoneDialog(final HomeGjDialogIcon.Data.HomeServiceList homeimagesBean) {
        // The item is stored on the fragment only when the positive button is pressed; the
        // negative button just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("此项功能需要进行手机号身份认证，确认进行认证？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is saved on the fragment because the binding screen's result
                        // arrives later in onActivityResult, which has no other way to know what
                        // was tapped.
                        ServiceClassificationFrag.this.homeimagesBean = homeimagesBean;
                        Intent intent = new Intent(getActivity(), NewBindingActivity.class);
                        intent.putExtra("isFromSmartHome", true);
                        startActivityForResult(intent, TIANHANG_BINDING_PHONE_NUM);
                    }
                })
                .setNegativeButton("否", null)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: a cancelled binding, another request code or no saved
        // item means nothing is opened.
        if (resultCode == Activity.RESULT_OK && requestCode == TIANHANG_BINDING_PHONE_NUM && homeimagesBean != null) {
            //绑定成功的返回
            String bindingPhoneNumber = PublicFunction.getBindingPhoneNumber(mContext);
            String url = homeimagesBean.url;
            // The number is read again from storage after binding. Unlike turnToWeb, no "from"
            // extra is added here and the show flag is not written.
            url = url.replace("{PHONE}", bindingPhoneNumber);
            Intent intentTHJD = new Intent(mContext, NewWebViewActivity.class);
            intentTHJD.putExtra("extra_prefix", url);
            intentTHJD.putExtra("moduleTitle", homeimagesBean.name);
            mContext.startActivity(intentTHJD);
        }
    }
}
