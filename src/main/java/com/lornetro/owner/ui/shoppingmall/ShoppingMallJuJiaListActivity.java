/*
 * Shows a paged, filterable list of products and books or orders them, for one of three modes that
 * the intent's "ComefromDetial" extra selects: category list (""), merchant home ("1") or service
 * list ("2"). onCreate reads the extras and views, wires the list view's tab, refresh, scroll and
 * bind callbacks, then loads page 1. initDate sends mode "2" to a GET product list and the other
 * modes to a POST sku list. Each successful page is appended to mList, which the bind and click
 * callbacks index by position. pageNum, the three filter strings and isRecyclerMore are shared by
 * all callbacks. A tab change, refresh or detail-screen result resets pageNum to 1 and clears
 * mList before reloading, while an empty or failed page steps pageNum back.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.LocalLifeListBean;
import com.lornetro.model.ShoppingTitleBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeAppointmentActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.homepage.LaKaLaConfirmOrderActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.GlideLoadImageUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.view.rlvmulti.RecyclerMultiTypeView;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Implements the click listener itself so onClick can handle the back and share buttons.
 */
public class ShoppingMallJuJiaListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Formats prices with two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat mDecimalFormat;
    /**
     * Read from the "LocalLifeId" extra and can be null. It is sent as the "id" parameter, used as
     * the dealer id for the merchant bar, and used as categoryId in share links.
     */
    private String typeId = "";//分类id
    /**
     * Normalised so it is never null: "" is the category list, "1" the merchant home with its
     * bottom bar, and "2" the service list endpoint.
     */
    private String comefromDetial = "";//null:生活区
    private Button btnShare;
    /**
     * Recomputed on each sku-list request: "0" in category mode, "1" in modes "1" and "2".
     */
    private String detailOrCategory = "0";// 请求参数值（null生活区）
    private TextView tvTitle;


    /**
     * Request code for the product detail screen, matched again in onActivityResult.
     */
    public static final int goFrom_LocalLifeProductDetailActivity = 0;

    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private FinishBackHomeBroadcastReceiver receiver;

    //数据列表
    private ArrayList<LocalLifeListBean.Data.Products> mList;
    /**
     * Holds only the page just received. It is cleared before each request and on success replaced
     * by the response's own list.
     */
    private ArrayList<LocalLifeListBean.Data.Products> mTempList;
    /**
     * 1-based page number that is written into the request path.
     */
    private int pageNum = 1;
    private RecyclerMultiTypeView recyclerMultiTypeView;

    /**
     * Filter parameters shared by both endpoints and changed by tab selection. The sku-list code
     * treats priceSort "1" as ascending and "0" as descending, and an empty value means no price
     * sorting.
     */
    private String priceSort = "";
    private String sellout = "0";
    private String isNew = "";

    /**
     * Bottom bar with the merchant name and phone, shown only in mode "1".
     */
    private LinearLayout shoppingLL;
    private ImageView mIvShopMallIcon;

    private TextView shop_mall_seller_name;
    private TextView shop_mall_seller_phone;

    /**
     * True while a load-more request is in flight, so scrolling cannot start a second one. It is
     * cleared when a response, a failure or an error arrives.
     */
    private boolean isRecyclerMore = false;


    /*
     * 根据 comefromDetial 判断：为空则为生活区，=1 则是从商家首页进入，=2 则从商家详情进入
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_life_list_new_activity);
        // Order matters: init must bind the views and create the lists before initFilterList,
        // because that method ends with the first load, and initDate uses tvTitle, shoppingLL and
        // mList.
        init();
        initFilterList();
        initReceiver();
    }


    private void init() {
        mDecimalFormat = new DecimalFormat("######0.00");

        typeId = getIntent().getStringExtra("LocalLifeId");//分类ID、商家ID
        // A missing extra becomes "", which is what initDate and load_data_thread compare against
        // to detect category mode.
        comefromDetial = getIntent().getStringExtra("ComefromDetial") == null ? "" : getIntent().getStringExtra("ComefromDetial");//null:生活区，2：商家详情
        // Only the service-list mode starts with sellout "1", and the default tabs restore this
        // same value.
        if ("2".equals(comefromDetial)) {
            sellout = "1";
        } else {
            sellout = "0";
        }

        // Both lists must exist before the first load, because the response handlers and the bind
        // callbacks read them.
        mList = new ArrayList<LocalLifeListBean.Data.Products>();
        mTempList = new ArrayList<LocalLifeListBean.Data.Products>();


        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnShare = (Button) findViewById(R.id.btnShare);
        mIvShopMallIcon = (ImageView) findViewById(R.id.shop_mall_icon);

        shoppingLL = (LinearLayout) findViewById(R.id.shoppingLL);
        shop_mall_seller_name = (TextView) findViewById(R.id.shop_mall_seller_name);
        shop_mall_seller_phone = (TextView) findViewById(R.id.shop_mall_seller_phone);


        // Only back and share are wired to onClick, which ignores any other view.
        rl_back.setOnClickListener(this);
        btnShare.setOnClickListener(this);

    }


    private void initFilterList() {
        recyclerMultiTypeView = (RecyclerMultiTypeView) findViewById(R.id.rlv_multi);

        // Labels tab buttons 1 and 2 of the list view.
        recyclerMultiTypeView.setButtonText("热销", 1);
        recyclerMultiTypeView.setButtonText("最新", 2);

        recyclerMultiTypeView.setOnRecyclerMutilListner(new OnRecyclerMutilListner() {
            @Override
            public void onStatusListner(int position) {//默认分类
                // Each tab selection restarts from page 1 and reloads with new filters. Positions
                // not listed in the switch keep the current filters but still reload.
                pageNum = 1;
                switch (position) {
                    // Positions 1 and 2 restore the defaults: no price sort, no isNew, and the
                    // mode's starting sellout value.
                    case 1:     //默认分类
                    case 2:     //默认分类
                        priceSort = "";
                        if ("2".equals(comefromDetial)) {
                            sellout = "1";
                        } else {
                            sellout = "0";
                        }
                        isNew = "";
                        break;


                    // Positions 3 and 4 clear sellout and price sort and send isNew "0".
                    case 3:   //最新
                    case 4:
                        priceSort = "";
                        sellout = "";
                        isNew = "0";
                        break;

                    // Positions 5 and 6 sort by price only, sending "1" for ascending and "0" for
                    // descending.
                    case 5:   //按价格由低到高
                        sellout = "";
                        isNew = "";
                        priceSort = "1";
                        break;

                    case 6:      //按价格由高到低
                        sellout = "";
                        isNew = "";
                        priceSort = "0";
                        break;

                }
                // Clearing mList and the view first makes page 1 replace the old list instead of
                // being appended to it.
                mList.clear();
                recyclerMultiTypeView.resetData();
                initDate();
            }


            @Override
            public void onFilterListner(int position) {
                // A filter change only rewinds the page counter. It starts no request, so the next
                // load begins from page 1.
                pageNum = 1;
            }

            @Override
            public void onViewItemListner(int position) {
                // The network check runs before mList is read, so no detail screen opens while
                // offline.
                if (!(PublicFunction.isNetworkAvailable(ShoppingMallJuJiaListActivity.this))) {
                    showCustomToast(getString(R.string.network_is_anavailable));
                    return;
                }
                LocalLifeListBean.Data.Products product = mList.get(position);
                Intent intent = new Intent(ShoppingMallJuJiaListActivity.this, LocalLifeProductDetailActivity.class);
                intent.putExtra("LocalLifeProductDetailId", "" + product.getProductID());
                // Started for a result so the detail screen can return a new id and mode, which
                // onActivityResult reloads.
                startActivityForResult(intent, goFrom_LocalLifeProductDetailActivity);
            }


            @Override
            public void onRefreshListner() {
                recyclerMultiTypeView.resetData();
                pageNum = 1;
                mList.clear();
                initDate();
            }

            @Override
            public void onLoadMoreListner(int position) {
                // The refresh indicator is stopped first. The next page is requested only near the
                // end of mList and when no load is in flight. With 20 items, position 19 gives 1 <
                // 2 and loads, but position 18 gives 2 and does nothing.
                recyclerMultiTypeView.setRefreshComplete();

                //加载更多
                if ((mList.size() - position) < 2 && !isRecyclerMore) {
                    isRecyclerMore = true;
                    // pageNum is advanced before the request and stepped back by the handlers if
                    // the page turns out empty or fails.
                    pageNum += 1;
                    initDate();
                }
            }


            @Override
            public void convertViewLinear(BaseViewHolder holder, int position) {
                // Skips binding when the view asks for a position that mList does not hold yet,
                // for example right after a clear.
                if ((mList.size() - 1) < position) return;
                ShoppingMallJuJiaLvItemHolder itemHolder = (ShoppingMallJuJiaLvItemHolder) holder;
                final LocalLifeListBean.Data.Products product = mList.get(position);
                // Price method "1" shows the plain price, as in "¥25.00". Any other value adds the
                // "起" suffix, as in "¥25.00起".
                if ("1".equals(product.getSellingPriceMethod())) {//原价
                    itemHolder.tv_item_price.setText("¥" + mDecimalFormat.format(product.getPrice()));
                } else {//start
                    itemHolder.tv_item_price.setText("¥" + mDecimalFormat.format(product.getPrice()) + "起");
                }
                itemHolder.tv_item_name.setText(product.getName());
                itemHolder.tv_item_description.setText(product.getDescription());
                GlideLoadImageUtil.loadImage(ShoppingMallJuJiaListActivity.this, product.getImgPath(), itemHolder.iv_item_icon, R.drawable.normal_display);

                // A new listener is set on every bind because holders are reused, and it captures
                // this position's product.
                itemHolder.bt_go_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(PublicFunction.isNetworkAvailable(ShoppingMallJuJiaListActivity.this))) {
                            showCustomToast(getString(R.string.network_is_anavailable));
                            return;
                        }
                        // Pay type 4 goes to the order confirmation screen with only the product
                        // id. Every other pay type goes to the appointment screen with id, price,
                        // price method, dealer and name.
                        if (product.getProPayType() == 4) {//payType=4时为在线支付
                            Intent intentlala = new Intent(ShoppingMallJuJiaListActivity.this, LaKaLaConfirmOrderActivity.class);
                            intentlala.putExtra("LaKaLa_ProductId", "" + product.getProductID());
                            startActivity(intentlala);
                            return;
                        }
                        Intent intent = new Intent(ShoppingMallJuJiaListActivity.this, LocalLifeAppointmentActivity.class);
                        intent.putExtra("Local_Life_ProductId", "" + product.getProductID());
                        intent.putExtra("Local_Life_Price", "" + product.getPrice());
                        intent.putExtra("Local_Life_PriceMethod", product.getSellingPriceMethod());
                        intent.putExtra("Local_Life_DealerId", "" + product.getDealerId());
                        intent.putExtra("Local_Life_ProductName", product.getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void convertViewGrid(BaseViewHolder holder, int position) {
                // Same binding as the linear layout but with the grid holder, so changes to price
                // or order handling must be made in both places.
                if ((mList.size() - 1) < position) return;
                ShoppingMallJuJiaGvItemHolder itemHolder = (ShoppingMallJuJiaGvItemHolder) holder;
                final LocalLifeListBean.Data.Products product = mList.get(position);
                if ("1".equals(product.getSellingPriceMethod())) {//原价
                    itemHolder.tv_item_price.setText("¥" + mDecimalFormat.format(product.getPrice()));
                } else {//start
                    itemHolder.tv_item_price.setText("¥" + mDecimalFormat.format(product.getPrice()) + "起");
                }
                itemHolder.tv_item_name.setText(product.getName());

                itemHolder.tv_item_description.setText(product.getDescription());
                GlideLoadImageUtil.loadImage(ShoppingMallJuJiaListActivity.this, product.getImgPath(), itemHolder.iv_item_icon, R.drawable.normal_display);

                itemHolder.bt_go_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(PublicFunction.isNetworkAvailable(ShoppingMallJuJiaListActivity.this))) {
                            showCustomToast(getString(R.string.network_is_anavailable));
                            return;
                        }
                        if (product.getProPayType() == 4) {//payType=4时为在线支付
                            Intent intentlala = new Intent(ShoppingMallJuJiaListActivity.this, LaKaLaConfirmOrderActivity.class);
                            intentlala.putExtra("LaKaLa_ProductId", "" + product.getProductID());
                            startActivity(intentlala);
                            return;
                        }
                        Intent intent = new Intent(ShoppingMallJuJiaListActivity.this, LocalLifeAppointmentActivity.class);
                        intent.putExtra("Local_Life_ProductId", "" + product.getProductID());
                        intent.putExtra("Local_Life_Price", "" + product.getPrice());
                        intent.putExtra("Local_Life_PriceMethod", product.getSellingPriceMethod());
                        intent.putExtra("Local_Life_DealerId", "" + product.getDealerId());
                        intent.putExtra("Local_Life_ProductName", product.getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View view) {
                // The holder types created here must match the casts in convertViewLinear and
                // convertViewGrid.
                return new ShoppingMallJuJiaLvItemHolder(view);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View view) {
                return new ShoppingMallJuJiaGvItemHolder(view);
            }
        });
        // The first load runs once the listener is in place, using the filters set by init.
        initDate();
    }


    /**
     * Any broadcast with this action closes the screen. It is registered in onCreate and released
     * in onDestroy.
     */
    private void initReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("pay_back_home_successed");
        receiver = new FinishBackHomeBroadcastReceiver();
        registerReceiver(receiver, mFilter);
    }

    private void initDate() {
        // With no network the list and view are cleared, paging restarts at 1 and no request is made.
        if (!(PublicFunction.isNetworkAvailable(ShoppingMallJuJiaListActivity.this))) {
            mList.clear();
            recyclerMultiTypeView.resetData();
            pageNum = 1;
            isRecyclerMore = false;
            showCustomToast("网络连接失败!");
            return;
        }

        // An empty id is accepted only in mode "2", whose service-list request does not send the
        // id.
        if (PublicFunction.isStringNullOrEmpty(typeId)) {//null:生活区，2：商家详情
            if (!"2".equals(comefromDetial)) {
                showCustomToast("暂无数据!");
                return;
            }
        }

        // Mode "2" uses the GET product list. Every other mode, including an unknown value, uses
        // the POST sku list.
        if ("2".equals(comefromDetial)) {
            getServiceProduct();
            // 生活服务产品
        } else {
            load_data_thread();

        }

        // In merchant mode the bar is shown and the merchant details are requested again on each
        // initDate call, including every load-more page.
        if ("1".equals(comefromDetial)) {
            //如果是从商家首页进入则显示底栏
            shoppingLL.setVisibility(View.VISIBLE);
            tvTitle.setText("商家首页");
            loadTitle();
        }
    }

    /**
     * 加载列表数据
     */
    private void load_data_thread() {


        // An empty mode sends "0", while "1" and "2" both send "1".
        if ("".equals(comefromDetial)) {//生活区
            detailOrCategory = "0";
        } else {//comefromDetial 为1 、 2
            detailOrCategory = "1";
        }

        showLoadingDialog("数据加载中...");
        String defaultProjectID = PublicFunction.getPrefString("default_project_id", "");
        // The page number becomes a path segment, so page 3 requests the "3/skuList.do" path.
        String path = "https://wx.mall.example/wechat/product/{num}/skuList.do".replace("{num}", pageNum + "");
        RequestParams params = new RequestParams();
        params.add("detailOrCategory", detailOrCategory);
        params.add("commId", defaultProjectID);
        params.add("id", typeId);
        params.add("priceSort", priceSort);//0 降序,1 升序
        params.add("sellout", sellout);
        params.add("isNew", isNew);//最新


        // If the response is not accepted, mTempList stays this cleared, empty list and falls into
        // the no-more-data branch.
        mTempList.clear();
        AsyncUtils.MyAsyncUtilInterface asyncUtilInterface = new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                isRecyclerMore = false;
                // The code is compared after string concatenation, so a numeric 0 and a string "0"
                // are both accepted.
                LocalLifeListBean mLocalLifeListBean = new Gson().fromJson(result, LocalLifeListBean.class);
                if (mLocalLifeListBean != null && "0".equals("" + mLocalLifeListBean.getCode())
                        && mLocalLifeListBean.getData() != null && mLocalLifeListBean.getData().getProducts() != null) {

                    // The title and share button are set only in category mode and only when the
                    // response names a title.
                    if (!PublicFunction.isStringNullOrEmpty(mLocalLifeListBean.getData().getYjqTitleName()) && "".equals(comefromDetial)) {
                        btnShare.setVisibility(View.VISIBLE);
                        tvTitle.setText(mLocalLifeListBean.getData().getYjqTitleName());
                    }

                    if (!PublicFunction.isStringNullOrEmpty(mLocalLifeListBean.getData().getCard())) {
                        display(mLocalLifeListBean.getData().getCard(), mIvShopMallIcon, false);
                    }

                    // The response's own list becomes mTempList for the checks and the append
                    // below.
                    mTempList = (ArrayList<LocalLifeListBean.Data.Products>) mLocalLifeListBean.getData().getProducts();
                }

                if (mTempList == null) {
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    showCustomToast("暂无数据!");
                    return;
                }

                // On an empty page the counter steps back, so the next scroll asks for the same
                // page again. For example, an empty page 3 sets pageNum to 2, and the next
                // load-more requests 3 again.
                if (mTempList.size() == 0) {
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    showCustomToast("没有更多数据");
                    return;
                }
                // Only the new page is handed to the view, while mList keeps every loaded page so
                // positions in the callbacks index into it.
                recyclerMultiTypeView.setData(mTempList);
                mList.addAll(mTempList);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // Clearing the flag lets a later scroll retry, and the page step-back keeps the
                // page counter on the last page that loaded.
                isRecyclerMore = false;
                showCustomToast("暂无数据!");
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }

            @Override
            public void onErr(int code) {
                super.onErr(code);
                dismissLoadingDialog();
                isRecyclerMore = false;
                showCustomToast("网络连接失败!");
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }
        };

        AsyncUtils mAsyncUtils = new AsyncUtils(ShoppingMallJuJiaListActivity.this);
        mAsyncUtils.post(path, params, asyncUtilInterface);
    }


    /**
     * 加载底栏的具体信息
     */
    private void loadTitle() {
        // In merchant mode typeId is the dealer id, so the bar shows that merchant's name and
        // phone.
        String path = "https://wx.mall.example/wechat/product/dealer.do?dealerId=" + typeId;

        AsyncUtils.MyAsyncUtilInterface asyncUtilInterface = new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                ShoppingTitleBean shoppingTitleBean = new Gson().fromJson(result, ShoppingTitleBean.class);
                // On success the name and "电话：" plus the phone are shown. Otherwise the server's
                // msg is shown as a toast.
                if ("0".equals(shoppingTitleBean.code)) {
                    //成功获取信息
                    shop_mall_seller_name.setText(shoppingTitleBean.data.name);
                    shop_mall_seller_phone.setText("电话：" + shoppingTitleBean.data.phone);
                } else {
                    Toast.makeText(ShoppingMallJuJiaListActivity.this, shoppingTitleBean.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                Toast.makeText(ShoppingMallJuJiaListActivity.this, "网络加载失败", Toast.LENGTH_SHORT).show();
            }
        };

        new AsyncUtils(ShoppingMallJuJiaListActivity.this).get(path, asyncUtilInterface);
    }


    /**
     * Closes this activity when the home-return broadcast registered in initReceiver arrives.
     */
    private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShoppingMallJuJiaListActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the field after unregistering keeps a second onDestroy pass from unregistering
        // again.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btnShare:
                //分享
                ShareUtil mShareUtil = new ShareUtil(ShoppingMallJuJiaListActivity.this);
                String shareUrl = "";
                // Merchant mode shares the business list page and every other mode shares the
                // product list page. Both links carry the stored project id and name, with typeId
                // as categoryId.
                if("1".equals(comefromDetial)){
                    shareUrl = "https://wx.mall.example/app/page/owner/stayhome/home/bussinesslist.html" + "?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&" + "categoryId=" + typeId + "&projectName=" + PublicFunction.getPrefString("default_project_name", "");
                }else{
                    shareUrl = "https://wx.mall.example/app/page/owner/stayhome/home/productlist.html" +
                            "?projectId=" + PublicFunction.getPrefString("default_project_id", "") +
                            "&categoryId=" + typeId +
                            "&projectName=" + PublicFunction.getPrefString("default_project_name", "");

                }
                // Title and message are taken from the header text at the moment of the click.
                mShareUtil.setTitle(tvTitle.getText().toString()).setContent("刚刚在亿家生活区看到一个不错的" + tvTitle.getText().toString() + "，好东西要一起分享，快来看看~").showShare(shareUrl);
                break;
        }
    }

    private void getServiceProduct() {
        showLoadingDialog("正在加载...");
        // The service-list request carries the stored project id, the current filters and an empty
        // product name, but not typeId.
        String url = "https://wx.mall.example/wechat/product/{num}/productList.do?commId=" + PublicFunction.getPrefString("default_project_id", "") +
                "&priceSort=" + priceSort +
                "&sellout=" + sellout +
                "&isNew=" + isNew +
                "&productName=";
        // Puts the page number into the path the same way as the sku list.
        if (url.contains("{num}"))
            url = url.replace("{num}", pageNum + "");
        mTempList.clear();
        new AsyncUtils(ShoppingMallJuJiaListActivity.this).get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("----result--" + result);
                dismissLoadingDialog();
                isRecyclerMore = false;
                LocalLifeListBean mLocalLifeListBean = new Gson().fromJson(result, LocalLifeListBean.class);

                if (mLocalLifeListBean != null && "0".equals("" + mLocalLifeListBean.getCode())
                        && mLocalLifeListBean.getData() != null && mLocalLifeListBean.getData().getProducts() != null) {

                    // In service mode the share button is hidden and the header takes the response
                    // title when one is present.
                    if ("2".equals(comefromDetial)) {
                        //不显示分享
                        btnShare.setVisibility(View.INVISIBLE);

                        if (!PublicFunction.isStringNullOrEmpty(mLocalLifeListBean.getData().getYjqTitleName())) {
                            tvTitle.setText(mLocalLifeListBean.getData().getYjqTitleName());
                        }
                    }

                    if (!PublicFunction.isStringNullOrEmpty(mLocalLifeListBean.getData().getCard())) {
                        display(mLocalLifeListBean.getData().getCard(), mIvShopMallIcon, false);
                    }
                    mTempList = (ArrayList<LocalLifeListBean.Data.Products>) mLocalLifeListBean.getData().getProducts();
                }

                // Same empty-page handling and page rollback as the sku list, so load-more retries
                // the same page.
                if (mTempList == null) {
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    showCustomToast("暂无数据!");
                    return;
                }

                if (mTempList.size() == 0) {
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    showCustomToast("没有更多数据");
                    return;
                }

                recyclerMultiTypeView.setData(mTempList);
                mList.addAll(mTempList);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure here only logs, closes the dialog and rolls back the page, with no
                // toast, unlike the sku list.
                LogUtils.i("更多服务产品：" + throwable.toString());
                dismissLoadingDialog();
                isRecyclerMore = false;
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }

            @Override
            public void onErr(int errCode) {
                super.onErr(errCode);
                dismissLoadingDialog();
                isRecyclerMore = false;
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen can hand back a new category or merchant and mode. The list is
        // reloaded with them from page 1, using the current filters.
        if(resultCode == RESULT_OK){
            if(requestCode == goFrom_LocalLifeProductDetailActivity){
                //onActivityResult中重新刷新
                typeId = data.getStringExtra("LocalLifeId");//分类ID、商家ID
                // As in init, a missing mode extra becomes "", which switches to category mode.
                comefromDetial = data.getStringExtra("ComefromDetial") == null ? "" : data.getStringExtra("ComefromDetial");//null:生活区，2：商家详情
                // mList, the view and pageNum are reset so the reload starts a fresh list.
                pageNum = 1;
                mList.clear();
                recyclerMultiTypeView.resetData();
                initDate();
            }
        }
    }
}
