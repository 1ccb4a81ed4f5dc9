/*
 * Shows the mall tab of a shopping screen: a looping image banner, a horizontal row of recommended
 * goods, a paged strip of limited-time sale goods with a progress bar, and a vertical list of
 * content cards. initView binds views and adapters to lists held in fields. getDataFromServer then
 * sends six server requests whose success callbacks refill those lists in place, notify the
 * adapters and reveal sections that start hidden. A pull to refresh re-runs the same requests, and
 * refreshOver stops the spinner on the first callback. A separate path loads one goods detail in a
 * background task, stores it in the goods field and hands off to mHandler, which opens order
 * confirmation with a computed total.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.model.Goods;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.HomeimageBean;
import com.lornetro.owner.ui.BaseFragLazy;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.TextViewTimer;
import com.lornetro.wheel2.TextUtil;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Registered as the swipe layout's listener in initPTR, so onRefresh runs on every pull gesture.
 */
public class ShoppingMall_MallFrag extends BaseFragLazy implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Message codes that LoadGoodsThread posts to mHandler: SUCCEED after the goods detail is
     * parsed, FAILURE when any exception is thrown while loading it.
     */
    public static final int SUCCEED = 21;
    public static final int FAILURE = 22;
    private BannerViewPager mBannerView;
    private FrameLayout framelayout;
    /**
     * Banner data after entries without a picture path are dropped; banner click positions index
     * into this list.
     */
    protected List<HomeimageBean> mImages = new ArrayList<>();
    /**
     * Banner image views, built with one extra copy at each end, so this list is always two longer
     * than mImages whenever it is rebuilt.
     */
    protected List<ImageView> views = new ArrayList<>();
    /**
     * Backing list of the horizontal goods row. The adapter keeps this same instance, so updates
     * clear and refill it instead of assigning a new list.
     */
    protected ArrayList<HomeGoodsRecommend.Response.Goods> mGoodsTicketGoodsList = new ArrayList<>();
    /**
     * Backing list of the sale pager; MyPagerAdapter reads this field directly for its count and
     * pages.
     */
    protected ArrayList<HomeGoodsRecommend.Response.Goods> mGoodsLimitList = new ArrayList<>();
    /**
     * Backing list of the content cards, shared by reference with MyShopMallContentCardAdapter.
     */
    private ArrayList<HomeListSlide.Response.Items> mSlide = new ArrayList<>();
    private LinearLayoutManager layoutManagerContentCard, layoutManagerTicketGoods;
    private RecyclerView mContentCardTitleGrid, mRvTicket;
    protected MyShopMallContentCardAdapter mShopMallContentCardAdapter;
    protected MyPagerAdapter mShopMallLimitPagerAdapter;
    protected MyShopMallTicketGoodsAdapter mShopMallTicketGoodsAdapter;
    private TextView mTicketGoodsTitle, mLimitTitle, mShopcartCnt;
    /**
     * Written by LoadGoodsThread on a worker thread and read by mHandler once SUCCEED arrives.
     */
    private Goods goods;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mShopMallLimit, llTicketBottom, llLimitBottom, mLlTicket;
    private ProgressBar mShopMallLimitProgress;
    private ViewPager shop_mall_limit_vp;
    private ImageView mIvLimit, mIvTicket;
    /**
     * True only between a pull gesture and the first request callback that follows it.
     */
    private boolean isPullToRefresh = false;
    private Map<String, Boolean> goodCanAddToCart = new HashMap<>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * messages posted from LoadGoodsThread are handled there and not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SUCCEED:
                    // One entry mapping the seller name to its payment type, passed on as the
                    // paymentType extra.
                    Map<String, String> paymentMap = new HashMap<String, String>();
                    paymentMap.put(goods.getSellerName(), goods.getPaymentType());
                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                    // The order always holds a single unit, matching the allAmount extra of 1 set
                    // below.
                    goods.setNumber(1);
                    goods.setStoreRemainCount(goods.getStoreRemainCount() + "");
                    List<Goods> goodsList = new ArrayList<>();
                    goodsList.add(goods);
                    // Wraps the single-item list into the per-seller structure the confirmation
                    // screen reads from extra_prefix.
                    java.io.Serializable extra_prefices = PublicFunction.reverseGoodsToSeller(goodsList, false, false);
                    intent.putExtra("extra_prefix", extra_prefices);
                    // The delivery fee starts at zero and stays zero when the goods has no
                    // delivery template.
                    double deliveryfee = 0;
                    String deliveryTemplate = goods.getDeliveryTemplate();
                    if (!PublicFunction.isStringNullOrEmpty(deliveryTemplate)) {
                        // The template is comma-separated: field 1 holds the fee, field 2 the rule
                        // mark and field 3 the free-delivery threshold. It needs at least three
                        // fields, and four when the mark is "1".
                        String rulemark = deliveryTemplate.split(",")[2];
                        if ("1".equals(rulemark)) {
                            String freeRule = deliveryTemplate.split(",")[3];
                            // The comparison is strict, so a price equal to the threshold ships
                            // free. For example, with fee 8, mark "1" and threshold 99, a price of
                            // 50 costs 50 + 8 = 58, while a price of 99 costs 99.
                            if (!(goods.getSalePrice() >= Double.parseDouble(freeRule))) {
                                deliveryfee = Double.parseDouble(deliveryTemplate.split(",")[1]);
                            }
                        } else {
                            // Any mark other than "1" always charges the fee from field 1.
                            deliveryfee = Double.parseDouble(deliveryTemplate.split(",")[1]);
                        }
                    }
                    // The total is one unit's sale price plus the fee, since the quantity was
                    // fixed at 1 above.
                    double allAccount = goods.getSalePrice() + deliveryfee;
                    intent.putExtra("allAccount", allAccount);
                    intent.putExtra("allAmount", 1);
                    intent.putExtra("types", "detail");
                    intent.putExtra("paymentType", (Serializable) paymentMap);
                    intent.putExtra("is_limit_buying", true);
                    // Started with request code 1, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                    break;
                case FAILURE:
                    // Shown for any exception raised while the goods detail was fetched or parsed.
                    showCustomToast("添加失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView(View parentView) {
        // Every view and adapter that the request callbacks touch is bound here, so they must
        // exist before any callback from getDataFromServer runs.
        initPTR(parentView);
        initBannerView(parentView);

        initShopMallTicketRecommed(parentView);

        initShopMallLimit(parentView);

        initShopMallContentCard(parentView);

        // The cart badge text view is kept in a field because getDataFromServer fills it through
        // getShopCartGoodsCount.
        RelativeLayout shopcart = (RelativeLayout) parentView.findViewById(R.id.shop_mall_recommend_shopcart);
        mShopcartCnt = (TextView) parentView.findViewById(R.id.shop_mall_recommend_shopcart_cnt);
        shopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ShoppingCartActivity.class));
            }
        });
    }

    private void initBannerView(View parentView) {
        mBannerView = (BannerViewPager) parentView.findViewById(R.id.shopping_mall_banner_view);
        framelayout = (FrameLayout) parentView.findViewById(R.id.framelayout);
        //默认让viewpager不能获得焦点
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        //取消默认焦点
        framelayout.requestFocus();
    }

    private void initPTR(View view) {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Sets the colour of the refresh spinner.
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void getDataFromServer() {
        // The six requests below run in parallel, and their callbacks can finish in any order.
        // Each callback updates only its own section of the page.
        requsetImageUrl();

        // The type code is sent to the server, and getData's callback switches on the same code to
        // pick the section it fills.
        getData("3");
        getData("4");
        getData("7");
        getData("8");

        getContentCard();
        // Refreshes the cart badge alongside the page data.
        PublicFunction.getShopCartGoodsCount(mShopcartCnt, mContext, false);
    }

    /**
     * Stores the two strings in the arguments bundle under the keys param1 and param2.
     */
    public static BaseFragLazy newInstance(String param1, String param2) {
        BaseFragLazy fragment = new ShoppingMall_MallFrag();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The whole recommended row starts hidden. Only a type 4 response with at least one goods
     * reveals the title, list and bottom bar, and only a type 3 image URL reveals the image.
     */
    private void initShopMallTicketRecommed(View parentView) {
        //新品推荐
        mLlTicket = (LinearLayout) parentView.findViewById(R.id.shopping_mall_ticket_ll);
        mTicketGoodsTitle = ((TextView) parentView.findViewById(R.id.shopping_mall_ticket_tv));
        mTicketGoodsTitle.setVisibility(View.GONE);
        mIvTicket = (ImageView) parentView.findViewById(R.id.shopping_mall_ticket_iv);
        mIvTicket.setVisibility(View.GONE);
        mRvTicket = (RecyclerView) parentView.findViewById(R.id.shopping_mall_ticket_recyclerview);
        mRvTicket.setVisibility(View.GONE);

        llTicketBottom = ((LinearLayout) parentView.findViewById(R.id.shopping_mall_ticket_ll_bottom));
        llTicketBottom.setVisibility(View.GONE);

        layoutManagerTicketGoods = new LinearLayoutManager(getActivity());
        layoutManagerTicketGoods.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTicket.setLayoutManager(layoutManagerTicketGoods);
        // The adapter keeps a reference to mGoodsTicketGoodsList, so later clear and addAll calls
        // followed by notifyDataSetChanged are enough to redraw the row.
        mShopMallTicketGoodsAdapter = new MyShopMallTicketGoodsAdapter(mGoodsTicketGoodsList);
        mRvTicket.setAdapter(mShopMallTicketGoodsAdapter);
    }

    /**
     * The sale title, image and pager start hidden. The type 8 response reveals the title, pager
     * and progress bar, and the type 7 response reveals the image and bottom bar.
     */
    private void initShopMallLimit(View parentView) {
        //限时抢购
        mLimitTitle = ((TextView) parentView.findViewById(R.id.shopping_mall_limit_tv));
        mLimitTitle.setVisibility(View.GONE);

        mIvLimit = (ImageView) parentView.findViewById(R.id.shopping_mall_limit_iv);
        mIvLimit.setVisibility(View.GONE);

        mShopMallLimitProgress = (ProgressBar) parentView.findViewById(R.id.shop_mall_limit_progress);
        mShopMallLimit = (LinearLayout) parentView.findViewById(R.id.shop_mall_limit);
        llLimitBottom = (LinearLayout) parentView.findViewById(R.id.shopping_mall_limit_ll_bottom);

        shop_mall_limit_vp = (ViewPager) parentView.findViewById(R.id.shopping_mall_limit_vp);
        mShopMallLimitPagerAdapter = new MyPagerAdapter();
        shop_mall_limit_vp.setAdapter(mShopMallLimitPagerAdapter);
        // The listener turns page swipes into progress-bar movement, and the pager adapter sets
        // the scale.
        shop_mall_limit_vp.setOnPageChangeListener(new MyPageChangedListner());
        shop_mall_limit_vp.setVisibility(View.GONE);
    }

    private void initShopMallContentCard(View parentView) {
        //内容卡片
        layoutManagerContentCard = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置滚动的方向
        layoutManagerContentCard.setOrientation(LinearLayoutManager.VERTICAL);
        mContentCardTitleGrid = (RecyclerView) parentView.findViewById(R.id.shopping_mall_recyclerview_cart);
        mContentCardTitleGrid.setLayoutManager(layoutManagerContentCard);
        mShopMallContentCardAdapter = new MyShopMallContentCardAdapter(mSlide);
        mContentCardTitleGrid.setAdapter(mShopMallContentCardAdapter);
    }

    @Override
    public void onRefresh() {
        // The flag is set before the requests start, so the first callback to return can stop the
        // spinner.
        isPullToRefresh = true;
        //默认让viewpager不能获得焦点
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        //取消默认焦点
        framelayout.requestFocus();
        // A refresh reloads every section, the banner and the cart count, not only what is on
        // screen.
        getDataFromServer();
    }

    /**
     * Every success and failure callback calls this method. After a pull, only the first caller
     * hides the spinner and resets the flag, so the spinner stops when the fastest of the six
     * requests returns. On a load that was not started by a pull, it does nothing.
     */
    private void refreshOver() {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_shopping_mall__mall;
    }

    /**
     * 下载网络图片
     *
     */
    private void requsetImageUrl() {
        // The project id comes from preferences and is an empty string when none is stored.
        String url = "https://mall.example/yjqapp/rest/goodsSlideInfo/slideList?" + "projectId=" + PublicFunction.getPrefString("default_project_id",
                "") + "&slideType=13";
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        asyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String responseBody) {
                // Called before parsing, so the spinner stops even if the parsing below throws.
                refreshOver();
                try {
                    ParseTool pt = new ParseTool();
                    List<HomeimageBean> urlList = pt.getHomePageUrlList(PublicFunction
                            .getStringStream(responseBody));
                    if (urlList != null && urlList.size() > 0) {
                        // Entries are removed from the copy while the loop walks the original, so
                        // removing an item does not shift the indices being iterated.
                        List<HomeimageBean> newImageBean = new ArrayList<HomeimageBean>();
                        newImageBean.clear();
                        newImageBean.addAll(urlList);
                        for (int i = 0; i < urlList.size(); i++) {
                            if (PublicFunction.isStringNullOrEmpty(urlList.get(i).getPicPath())) {
                                newImageBean.remove(urlList.get(i));
                            }
                        }
                        // mImages is replaced only when the response holds entries. If every entry
                        // lacks a picture path, mImages ends empty and the banner keeps its
                        // previous views.
                        mImages.clear();
                        mImages.addAll(newImageBean);
                        if (mImages.size() > 0) {
                            views.clear();
                            // The banner list gets the last image at the front and the first image
                            // at the back. For example, images A, B, C give views C, A, B, C, A.
                            views.add(ViewFactory.getImageView(mContext, "https://mall.example/yjqapp/" + mImages.get(mImages.size() - 1).getPicPath(), true));
                            for (int i = 0; i < mImages.size(); i++) {
                                views.add(ViewFactory.getImageView(mContext, "https://mall.example/yjqapp/" + mImages.get(i).getPicPath(), true));
                            }
                            views.add(ViewFactory.getImageView(mContext, "https://mall.example/yjqapp/" + mImages.get(0).getPicPath(), true));
                            mBannerView.setLoop(true);
                            mBannerView.setWheel(true);
                            mBannerView.setIndicatorCenter();
                            mBannerView.setScrollTime(4500);
                            // Click positions index into mImages, not into the padded views list.
                            mBannerView.setData(views, mImages, new BannerViewPager.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // With no network, the click is ignored and no log entry or
                                    // navigation happens.
                                    if (PublicFunction.netWorkNotAvailabe(mContext))
                                        return;
                                    // The click is logged with the slide's id and this class's
                                    // name before PublicFunction handles it according to the
                                    // slide's relate type.
                                    SaveClickInfoUtil.saveClickLog(mContext, 90,
                                            mImages.get(position).getSlideInfoId(), getClassName());
                                    HomeimageBean homeimageBean = mImages.get(position);
                                    String relatetype = homeimageBean.getRelatetype();
                                    PublicFunction.clickOfCarouselfigure(getActivity(), homeimageBean, relatetype);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view error is printed, and the banner keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });

    }

    /**
     * Posts a body of the form service=info with a nested request of module "3" and the given
     * type. strType is final so the callback can switch on it.
     */
    private void getData(final String strType) {
        AsyncUtils utils = new AsyncUtils(mContext);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "info");
        Map<String, String> request = new HashMap<String, String>();
        request.put("module", "3");
        request.put("type", strType);
        params.put("request", request);
        String url = "https://mall.example/yjqapp/rest/mallRecommend/goods";
        utils.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String responseBody) {
                refreshOver();
                HomeGoodsRecommend homeGoodsRecommend = gson.fromJson(responseBody, HomeGoodsRecommend.class);
                // Only a response with status "0" and a response body is applied. Any other result
                // leaves its section as it was.
                if (homeGoodsRecommend != null && "0".equals(homeGoodsRecommend.status) && homeGoodsRecommend.response != null) {
                    switch (strType) {
                        case "3":
                            // The image is shown only for a non-empty URL, but the click listener
                            // is set either way, and it passes that URL on to the coupons screen.
                            if (!TextUtil.isEmpty(homeGoodsRecommend.response.imageUrl)) {
                                mIvTicket.setVisibility(View.VISIBLE);
                                display(homeGoodsRecommend.response.imageUrl, mIvTicket, true);
                            }
                            mIvTicket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, ShopMallCouponsActivity.class);
                                    intent.putExtra("category_icon", homeGoodsRecommend.response.imageUrl);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "4":
                            // The list is cleared and refilled in place because the adapter holds
                            // this same instance.
                            mGoodsTicketGoodsList.clear();
                            // Appending "" turns a null title into the text "null".
                            mTicketGoodsTitle.setText(homeGoodsRecommend.response.title + "");
                            mGoodsTicketGoodsList.addAll(homeGoodsRecommend.response.goods);
                            mShopMallTicketGoodsAdapter.notifyDataSetChanged();
                            // The section is revealed only when goods arrived. A later empty
                            // result leaves its visibility unchanged.
                            if (mGoodsTicketGoodsList.size() > 0) {
                                mTicketGoodsTitle.setVisibility(View.VISIBLE);
                                llTicketBottom.setVisibility(View.VISIBLE);
                                mRvTicket.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "7":
                            // Unlike type 3, this branch also reveals the bottom bar, together
                            // with the image.
                            if (!TextUtil.isEmpty(homeGoodsRecommend.response.imageUrl)) {
                                llLimitBottom.setVisibility(View.VISIBLE);
                                mIvLimit.setVisibility(View.VISIBLE);
                                display(homeGoodsRecommend.response.imageUrl, mIvLimit, true);
                            }
                            mIvLimit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext, ShopMallLimitedActivity.class));
                                }
                            });
                            break;
                        case "8":
                            // The pager reads mGoodsLimitList directly, so it is refilled in place
                            // before notifyDataSetChanged.
                            mGoodsLimitList.clear();
                            mLimitTitle.setText(homeGoodsRecommend.response.title + "");
                            mGoodsLimitList.addAll(homeGoodsRecommend.response.goods);
                            mShopMallLimitPagerAdapter.notifyDataSetChanged();
                            if (mGoodsLimitList.size() > 0) {
                                mLimitTitle.setVisibility(View.VISIBLE);
                                // The bar gets 100 units per page and starts at 100, so the first
                                // page already shows one share. For example, 3 goods give a
                                // maximum of 300 and a starting value of 100, which is one third.
                                mShopMallLimitProgress.setMax(mGoodsLimitList.size() * 100);
                                mShopMallLimitProgress.setProgress(100);
                                mShopMallLimitProgress.setVisibility(View.VISIBLE);
                                shop_mall_limit_vp.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });
    }

    /**
     * Posts moduleType "30" and fills the content cards from the items in the response.
     */
    private void getContentCard() {
        AsyncUtils utils = new AsyncUtils(getContext());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "info");
        Map<String, String> request = new HashMap<String, String>();
        request.put("moduleType", "30");
        params.put("request", request);
        String url = "https://mall.example/yjqapp/rest/homeslide/getHomeslide";
        utils.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String responseBody) {
                refreshOver();
                HomeListSlide homeListSlide = gson.fromJson(responseBody, HomeListSlide.class);
                // The cards are replaced only when the response has status "0" and at least one
                // item. A failed or empty response keeps the current cards.
                if (homeListSlide != null && "0".equals(homeListSlide.status) && homeListSlide.response != null && homeListSlide.response.items != null && homeListSlide.response.items.size() > 0) {
                    if (mSlide.size() > 0) {
                        mSlide.clear();
                    }
                    // The list is refilled in place because the adapter holds mSlide itself.
                    mSlide.addAll(homeListSlide.response.items);
                    mShopMallContentCardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });
    }

    /**
     * Runs on the shared thread pool, so this task does not queue behind other AsyncTasks on the
     * default serial executor.
     */
    private void getGoodsDetailData(String goodsId) {
        LoadGoodsThread loadTiketsThread = new LoadGoodsThread();
        loadTiketsThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, goodsId);
    }

    /**
     * Binds HomeGoodsRecommend goods into horizontal item cards. It holds the fragment's list by
     * reference.
     */
    class MyShopMallTicketGoodsAdapter extends RecyclerView.Adapter<MyShopMallTicketGoodsAdapter.ViewHolder> {

        private List<HomeGoodsRecommend.Response.Goods> getGoods;

        public MyShopMallTicketGoodsAdapter(List<HomeGoodsRecommend.Response.Goods> getGoods) {
            this.getGoods = getGoods;
        }

        @Override
        public MyShopMallTicketGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(inflater.inflate(R.layout.shop_mall_new_goods_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyShopMallTicketGoodsAdapter.ViewHolder holder, int position) {
            final HomeGoodsRecommend.Response.Goods recommendGoods = getGoods.get(position);
            display(recommendGoods.goodsUrl, holder.iv, true);
            //会员标志
            if ("1".equals(recommendGoods.memberType)) {
                String itemNameStr = "会员  " + recommendGoods.goodsName;
                SpannableString ss = PublicFunction.formatStringOfAddImage(itemNameStr, 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                holder.name.setText(ss);
            } else {
                holder.name.setText(recommendGoods.goodsName);
            }
            // In both branches the market-price view ends up hidden, so only the sale price is
            // visible. Both branches need salePrice to be numeric text for parseDouble.
            if (!TextUtils.isEmpty(recommendGoods.marketPrice)) {
                String salePriceStr = "\u00A5" + mDecimalFormat.format(Double.parseDouble(recommendGoods.salePrice));
                showTotal(holder.price, "\u00A5" + mDecimalFormat.format(Double.parseDouble(recommendGoods.marketPrice)), new int[]{10, 10, 13, 10});
                holder.price.setVisibility(View.GONE);
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                showTotal(holder.spPrice, salePriceStr, new int[]{12, 12, 15, 12});
            } else {
                String salePriceStr = "\u00A5" + mDecimalFormat.format(Double.parseDouble(recommendGoods.salePrice));
                holder.price.setVisibility(View.GONE);
                showTotal(holder.spPrice, salePriceStr, new int[]{12, 12, 15, 12});
            }
            holder.count.setText("已售" + recommendGoods.count);
            // Only moduleType "3" shows a timer. INVISIBLE keeps the timer's space, so rows with
            // and without a timer have the same height.
            if (!TextUtils.isEmpty(recommendGoods.moduleType) && "3".equals(recommendGoods.moduleType)) {
                holder.tvTimer.setVisibility(View.VISIBLE);
                // The adapter position is passed with the time window, and the timer is set again
                // each time a recycled holder is rebound.
                holder.tvTimer.setTimer(position, recommendGoods.limitStartTime, recommendGoods.limitEndTime, "#ffffff", null);
            } else {
                holder.tvTimer.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    // The goods id is sent as a string, and moduleType "3" goods also open in
                    // limited-buying mode.
                    intent.putExtra("extra_prefix", recommendGoods.goodsId + "");
                    if (!TextUtils.isEmpty(recommendGoods.moduleType) && "3".equals(recommendGoods.moduleType)) {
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * This public field shadows the base ViewHolder's itemView and holds the same view.
             */
            public View itemView;
            private ImageView iv;
            private TextView name, price, count, spPrice;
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
    }

    /**
     * Binds content-card images. Tapping a card opens the category list for that card's category
     * id.
     */
    class MyShopMallContentCardAdapter extends RecyclerView.Adapter<MyShopMallContentCardAdapter.ViewHolder> {

        private List<HomeListSlide.Response.Items> getGoods;

        public MyShopMallContentCardAdapter(List<HomeListSlide.Response.Items> getGoods) {
            this.getGoods = getGoods;
        }

        @Override
        public MyShopMallContentCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyShopMallContentCardAdapter.ViewHolder(inflater.inflate(R.layout.shop_mall_content_car_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyShopMallContentCardAdapter.ViewHolder holder, int position) {
            // Reads mSlide rather than getGoods. Both refer to the same list because the adapter
            // was constructed with mSlide.
            final HomeListSlide.Response.Items item = mSlide.get(position);
            display(item.imgUrl, holder.iv, false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                    intent.putExtra("category_id", item.skuCategoryId + "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return getGoods.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            private ImageView iv;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                iv = (ImageView) itemView.findViewById(R.id.shop_mall_card_item_iv);
            }
        }
    }

    /**
     * Maps pager movement onto the progress bar, whose maximum type 8 sets to 100 per page.
     */
    class MyPageChangedListner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // i is the leftmost visible page and v is the fraction scrolled toward the next page.
            // With 3 pages, i = 0 and v = 0.5 give 150, and i = 1 and v = 0.25 give 225.
            mShopMallLimitProgress.setProgress((i + 1) * 100 + (int) (v * 100));

        }

        @Override
        public void onPageSelected(int i) {
            // When page i settles, the bar shows (i + 1) pages' worth. The last of 3 pages gives
            // 300, which fills the bar.
            mShopMallLimitProgress.setProgress((i + 1) * 100);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Builds one sale page per goods directly from mGoodsLimitList. Each page is its own view
     * object, added to and removed from the pager container.
     */
    class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
        }

        @Override
        public int getCount() {
            // The count is read live from the list, so it must match the list whenever
            // notifyDataSetChanged is called.
            return mGoodsLimitList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object arg2) {
            // The object passed in is the view that instantiateItem returned, so it can be removed
            // directly.
            container.removeView((View) arg2);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with a null parent, so the layout's root parameters are not resolved
            // against the container.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.shop_mall_limit_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.shop_mall_limit_item_iv);
            TextView name = (TextView) view.findViewById(R.id.shop_mall_limit_item_name);
            TextViewTimer timer = (TextViewTimer) view.findViewById(R.id.shop_mall_limit_item_time);
            TextView spPrice = (TextView) view.findViewById(R.id.shop_mall_limit_item_sp_price);
            TextView price = (TextView) view.findViewById(R.id.shop_mall_limit_item_price);
            TextView count = (TextView) view.findViewById(R.id.shop_mall_limit_item_count);
            Button buy = (Button) view.findViewById(R.id.shop_mall_limit_item_buy);
            final HomeGoodsRecommend.Response.Goods recommendGoods = mGoodsLimitList.get(position);
            display(recommendGoods.goodsUrl, iv, true);

            String salePriceStr;
            name.setText(recommendGoods.goodsName);
            // Unlike the list adapter, the page shows the market price struck through next to the
            // sale price whenever a market price exists.
            if (!TextUtils.isEmpty(recommendGoods.marketPrice)) {
                salePriceStr = "\u00A5" + mDecimalFormat.format(Double.parseDouble(recommendGoods.salePrice));
                showTotal(price, "\u00A5" + mDecimalFormat.format(Double.parseDouble(recommendGoods.marketPrice)), new int[]{16, 16, 16, 16});
                price.setVisibility(View.VISIBLE);
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                salePriceStr = "\u00A5" + mDecimalFormat.format(Double.parseDouble(recommendGoods.salePrice));
                price.setVisibility(View.GONE);
            }
            showTotal(spPrice, salePriceStr, new int[]{32, 32, 32, 32});
            count.setText("已售" + recommendGoods.count);

            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", "" + recommendGoods.goodsId);
                    intent.putExtra("is_limit_buying", true);
                    startActivity(intent);
                }
            });

            // The timer gets this page's sale window, and the listener below changes the buy
            // button whenever the timer reports a status.
            timer.setTimer(position, recommendGoods.limitStartTime, recommendGoods.limitEndTime, "#999999", true, new TextViewTimer.StatusListner() {
                @Override
                public void status(int status) {
                    // 2: the sale is running, so buying is enabled
                    if (status == 2) {
                        buy.setBackgroundResource(R.drawable.retangle_shape_bg_ec6c00);
                        buy.setClickable(true);
                    } else {
                        buy.setBackgroundResource(R.drawable.retangle_shape_bg_999999);
                        // setOnClickListener above made the button clickable, so the status
                        // callback runs after it and decides whether taps are accepted.
                        buy.setClickable(false);
                    }
                }
            });

            // Registering a listener makes the page clickable, so taps on the page outside the
            // button are consumed here and do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The view is added to the container and also returned as the key object, which is
            // what isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so the
            // pager shows a refilled list instead of keeping stale views.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page matches its key only if it is the same view instance, because instantiateItem
            // uses the view itself as the key.
            return arg0 == arg1;
        }
    }

    /**
     * Takes the goods id as its only parameter. The task reports through mHandler rather than
     * through onPostExecute, so its Void result is always null.
     */
    private class LoadGoodsThread extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(final String... param) {
            Message message = Message.obtain();
            ParseTool pTool = new ParseTool();
            InputStream in;
            // The project and user ids come from preferences, and each is an empty string when
            // unset.
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String userId = PublicFunction.getPrefString("userId", "");
            String url = "https://mall.example/yjqapp/rest/goodsModuleInfo/getGoodsDetail?goodsId=" + param[0] + "&projectId=" + projectId + "&userId=" + userId;
            Log.i("load goods detail url:" + url);
            try {
                if (goods == null) {
                    goods = new Goods();
                }
                in = pTool.getUrlDataOfGet(url, false);
                // Replaces the shared goods field with the freshly parsed detail before SUCCEED is
                // posted, so the handler sees the new goods.
                goods = pTool.getGoodsDetail(in);
                message.what = SUCCEED;
                // Message.obtain takes a message from the shared pool, and the handler then opens
                // order confirmation on its own thread.
                mHandler.sendMessage(message);
            } catch (Exception e) {
                // Any exception from the request or the parsing becomes FAILURE, and the handler
                // shows a toast.
                message.what = FAILURE;
                mHandler.sendMessage(message);
                e.printStackTrace();
            }
            return null;
        }
    }
}
