/*
 * Shows one local-service product: it fetches the product's details by id, renders them into the
 * header views and a WebView, and lets the user share, book or pay for it, or open the dealer's
 * shop. onResume and a pull-down refresh both call load_data_thread, and its network callbacks
 * only post message codes to mHandler, which ends the refresh animation and then renders the
 * product or shows an error. The loaded product is kept in mProduct, which initView, sharing and
 * every click action read. A broadcast receiver registered in onCreate and removed in onDestroy
 * closes the screen once a payment returns home.
 */
package com.lornetro.owner.ui.bhservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.LocalLifeProductDetailBean;
import com.lornetro.model.ShoppingTitleBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.LaKaLaConfirmOrderActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.GlideLoadImageUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.ToastUtils;
import com.lornetro.view.ATListenedScrollView;

import java.text.DecimalFormat;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LocalLifeProductDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    /**
     * Message codes sent from the network callbacks to mHandler; each chooses one branch in
     * handleMessage.
     */
    private static final int LOAD_DATA_SUCCESS = 0x1022;
    private static final int LOAD_DATA_FAILURE = 0x1023;

    private static final int NET_ERROR= 0x1024;

    private ImageView mIvProductIcon;
    private TextView mTvProductName;
    private TextView mTvProductPrice;
    private TextView mTvProductIntroduce;
    private Button mBtGoPay;
    private WebView mWebDetailSummary;

    private ImageView product_btn;

    private PullToRefreshView mPullToRefreshView;
    private DecimalFormat mDecimalFormat;

    private ShareUtil shareUtil;


    /**
     * Taken from the "LocalLifeProductDetailId" extra in init; if the extra is missing this
     * becomes null and the request URL ends in "null".
     */
    private String mProductId = "";

    /**
     * Replaced only by a response whose code is "0" and whose data is non-null, so a later failed
     * reload keeps the earlier product.
     */
    private LocalLifeProductDetailBean.Data mProduct;

    private TextView frameLayout,title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_life_product_detail_activity);

        // The views looked up in init are used by the scroll listener and by mHandler, so init
        // runs first; the data itself is first requested in onResume, not here.
        init();
        initReceiver();
    }

    private void init() {
        mDecimalFormat = new DecimalFormat("######0.00");

        mProductId = getIntent().getStringExtra("LocalLifeProductDetailId");

        title=(TextView) findViewById(R.id.tvTitle);

        title.setText("服务详情");

        frameLayout=(TextView)findViewById(com.welrara.util.R.id.fl_all);

        RelativeLayout backRl =(RelativeLayout) findViewById(R.id.rl_back);

        backRl.setOnClickListener(this);

        // The bar starts fully transparent, matching scroll offset 0, and the scroll listener
        // fades it in.
        frameLayout.setAlpha(0f);

        // Screen width in pixels, used just below to make the product image a square.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        mIvProductIcon = (ImageView) findViewById(R.id.iv_product_icon);

        // square product image as wide as the screen
        ViewGroup.LayoutParams layoutParams= mIvProductIcon.getLayoutParams();
        layoutParams.height=width;
        layoutParams.width=width;
        mIvProductIcon.setLayoutParams(layoutParams);

        mTvProductName = (TextView) findViewById(R.id.tv_product_name);
        mTvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        mTvProductIntroduce = (TextView) findViewById(R.id.tv_product_introduce);
        mBtGoPay = (Button) findViewById(R.id.bt_go_pay);
        mBtGoPay.setOnClickListener(this);
        mWebDetailSummary = (WebView) findViewById(R.id.web_detail_summary);
        product_btn=(ImageView)findViewById(R.id.product_btn);

        product_btn.setOnClickListener(this);


        mWebDetailSummary.setHorizontalScrollBarEnabled(false);
        mWebDetailSummary.setVerticalScrollBarEnabled(false);

        mWebDetailSummary.setScrollContainer(false);
        mWebDetailSummary.setScrollbarFadingEnabled(false);
        mWebDetailSummary.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


        WebSettings webSettings = mWebDetailSummary.getSettings();

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);

        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        ATListenedScrollView scrollView = (ATListenedScrollView) findViewById(R.id.o_scroll_view);

        initTitleScroll(scrollView);

    }

    // fades the title bar in while scrolling from 50 to 650 px
    private void initTitleScroll(ATListenedScrollView scrollView){
        scrollView.setOnScrollListener(new ATListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                float alpha = 0;
                // An offset of exactly 50 matches no branch, so alpha stays at its initial 0.
                if(t<50){
                    alpha = 0;
                }else if(t>50&&t<650){

                    // Linear ramp over 600 px, for example t = 350 gives (350 - 50) / 600 = 0.5.
                    alpha = (float) (t-50)/600;

                }else if(t>=650){
                    alpha = 1;
                }
                frameLayout.setAlpha(alpha);
                title.setAlpha(alpha);
            }

            @Override
            public void onScrollStateChanged(ATListenedScrollView atScrollView, int scrollState) {

            }

            @Override
            public void onBottomArrived() {

            }
        });
    }

    /**
     * Rewrites the detail HTML so that every img fills the WebView width with auto height and
     * every p breaks long words; any existing style on a p is replaced, not merged.
     */
    private String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        Elements elements2 = doc.getElementsByTag("p");
        for (Element element : elements2) {
            element.attr("style", "word-break:break-all;");
        }
        // Jsoup.parse wraps a fragment in html, head and body, so a full document is returned, and
        // an empty input still yields an empty document skeleton.
        return doc.toString();
    }

    /**
     * Expects mProduct to be non-null; it is called only from the LOAD_DATA_SUCCESS branch, which
     * is sent only when mProduct is set.
     */
    private void initView() {
        GlideLoadImageUtil.loadImage(getApplicationContext(), mProduct.getImgPath(), mIvProductIcon, R.drawable.normal_display);
        mTvProductName.setText(mProduct.getName());
        mTvProductIntroduce.setText(mProduct.getDescription());
        // Method "1" shows a fixed price, and any other value gets a suffix marking a starting
        // price; a null price is shown as 0, so it formats as "¥0.00", and 12.5 formats as
        // "¥12.50".
        if ("1".equals(mProduct.getSellingPriceMethod())) {
            mTvProductPrice.setText("¥" + mDecimalFormat.format(mProduct.getPrice()==null?0:mProduct.getPrice()));
            mBtGoPay.setText("立即预约");
        } else {
            mTvProductPrice.setText("¥" + mDecimalFormat.format(mProduct.getPrice()==null?0:mProduct.getPrice()) + "起");
            mBtGoPay.setText("立即预约");
        }

        // A null or empty summary becomes "" so that Jsoup gets a non-null input.
        String content = TextUtils.isEmpty(mProduct.getDetailSummary())?"":mProduct.getDetailSummary();
        String html=getNewContent(content);
        LogUtils.i("html===    "+html);
        // The UTF-8 encoding makes the Chinese text in the summary decode correctly.
        mWebDetailSummary.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private void refreshData() {
        load_data_thread();
    }

    private void load_data_thread() {
        // The id is concatenated without URL encoding.
        String loadDeatilUrl = "https://api.example/wechat/product/skuDetail.do?id=" + mProductId;


        new AsyncUtils(this).get(loadDeatilUrl, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {

                LogUtils.i("服务产品详情:"+content);

                Gson gson = new Gson();
                LocalLifeProductDetailBean bodyBean = gson.fromJson(content, LocalLifeProductDetailBean.class);
                // Only a response with code "0" and non-null data can replace mProduct.
                if (bodyBean != null && "0".equals(bodyBean.getCode())) {
                    if (bodyBean.getData() != null) {
                        mProduct = bodyBean.getData();
                    }
                }


                // This checks the field, not this response, so a failed reload after an earlier
                // success still re-renders the old product.
                if (mProduct != null) {
                    mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(LOAD_DATA_FAILURE);
                }

            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                mHandler.sendEmptyMessage(LOAD_DATA_FAILURE);
            }


            @Override
            public void onErr(int statusCode) {
                super.onErr(statusCode);
                // onErr is sent NET_ERROR, while onFailure above is sent LOAD_DATA_FAILURE, so the
                // two cases show different toasts.
                mHandler.sendEmptyMessage(NET_ERROR);
            }
        });
    }

    @Override
    public void onResume() {
        // The data is refetched on every resume, including the first start and each return from
        // the booking, payment or shop screens.
        super.onResume();
        refreshData();
    }

    /**
     * The share tool is created lazily and reused; if no product has loaded, the
     * NullPointerException from mProduct is caught below and only printed.
     */
    public void onRightClicked(View v) {
        if (shareUtil == null) {
            shareUtil = new ShareUtil(getApplication());
        }
        try {
            if (!PublicFunction.isStringNullOrEmpty(mProduct.getShareURL())) {
                // The project name and id from preferences are joined with "&", so they are added
                // as further parameters to the query the share URL already carries.
                shareUtil.setTitle(mProduct.getName()).setContent(mProduct.getDescription()).showShare(mProduct.getShareURL() + "&projectName=" + PublicFunction.getPrefString("default_project_name", "") + "&projectId=" + PublicFunction.getPrefString("default_project_id", ""));
            } else {
                showCustomToast("暂无连接");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The Handler is created without a Looper, so it uses the looper of the thread that builds the
     * activity, and the view updates run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // The header refresh is completed for every message, whether it reports success or
            // failure.
            mPullToRefreshView.onHeaderRefreshComplete();

            switch (msg.what) {
                case LOAD_DATA_SUCCESS:
                    initView();
                    break;
                case LOAD_DATA_FAILURE:
                    showCustomToast("加载失败");
                    break;
                case NET_ERROR:
                    showCustomToast("网络连接失败!");
                    break;
            }
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshData();
    }

    @Override
    public void onClick(View view) {
        // Clicks on the back area, the shop button and the pay button are dispatched by view id.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.product_btn:
                if (mProduct != null) {
                    loadTitleReady(mProduct.getDealerId());
                }else {
                    Toast.makeText(this,"没有数据，请下拉刷新",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_go_pay:
                // The network check comes first, so offline taps never reach the product checks or
                // start another screen.
                if (!PublicFunction.isNetworkAvailable(getApplicationContext())) {
                    showCustomToast(getString(R.string.network_is_anavailable));
                    return;
                }
                if (mProduct != null) {
                    // Status 30 blocks booking with a delisted notice, and nothing is opened.
                    if (mProduct.getStatus() == 30) {

                        ToastUtils.showToast(this,"该商品已下架");

                        return;
                    }

                    // Pay type 4 goes to the order confirmation screen with only the product id,
                    // and every other type goes to the appointment screen with id, price, price
                    // method, dealer id and name, all passed as strings.
                    if (mProduct.getProPayType() == 4) {

                        Intent intent = new Intent(this, LaKaLaConfirmOrderActivity.class);
                        intent.putExtra("LaKaLa_ProductId", mProduct.getProductId() + "");
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(this, LocalLifeAppointmentActivity.class);
                        intent.putExtra("Local_Life_ProductId", mProduct.getProductId() + "");
                        intent.putExtra("Local_Life_Price", mProduct.getPrice() + "");
                        intent.putExtra("Local_Life_PriceMethod", mProduct.getSellingPriceMethod());
                        intent.putExtra("Local_Life_DealerId", mProduct.getDealerId() + "");
                        intent.putExtra("Local_Life_ProductName", mProduct.getName());
                        startActivity(intent);

                    }
                }
            break;
        }
    }

    private FinishBackHomeBroadcastReceiver receiver;

    /**
     * Any broadcast with action "pay_back_home_successed" finishes this screen, so it closes along
     * with the rest of the flow when payment returns home.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_back_home_successed");
        receiver = new FinishBackHomeBroadcastReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unregisterReceiver from running on a receiver that is not
        // registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Fetches the dealer record first, and only opens the dealer's shop list if the server answers
     * with code "0".
     */
    private void loadTitleReady(int id) {

        String loadDeatilUrl = "https://api.example/wechat/product/dealer.do?dealerId=" + id;

        new AsyncUtils(this).get(loadDeatilUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {

                ShoppingTitleBean bean = new Gson().fromJson(content, ShoppingTitleBean.class);

                if ("0".equals(bean.code)) {

                    Intent intent = new Intent(LocalLifeProductDetailActivity.this, ShoppingMallJuJiaListActivity.class);

                    // The dealer id comes from mProduct, not from the dealer response, and
                    // "ComefromDetial" = "1" tells the list screen that it was opened from this
                    // detail screen.
                    intent.putExtra("LocalLifeId",""+mProduct.getDealerId());

                    intent.putExtra("ComefromDetial", "1");

                    startActivity(intent);

                } else {

                    // A non-zero code shows the server's own message as the toast.
                    Toast.makeText(LocalLifeProductDetailActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                Toast.makeText(LocalLifeProductDetailActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
