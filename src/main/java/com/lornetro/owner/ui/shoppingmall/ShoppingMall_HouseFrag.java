/*
 * Shows a shopping-mall home-living page: a looping image banner on top and a list of service
 * groups, each with a grid of entries, inside a pull-to-refresh scroll view. getDataFromServer
 * starts two GET requests. Their callbacks filter the parsed results into staging lists and post a
 * message code to mHandler, which ends any running refresh and then shows or hides the banner or
 * the group list. Only entries whose androidPort is "0" are shown. Tapping a banner image or grid
 * entry opens a web page or a category list; URLs containing "oauth/authorize" first need a bound
 * phone number, which may come back through onActivityResult after a binding screen.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.ShoppingMallJuJiaListBean;
import com.lornetro.owner.ui.BaseFragLazy;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.OGridView;
import com.lornetro.view.OListView;
import com.lornetro.view.OScrollView;
import com.lornetro.weight.MySmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements two refresh listener interfaces, but only the SmartRefresh onRefresh(RefreshLayout)
 * does any work; the SwipeRefreshLayout variant is empty.
 */
public class ShoppingMall_HouseFrag extends BaseFragLazy implements SwipeRefreshLayout.OnRefreshListener,
        OnRefreshListener {

    /**
     * Set once in initView to the hosting activity unless already set; every view, intent and
     * network helper in this class uses it.
     */
    private Context mContext;

    // 轮播图控件
    private BannerViewPager mBannerView;
    /**
     * Holds the banner; shown when images load, hidden on LOAD_IMAGES_FAILURE, and given a
     * screen-based placeholder height in initView.
     */
    private FrameLayout framelayout;

    //    居家部分控件
    private LinearLayout ll_jujia;
    private OListView lv_jujia;

    private JuJiaAdapter mJuJiaAdapter;

    /**
     * Backing list of JuJiaAdapter; replaced only on the handler thread from tempJuJiaList, so the
     * adapter sees one complete update at a time.
     */
    private ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList> mJuJiaList;//居家列表数据

    /**
     * Last unfiltered service list taken from a successful response; the filter loop in
     * getJujiaData reads it.
     */
    private ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList> mJuJiaTempList;//居家列表临时数据

    protected ArrayList<HomeGoodsRecommend.Response.Goods> mRecommendList;//商品列表数据

    private LinearLayout mSearch;//搜索框

    //   轮播图片加载成功的参数
    private static final int LOAD_IMAGES_SUCCESS = 4132;
    /**
     * The four message codes are distinct `what` values that mHandler switches on to tell banner
     * and list outcomes apart.
     */
    private static final int LOAD_IMAGES_FAILURE = 4133;

    //   服务列表加载成功的参数
    private static final int LOAD_SERVICE_DATA_SUCCESS = 4134;
    private static final int LOAD_SERVICE_DATA_FAILURE = 4135;

    private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Banner entries with a non-empty picPath; click positions from the banner index straight into
     * this list.
     */
    private List<HomeimageBean> mImages = new ArrayList<HomeimageBean>();
    /**
     * Filtered output of the latest service-list response, filled in the request callback and
     * copied into mJuJiaList by the handler.
     */
    private ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList> tempJuJiaList = new ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList>();

    private boolean isPullToRefresh = false;

    /**
     * Request code for the phone-binding screen, matched in onActivityResult.
     */
    private static final int TIANHANG_BINDING_PHONE_NUM=999;
    /**
     * The grid entry waiting for a phone binding, set when the user confirms the dialog and read
     * when the binding result returns.
     */
    private ShoppingMallJuJiaListBean.Data.ServiceList.ChildList homeimagesBean;
    private OScrollView mScrollView;
    private MySmartRefreshLayout mRefreshLayout;

    /**
     * Uses the no-argument Handler constructor, so it is tied to the looper of the thread that
     * creates the fragment; network callbacks only post codes here, and all view and adapter
     * changes run inside handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, so whichever request reports first ends the pull-to-refresh
            // animation.
            refreshOver();
            switch (msg.what) {
                case LOAD_IMAGES_SUCCESS:
                    framelayout.setVisibility(View.VISIBLE);
                    bitmapList.clear();
                    // Clears the placeholder background set in initView now that real images will
                    // cover it.
                    framelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    views.clear();
                    // 把每一个ImageView对象都添加到views中
                    views.add(ViewFactory.getImageView(mContext, "https://mall.example/app/" + mImages.get(mImages.size() - 1).getPicPath(), true));
                    for (int i = 0; i < mImages.size(); i++) {
                        views.add(ViewFactory.getImageView(mContext, "https://mall.example/app/" + mImages.get(i).getPicPath(), true));
                    }
                    views.add(ViewFactory.getImageView(mContext, "https://mall.example/app/" + mImages.get(0).getPicPath(), true));

                    mBannerView.setLoop(true);
                    mBannerView.setWheel(true);
                    mBannerView.setIndicatorCenter();
                    mBannerView.setPointBg(R.drawable.homefrag_banner_viewpager_indicator_select, R.drawable.homefrag_banner_viewpager_indicator_unselect);
                    mBannerView.setScrollTime(4500);
                    mBannerView.setData(views, mImages, new BannerViewPager.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            // Guards against mImages having been cleared by a refresh after the
                            // banner was built.
                            if (mImages.size() > 0) {
                                String url = mImages.get(position).getUrl();
                                if (!PublicFunction.isStringNullOrEmpty(url)) {
                                    // Without a network the page is not opened and a toast is
                                    // shown instead.
                                    if (!PublicFunction.isNetworkAvailable(mContext)) {
                                        Toast.makeText(mContext, "网络连接失败!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Intent adver = new Intent(mContext, WebViewActivity.class);
                                    adver.putExtra("isFromBackHomeNew", true);
                                    adver.putExtra("extra_prefix", url);
                                    adver.putExtra("moduleTitle", mImages.get(position).getServerName());
                                    mContext.startActivity(adver);
                                }
                            }
                        }
                    });
                    break;
                case LOAD_IMAGES_FAILURE:
                    framelayout.setVisibility(View.GONE);
                    break;
                case LOAD_SERVICE_DATA_SUCCESS:
                    ll_jujia.setVisibility(View.VISIBLE);
                    // Clears and refills in place rather than reassigning, because JuJiaAdapter
                    // holds a reference to this same list object.
                    mJuJiaList.clear();
                    mJuJiaList.addAll(tempJuJiaList);
                    mJuJiaAdapter.notifyDataSetChanged();
                    break;
                case LOAD_SERVICE_DATA_FAILURE:
                    ll_jujia.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void initView(View view) {
        // Keeps any context already set and otherwise falls back to the activity.
        mContext = mContext == null ? getActivity() : mContext;
//        居家列表初始化
        mJuJiaList = new ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList>();
        mJuJiaTempList = new ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList>();
//        商品列表数据初始化
        mRecommendList = new ArrayList<HomeGoodsRecommend.Response.Goods>();

        mBannerView = (BannerViewPager) view.findViewById(R.id.banner_view);

        mRefreshLayout = (MySmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setOnRefreshListener(this);

        mScrollView = (OScrollView) view.findViewById(R.id.osv);
        if (mScrollView != null){
            // Refresh is enabled only while the scroll view sits at scrollY 0, so a downward drag
            // in the middle of the page scrolls content instead of starting a refresh.
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if(null==mRefreshLayout){
                        return;
                    }
                    mRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
                }
            });
        }

        // The search bar is hidden while the refresh layout reports the top position and shown
        // otherwise.
        mRefreshLayout.setScrollToTopListener(new MySmartRefreshLayout.OnScrollToTopListener() {
            @Override
            public void onScrollToTop() {
                mSearch.setVisibility(View.GONE);
            }

            @Override
            public void onNotScrollToTop() {
                mSearch.setVisibility(View.VISIBLE);
            }
        });

        framelayout = (FrameLayout) view.findViewById(R.id.framelayout);
        // 设置图片加载前的默认高度 324
        int windowHeight = DensityUtil.getScreenSizeForWindow()[1];
        ViewGroup.LayoutParams params = framelayout.getLayoutParams();
        params.height = windowHeight * 324 / 750;
        framelayout.setLayoutParams(params);
        framelayout.setBackgroundResource(R.drawable.homefrgnew_default);

        lv_jujia = (OListView) view.findViewById(R.id.lv_jujia);
        ll_jujia = (LinearLayout) view.findViewById(R.id.ll_jujia);
        // The adapter shares mJuJiaList by reference, which is why the handler and onRefresh
        // change that list in place.
        mJuJiaAdapter = new JuJiaAdapter(mContext,mJuJiaList);
        lv_jujia.setAdapter(mJuJiaAdapter);

        // 设置默认焦点
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        framelayout.requestFocus();

        mSearch = (LinearLayout) view.findViewById(R.id.shopping_mall_search);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopMallSearchActivity.class);
                // The value "2" is passed under "shopping_mall_seach_type" to the search screen.
                intent.putExtra("shopping_mall_seach_type", "2");
                startActivity(intent);
            }
        });

        RelativeLayout rl_turn_home = (RelativeLayout) view.findViewById(R.id.rl_turn_home);
        // The empty listener still makes the view clickable, so taps on it are consumed and
        // nothing else happens.
        rl_turn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void getDataFromServer() {
//        展示居家模块
        getJujiaData();

//        展示广告图片
        getImageUrl();
    }

    /**
     * Stores the two strings in the fragment's arguments under "param1" and "param2".
     */
    public static BaseFragLazy newInstance(String param1, String param2) {
        BaseFragLazy fragment = new ShoppingMall_HouseFrag();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 功能描述: 获取居家模块列表信息
     */
    private void getJujiaData() {
        // Cleared before the request, so the filtered result holds only groups from this response.
        tempJuJiaList.clear();
        showLoadingDialog("正在加载...");
        final String version = PublicFunction.getVersionName(mContext);
        final String projectId = PublicFunction.getPrefString("default_project_id", "");
        // Query values are taken from preferences and the app version and appended without
        // encoding; an empty string is sent when a preference is missing.
        String urlhUrl = "https://mall.example/wechat/serviceIndex/qpi/jujia/serviceList.do" + "?userId=" + PublicFunction.getPrefString("userId", "") + "&projectId=" + projectId + "&version=" + version;
        AsyncUtils util = new AsyncUtils(getActivity());
        util.get(urlhUrl, true, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                ShoppingMallJuJiaListBean bhListBean = gson.fromJson(result, ShoppingMallJuJiaListBean.class);
                // Only a response with code "0" and a non-null service list replaces
                // mJuJiaTempList. Otherwise the list from an earlier response stays and is
                // filtered again below.
                if (bhListBean != null && "0".equals(bhListBean.getCode()) && bhListBean.getData() != null && bhListBean.getData().getServiceList() != null) {
                    if (mJuJiaTempList != null)
                        mJuJiaTempList.clear();
                    mJuJiaTempList = (ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList>) bhListBean.getData().getServiceList();
                }
                String key = Thread.currentThread().toString();
                if (mJuJiaTempList != null && mJuJiaTempList.size() > 0) {
                    // Keeps a group only if at least one child has androidPort "0". For example,
                    // children with ports "1" and "0" give j = 1 and the group is kept; ports "1"
                    // and "1" give j = 0 and it is dropped. Null children are skipped.
                    int j = 0;

                    for (ShoppingMallJuJiaListBean.Data.ServiceList item : mJuJiaTempList) {
                        j = 0;
                        List<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> temp = item.getChildList();
                        if (temp != null && temp.size() > 0) {
                            for (ShoppingMallJuJiaListBean.Data.ServiceList.ChildList childItem : temp) {
                                if (childItem != null && "0".equals(childItem.getAndroidPort())) {
                                    j = j + 1;
                                }
                            }
                        }
                        if (j > 0) {
                            tempJuJiaList.add(item);
                        }
                    }
                    LogUtils.i("居家   当前线程为  " + key + "   " + result);

                    // Success is posted even if filtering kept no groups; the handler then shows
                    // an empty, visible section.
                    mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_SUCCESS);
                } else {
                    LogUtils.i("居家   当前线程为  " + key + "   " + result);
                    // An empty or missing server list hides the whole home-living section.
                    mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_FAILURE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // A transport failure and an error state both hide the section and end the refresh
                // through the handler.
                mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_FAILURE);
                LogUtils.i("居家   获得数据出现问题");
            }

            @Override
            public void onErr(int sate) {
                super.onErr(sate);
                dismissLoadingDialog();
                LogUtils.i("居家   获得数据出现问题");
                mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_FAILURE);
            }
        });
    }

    /**
     * 功能描述: 获取广告图片
     */
    private void getImageUrl() {
        showLoadingDialog("正在加载...");
        // slideType=14 selects which slide set the server returns; the project id comes from the
        // same preference as the service list.
        final String serverUrl = "https://mall.example/app/rest/goodsSlideInfo/slideList" + "?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&slideType=14";
        AsyncUtils util = new AsyncUtils(mContext);
        util.get(serverUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String c) {
                dismissLoadingDialog();
                LogUtils.i("居家    获取图片" + c);

                try {
//				解析广告图片地址
                    ParseTool tool = new ParseTool();
                    // ParseTool turns the response text into banner entries; any exception in
                    // parsing or filtering is only printed, and no message is posted.
                    List<HomeimageBean> adList = tool.getHomePageUrlList(PublicFunction.getStringStream(c));
                    if (adList != null && adList.size() > 0) {

                        // Removes entries from a copy while looping over the original, which
                        // avoids changing the list being iterated. remove uses equals and drops
                        // the first matching entry.
                        List<HomeimageBean> temp = new ArrayList<HomeimageBean>();
                        temp.clear();
                        temp.addAll(adList);

                        for (int i = 0; i < adList.size(); i++) {
                            if (PublicFunction.isStringNullOrEmpty(adList.get(i).getPicPath())) {
                                temp.remove(adList.get(i));
                            }
                        }

                        // Only entries with a picture path reach mImages; if none remain, the
                        // banner is hidden.
                        mImages.clear();
                        mImages.addAll(temp);
                        if (mImages.size() > 0) {
                            mHandler.sendEmptyMessage(LOAD_IMAGES_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(LOAD_IMAGES_FAILURE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request only closes the loading dialog; the banner keeps its current state
            // and no message is posted.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dismissLoadingDialog();

            }
        });
    }

    @Override
    public void onDetach() {
        // After the normal detach, reflection sets the support Fragment's private
        // mChildFragmentManager field to null. If the field is missing or cannot be accessed, a
        // RuntimeException is thrown.
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_shopping_mall__house;
    }

    /**
     * 功能描述: 居家列表适配器
     */
    class JuJiaAdapter extends BaseAdapter {

        /**
         * Same list object as mJuJiaList, not a copy.
         */
        private ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList> list;/*列表数据*/
        private Context context;

        public JuJiaAdapter(Context context,ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // One row per service group; each row shows a title and a grid of its children.
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null for items and 0 for ids, so callers must read rows from the list
            // directly.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.shopping_mall_jujia_list_item, null);
                holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
                holder.gv_item = (OGridView) convertView.findViewById(R.id.gv_item);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_type_name.setText(list.get(position).getName());
            // Filters the children again on androidPort "0", matching the rule in getJujiaData, so
            // every entry in the grid is one that caused its group to be kept.
            ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> tempList = new ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList>();
            tempList.clear();
            for (ShoppingMallJuJiaListBean.Data.ServiceList.ChildList item : list.get(position).getChildList()
            ) {

                if ("0".equals(item.getAndroidPort())) {
                    tempList.add(item);
                }
            }
            // A new grid adapter is made on each bind, because a recycled row may have shown a
            // different group.
            holder.gv_item.setAdapter(new JuJiaGridViewAdapter(mContext, tempList));

            return convertView;
        }


        class ViewHolder {
            private TextView tv_type_name;
            private OGridView gv_item;
            private LinearLayout ll_item;
        }
    }

    /**
     * 功能描述: 居家列表的格子适配器
     */
    class JuJiaGridViewAdapter extends BaseAdapter {
        private ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> list;/*列表数据*/
        private Context context;

        public JuJiaGridViewAdapter(Context context,ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.shopping_mall_jujia_grid_item, null);
                holder.child_item = (LinearLayout) convertView.findViewById(R.id.bh_child_item);
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Marked final so the click listener below uses the entry for this position.
            final ShoppingMallJuJiaListBean.Data.ServiceList.ChildList childList = list.get(position);
            LogUtils.i("显示不显示子条目" + childList.getAndroidPort());
            display(childList.getIcon(), holder.iv_pic, false);
            holder.tv_name.setText(childList.getName());
            holder.child_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type of "1" records the entry in the recently used list under "4" with its
                    // category id and opens the category list screen. Any other type goes to
                    // toBHList for a web page.
                    if ("1".equals(list.get(position).getType())) {
                        RecentlyUsedUtil.saveRecentlyUsedInfo(childList.getName(), "4", childList.getIcon(), null, childList.getCategoryId() + "", null);
                        Intent intent = new Intent(mContext, ShoppingMallJuJiaListActivity.class);
                        intent.putExtra("LocalLifeId", childList.getCategoryId() + "");
                        startActivity(intent);

                    } else {
//                        直接进webView
                        toBHList(list.get(position));
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            public LinearLayout child_item;
            public ImageView iv_pic;
            public TextView tv_name;
        }
    }

    /**
     * 功能描述: 格子列表进入webView模块
     */
    private void toBHList(ShoppingMallJuJiaListBean.Data.ServiceList.ChildList item) {
        // An empty URL makes the tap do nothing.
        if (!PublicFunction.isStringNullOrEmpty(item.getUrl())) {
//          网络連接失敗
            if (!PublicFunction.isNetworkAvailable(mContext)) {
                showCustomToast("网络连接失败!");
                return;
            }
            // Authorization URLs need a bound phone number. The preference flag "show_tian_hang"
            // plus the project id is set to true before the number is checked.
            if (item != null && item.getUrl().contains("oauth/authorize")) {

                projectId = PublicFunction.getPrefString("default_project_id", "");
                PublicFunction.setPrefBoolean("show_tian_hang" + projectId, true);
                /*
                 * 需要先判断绑定手机号以后再行跳转，没有绑定的话，需要进行绑定
                 */
                String bindingPhoneNumber = PublicFunction.getBindingPhoneNumber(getActivity());
                LogUtils.i("获得绑定的手机号码" + bindingPhoneNumber);
                if (PublicFunction.isStringNullOrEmpty(bindingPhoneNumber)) {
                    showBindPhoneDialog(item);
                } else {
                    String redirectUrlPrefix = item.getUrl();
                    // Every "{PHONE}" placeholder in the URL is replaced with the bound number
                    // before the page opens.
                    String url = redirectUrlPrefix.replace("{PHONE}", bindingPhoneNumber);
                    Intent intent = new Intent(mContext, NewWebViewActivity.class);
                    intent.putExtra("extra_prefix", url);
                    intent.putExtra("moduleTitle", item.getName());
                    mContext.startActivity(intent);
                }
            } else {
                // Ordinary URLs are recorded in the recently used list under "2" and then opened
                // in WebViewActivity.
                RecentlyUsedUtil.saveRecentlyUsedInfo(item.getName(), "2", item.getIcon(), item.getUrl());
//                直接进webView
                Intent webIntent = new Intent(mContext, WebViewActivity.class);
                webIntent.putExtra("isFromBackHomeNew", true);
                webIntent.putExtra("extra_prefix", item.getUrl());
                webIntent.putExtra("moduleTitle", item.getName());
                mContext.startActivity(webIntent);
            }
        }
    }

    /**
     * Remembers the entry only when the user confirms, so onActivityResult can rebuild its URL
     * once binding succeeds. "否" just closes the dialog.
     */
    private void showBindPhoneDialog(final ShoppingMallJuJiaListBean.Data.ServiceList.ChildList homeimageBean) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("此项功能需要进行手机号身份认证，确认进行认证？").setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ShoppingMall_HouseFrag.this.homeimagesBean = homeimageBean;
                                Intent intent = new Intent(getActivity(), NewBindingActivity.class);
                                intent.putExtra("isFromSmartHome", true);
                                startActivityForResult(intent, TIANHANG_BINDING_PHONE_NUM);

                            }
                        }).setNegativeButton("否", null).create();

        dialog.show();

    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
//        1、对framelayout设置默认焦点
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        framelayout.requestFocus();
//        2、再舍弃掉原来的数据，重新得到新的数据
        mImages.clear();
        mJuJiaList.clear();
        mJuJiaAdapter.notifyDataSetChanged();
        isPullToRefresh = true;
        getDataFromServer();
    }

    @Override
    public void onRefresh() {

    }
    /**
     * finishRefresh is called only while a refresh is running, so messages from the first page
     * load leave the layout unchanged.
     */
    private void refreshOver() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful binding result proceeds; a cancel leaves the user on this page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TIANHANG_BINDING_PHONE_NUM:
                    String phoneNum = PublicFunction.getBindingPhoneNumber(mContext);
                    // Depends on showBindPhoneDialog having stored homeimagesBean before the
                    // binding screen started; the placeholder is then filled with the number just
                    // bound.
                    String redirectUrlPrefix = homeimagesBean.getUrl();
                    String url = redirectUrlPrefix.replace("{PHONE}", phoneNum);
                    Intent intent = new Intent(mContext, NewWebViewActivity.class);
                    intent.putExtra("extra_prefix", url);
                    intent.putExtra("moduleTitle", homeimagesBean.getName());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
