/*
 * Builds the recommend tab of the shopping mall as a lazily loaded fragment: initView looks up and
 * wires every view, then getDataFromServer fires five independent async requests (banner slides,
 * category icon grid, a single ad card, horizontal recommended goods and a hot goods grid). Each
 * callback refills a list field that its adapter reads by reference, notifies the adapter and
 * shows or hides the section that holds it. Pull-to-refresh re-issues all five requests, and
 * refreshOver ends the pull animation when the banner or recommend response arrives. The callbacks
 * dereference views and adapters assigned in initView, so data may only be requested after that
 * method has run.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.android.widget.BannerViewPagerWithIndicatorOutside;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.ShoppingMallHotBean;
import com.lornetro.owner.NeigouActivity;
import com.lornetro.owner.ui.BaseFragLazy;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.TextViewTimer;
import com.lornetro.view.NoScrollGridView;
import com.lornetro.view.OGridView;
import com.lornetro.view.OScrollView;
import com.lornetro.weight.MySmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own listener for several sources: the AdapterView callback serves taps on the hot
 * goods grid, the View callback serves the ad card image, and the RefreshLayout callback drives
 * pull-to-refresh.
 */
public class ShoppingMall_RecommendFrag extends BaseFragLazy implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener, OnRefreshListener {
    protected BannerViewPagerWithIndicatorOutside mBannerView;
    /**
     * Banner beans that have a non-empty picture path; a banner click index is looked up directly
     * in this list, and initIndicator sizes its dots from it.
     */
    protected List<HomeimageBean> mImages = new ArrayList<>();
    /**
     * Banner page views; in loop mode the list is the last image, every image in order, then the
     * first image, so it holds mImages.size() + 2 entries.
     */
    protected List<ImageView> views = new ArrayList<>();
    protected ChildGridAdapter mChildGridAdapter;
    /**
     * The same list object is handed to ChildGridAdapter, so getGridCard refreshes the grid by
     * refilling this list and notifying; it never holds more than three items.
     */
    public List<HomeListSlide.Response.Items> iconList = new ArrayList<>();
    /**
     * Shared by reference with RecommedAdapter; getRecommedData replaces its contents in place
     * instead of assigning a new list.
     */
    protected ArrayList<HomeGoodsRecommend.Response.Goods> mRecommedList = new ArrayList<>();
    protected RecommedAdapter mRecommedAdapter;

    private OGridView mGvHot;
    private HotAdapter mHotAdapter;
    private TextView mShopcartCunt;
    private MySmartRefreshLayout mRefreshLayout;
    private OScrollView mScrollView;
    protected FrameLayout framelayout;
    private LinearLayout mSearch;
    private NoScrollGridView iconGrid;
    private LinearLayout mLlRecommed;
    private LinearLayout llHot;
    private LinearLayout homePagellbanner;
    private LinearLayout banner_indicator;
    /**
     * One dot per real banner image, rebuilt by initIndicator after each successful banner load.
     */
    private ImageView[] indicators;
    private LinearLayout llCard;
    private ImageView ivCard;
    /**
     * targetUrl and slideName come from the first ad slide and are passed to the web page opened
     * when the ad card is tapped.
     */
    private String targetUrl;
    private String slideName;
    private TextView tvNeigou;
    private RelativeLayout rlShopCart;
    private RecyclerView mRvRecommed;
    private boolean isPullToRefresh = false;
    /**
     * Read directly by HotAdapter and by onItemClick, so a grid position is always an index into
     * this list.
     */
    private ArrayList<ShoppingMallHotBean.Response.Goods> mHotList = new ArrayList<>();
    private LinearLayoutManager layoutManagerRecommed;
    /**
     * An empty string means no ad card is shown; every failing or empty ad response resets it to
     * "", which makes taps on the card do nothing.
     */
    private String mCardId = "";

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_shopping_mall_recommend;
    }

    /**
     * The five requests run concurrently and their callbacks may arrive in any order; only the hot
     * goods request shows the loading dialog, and only the banner and recommend callbacks end a
     * pull-to-refresh.
     */
    @Override
    public void getDataFromServer() {
        requsetImageUrl();
        getGridCard();
        getAdvartCard();
        getRecommedData();
        getHotData();
    }

    /**
     * initPTR registers a scroll-to-top listener that touches mSearch, which initSearch assigns
     * further down; this works because that listener only fires on later scrolling, after this
     * method has returned.
     */
    @Override
    public void initView(View v) {
        initPTR(v);
        initBanner(v);
        initIconGrid(v);
        initRecommed(v);
        initHotView(v);
        initSearch(v);
        initCar(v);
        initCategory(v);
    }

    private void initCategory(View v) {
        ImageView ivCategory = (ImageView) v.findViewById(R.id.iv_cagetory);
        ivCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsCategoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only the cart entry gets a click handler here; the cart badge text is filled in onResume.
     */
    private void initCar(View v) {
        tvNeigou = (TextView) v.findViewById(R.id.tv_neigou);
        rlShopCart = (RelativeLayout) v.findViewById(R.id.shop_mall_shopcart);
        mShopcartCunt = (TextView) v.findViewById(R.id.shop_mall_shopcart_cunt);
        rlShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The search activity is told which search it serves through the extra value "1".
     */
    private void initSearch(View v) {
        mSearch = (LinearLayout) v.findViewById(R.id.shopping_mall_search);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopMallSearchActivity.class);
                intent.putExtra("shopping_mall_seach_type", "1");
                startActivity(intent);
            }
        });
        RelativeLayout rl_turn_home = (RelativeLayout) v.findViewById(R.id.rl_turn_home);
        rl_turn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The transparent selector removes the default press highlight on hot grid cells; taps are
     * routed to this fragment's onItemClick.
     */
    private void initHotView(View v) {
        llHot = (LinearLayout) v.findViewById(R.id.ll_hot);

        mGvHot = (OGridView) v.findViewById(R.id.gv_hot);
        mGvHot.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGvHot.setOnItemClickListener(this);
        mGvHot.setAdapter(mHotAdapter = new HotAdapter());
    }

    /**
     * The recommended goods scroll sideways in a single row inside the vertically scrolling page.
     */
    private void initRecommed(View v) {
        mLlRecommed = (LinearLayout) v.findViewById(R.id.ll_recommed);

        layoutManagerRecommed = new LinearLayoutManager(getActivity());
        layoutManagerRecommed.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRvRecommed = (RecyclerView) v.findViewById(R.id.rv_recommed);
        mRvRecommed.setLayoutManager(layoutManagerRecommed);
        mRvRecommed.setAdapter(mRecommedAdapter = new RecommedAdapter(mRecommedList));
    }

    /**
     * Taps on the ad image go to this fragment's onClick, which checks mCardId before acting.
     */
    private void initIconGrid(View v) {
        iconGrid = (NoScrollGridView) v.findViewById(R.id.shop_mall_icon_list);
        mChildGridAdapter = new ChildGridAdapter(iconList);
        iconGrid.setAdapter(mChildGridAdapter);
        llCard = (LinearLayout) v.findViewById(R.id.ll_card);
        ivCard = (ImageView) v.findViewById(R.id.iv_card);
        ivCard.setOnClickListener(this);
    }

    /**
     * Sets up the pull-to-refresh container with a classic header and no load-more footer, and
     * ties its enabled state to the inner scroll view.
     */
    private void initPTR(View v) {
        mRefreshLayout = (MySmartRefreshLayout) v.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mContext);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(this);

        mScrollView = (OScrollView) v.findViewById(R.id.osv);
        if (mScrollView != null) {
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mRefreshLayout != null) {
                        // The refresh layout is enabled only while the scroll view is at scrollY
                        // 0, so a downward drag in the middle of the page scrolls the content
                        // instead of starting a refresh.
                        mRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
                    }
                }
            });
        }
        // The search bar is hidden while the refresh layout reports it is at the top and shown
        // again otherwise.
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
    }

    /**
     * Runs on every resume, so the cart count badge is refreshed after returning from the cart or
     * a goods page.
     */
    @Override
    public void onResume() {
        super.onResume();
        PublicFunction.showShopCartGoodsCount(mShopcartCunt, mContext, true);
    }

    /**
     * Loads the hot goods grid. The list is cleared before parsing, so a response with a non-"0"
     * status or no goods leaves it empty and the section is hidden; with, say, six goods the list
     * gets all six and the section is shown.
     */
    protected void getHotData() {
        showLoadingDialog("正在加载...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String url = "https://mall-service.example/app/rest/goodsModuleInfo/getHotGoodsModuleList";
        asyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                mHotList.clear();

                ShoppingMallHotBean bean = gson.fromJson(result, ShoppingMallHotBean.class);
                if (bean != null && "0".equals(bean.status)) {
                    // Once response is non-null its goods list is expected to be present, since
                    // its size is read without a null check.
                    if (bean.response != null && bean.response.goods.size() > 0) {
                        mHotList.addAll(bean.response.goods);
                    }
                }

                if (mHotList.size() > 0) {
                    llHot.setVisibility(View.VISIBLE);
                } else {
                    llHot.setVisibility(View.GONE);
                }

                mHotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                dismissLoadingDialog();
                llHot.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the detail page for the tapped hot item when it has a goodsId; nothing happens when
     * the network check reports no connection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }
        if (!PublicFunction.isStringNullOrEmpty(mHotList.get(position).goodsId)) {
            Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
            intent.putExtra("extra_prefix", mHotList.get(position).goodsId + "");
            // Only a moduleType equal to "3" marks a limit-buying item and adds the flag;
            // concatenation turns a null moduleType into "null", which never matches.
            if (!TextUtils.isEmpty(mHotList.get(position).moduleType + "") && "3".equals(mHotList.get(position).moduleType)) {
                intent.putExtra("is_limit_buying", true);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_card) {
            if (!PublicFunction.isStringNullOrEmpty(mCardId)) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("extra_prefix", targetUrl);
                intent.putExtra("isFromHomeFragNew", true);
                intent.putExtra("moduleTitle", slideName);
                startActivity(intent);
            }
        }
    }


    /**
     * Loads the horizontal recommended goods by posting a JSON body with service "info" and a
     * request of module "2" and type "2".
     */
    protected void getRecommedData() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String url = "https://mall-service.example/app/rest/mallRecommend/goods";
        HashMap pms = new HashMap<>();
        pms.put("service", "info");
        HashMap pmsReq = new HashMap<>();
        pmsReq.put("module", "2");//推荐
        pmsReq.put("type", "2");
        pms.put("request", pmsReq);
        asyncUtils.getJson(url, pms, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                refreshOver();

                HomeGoodsRecommend bean = gson.fromJson(result, HomeGoodsRecommend.class);
                if (bean != null && "0".equals(bean.status)) {
                    // A successful response with goods replaces the list and shows the row; any
                    // other outcome only hides the row and leaves the old list in place.
                    if (bean.response != null && bean.response.goods.size() > 0) {
                        mRecommedList.clear();
                        mRecommedList.addAll(bean.response.goods);
                        mRecommedAdapter.notifyDataSetChanged();
                        mLlRecommed.setVisibility(View.VISIBLE);
                    } else {//没有推荐商品
                        mLlRecommed.setVisibility(View.GONE);
                    }
                } else {
                    mLlRecommed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                refreshOver();
                mLlRecommed.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the category icon grid from the slide service with moduleType "40" and keeps at most
     * three items.
     */
    private void getGridCard() {
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String url = "https://mall-service.example/app/rest/homeslide/getHomeslide";
        HashMap pms = new HashMap<>();
        pms.put("service", "info");
        HashMap pmsReq = new HashMap<>();
        pmsReq.put("moduleType", "40");
        pms.put("request", pmsReq);
        asyncUtils.getJson(url, pms, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // Cleared up front so an error status or empty response leaves an empty grid
                // rather than stale icons.
                iconList.clear();
                HomeListSlide bean = gson.fromJson(result, HomeListSlide.class);
                if (bean != null && "0".equals(bean.status)) {
                    if (bean.response != null && bean.response.items != null && bean.response.items.size() > 0) {
                        // Three or fewer items are taken as they are, four or more are cut to the
                        // first three: 2 items give 2 icons, 3 give 3, and 5 give items 0 to 2.
                        if (bean.response.items.size() < 4) {
                            iconList.addAll(bean.response.items);
                        } else {//保持三个
                            for (int i = 0; i < 3; i++) {
                                iconList.add(bean.response.items.get(i));
                            }
                        }

                    }
                }

                mChildGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                iconList.clear();
                mChildGridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the single ad card from the slide service with moduleType "50"; only the first
     * returned slide is used.
     */
    private void getAdvartCard() {
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String url = "https://mall-service.example/app/rest/homeslide/getHomeslide";
        HashMap pms = new HashMap<>();
        pms.put("service", "info");
        HashMap pmsReq = new HashMap<>();
        pmsReq.put("moduleType", "50");//广告位
        pms.put("request", pmsReq);
        asyncUtils.getJson(url, pms, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                HomeListSlide bean = gson.fromJson(result, HomeListSlide.class);
                if (bean != null && "0".equals(bean.status)) {
                    if (bean.response != null && bean.response.items != null && bean.response.items.size() > 0) {
                        //只取第一个广告位
                        String imgUrl = bean.response.items.get(0).imgUrl;

                        // The card is shown only when the first slide has an image; mCardId,
                        // targetUrl and slideName are then taken from that slide for the click in
                        // onClick.
                        if (!PublicFunction.isStringNullOrEmpty(imgUrl)) {
                            mCardId = bean.response.items.get(0).skuCategoryId + "";
                            llCard.setVisibility(View.VISIBLE);
                            display(imgUrl, ivCard, false);
                            targetUrl = bean.response.items.get(0).targetUrl;
                            slideName = bean.response.items.get(0).slideName;
                        } else {
                            // Each branch that does not show the card resets mCardId, so a card
                            // hidden after a refresh can no longer be tapped through.
                            mCardId = "";
                            llCard.setVisibility(View.GONE);
                        }
                    } else {
                        mCardId = "";
                        llCard.setVisibility(View.GONE);
                    }
                } else {
                    mCardId = "";
                    llCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                mCardId = "";
                llCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The click is logged with code 110 before the network check, so it is recorded even when the
     * web page is not opened because there is no connection.
     */
    protected void openConnection(String title, String url, String backGroundId) {
        SaveClickInfoUtil.saveClickLog(mContext, 110, backGroundId, getClassName(), "");
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }
        Intent intent = new Intent();

        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("extra_prefix", url);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("moduleTitle", title);
        mContext.startActivity(intent);
    }

    /**
     * Passes the icon index and total count straight to PublicFunction.processNativeIcon.
     */
    protected void processNativeIcon(int index, int totalSize) {
        PublicFunction.processNativeIcon(mContext, index, totalSize);
    }

    /**
     * Sizes the banner from the screen width and replaces the banner view's own dots with an
     * indicator row drawn outside it.
     */
    private void initBanner(View view) {
        int marginPadding = PublicFunction.dip2px(mContext, 11.52f);
        // 获取首页布局属性
        homePagellbanner = (LinearLayout) view.findViewById(R.id.shop_recommed_banner);
        // 轮播icon
        banner_indicator = (LinearLayout) view.findViewById(R.id.shop_recommed_indicator);
        // 图片滚动
        mBannerView = (BannerViewPagerWithIndicatorOutside) view.findViewById(R.id.shop_recommed_view);
        // The built-in indicator is hidden; setIndication below repaints the outside dots whenever
        // the selected page changes.
        mBannerView.hideIndicator();
        mBannerView.setOutsideIndicator(new BannerViewPagerWithIndicatorOutside.OutsideIndicator() {
            @Override
            public void setIndication(int index) {
                // 设置下面的索引点, index 为选中项
                if (indicators != null && indicators.length > 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        indicators[i].setBackgroundResource(R.drawable.homefrag_banner_viewpager_indicator_unselect);
                    }
                    if (indicators.length > index) {
                        indicators[index].setBackgroundResource(R.drawable.homefrag_banner_viewpager_indicator_select);
                    }
                }
            }
        });
        framelayout = (FrameLayout) view.findViewById(R.id.shop_recommed_homepage);
        // 动态设置图片的大小

        ViewGroup.LayoutParams params = framelayout.getLayoutParams();

        // Integer arithmetic with the multiplication done first: if marginPadding comes out as 35
        // px and widthScreen is 1080, the height is 1080 * 432 / 1010 = 461 after truncation.
        params.height = widthScreen * 432 / (1080 - marginPadding * 2);

        // The LayoutParams object read from framelayout is changed and then assigned to the banner
        // container.
        homePagellbanner.setLayoutParams(params);
    }

    /**********************************************************************
     * 获取广告轮播图信息
     ***********************************************************************/
    private void requsetImageUrl() {
        //获取版本号
        String versionName = PublicFunction.getVersionName(mContext);
        String url = "https://mall-service.example/app/rest/goodsSlideInfo/slideList?projectId=" + PublicFunction.getPrefString("default_project_id",
                "") + "&pictureType=4&version=" + versionName + "&userId=" + userId + "&slideType=13";
        AsyncUtils utils = new AsyncUtils(mContext);

        utils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // The pull animation ends as soon as the banner response arrives, even if the
                // other requests are still pending.
                refreshOver();
                // Any exception while parsing or building views is caught and printed, leaving the
                // banner as it was before the request.
                try {
                    ParseTool mParseTool = new ParseTool();

                    List<HomeimageBean> urls = mParseTool.getHomePageUrlList(PublicFunction.getStringStream(result));
                    if (urls != null && urls.size() > 0) {
                        // Entries are removed from a copy so the loop over urls keeps valid
                        // indices; remove(Object) drops the first element equal to the bean being
                        // checked.
                        List<HomeimageBean> urlsCpoy = new ArrayList<HomeimageBean>();
                        urlsCpoy.clear();
                        urlsCpoy.addAll(urls);
                        for (int i = 0; i < urls.size(); i++) {
                            if (PublicFunction.isStringNullOrEmpty(urls.get(i).getPicPath())) {
                                urlsCpoy.remove(urls.get(i));
                            }
                        }
                        mImages.clear();
                        mImages.addAll(urlsCpoy);
                        if (mImages.size() > 0) {
                            views.clear();
                            //图片循环播放
                            views.add(ViewFactory.getImageView(mContext, "https://mall-service.example/app/" + mImages.get(mImages.size() - 1).getPicPath(),
                                    true));
                            for (int i = 0; i < mImages.size(); i++) {
                                views.add(ViewFactory.getImageView(mContext, "https://mall-service.example/app/" + mImages.get(i).getPicPath(), true));
                            }
                            views.add(ViewFactory.getImageView(mContext, "https://mall-service.example/app/" + mImages.get(0).getPicPath(), true));
                            mBannerView.setLoop(true);
                            mBannerView.setWheel(true);
                            mBannerView.setIndicatorCenter();
                            // 轮播间隔
                            mBannerView.setScrollTime(4500);
                            mBannerView.setData(views, mImages, new BannerViewPagerWithIndicatorOutside.OnItemClickListener() {
                                @Override
                                public void onItemClick(int index) {
                                    // The click index is used directly against mImages, so it
                                    // counts only the real images and not the two wrap pages.
                                    if (PublicFunction.netWorkNotAvailabe(mContext)) {
                                        return;
                                    }
                                    // 记录点击轮播图的日志
                                    SaveClickInfoUtil.saveClickLog(mContext, 90, mImages.get(index).getSlideInfoId(), getClassName());
                                    // 广告点击代码
                                    HomeimageBean hb = mImages.get(index);
                                    String ralatetype = hb.getRelatetype();
                                    // Slides whose URL contains the neiGou login path open
                                    // NeigouActivity, with the "can" extra set to "5" for one
                                    // specific title and "4" for all others; every other slide
                                    // goes to PublicFunction.clickOfCarouselfigure with its relate
                                    // type.
                                    if (hb != null && hb.getUrl().contains("neiGouInfo/getTokenAndLogin")) {
                                        LogUtils.i("打印轮播图连接   =" + hb.getUrl() + "  rst   4");
                                        Intent in = new Intent(getActivity(), NeigouActivity.class);
                                        in.putExtra("moduleTitle", hb.getTitle());
                                        in.putExtra("extra_prefix", hb.getUrl());
                                        in.putExtra("from", "neigou");
                                        if ("京东5折区".equals(hb.getTitle())) {
                                            in.putExtra("can", "5");
                                        } else {
                                            in.putExtra("can", "4");
                                        }
                                        startActivity(in);
                                    } else {
                                        //轮播图的点击事件
                                        PublicFunction.clickOfCarouselfigure(getActivity(), hb, ralatetype);
                                    }
                                }
                            });
                            // Dots are rebuilt only after setData, because initIndicator reads
                            // views and the loop mode that were just set.
                            initIndicator();
                            // Once images exist the frame behind the banner is made fully
                            // transparent.
                            framelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                refreshOver();
            }
        });
    }

    /**
     * Builds one dot per real image: in loop mode the two wrap pages are left out, so five views
     * give three dots.
     */
    private void initIndicator() {
        indicators = new ImageView[views.size()];
        // 循环模式下首尾各多一张, 不计入指示器
        if (mBannerView.isLoop()) {
            indicators = new ImageView[views.size() - 2];
        }
        // 将原有的指示器的所有视图移除父窗体
        banner_indicator.removeAllViews();
        // 循环添加指示器, 默认第一个选中
        for (int i = 0; i < indicators.length; i++) {
            View child = inflater.inflate(R.layout.view_banner_viewpager_indicator_with_indicator_outside, null);
            indicators[i] = (ImageView) child.findViewById(R.id.iv_baner_indicator);
            if (i != 0) {
                // Every dot except the first gets 4 px of padding on both sides, which spaces the
                // dots apart.
                indicators[i].setPadding(4, 0, 4, 0);

            }
            banner_indicator.addView(child);
        }
        // Selects page 0 so the first dot starts highlighted.
        mBannerView.setIndicator(0);
    }

    /**
     * Grid adapter for the category icons; it reads the list passed in by reference, so changes to
     * iconList show up after notifyDataSetChanged.
     */
    protected class ChildGridAdapter extends BaseAdapter {
        private List<HomeListSlide.Response.Items> lists;

        public ChildGridAdapter(List<HomeListSlide.Response.Items> lists) {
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
            View rowView = convertView;
            // Rows are inflated once and their child views are cached in a ViewHolder kept in the
            // tag, so a recycled row skips the findViewById calls.
            if (null == rowView) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.home_dialog_child_item, null);
                holder.picture = (ImageView) rowView.findViewById(R.id.home_dialog_child_gridview_iv);
                holder.name = (TextView) rowView.findViewById(R.id.home_dialog_child_gridview_tv);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            final HomeListSlide.Response.Items bean = lists.get(position);
            // Image and name are set only when present.
            if (!TextUtils.isEmpty(bean.imgUrl)) {
                display(bean.imgUrl, holder.picture, false);
            }
            if (!TextUtils.isEmpty(bean.slideName)) {
                holder.name.setText(bean.slideName);
            }
            // A tap first records the icon in the recently used list with skuCategoryId, then
            // opens the category list with moduleType "40", skuCategoryIds as the category id and
            // the slide name as title.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecentlyUsedUtil.saveRecentlyUsedInfo(bean.slideName, "3", bean.imgUrl, null, bean.skuCategoryId + "", "40");

                    Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                    intent.putExtra("module_type", "40");
                    intent.putExtra("category_id", bean.skuCategoryIds + "");
                    intent.putExtra("slidename", bean.slideName);
                    startActivity(intent);
                }
            });
            return rowView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }
    }

    /**
     * Creates the fragment and stores the two strings as the "param1" and "param2" arguments.
     */
    public static BaseFragLazy newInstance(String param1, String param2) {
        BaseFragLazy fragment = new ShoppingMall_RecommendFrag();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * finishRefresh is called only while a refresh is in progress, so calls from the first load,
     * or a second call from another callback, change nothing.
     */
    private void refreshOver() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When offline, a toast is shown, the pull ends and no request is sent.
        if (!PublicFunction.isNetworkAvailable(getActivity())) {//判断网络是否可用
            showCustomToast(R.string.network_is_anavailable);
            refreshOver();
            return;
        }
        // Each section keeps showing its old data until its own callback replaces or hides it.
        isPullToRefresh = true;
        getDataFromServer();
    }

    /**
     * Adapter for the horizontal recommended row; it reads mRecommedList by reference.
     */
    class RecommedAdapter extends RecyclerView.Adapter<RecommedAdapter.ViewHolder> {

        private List<HomeGoodsRecommend.Response.Goods> getGoods;

        public RecommedAdapter(List<HomeGoodsRecommend.Response.Goods> getGoods) { //传递给RecyclerView的数据源对象
            this.getGoods = getGoods;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;

            private ImageView iv;
            private TextView name;
            private TextView price;
            private TextView spPrice;
            private TextView count;
            private TextViewTimer tvTimer;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                iv = (ImageView) itemView.findViewById(R.id.shop_mall_limit_item_iv);
                name = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_name);
                spPrice = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_sp_price);
                price = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_price);
                count = (TextView) itemView.findViewById(R.id.shop_mall_limit_item_count);
                tvTimer = (TextViewTimer) itemView.findViewById(R.id.shop_mall_limit_item_timer);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { //创建ViewHolder，返回每一项的布局

            View view = inflater.inflate(R.layout.shop_mall_recommend_new_goods_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) { //将数据与界面进行绑定的操作
            // Binds one recommended product: image, name with an optional member badge, formatted
            // sale price, sold count, and a countdown for limit-buying items.
            final HomeGoodsRecommend.Response.Goods around = getGoods.get(position);

            display(around.goodsUrl, holder.iv, true);
            // For member goods the label is a two-character prefix, two spaces and the name, and
            // the badge drawable is applied over characters 0 to 2, the prefix only.
            if ("1".equals(around.memberType)) {//会员商品
                SpannableString sString = PublicFunction.formatStringOfAddImage("会员" + "  " + around.goodsName, 0, 2, getResources()
                        .getDrawable(R.drawable.shape_vip_bg_selector));
                holder.name.setText(sString);
            } else {
                holder.name.setText(around.goodsName);
            }
            String realPrice;
            // The sale price is always parsed from salePrice and prefixed with a yuan sign; when a
            // market price exists it is also formatted and drawn with a strike-through into the
            // price view.
            if (!TextUtils.isEmpty(around.marketPrice)) {
                realPrice = "¥" + mDecimalFormat.format(Double.parseDouble(around.salePrice));

                String lineThroghPrice = "¥" + mDecimalFormat.format(Double.parseDouble(around.marketPrice));
                showTotal(holder.price, lineThroghPrice, new int[]{10, 10, 13, 10});
                holder.price.setVisibility(View.GONE);
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                realPrice = "¥" + mDecimalFormat.format(Double.parseDouble(around.salePrice));
                holder.price.setVisibility(View.GONE);
            }
            // The font size array passed to showTotal differs between the sale price and the
            // struck-through price.
            showTotal(holder.spPrice, realPrice, new int[]{12, 12, 12, 12});

            holder.count.setText("已售" + around.count);

            // Only moduleType "3" shows the countdown, keyed by the adapter position; other items
            // use INVISIBLE rather than GONE so every card keeps the same height.
            if (!TextUtils.isEmpty(around.moduleType + "") && "3".equals(around.moduleType + "")) {//限购的一定加上时间
                holder.tvTimer.setVisibility(View.VISIBLE);
                holder.tvTimer.setTimer(position, around.limitStartTime, around.limitEndTime, "#ffffff", null);
            } else {
                holder.tvTimer.setVisibility(View.INVISIBLE);
            }
            // A tap opens the goods detail with the goodsId and, for moduleType "3", the
            // limit-buying flag, the same way onItemClick does for hot goods.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", around.goodsId + "");
                    if (!TextUtils.isEmpty(around.moduleType + "") && "3".equals(around.moduleType + "")) {
                        intent.putExtra("is_limit_buying", true);
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return getGoods.size();
        }
    }

    /**
     * Grid adapter for hot goods; it keeps no list of its own and reads mHotList on every call, so
     * getHotData refreshes it by changing that list and notifying.
     */
    protected class HotAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mHotList.size() == 0 ? 0 : mHotList.size();
        }

        @Override
        public ShoppingMallHotBean.Response.Goods getItem(int position) {
            return mHotList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rowView = convertView;
            final ShoppingMallHotBean.Response.Goods mAround = mHotList.get(position);
            if (null == rowView) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.shopoing_mall_hot_item, null);
                holder.picture = (ImageView) rowView.findViewById(R.id.euro_recommend_item_iv);
                holder.name = (TextView) rowView.findViewById(R.id.euro_recommend_item_name);
                holder.specialPrice = (TextView) rowView.findViewById(R.id.euro_recommend_item_special_price);
                holder.price = (TextView) rowView.findViewById(R.id.euro_recommend_item_price);
                holder.time = (TextViewTimer) rowView.findViewById(R.id.euro_recommend_item_limit_time);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // The thumbnail path comes from PublicFunction.getThumbnailUrl with size argument 1
            // and is prefixed with the service's base path.
            display("https://mall-service.example/app/" + PublicFunction.getThumbnailUrl(mAround.goodsUrl, 1), holder.picture, true);

            holder.name.setText(mAround.goodsName);
            String realPrice;
            // With goodsPrice "99" and goodsActualPrice "79", the struck-through view shows the
            // formatted 99 and the special price shows the formatted 79; a missing actual price
            // leaves the special price empty, and a missing goodsPrice hides the struck-through
            // view.
            if (!TextUtils.isEmpty(mAround.goodsPrice)) {
                if (!TextUtils.isEmpty(mAround.goodsActualPrice)) {
                    realPrice = "¥" + mDecimalFormat.format(Double.parseDouble(mAround.goodsActualPrice));
                } else {
                    realPrice = "";
                }

                String lineThroghPrice = "¥" + mDecimalFormat.format(Double.parseDouble(mAround.goodsPrice));
                showTotal(holder.price, lineThroghPrice, new int[]{10, 10, 13, 10});
                holder.price.setVisibility(View.VISIBLE);
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (!TextUtils.isEmpty(mAround.goodsActualPrice)) {
                    realPrice = "¥" + mDecimalFormat.format(Double.parseDouble(mAround.goodsActualPrice));
                } else {
                    realPrice = "";
                }
                holder.price.setVisibility(View.GONE);
            }
            showTotal(holder.specialPrice, realPrice, new int[]{12, 12, 15, 12});

            // Only moduleType "3" shows the limit-buying countdown; other cells keep their layout
            // space by using INVISIBLE.
            if (!TextUtils.isEmpty(mAround.moduleType + "") && "3".equals(mAround.moduleType + "")) {//限购的一定加上时间
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setTimer(position, mAround.limitStartTime, mAround.limitEndTime, "#ffffff", null);
            } else {
                holder.time.setVisibility(View.INVISIBLE);
            }
            return rowView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
            protected TextView specialPrice;
            protected TextView price;
            protected TextViewTimer time;
        }
    }
}
