/*
 * Shows the signed-in user's shopping cart as an expandable list, with one group per seller and
 * one child per cart item, and lets the user select items, change quantities, check out or delete.
 * onResume resets the selection and calls loadingShopCarData, which fetches the cart from the
 * server, replaces sellerGoodsAmountsList, rewrites the local cart table through the content
 * provider and starts one recommendation task per seller. Selection toggles and quantity edits
 * change flags and counts on the model objects in place, then getPrice sends the list for a
 * server-side total. Asynchronous results (delete outcomes, recommendations, the empty-cart
 * switch) reach the views through the handler, and mMode decides whether the bottom button checks
 * out or deletes.
 */
package com.lornetro.owner.ui.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.GetGoodsCalcPrice;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsCar;
import com.lornetro.model.UpdateGoodsCalcPrice;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * One fragment acts as the click, group-click and child-click listener for its own views. Nested
 * adapters and listeners read and write the outer fields directly, chiefly sellerGoodsAmountsList,
 * so they share a single copy of the cart state.
 */
public class ShopCarFragment extends BaseFrag implements View.OnClickListener, ExpandableListView.OnChildClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Message codes posted to the handler from the saveShoppingCar result listener. There is one
     * message for each delete request sent with operateType 4.
     */
    public static final int DELETE_GOODS_FAILER = 0x102;
    public static final int DELETE_GOODS_SUCCESS = 0x101;
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvRight;
    private RelativeLayout mRootLayout;
    private ExpandableListView mExpandListview;
    private HorizontalListView hlv_recommend;
    private GoodsExpendAdapter mGoodsExpendAdapter;
    private RecommendImageAdapter mRecommendImageAdapter;
    private ImageView mCheckbox_Total_iv;
    private ImageView mNoNetImageView;
    private TextView mNoNetTextView;
    private LinearLayout mTotal_Account_LL, mTotalCheckBox_LL;
    private LinearLayout mReductionTotalMoney_LL;
    private LinearLayout mNoNetView;
    private LinearLayout mRecommendLayout;
    private TextView mTotal_Selected_Count_tv, mTotal_Price_Tv;
    private TextView mReductionTotalMoney_Tv;
    /**
     * Posted from the delete confirmation when every item in the cart is selected, so the empty
     * page can be shown before the server replies.
     */
    private static final int CLEAR_SHOPPONG_CAR = -1;
    /**
     * Posted by each finished LoadRecommedTask so the footer strip redraws on the handler's
     * thread.
     */
    private static final int REF_RECOMMDE_DATA = 0x103;
    /**
     * Read by onClick, by the getPrice callback and by ShopCartSelectedProcess. LoadShopCarList
     * sets it back to 0 whenever the cart loads with items.
     */
    private int mMode = 0;//0:选择模式 1:编辑模式
    protected int mWidth;
    private View rootView;
    private Button mCommit_Order_Btn;
    /**
     * Central model: index i is the seller group and goodsAmounts holds that seller's items.
     * Selection flags live on these objects. LoadShopCarList replaces the reference with the
     * server's list, and getChooseList prunes it in place during checkout.
     */
    private ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts> sellerGoodsAmountsList;
    /**
     * The same list instance is handed to RecommendImageAdapter. It is only cleared and refilled,
     * never reassigned, so the adapter always sees the current contents.
     */
    private ArrayList<GoodsCar> recomedGoodList = new ArrayList<GoodsCar>();
    private PopWindowUtilNew popWindowUtilNew;
    private List<Goods> mAllGoods;
    /**
     * Set by the getPrice success callback. The reduction decides whether the discount row comes
     * back when edit mode ends, and the total price and count are passed to ConfirmOrderActivity.
     */
    private String goodsReductionManey;
    private String goodsTotalCount;
    private String goodsTotalprice;
    private String userId;
    private String projectId;
    private Gson gson;
    private DecimalFormat mFormat;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Refreshed by getChooseGoodsCount. Read right after that call to build the "selected N
     * pieces" label and to gate checkout and delete.
     */
    private int mChooseGoodsCount = 0;
    /**
     * Number of delete results still outstanding. It is set before the requests go out and counted
     * down by the handler; the step at zero reloads the cart.
     */
    private int mDeleteGoodsSize;
    /**
     * Drives noDataShowView. Any failed or empty load sets it to true, a non-empty successful load
     * sets it to false, and deleting every item sets it to true.
     */
    private boolean isNoData = false;

    /**
     * Written as a side effect of isAllMemberType during checkout, then sent to
     * ConfirmOrderActivity.
     */
    private boolean isMemberType = false;

    /**
     * 切换无数据界面
     * @param isNoData
     */
    private void noDataShowView(boolean isNoData){
        // The root layout and the empty page are shown exclusively: exactly one of them is visible
        // after each call.
        if (isNoData){
            mRootLayout.setVisibility(View.GONE);
            mNoNetView.setVisibility(View.VISIBLE);
        }else {
            mRootLayout.setVisibility(View.VISIBLE);
            mNoNetView.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the default looper of the constructing thread, which for a fragment field is
     * the main thread. Routing asynchronous results through here keeps view updates on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAR_SHOPPONG_CAR:
                    msg.obj = isNoData;
                    // Shows the empty page as soon as a delete of everything is confirmed, without
                    // waiting for the reload that follows the last result.
                    noDataShowView(isNoData);
                    break;
                case REF_RECOMMDE_DATA:
                    // The footer strip stays hidden until at least one seller's recommendations
                    // have arrived; each refresh re-checks this.
                    if (recomedGoodList.size() > 0) {
                        mRecommendLayout.setVisibility(View.VISIBLE);
                    } else {
                        mRecommendLayout.setVisibility(View.GONE);
                    }
                    mRecommendImageAdapter.notifyDataSetChanged();
                    break;
                case DELETE_GOODS_FAILER:
                    dismissLoadingDialog();
                    // A failed delete still counts toward the total. When the last result arrives
                    // the cart is fetched again, so items whose delete failed reappear from the
                    // server. Example: three deletes, one failing, count 3 → 2 → 1 → 0, and only
                    // the last result, whichever branch it takes, reloads.
                    mDeleteGoodsSize--;
                    if (mDeleteGoodsSize == 0) {
                        loadingShopCarData();
                    }
                    break;
                case DELETE_GOODS_SUCCESS:
                    dismissLoadingDialog();
                    mDeleteGoodsSize--;
                    if (mDeleteGoodsSize == 0) {
                        dismissLoadingDialog();
                        // Walks sellers and items from the end so that removing an entry does not
                        // shift the indices still to be visited. A fully selected seller is
                        // dropped whole; otherwise only its selected items are removed. Example:
                        // seller A fully selected and seller B with 1 of 2 selected leaves B with
                        // 1 item.
                        for (int i = sellerGoodsAmountsList.size(); i > 0; i--) {
                            if (sellerGoodsAmountsList.get(i - 1).isSelectedSeller) {
                                sellerGoodsAmountsList.remove((i - 1));
                                continue;
                            }
                            for (int j = sellerGoodsAmountsList.get(i - 1).goodsAmounts.size(); j > 0; j--) {
                                if (sellerGoodsAmountsList.get(i - 1).goodsAmounts.get(j - 1).isSelectedGood) {
                                    sellerGoodsAmountsList.get((i - 1)).goodsAmounts.remove((j - 1));
                                }
                            }
                        }
                        mGoodsExpendAdapter.notifyDataSetChanged();
                        // Recomputes the selected count after the local removal so the edit-mode
                        // label reads 0 before the reload replaces the list.
                        getChooseGoodsCount();
                        mTotal_Selected_Count_tv.setText(getString(R.string.choosed) + mChooseGoodsCount + getString(R.string.piece));
                        loadingShopCarData();
                    }
                    break;
            }
        }
    };

    /**
     * Holds the quantity shown in the manual-edit dialog between clicks on its plus and minus
     * buttons, starting from the item's current count.
     */
    private int editShopCart = 0;//编辑购物车数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only once and then reused by later onCreateView
        // calls. It is detached from any previous parent first, because a view can have only one
        // parent and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shopping_cart, null);
            init(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * initDefaultData must run first: it sets mContext, the formatter and sellerGoodsAmountsList,
     * which the steps below and onResume depend on.
     */
    private void init(View view) {
        initDefaultData(view);
        mRootLayout = (RelativeLayout) view.findViewById(R.id.shopping_car_root_layout);
        mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
        mNoNetImageView = (ImageView) view.findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);

        mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_shop_car_image);
        mNoNetTextView.setText(PublicFunction.getResourceString(mContext, R.string.no_data_page_text_shop_car));

        mTotalCheckBox_LL = (LinearLayout) view.findViewById(R.id.all_choose_total_ll);
        // For the select-all layout the positions are never read, because ShopCartSelectedProcess
        // switches on the clicked view's id.
        mTotalCheckBox_LL.setOnClickListener(new ShopCartSelectedProcess(0, 0));
        mCheckbox_Total_iv = (ImageView) view.findViewById(R.id.total_checkbox_iv);
        mTotal_Account_LL = (LinearLayout) view.findViewById(R.id.total_account_ll);
        mTotal_Account_LL.setOnClickListener(this);
        mReductionTotalMoney_LL = (LinearLayout) view.findViewById(R.id.reduction_total_money_ll);
        mReductionTotalMoney_Tv = (TextView) view.findViewById(R.id.reduction_total_money_tv);
        mTotal_Selected_Count_tv = (TextView) view.findViewById(R.id.total_selected_count_tv);
        mTotal_Price_Tv = (TextView) view.findViewById(R.id.total_price_tv);
        mCommit_Order_Btn = (Button) view.findViewById(R.id.commit_order_btn);
        mCommit_Order_Btn.setOnClickListener(this);
        mExpandListview = (ExpandableListView) view.findViewById(R.id.expand_listview);
        // The footer is added before setAdapter, which older platform levels require for list
        // footers.
        if (mExpandListview != null) {
            View footerView = View.inflate(mContext, R.layout.shopping_car_footer_view, null);
            mRecommendLayout = (LinearLayout) footerView.findViewById(R.id.ll_recommend);
            hlv_recommend = (HorizontalListView) footerView.findViewById(R.id.hlv_recommend);
            mRecommendImageAdapter = new RecommendImageAdapter(mContext, recomedGoodList);
            hlv_recommend.setAdapter(mRecommendImageAdapter);
            hlv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without a network the tap on a recommended item is ignored; the called
                    // method is expected to handle any user notice.
                    if (PublicFunction.netWorkNotAvailabe(mContext)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", recomedGoodList.get(position).getGoodsId());
                    startActivity(intent);
                }
            });
            mExpandListview.addFooterView(footerView);
            mGoodsExpendAdapter = new GoodsExpendAdapter();
            mExpandListview.setAdapter(mGoodsExpendAdapter);
            // The default expand arrow is removed. Groups are kept open by getGroupView calling
            // expandGroup on every bind.
            mExpandListview.setGroupIndicator(null);
            mExpandListview.setOnChildClickListener(this);
            mExpandListview.setOnGroupClickListener(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, the selection, totals and discount row are reset, so
        // state from a previous visit never carries over into a new server load.
        mCheckbox_Total_iv.setSelected(false);

        sellerGoodsAmountsList.clear();
        mTotal_Price_Tv.setText(PublicFunction.formatString("¥0.00", 12, 0, 1));
        mReductionTotalMoney_LL.setVisibility(View.GONE);
        // Runs on the list just cleared above, so its loop visits nothing; the fresh list from
        // LoadShopCarList starts with the flags the server returns.
        setShopCartSellectedToSeller(false);
        loadingShopCarData();
    }

    /**
     * Toggles between select mode (0) and edit mode (1). Edit mode swaps the price and discount
     * for a selected-item count and turns the bottom button into delete. Select mode restores the
     * price and shows the discount row only when the last computed reduction is above zero.
     */
    public void onRightClicked(View view) {
        if (mMode == 0) {
            //点击编辑
            //显示选中商品的数量
            mMode = 1;

            mReductionTotalMoney_LL.setVisibility(View.GONE);
            mTvRight.setText(R.string.finish);
            // getChooseGoodsCount must run before the label is built, because the label reads the
            // field it refreshes.
            getChooseGoodsCount();
            mTotal_Selected_Count_tv.setText(getString(R.string.choosed) + mChooseGoodsCount + getString(R.string.piece));
            mTotal_Price_Tv.setVisibility(View.GONE);
            mCommit_Order_Btn.setText(getString(R.string.delete));
        } else {
            //点击完成
            mMode = 0;
            mTvRight.setText(R.string.edit);
            mTotal_Selected_Count_tv.setText(getString(R.string.total_price));

            mTotal_Price_Tv.setVisibility(View.VISIBLE);
            mCommit_Order_Btn.setText(getString(R.string.account_now));
            // The reduction string comes from the last getPrice response; if no price has been
            // computed yet, the discount row stays hidden.
            if (!PublicFunction.isStringNullOrEmpty(goodsReductionManey)) {
                if (new BigDecimal(goodsReductionManey).compareTo(new BigDecimal("0.00")) > 0 && mMode == 0) {
                    mReductionTotalMoney_LL.setVisibility(View.VISIBLE);
                    mReductionTotalMoney_Tv.setText(PublicFunction.formatString("¥" + goodsReductionManey, 12, 0, 1));
                } else {
                    mReductionTotalMoney_LL.setVisibility(View.GONE);
                }
            } else {
                mReductionTotalMoney_LL.setVisibility(View.GONE);
            }
        }
        // Scrolls the list using mAllGoods.size() as the position, then redraws rows so they
        // reflect the mode change.
        mExpandListview.setSelection(mAllGoods.size());
        mGoodsExpendAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected items across all sellers, both storing the result in mChooseGoodsCount
     * and returning it. Example: seller A with 2 of 3 selected and seller B with 1 of 1 gives 3.
     */
    private int getChooseGoodsCount() {
        int mTotal = 0;
        mChooseGoodsCount = 0;
        for (GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerAmounts : sellerGoodsAmountsList) {
            for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts : sellerAmounts.goodsAmounts) {
                if (amounts.isSelectedGood) {
                    mTotal += 1;
                    mChooseGoodsCount++;
                }
            }
        }
        return mTotal;
    }

    /**
     * Total number of items in the cart, whether selected or not. The delete confirmation compares
     * it with the selected count to detect deleting everything.
     */
    private int getAllGoodsCount() {
        int total = 0;
        for (GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerAmounts : sellerGoodsAmountsList) {
            total += sellerAmounts.goodsAmounts.size();
        }
        return total;
    }


    /**
     * 根据商品的选择结果设置商家的结果
     *
     * @param position 商家的索引
     */
    private void setSellerSellectedFromGoods(int position) {
        sellerGoodsAmountsList.get(position).isSelectedSellerGoods = false;
        int mCount = 0;
        for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts : sellerGoodsAmountsList.get(position).goodsAmounts) {
            if (amounts.isSelectedGood) {
                sellerGoodsAmountsList.get(position).isSelectedSellerGoods = true;
                mCount++;
            }
        }
        sellerGoodsAmountsList.get(position).isSelectedSeller = (mCount == sellerGoodsAmountsList.get(position).goodsAmounts.size()) ? true : false;
    }

    /**
     * 根据商家的选择结果设置购物车结果
     */
    private void setShopCartSellectedFromSeller() {
        // The select-all checkbox is ticked only when every seller is fully selected. With no
        // sellers, the count 0 equals the size 0, so it ends up ticked.
        int mTotalCount = 0;
        for (GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerAmounts : sellerGoodsAmountsList) {
            if (sellerAmounts.isSelectedSeller) {
                mTotalCount++;
            }
        }
        if (mTotalCount == sellerGoodsAmountsList.size())
            mCheckbox_Total_iv.setSelected(true);
        else mCheckbox_Total_iv.setSelected(false);
    }

    /**
     * 根据购物车结果，遍历设置所有商品与商家的选择结果
     */
    private void setShopCartSellectedToSeller(boolean selected) {
        // Pushes one choice down to every seller and every item, setting both seller flags and
        // each item's flag.
        for (int i = 0; i < sellerGoodsAmountsList.size(); i++) {
            sellerGoodsAmountsList.get(i).isSelectedSeller = selected;
            setSellerSellectedToGoods(i, selected);
        }
    }

    /**
     * 根据商家选择结果，设置这个商家下所有商品的选择结果
     */
    private void setSellerSellectedToGoods(int position, boolean selected) {
        // Sets the seller's any-selected flag along with every item. The caller is responsible for
        // setting isSelectedSeller itself.
        sellerGoodsAmountsList.get(position).isSelectedSellerGoods = selected;
        for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts : sellerGoodsAmountsList.get(position).goodsAmounts) {
            amounts.isSelectedGood = selected;
        }
    }


    /**
     * 点击增加或者减少商品数量
     */
    private void editGoodsCnt(int bigPostion, int position, int goodsCnt, int changeCnt, int editType) {//editType操作状态 1增加 2减少 3手动编辑
        // Clamps the requested quantity, stores it on the model, syncs it locally and with the
        // server, then refreshes the label and price. The count is raised to at least 1, a
        // purchase limit rejects the change outright, and the result is capped by stock and by
        // 999. Examples: stock 5, asked 7 → 5; stock 1500, asked 1200 → 999 with a toast; stock
        // 800, asked 1000 → 800.
        if (!PublicFunction.isNetworkAvailable(getActivity())) {
            showCustomToast(R.string.network_is_anavailable);
            return;
        }
        GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts = sellerGoodsAmountsList.get(bigPostion).goodsAmounts.get(position);
        if (!TextUtils.isEmpty("" + amounts.storeRemainCnt)) {
            if (goodsCnt < 1) {
                goodsCnt = 1;
            }
            Integer surplusNums = amounts.storeRemainCnt;
            String limitBuy = amounts.qrLimitBuyGoods;
            int limitNum = amounts.qrLimitBuyAmount;
            // When the limit flag is "1", a count above the limit aborts the whole edit and leaves
            // the stored count unchanged, rather than clamping it to the limit.
            if (limitBuy.equals("1") && goodsCnt > limitNum) {//限购
                int buyNums = amounts.goodsCnt;
                showCustomToast("此商品限购" + limitNum + "件");
                return;
            }
            if (surplusNums >= goodsCnt) {
                if (goodsCnt > 999) {
                    ToastUtil.show(mContext, "最大值可选999件");
                    goodsCnt = 999;
                }
            } else {
                if (surplusNums > 999) {
                    ToastUtil.show(mContext, "最大值可选999件");
                    goodsCnt = 999;
                } else {
                    goodsCnt = surplusNums;
                }
            }
            // The old count is read before the overwrite. amounts and the list element are the
            // same object, so reading it afterwards would always match the new value.
            int oldCnt = amounts.goodsCnt;
            sellerGoodsAmountsList.get(bigPostion).goodsAmounts.get(position).goodsCnt = goodsCnt;
            // Manual entry always syncs, even when the number did not change. Plus and minus sync
            // only when clamping left a real change. Example: count 1 and minus asks for 0, which
            // is clamped to 1, equal to the old count, so no request is sent.
            if (editType == 3) {//手动更新购物车
                joinToCard(goodsCnt, sellerGoodsAmountsList.get(bigPostion).goodsAmounts.get(position), goodsCnt, editType);
            } else if (goodsCnt != oldCnt) {
                joinToCard(goodsCnt, sellerGoodsAmountsList.get(bigPostion).goodsAmounts.get(position), changeCnt, editType);
            }
            getChooseGoodsCount();
            // In select mode the label is the fixed "total price" caption; only edit mode shows
            // the selected-item count.
            if (mMode == 0) {
                mTotal_Selected_Count_tv.setText(getString(R.string.total_price));
            } else {
                mTotal_Selected_Count_tv.setText(getString(R.string.choosed) + mChooseGoodsCount + getString(R.string.piece));
            }
            // Any quantity change reprices the whole selection on the server; the labels update
            // when that reply arrives.
            getPrice();
        } else if (PublicFunction.isStringNullOrEmpty("" + amounts.storeRemainCnt)) {
            showCustomToast(amounts.goodsName + "商品没有库存");
        }
    }

    /**
     * Writes the new count into the local cart row matched by goods id, spec and current project,
     * then forwards the change to the server. The editType argument becomes saveShoppingCar's
     * operateType.
     */
    private void joinToCard(int goodsCnt, GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts, int changeCnt, int editType) {//changeCnt 被编辑的数量  editType 1增加 2减少 3手动输入
        ContentValues values = new ContentValues();
        String where = "goods_id = ? AND standard_model = ? AND project_id = ?";
        String[] whereArgs = new String[]{String.valueOf(amounts.goodsId), String.valueOf(amounts.goodsSpec), String.valueOf(projectId)};
        values.put("goods_count", goodsCnt);
        mContext.getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, where, whereArgs);
        saveShoppingCar(amounts.goodsId, amounts.goodsSpec, amounts, changeCnt, editType);
    }


    @Override
    public void onClick(View v) {
        // Only the commit button is handled here. It needs at least one selected item and a
        // logged-in user; otherwise it shows a toast or opens the login screen.
        if (v == mCommit_Order_Btn) {
            getChooseGoodsCount();
            if (mChooseGoodsCount < 1) {
                showCustomToast(getString(R.string.please_choose_goods));
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                if (mMode == 0) {//点击结算
                    getChooseGoodsCount();

                    if (mChooseGoodsCount == 0) {
                        ToastUtil.show(mContext, "未选择商品");
                        return;
                    }

                    // Takes a snapshot before getChooseList prunes sellerGoodsAmountsList in
                    // place. Every early return and the cancel button copy the snapshot back, so
                    // unselected items reappear in the cart.
                    ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts> tempSellerGoodsAmountsList = new ArrayList<>();
                    PublicFunction.copySellerGoodsAmountsList(sellerGoodsAmountsList, tempSellerGoodsAmountsList);
                    getChooseList();
                    //只有选择的商品才能下单
                    boolean isSpecialOffer = false;
                    // After pruning, the list holds only selected items. Any item taken off sale
                    // or with stock below its count aborts checkout with a toast naming the item,
                    // and a selected item with specialStatus "2" triggers the special-offer
                    // warning below.
                    for (GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts : sellerGoodsAmountsList) {
                        for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts : amounts.goodsAmounts) {
                            if (goodsAmounts.isSelectedGood && "2".equals(goodsAmounts.specialStatus))
                                isSpecialOffer = true;
                            if ("0".equals(goodsAmounts.isPutGoods)) {
                                showCustomToast(goodsAmounts.goodsName + "商品已下架");
                                PublicFunction.copySellerGoodsAmountsList(tempSellerGoodsAmountsList, sellerGoodsAmountsList);
                                return;
                            }
                            if (!TextUtils.isEmpty("" + goodsAmounts.storeRemainCnt)) {
                                if (goodsAmounts.storeRemainCnt < goodsAmounts.goodsCnt) {
                                    showCustomToast(goodsAmounts.goodsName + "商品已售罄");
                                    PublicFunction.copySellerGoodsAmountsList(tempSellerGoodsAmountsList, sellerGoodsAmountsList);
                                    return;
                                }
                            } else {
                                if (PublicFunction.isStringNullOrEmpty("" + goodsAmounts.storeRemainCnt)) {
                                    showCustomToast(goodsAmounts.goodsName + "商品已售罄");
                                    PublicFunction.copySellerGoodsAmountsList(tempSellerGoodsAmountsList, sellerGoodsAmountsList);
                                    return;
                                }
                            }
                        }
                    }
                    //判断选中商品内是否同时有会员商品和非会员商品
                    boolean allSame = isAllMemberType(sellerGoodsAmountsList);
                    // isAllMemberType returns true when member and non-member items are mixed.
                    // Checkout is then refused, because member items must be paid for separately.
                    if (allSame) {
                        showCustomToast("您选择的是会员商品，需进行单独结算，请重新进行选择!");
                        PublicFunction.copySellerGoodsAmountsList(tempSellerGoodsAmountsList, sellerGoodsAmountsList);
                        return;
                    }
                    // With a special-offer item, the user must confirm in a popup before moving
                    // on; confirm passes the pruned list forward, and cancel restores the
                    // snapshot.
                    if (isSpecialOffer) {
                        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                        View view = inflater.inflate(R.layout.dialog_info_specialoffer, null, false);
                        popWindowUtilNew = new PopWindowUtilNew(mContext, view, false);
                        TextView message = (TextView) view.findViewById(R.id.opendoor_info);
                        Button btn_confirm = (Button) view.findViewById(com.yyzh.unifypay.R.id.btn_ok);
                        Button btn_cancel = (Button) view.findViewById(com.yyzh.unifypay.R.id.btn_cancel);
                        message.setText("您已成功购买1件特价商品,如再次购买按原价进行计算，请仔细核对。");
                        btn_confirm.setText("确定");
                        btn_cancel.setText("取消");
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toConfirmOrderActivity();
                                popWindowUtilNew.dismiss();
                            }
                        });
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popWindowUtilNew.dismiss();
                                PublicFunction.copySellerGoodsAmountsList(tempSellerGoodsAmountsList, sellerGoodsAmountsList);
                            }
                        });
                    } else {
                        toConfirmOrderActivity();
                    }
                } else {//编辑模式下删除
                    // Delete branch of the same button. It asks for confirmation in a generic
                    // popup, then sends one server delete per selected item.
                    if (!PublicFunction.isNetworkAvailable(getActivity())) {
                        showCustomToast(R.string.network_is_anavailable);
                        return;
                    }
                    View layout1 = getActivity().getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
                    TextView tv_title_common = (TextView) layout1.findViewById(R.id.dialog_generic_htv_title);
                    TextView tv_message_common = (TextView) layout1.findViewById(R.id.dialog_generic_htv_message);
                    Button btn_common_confirm = (Button) layout1.findViewById(R.id.dialog_generic_btn_button1);
                    Button button = (Button) layout1.findViewById(R.id.dialog_generic_btn_button2);
                    tv_title_common.setText(R.string.tips);
                    btn_common_confirm.setText(R.string.confirm_button_text);
                    btn_common_confirm.setVisibility(View.VISIBLE);
                    popWindowUtilNew = new PopWindowUtilNew(mContext, layout1, false);
                    tv_message_common.setText(R.string.tips_really_delelt);
                    btn_common_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popWindowUtilNew != null) {
                                popWindowUtilNew.dismiss();
                            }
                            // The price label is zeroed at once, since the selected items are
                            // about to disappear and a new price is computed only after the
                            // reload.
                            String tv = mFormat.format(0);
                            mTotal_Price_Tv.setText(PublicFunction.formatString("¥" + tv, 12, 0, 1));
                            showLoadingDialog("删除中");
                            // The count must be stored before any delete request is sent, because
                            // the handler decrements it once per delete result.
                            mDeleteGoodsSize = getChooseGoodsCount();
                            // Each selected item triggers a request with operateType 4. The
                            // handler receives one result per request and reloads after the last
                            // one.
                            for (GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts : sellerGoodsAmountsList) {
                                for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts : amounts.goodsAmounts) {
                                    if (goodsAmounts.isSelectedGood) {
                                        saveShoppingCar(goodsAmounts.goodsId, goodsAmounts.goodsSpec, goodsAmounts, 0, 4);
                                        // When the selected count equals the cart size, everything
                                        // is being deleted, so the empty-cart message is posted.
                                        // This happens inside the loop, once per selected item in
                                        // that case.
                                        if (getAllGoodsCount() == mDeleteGoodsSize) {
                                            isNoData = true;
                                            Message message = handler.obtainMessage();
                                            message.what = CLEAR_SHOPPONG_CAR;
                                            message.obj = isNoData;
                                            handler.sendMessage(message);
                                        }
                                    }

                                }
                            }
                        }
                    });
                    button.setText(com.yyzh.unifypay.R.string.cancel);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popWindowUtilNew.dismiss();
                        }
                    });
                }
            }


        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Intent intent = new Intent(getActivity(), ShopMallSellerActivity.class);
        intent.putExtra("sellerId", sellerGoodsAmountsList.get(groupPosition).sellerId);
        intent.putExtra("sellerName", sellerGoodsAmountsList.get(groupPosition).sellerName);
        intent.putExtra("moduleType", "7");
        startActivity(intent);
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        toGoodsDetailActivity(sellerGoodsAmountsList.get(groupPosition).goodsAmounts.get(childPosition));
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts = (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts) parent.getAdapter().getItem(position);
        toGoodsDetailActivity(amounts);
    }


    /**
     * Opens the seller's discount-activity page in the web view. The activity id and title were
     * copied onto the seller by setFraRule when the cart loaded.
     */
    private void toWebViewReduce(int position) {
        String url = "https://wx.mall.example/app/page/owner/fra/index.html?activity_id=" + sellerGoodsAmountsList.get(position).activityId;
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("extra_prefix", url);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("moduleTitle", sellerGoodsAmountsList.get(position).activityTitle);
        mContext.startActivity(intent);
    }

    /**
     * Passes the list as it stands at this moment, pruned to the selected items by onClick,
     * together with the totals from the last getPrice reply.
     */
    private void toConfirmOrderActivity() {
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("extra_prefix", sellerGoodsAmountsList);
        intent.putExtra("allAccount", goodsTotalprice);
        intent.putExtra("allAmount", goodsTotalCount);
        intent.putExtra("types", "car");
        intent.putExtra("paymentType", "");
        intent.putExtra("isMemberType",isMemberType);
        startActivityForResult(intent, 1);
    }

    /**
     * Silently does nothing without a network; otherwise opens the detail page for result with
     * request code 0.
     */
    private void toGoodsDetailActivity(GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts) {
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }
        Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
        intent.putExtra("extra_prefix", amounts.goodsId);
        startActivityForResult(intent, 0);
    }

    /**
     * Module type "3" also sets the limit-buying flag for the seller page.
     */
    private void toSellerGoodsActivity(GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts, String moudleType) {
        Intent intent = new Intent(mContext, ShopMallSellerActivity.class);
        intent.putExtra("sellerId", amounts.sellerId);
        intent.putExtra("moduleType", moudleType + "");
        if ("3".equals(moudleType)) {
            intent.putExtra("is_limit_buying", true);
        }
        startActivity(intent);
    }


    //获取选中的商品再查询一次
    public void getChooseList() {

        // Prunes the list in place, walking backwards so removals do not disturb the indices still
        // to be visited. A fully selected seller keeps all its items, other sellers lose their
        // unselected items, and any seller left empty is removed. Example: A fully selected (3
        // items), B with 1 of 2, C with none → A keeps 3, B keeps 1, C is removed.
        for (int i = sellerGoodsAmountsList.size(); i > 0; i--) {
            //商品列表中是否是选中的商品 和 商品列表没有商品的店铺
            if (!sellerGoodsAmountsList.get(i - 1).isSelectedSeller) {
                //是否是选中的商品
                for (int j = sellerGoodsAmountsList.get(i - 1).goodsAmounts.size(); j > 0; j--) {
                    //未被选中的商品进行删除
                    if (!sellerGoodsAmountsList.get(i - 1).goodsAmounts.get(j - 1).isSelectedGood) {
                        sellerGoodsAmountsList.get(i - 1).goodsAmounts.remove(j - 1);
                    }
                }
            }
            if (sellerGoodsAmountsList.get(i - 1).goodsAmounts.size() == 0) {
                sellerGoodsAmountsList.remove(i - 1);
            }
        }
    }

    /**
     * 获取商品价格
     */
    private void getPrice() {
        final AsyncUtils asyncUtils = new AsyncUtils(mContext);
        Map<String, Object> mapAll = new HashMap<String, Object>();
        mapAll.put("service", "orderCalculate");
        List<UpdateGoodsCalcPrice.Request.SellerGoods> requestGoods = PublicFunction.getRequestGoods(sellerGoodsAmountsList, false, false);
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("sellerGoods", requestGoods);
        mapAll.put("request", mapParams);
        AsyncUtils.MyAsyncUtilInterface calcPriceContinue = new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                String goodsPriceToatl = PublicFunction.mergeCalcPirce(response, sellerGoodsAmountsList, false);
                String tv = mFormat.format(Double.parseDouble(goodsPriceToatl.split("##")[1]));
                mTotal_Price_Tv.setText(PublicFunction.formatString("¥" + tv, 12, 0, 1));
                BigDecimal goodsReductionMoney = new BigDecimal(goodsPriceToatl.split("##")[2]);
                goodsReductionManey = goodsReductionMoney + "";
                // The discount row is shown only in select mode; edit mode hides it regardless of
                // the amount.
                if (goodsReductionMoney.compareTo(new BigDecimal("0.00")) > 0 && mMode == 0) {
                    mReductionTotalMoney_LL.setVisibility(View.VISIBLE);
                    BigDecimal ff = new BigDecimal(goodsPriceToatl.split("##")[2]);
                    String goodsReductionMoneyStr = ff + "";
                    mReductionTotalMoney_Tv.setText(PublicFunction.formatString("¥" + goodsReductionMoneyStr, 12, 0, 1));
                } else {
                    mReductionTotalMoney_LL.setVisibility(View.GONE);
                }
                // Rows are redrawn here because the merge may have updated per-seller values that
                // the adapter displays, such as the postage and reduction text.
                mGoodsExpendAdapter.notifyDataSetChanged();
                BigDecimal mT = new BigDecimal(goodsPriceToatl.split("##")[0]);
                goodsTotalCount = mT + "";
                goodsTotalprice = mFormat.format(Double.parseDouble(goodsPriceToatl.split("##")[1]));
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            }
        };
        asyncUtils.postJson("https://wx.mall.example/app/rest/orderInfo/orderCalculate", mapAll, calcPriceContinue);
    }

    /**
     * Keeps an existing context when one is set. userId and projectId are read from preferences
     * here, which, since init runs only on first inflation, happens once for each retained view.
     * "######0.00" always gives two decimals and at least one integer digit, for example 5 →
     * "5.00" and 0.5 → "0.50".
     */
    private void initDefaultData(View view) {
        mContext = mContext == null ? getActivity() : mContext;
        mFormat = new DecimalFormat("######0.00");
        gson = new Gson();
        userId = PublicFunction.getPrefString("userId", "");
        projectId = PublicFunction.getPrefString("default_project_id", "");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mAllGoods = new ArrayList<Goods>();
        sellerGoodsAmountsList = new ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts>();
        mTvRight = (TextView) view.findViewById(R.id.textRight);


        mTvRight.setVisibility(View.GONE);
        mTvRight.setText(R.string.edit);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        // Changes the soft-input mode of the whole host window, not just this fragment, so the
        // keyboard does not resize the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.shopping_cart));
        if (mActivity != null) {
            view.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.imageRight).setVisibility(View.GONE);
        view.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
    }

    /**
     * 加载购物车数据
     */
    private void loadingShopCarData() {
        // Offline, the empty page is shown instead of any cart data and no request is made.
        if (PublicFunction.isNetworkAvailable(mContext)) {
            LoadShopCarList();
        } else {
            showCustomToast("网络连接失败!");
            isNoData = true;
            noDataShowView(true);
        }
    }


    /**
     * 获取购物车列表
     */
    private void LoadShopCarList() {
        // Fetches the cart for the current user and project. On status "0" it replaces the model,
        // copies rule fields, rewrites the local table, switches the layout between empty and
        // filled, and starts the recommendation tasks.
        showLoadingDialog("购物车加载中");
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        Map<String, Object> mapAll = new HashMap<String, Object>();
        mapAll.put("service", "getShoppingCartInfo");
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("userId", userId);
        mapParams.put("projectId", projectId);
        mapAll.put("request", mapParams);
        AsyncUtils.MyAsyncUtilInterface goodResponseHandler = new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(response)) {
                    GetGoodsCalcPrice goodsCalcPrice = gson.fromJson(response, GetGoodsCalcPrice.class);
                    if ("0".equals(goodsCalcPrice.status)) {

                        // The old list is cleared before its reference is replaced by the response
                        // list; the adapter reads the field on each call, so it picks up the new
                        // list at the next notify.
                        if (sellerGoodsAmountsList != null) {
                            sellerGoodsAmountsList.clear();
                        }
                        sellerGoodsAmountsList = (ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts>) goodsCalcPrice.response.sellerGoodsAmounts;
                        // Rule fields are copied onto each seller before the list is displayed,
                        // because the reduction banner and web page read the copied fields.
                        setFraRule();
                        updateDatabase(sellerGoodsAmountsList);//更新数据，先删除后添加
                        if (sellerGoodsAmountsList.size() == 0) {
                            //无数据，购物车为空
                            mExpandListview.setVisibility(View.INVISIBLE);
                            showCustomToast("赶紧添加商品进购物车吧!");
                            mTvRight.setVisibility(View.GONE);
                            mTotal_Account_LL.setVisibility(View.GONE);
                            mCommit_Order_Btn.setVisibility(View.GONE);
                            mTotalCheckBox_LL.setVisibility(View.GONE);
                            isNoData = true;
                        } else {
                            //有数据
                            mExpandListview.setVisibility(View.VISIBLE);
                            mTvRight.setVisibility(View.VISIBLE);
                            mTvRight.setText(R.string.edit);
                            mTotal_Account_LL.setVisibility(View.VISIBLE);
                            mCommit_Order_Btn.setVisibility(View.VISIBLE);
                            mTotalCheckBox_LL.setVisibility(View.VISIBLE);
                            // A successful non-empty load always returns to select mode,
                            // discarding any edit mode in progress.
                            mMode = 0;
                            mTotal_Selected_Count_tv.setText(getString(R.string.total_price));
                            mTotal_Price_Tv.setVisibility(View.VISIBLE);
                            mCommit_Order_Btn.setText(getString(R.string.account_now));
                            isNoData = false;
                        }
                        mGoodsExpendAdapter.notifyDataSetChanged();
                        getRecommendData();

                    } else {
                        // A non-zero status only shows the server message. isNoData keeps its
                        // previous value, so the page stays as it was.
                        ToastUtil.show(mContext, goodsCalcPrice.errMsg);
                    }
                } else {
                    isNoData = true;
                    showCustomToast("暂无数据!");
                }
                noDataShowView(isNoData);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dismissLoadingDialog();
                isNoData = true;
                showCustomToast("暂无数据!");
                noDataShowView(isNoData);
            }
        };
        asyncUtils.getJson("https://wx.mall.example/app/rest/orderInfo/getShoppingCartInfo", mapAll, goodResponseHandler);
    }

    /**
     * Rebuilds the local cart table from the server list: all rows for the user are deleted, then
     * one row per item is inserted in a single batch. The delete runs before the try, so it is not
     * undone if the batch throws; the exception is only printed.
     */
    private void updateDatabase(List<GetGoodsCalcPrice.Response.SellerGoodsAmounts> sellerGoodsAmountsList) {
        mContext.getContentResolver().delete(OProvider.SHOPPING_CARD_URI, "user_id = ?", new String[]{userId});
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts : sellerGoodsAmountsList) {
                for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts : amounts.goodsAmounts) {
                    ContentValues goodsValues = new ContentValues();
                    goodsValues.put("goods_id", goodsAmounts.goodsId);
                    goodsValues.put("goods_name", goodsAmounts.goodsName);
                    goodsValues.put("user_id", userId);
                    // The stored price is the sale price, falling back to the market price. If
                    // both are empty, no price column is written.
                    if (!PublicFunction.isStringNullOrEmpty(goodsAmounts.salePrice)) {
                        goodsValues.put("goods_price", goodsAmounts.salePrice);
                    } else {
                        if (!PublicFunction.isStringNullOrEmpty(goodsAmounts.marketPrice)) {
                            goodsValues.put("goods_price", goodsAmounts.marketPrice);
                        }
                    }
                    String[] goodsUrlArr = null;
                    if (goodsAmounts.goodsUrl != null) {
                        goodsUrlArr = goodsAmounts.goodsUrl.split(",");
                    }

                    // Only the first address of a comma-separated image list is stored.
                    goodsValues.put("goods_url", (goodsUrlArr == null || goodsUrlArr.length <= 0) ? "" : goodsUrlArr[0]);
                    goodsValues.put("goods_count", goodsAmounts.goodsCnt + "");
                    goodsValues.put("seller_id", amounts.sellerId);
                    goodsValues.put("support_coupons", goodsAmounts.supportCoupons);
                    goodsValues.put("goods_type", goodsAmounts.goodsType);
                    goodsValues.put("seller_name", amounts.sellerName);
                    goodsValues.put("standard_model", goodsAmounts.goodsSpec);
                    goodsValues.put("sg_brand", goodsAmounts.goodsBrand);
                    if (goodsAmounts.deliveryType != null) {
                        goodsValues.put("delivery_type", goodsAmounts.deliveryType.toString());
                    } else {
                        goodsValues.put("delivery_type", "");
                    }
                    // The project id is read from preferences again here, instead of from the
                    // projectId field.
                    goodsValues.put("project_id", PublicFunction.getPrefString("default_project_id", ""));
                    ContentProviderOperation operation = ContentProviderOperation.newInsert(OProvider.SHOPPING_CARD_URI).withValues(goodsValues).build();
                    operations.add(operation);
                }
            }
            // The authority string has to match the provider registered for
            // OProvider.SHOPPING_CARD_URI, or the batch fails.
            mContext.getContentResolver().applyBatch("com.welrara.community.provider.ownerprovider", operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each seller whose rule has a non-null activityDesc, copies the rule's activityRule text
     * into the seller's activityDesc, along with its title and activity id. It reads sellerFraRule
     * without a null check, so every seller in the response needs one.
     */
    private void setFraRule() {
        for (int i = 0; i < sellerGoodsAmountsList.size(); i++) {
            GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts = sellerGoodsAmountsList.get(i);

            if (amounts.sellerFraRule.activityDesc != null) {
                GetGoodsCalcPrice.Response.SellerGoodsAmounts.SellerFraRule sellerFraRule = amounts.sellerFraRule;
                sellerGoodsAmountsList.get(i).activityDesc = sellerFraRule.activityRule;
                sellerGoodsAmountsList.get(i).activityTitle = sellerFraRule.title;
                sellerGoodsAmountsList.get(i).activityId = sellerFraRule.activityId;
            }
        }
    }


    private void getRecommendData() {
        // Starts one task per seller on the shared thread pool. The tasks run concurrently and
        // append to recomedGoodList in whatever order they finish; flag is the 1-based index of
        // the seller.
        recomedGoodList.clear();
        if (sellerGoodsAmountsList.size() > 0) {
            int flag = 0;
            for (GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts : sellerGoodsAmountsList) {
                flag++;
                new LoadRecommedTask(amounts.sellerId, sellerGoodsAmountsList.size(), flag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * 同步购物车商品数量到服务器，operateType为4时删除商品
     */
    private void saveShoppingCar(String goodsId, final String goodsSpec, final GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts, int changeCnt, final int operateType) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(projectId)) {
            SaveShoppingCarUtil.saveGoodsCount(mContext, goodsId, operateType, changeCnt, goodsSpec, false);
            SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {
                @Override
                public void onResult(boolean success, boolean state, String result) {
                    Message message = handler.obtainMessage();
                    // A successful delete also removes the local row, matching on goods id and
                    // moduleType, which is stored in the goods_type column, plus the spec when one
                    // is present.
                    if (operateType == 4) {
                        if (success) {
                            String where;
                            String[] whereArgs;
                            if (PublicFunction.isStringNullOrEmpty(goodsSpec)) {
                                where = "goods_id = ? AND goods_type = ?";
                                whereArgs = new String[]{String.valueOf(goodsAmounts.goodsId), String.valueOf(goodsAmounts.moduleType)};
                            } else {
                                where = "goods_id = ? AND goods_type = ? AND standard_model = ?";
                                whereArgs = new String[]{String.valueOf(goodsAmounts.goodsId), String.valueOf(goodsAmounts.moduleType), String.valueOf(goodsAmounts.goodsSpec)};
                            }
                            mContext.getContentResolver().delete(OProvider.SHOPPING_CARD_URI, where, whereArgs);
                            message.what = DELETE_GOODS_SUCCESS;
                            handler.sendMessage(message);
                        } else {
                            message.what = DELETE_GOODS_FAILER;
                            handler.sendMessage(message);
                        }
                    } else {
                        // Quantity-sync results only redraw rows and close any loading dialog;
                        // success is not checked on this path.
                        mGoodsExpendAdapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    }
                }
            });
        }
    }


    /**
     * Fetches recommended goods for one seller off the main thread. Any exception becomes a null
     * result, which adds nothing but still triggers a refresh.
     */
    private class LoadRecommedTask extends AsyncTask<Void, Void, ArrayList<GoodsCar>> {
        private String sellerId;
        private int listSize;
        private int flag;

        public LoadRecommedTask(String sellerId, int listSize, int flag) {
            this.sellerId = sellerId;
            this.listSize = listSize;
            this.flag = flag;
        }

        @Override
        protected ArrayList<GoodsCar> doInBackground(Void... params) {
            ArrayList<GoodsCar> list = null;
            try {
                ParseTool parseTool = new ParseTool();
                list = parseTool.getGoodsCar(parseTool.getUrlDataOfGet("https://wx.mall.example/app/rest/goodsModuleInfo/getGoodsBySeller?sellerId=" + sellerId, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<GoodsCar> goodMapsTemp) {
            super.onPostExecute(goodMapsTemp);
            // Closes the cart loading dialog if it is still showing when a recommendation result
            // arrives.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (goodMapsTemp != null && goodMapsTemp.size() != 0) {
                // Takes at most three goods per seller. Example: 5 returned → 3 added; 2 returned
                // → 2 added.
                int compareSize = goodMapsTemp.size() <= 3 ? goodMapsTemp.size() : 3;
                for (int i = 0; i < compareSize; i++) {
                    recomedGoodList.add(goodMapsTemp.get(i));
                }
                // Results are added as each task finishes, in any order.
            }
            // Every finished task posts a refresh, so the list shows whatever has arrived so far.
            handler.sendEmptyMessage(REF_RECOMMDE_DATA);
        }
    }


    /**
     * Reads sellerGoodsAmountsList on every call instead of keeping its own copy, so a
     * reassignment in LoadShopCarList needs only notifyDataSetChanged. Group and child ids are
     * plain positions, which is why hasStableIds returns false.
     */
    private class GoodsExpendAdapter extends BaseExpandableListAdapter {

        /**
         * Reassigned on every bind; it holds only the holder for the view currently being bound.
         */
        private GViewHolder gHolder;

        private class GViewHolder {
            private TextView tv_sellerName;
            private ImageView iv_seller_total_choose;
            private TextView tv_postage;
            private View title_margin_top;
            private LinearLayout ll_seller_checkbox;
        }

        private ViewHolder holder;

        private class ViewHolder {
            private ImageView iv_member_icon;
            private TextView tv_member_count_price_zi, tv_member_price_zi;
            private TextView tv_name, tv_price, tv_serviceName, tv_modelName, tv_time;
            private ImageView iv_icon;
            private LinearLayout ll_numLayout, cb_checkbox_layout;
            private ImageView iv_goods_checkbox;
            private EditText et_num;
            private Button btn_add, btn_minus;
            private TextView tv_specialOfferPrice;
            private TextView tv_countPrice;
            private LinearLayout ll_shoppingReduction;
            private TextView tv_reduction;
            private RelativeLayout rl_satisfy;
            private TextView tv_delivery_des;
            private TextView bt_goShopping;
            /**
             * Stored on the holder so that a recycled row can remove its previous watcher before
             * adding a new one; otherwise watchers would pile up on the reused EditText.
             */
            private TextWatcher numWatcher;
        }

        @Override
        public int getGroupCount() {
            return sellerGoodsAmountsList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return sellerGoodsAmountsList.get(groupPosition).goodsAmounts.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return sellerGoodsAmountsList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return sellerGoodsAmountsList.get(groupPosition).goodsAmounts.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh holder is created on each call, but for a recycled view it is replaced by
            // the one saved in the view's tag.
            gHolder = new GViewHolder();
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcar_item, null);
                gHolder.tv_sellerName = (TextView) convertView.findViewById(R.id.tv_seller_name);
                gHolder.iv_seller_total_choose = (ImageView) convertView.findViewById(R.id.iv_seller_total_choose);
                gHolder.ll_seller_checkbox = (LinearLayout) convertView.findViewById(R.id.shopcar_checkbox_layout);
                gHolder.tv_postage = (TextView) convertView.findViewById(R.id.tv_postage);
                gHolder.title_margin_top = convertView.findViewById(R.id.title_margin_top);
                convertView.setTag(gHolder);
            } else {
                gHolder = (GViewHolder) convertView.getTag();
            }
            if (sellerGoodsAmountsList.size() > 0) {
                if (groupPosition == 0) {
                    gHolder.title_margin_top.setVisibility(View.GONE);
                } else {
                    gHolder.title_margin_top.setVisibility(View.VISIBLE);
                }
                GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts = sellerGoodsAmountsList.get(groupPosition);
                gHolder.tv_sellerName.setText(amounts.sellerName + " >");
                // Postage: once any item of the seller is selected and the server has supplied
                // sendAmount, that amount is shown. Otherwise the template's delivery amount is
                // shown, with 0 for empty or non-positive values. Example: "8" → "运费¥8.00"; "-1" →
                // "运费¥0.00".
                if (sellerGoodsAmountsList.get(groupPosition).isSelectedSellerGoods && amounts.sendAmount != null && !TextUtils.isEmpty(amounts.sendAmount)) {
                    gHolder.tv_postage.setText("运费¥" + mFormat.format(Double.parseDouble(amounts.sendAmount)));
                } else {
                    if (amounts.deliveryTemplate != null) {
                        String cost = amounts.deliveryTemplate.deliveryAmount;//运费
                        if (TextUtils.isEmpty(cost) || Double.parseDouble(cost) <= 0) {
                            gHolder.tv_postage.setText("运费¥" + mFormat.format(0));
                        } else
                            gHolder.tv_postage.setText("运费¥" + mFormat.format(Double.parseDouble(cost)));
                    } else
                        gHolder.tv_postage.setText("运费¥" + mFormat.format(0));
                }
                // Expanding on every bind keeps all sellers open, since no group indicator is
                // shown to let the user expand them.
                mExpandListview.expandGroup(groupPosition);
                gHolder.iv_seller_total_choose.setSelected(sellerGoodsAmountsList.get(groupPosition).isSelectedSeller);
                // The icon and the layout share one handler class, which tells them apart by view
                // id.
                gHolder.iv_seller_total_choose.setOnClickListener(new ShopCartSelectedProcess(groupPosition, 0));
                gHolder.ll_seller_checkbox.setOnClickListener(new ShopCartSelectedProcess(groupPosition, 0));
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Same holder pattern as getGroupView: a new holder, replaced by the tagged one when
            // the view is recycled.
            holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_car_item_goods, null);
                convertView.setBackgroundResource(R.drawable.grid_list_selector);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.iv_member_icon = (ImageView) convertView.findViewById(R.id.iv_member_icon);
                holder.tv_member_count_price_zi = (TextView) convertView.findViewById(R.id.tv_member_count_price_zi);
                holder.tv_member_price_zi = (TextView) convertView.findViewById(R.id.tv_member_price_zi);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_serviceName = (TextView) convertView.findViewById(R.id.tv_service_name);
                holder.tv_modelName = (TextView) convertView.findViewById(R.id.tv_model_name);
                holder.iv_goods_checkbox = (ImageView) convertView.findViewById(R.id.iv_goods_item_checkbox);
                holder.et_num = (EditText) convertView.findViewById(R.id.tv_num);
                holder.btn_minus = (Button) convertView.findViewById(R.id.btn_minus);
                holder.btn_add = (Button) convertView.findViewById(R.id.btn_add);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.ll_numLayout = (LinearLayout) convertView.findViewById(R.id.ll_num);
                holder.cb_checkbox_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_goods_item_layout);
                holder.tv_specialOfferPrice = (TextView) convertView.findViewById(R.id.tv_specialoffer_price);
                holder.tv_countPrice = (TextView) convertView.findViewById(R.id.tv_count_price);
                holder.ll_shoppingReduction = (LinearLayout) convertView.findViewById(R.id.ll_shopping_reduction);
                holder.tv_reduction = (TextView) convertView.findViewById(R.id.tv_shopping_reduction);
                holder.rl_satisfy = (RelativeLayout) convertView.findViewById(R.id.rl_satisfy);
                holder.tv_delivery_des = (TextView) convertView.findViewById(R.id.tv_delivery_des);
                holder.bt_goShopping = (TextView) convertView.findViewById(R.id.bt_goShopping);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (sellerGoodsAmountsList.size() > 0 && sellerGoodsAmountsList.get(groupPosition).goodsAmounts.size() > 0) {
                final GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerGoodsAmounts = sellerGoodsAmountsList.get(groupPosition);

                final GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts = sellerGoodsAmountsList.get(groupPosition).goodsAmounts.get(childPosition);
                final String moudleType = amounts.moduleType;
                holder.bt_goShopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSellerGoodsActivity(sellerGoodsAmounts, moudleType);
                    }
                });
                holder.tv_name.setText(amounts.goodsName);
                holder.tv_modelName.setText("规格: " + amounts.goodsSpec);
                // A stored count of 0 is written back to the model as 1 before display, so pricing
                // and later edits start from 1.
                if (amounts.goodsCnt == 0) {
                    amounts.goodsCnt = 1;
                }
                holder.et_num.setText(amounts.goodsCnt + "");
                if (holder.numWatcher != null) {
                    holder.et_num.removeTextChangedListener(holder.numWatcher);
                }
                holder.et_num.addTextChangedListener(holder.numWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Greys the minus button when the quantity reads "1" and restores its
                        // colour otherwise. The watcher fires on every text change, including the
                        // setText during later binds.
                        if ("1".equals(s.toString())) {
                            holder.btn_minus.setTextColor(Color.parseColor("#e6e6e6"));
                        } else {
                            holder.btn_minus.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                });
                // Which price layout is used depends on selection and specialStatus. For selected
                // items, status "0" or "2" gets normal pricing; unselected items get normal
                // pricing only for "0". Normal total = unit price × count, e.g. 12.5 × 2 = 25.00.
                // Special total = one unit at the special price plus the rest at the sale price,
                // e.g. 9.9 + 15 × 2 = 39.90.
                if (amounts.isSelectedGood) {
                    if ("0".equals(amounts.specialStatus) || "2".equals(amounts.specialStatus)) {
                        holder.tv_specialOfferPrice.setText("");
                        holder.tv_price.setTextColor(getResources().getColor(R.color.orange));
                        holder.tv_price.getPaint().setFlags(0);
                        if (TextUtils.isEmpty(amounts.salePrice)) {
                            holder.tv_price.setText("¥" + amounts.marketPrice);
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.marketPrice) * amounts.goodsCnt));
                        } else {
                            holder.tv_price.setText("¥" + amounts.salePrice);
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.salePrice) * amounts.goodsCnt));
                        }
                    } else {
                        holder.tv_specialOfferPrice.setText("¥" + amounts.specialOfferPrice);
                        holder.tv_price.setText("¥" + amounts.salePrice);
                        holder.tv_price.setTextColor(Color.GRAY);
                        // The struck-through grey sale price marks a special-offer line; the
                        // normal branch clears these paint flags again, because rows are recycled.
                        holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        if (!TextUtils.isEmpty(amounts.goodsCnt + "") && amounts.goodsCnt > 1) {
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.specialOfferPrice) + Double.parseDouble(amounts.salePrice) * (amounts.goodsCnt - 1)));
                        } else {
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.specialOfferPrice)));
                        }
                    }
                } else {
                    if ("0".equals(amounts.specialStatus)) {
                        holder.tv_specialOfferPrice.setText("");
                        holder.tv_price.setTextColor(getResources().getColor(R.color.orange));
                        holder.tv_price.getPaint().setFlags(0);
                        if (TextUtils.isEmpty(amounts.salePrice)) {
                            holder.tv_price.setText("¥" + amounts.marketPrice);
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.marketPrice) * amounts.goodsCnt));
                        } else {
                            holder.tv_price.setText("¥" + amounts.salePrice);
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.salePrice) * amounts.goodsCnt));
                        }
                    } else {
                        holder.tv_specialOfferPrice.setText("¥" + amounts.specialOfferPrice);
                        holder.tv_price.setText("¥" + amounts.salePrice);
                        holder.tv_price.setTextColor(Color.GRAY);
                        holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        if (!TextUtils.isEmpty(amounts.goodsCnt + "") && amounts.goodsCnt > 1) {
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.specialOfferPrice) + Double.parseDouble(amounts.salePrice) * (amounts.goodsCnt - 1)));
                        } else {
                            holder.tv_countPrice.setText(mFormat.format(Double.parseDouble(amounts.specialOfferPrice)));
                        }
                    }
                }

                // A member-type "1" item shows the member badge and the two member price captions;
                // every other value hides them.
                if ("1".equals(amounts.memberType)) {
                    holder.iv_member_icon.setVisibility(View.VISIBLE);
                    holder.tv_member_count_price_zi.setVisibility(View.VISIBLE);
                    holder.tv_member_price_zi.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_member_icon.setVisibility(View.GONE);
                    holder.tv_member_count_price_zi.setVisibility(View.GONE);
                    holder.tv_member_price_zi.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams.weight = 1;
                holder.tv_name.setLayoutParams(mLayoutParams);
                holder.tv_name.setGravity(Gravity.LEFT);
                holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(amounts.goodsUrl)) {
                    // Uses the first address of the comma-separated image list, prefixed with the
                    // app's base address; rows without one show the default image.
                    ShopCarFragment.display("https://wx.mall.example/app/" + amounts.goodsUrl.split(",")[0], holder.iv_icon, true);
                } else {
                    holder.iv_icon.setImageResource(R.drawable.shopping_cart_goods_default);
                }

                holder.ll_numLayout.setVisibility(View.VISIBLE);

                // New listeners are made on every bind so they carry this row's current group and
                // child positions.
                holder.et_num.setOnClickListener(new NumButtonListener(groupPosition, childPosition));
                holder.btn_minus.setOnClickListener(new NumButtonListener(groupPosition, childPosition));
                holder.btn_add.setOnClickListener(new NumButtonListener(groupPosition, childPosition));
                holder.ll_shoppingReduction.setOnClickListener(new NumButtonListener(groupPosition, childPosition));

                if (amounts.isSelectedGood) {
                    holder.iv_goods_checkbox.setSelected(true);
                } else {
                    holder.iv_goods_checkbox.setSelected(false);
                }
                holder.cb_checkbox_layout.setOnClickListener(new ShopCartSelectedProcess(groupPosition, childPosition));

                // Only the first item of each seller carries the seller-wide delivery-condition
                // row and the reduction banner; later items hide both.
                if (childPosition == 0) {
                    holder.rl_satisfy.setVisibility(View.VISIBLE);
                    holder.rl_satisfy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                    //判断是否满足配送满足
                    if (sellerGoodsAmounts.deliveryTemplate != null && "1".equals(sellerGoodsAmounts.deliveryTemplate.freeCondition)) {
                        holder.rl_satisfy.setVisibility(View.VISIBLE);
                        holder.tv_delivery_des.setText(sellerGoodsAmounts.deliveryTemplate.deliveryName);
                        boolean showGoShopping=false;
                        if(!TextUtils.isEmpty(sellerGoodsAmounts.sendAmount)&&Double.parseDouble(sellerGoodsAmounts.sendAmount)>0&&sellerGoodsAmounts.isSelectedSellerGoods){
                            showGoShopping=true;
                        }
                        if(showGoShopping){
                            holder.bt_goShopping.setVisibility(View.VISIBLE);
                        }else{
                            holder.bt_goShopping.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.rl_satisfy.setVisibility(View.GONE);
                    }

                    //判断购物车内是否有FRA商品
                    boolean hasFra = false;
                    boolean isCurChoosed = false;
                    //选择性FRA商品
                    for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts1 : sellerGoodsAmountsList.get(groupPosition).goodsAmounts) {
                        if ("1".equals(amounts1.isFra)) {//是否参加FRA满减活动
                            hasFra = true;
                            if (amounts1.isSelectedGood) {//是否被选中的商品
                                isCurChoosed = true;
                                break;
                            }
                        }
                    }
                    // The banner needs an FRA item and a non-empty activity description. With a
                    // selected FRA item and a positive reduceAmount, it shows fraRuleDesc;
                    // otherwise it shows the activity description.
                    if (hasFra && !TextUtils.isEmpty(sellerGoodsAmountsList.get(groupPosition).activityDesc)) {
                        holder.ll_shoppingReduction.setVisibility(View.VISIBLE);
                        if (isCurChoosed) {
                            if (!TextUtils.isEmpty(sellerGoodsAmountsList.get(groupPosition).reduceAmount) && Double.parseDouble(sellerGoodsAmountsList.get(groupPosition).reduceAmount) > 0) {
                                holder.tv_reduction.setText(sellerGoodsAmountsList.get(groupPosition).fraRuleDesc);
                            } else {
                                holder.tv_reduction.setText(sellerGoodsAmountsList.get(groupPosition).activityDesc);
                            }
                        } else {
                            holder.tv_reduction.setText(sellerGoodsAmountsList.get(groupPosition).activityDesc);
                        }
                    } else {
                        holder.ll_shoppingReduction.setVisibility(View.GONE);
                    }
                } else {
                    holder.rl_satisfy.setVisibility(View.GONE);
                    holder.ll_shoppingReduction.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to fire.
            return true;
        }
    }

    /**
     * 点击商品数量操作事件
     */
    private class NumButtonListener implements View.OnClickListener {

        private int childPostion;
        private int parentPostion;

        public NumButtonListener(int bigPostion, int position) {
            this.parentPostion = bigPostion;
            this.childPostion = position;
        }


        @Override
        public void onClick(View v) {
            GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts = sellerGoodsAmountsList.get(parentPostion).goodsAmounts.get(childPostion);
            switch (v.getId()) {
                case R.id.btn_add:
                    // Plus and minus only propose count ± 1 with a change of 1; editGoodsCnt does
                    // all the clamping. Example: count 1, minus proposes 0, which is raised back
                    // to 1 and sends no request.
                    int addNum = amounts.goodsCnt + 1;
                    editGoodsCnt(parentPostion, childPostion, addNum, 1, 1);
                    break;
                case R.id.btn_minus:
                    int minusNum = amounts.goodsCnt - 1;
                    editGoodsCnt(parentPostion, childPostion, minusNum, 1, 2);
                    break;
                case R.id.tv_num:
                    // The manual-entry dialog is centred and 100 pixels narrower than the screen.
                    // Its own plus and minus change only the text, and nothing is saved until Sure
                    // is pressed.
                    View layout = LayoutInflater.from(mContext).inflate(R.layout.modify_goods_num, null);
                    final EditText edit = (EditText) layout.findViewById(R.id.tv_num);
                    Button add = (Button) layout.findViewById(R.id.btn_add);
                    Button minus = (Button) layout.findViewById(R.id.btn_minus);
                    Button cancle = (Button) layout.findViewById(R.id.btn_cancle);
                    Button sure = (Button) layout.findViewById(R.id.btn_sure);
                    edit.setText(amounts.goodsCnt + "");
                    edit.setSelection(edit.length());
                    final Dialog dialog = new Dialog(mContext, R.style.dialogTheme);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(layout);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    window.setGravity(Gravity.CENTER);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    params.width = mWidth - 100;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                    dialog.show();
                    editShopCart = amounts.goodsCnt;
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the text cannot be parsed, editShopCart keeps its last value, so
                            // the step applies to that value instead.
                            try {
                                editShopCart = Integer.parseInt(edit.getText().toString());
                            } catch (NumberFormatException e) {
                            }
                            editShopCart++;
                            edit.setText(editShopCart + "");
                        }
                    });
                    minus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                editShopCart = Integer.parseInt(edit.getText().toString());
                            } catch (NumberFormatException e) {
                            }
                            editShopCart--;
                            // The dialog's minus stops at 1: an attempt to go lower leaves the
                            // text unchanged.
                            if (editShopCart >= 1) {
                                edit.setText(editShopCart + "");
                            }
                        }
                    });

                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            String spinnerStr = edit.getText().toString();
                            if (!TextUtils.isEmpty(spinnerStr)) {
                                // Unparseable, non-empty text, such as a number beyond int range,
                                // falls back to 1000, which editGoodsCnt then caps at 999 or the
                                // stock. Empty text closes the dialog without any change.
                                int spinnerSelectd = 1000;
                                try {
                                    spinnerSelectd = Integer.parseInt(spinnerStr);
                                } catch (NumberFormatException e) {
                                }
                                // editType 3 makes editGoodsCnt sync the count even when it is
                                // unchanged, passing the entered number as the change amount.
                                editGoodsCnt(parentPostion, childPostion, spinnerSelectd, spinnerSelectd, 3);
                            }
                        }
                    });
                    break;
                case R.id.ll_shopping_reduction:
                    toWebViewReduce(parentPostion);
                    break;
            }
        }
    }


    /**
     * Handles every selection checkbox. It toggles the clicked level, propagates the change down
     * to items and up to the select-all box, then reprices. In select mode the rows are redrawn by
     * the getPrice callback; in edit mode they are redrawn at once together with the count label.
     */
    private class ShopCartSelectedProcess implements View.OnClickListener {

        private int childPostion;
        private int parentPostion;

        public ShopCartSelectedProcess(int bigPostion, int position) {
            this.parentPostion = bigPostion;
            this.childPostion = position;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopcar_checkbox_layout:
                    //商家checkbox按钮
                    sellerGoodsAmountsList.get(parentPostion).isSelectedSeller = !sellerGoodsAmountsList.get(parentPostion).isSelectedSeller;
                    setSellerSellectedToGoods(parentPostion, sellerGoodsAmountsList.get(parentPostion).isSelectedSeller);
                    setShopCartSellectedFromSeller();
                    break;
                case R.id.iv_seller_total_choose:
                    //商家checkbox图标
                    sellerGoodsAmountsList.get(parentPostion).isSelectedSeller = !sellerGoodsAmountsList.get(parentPostion).isSelectedSeller;
                    setSellerSellectedToGoods(parentPostion, sellerGoodsAmountsList.get(parentPostion).isSelectedSeller);
                    setShopCartSellectedFromSeller();
                    break;
                case R.id.all_choose_total_ll:
                    // Select-all flips its own checkbox first and then pushes that state down to
                    // every seller and item.
                    mCheckbox_Total_iv.setSelected(!mCheckbox_Total_iv.isSelected());
                    setShopCartSellectedToSeller(mCheckbox_Total_iv.isSelected());
                    break;

                case R.id.checkbox_goods_item_layout:
                    //商品checkbox按钮
                    sellerGoodsAmountsList.get(parentPostion).goodsAmounts.get(childPostion).isSelectedGood = !sellerGoodsAmountsList.get(parentPostion).goodsAmounts.get(childPostion).isSelectedGood;
                    setSellerSellectedFromGoods(parentPostion);
                    setShopCartSellectedFromSeller();
                    break;
            }
            // Every selection change triggers a new server price calculation.
            getPrice();
            if (mMode == 1) {
                getChooseGoodsCount();
                mTotal_Selected_Count_tv.setText(getString(R.string.choosed) + mChooseGoodsCount + getString(R.string.piece));
                mGoodsExpendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * ListView 底部显示推荐布局内部类
     */
    class RecommendImageAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<GoodsCar> recomedGoodList;

        public RecommendImageAdapter(Context context, ArrayList<GoodsCar> recomedGoodList) {
            this.context = context;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.recomedGoodList = recomedGoodList;
        }

        @Override
        public int getCount() {
            return recomedGoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.pic_text_layout, null);
                holder.image = (ImageView) convertView.findViewById(com.lb.czmplayer.R.id.image);
                holder.info = (TextView) convertView.findViewById(com.lb.czmplayer.R.id.text);
                holder.price = (TextView) convertView.findViewById(R.id.price_text_recommend);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Uses the first address when the picture string contains a comma and the whole string
            // otherwise, prefixed with the app's base address.
            ShopCarFragment.display("https://wx.mall.example/app/"+(!PublicFunction.isStringNullOrEmpty(recomedGoodList.get(position).getGoodsPic())&&
                            recomedGoodList.get(position).getGoodsPic().contains(",") ?
                    recomedGoodList.get(position).getGoodsPic().split(",")[0] : recomedGoodList.get(position).getGoodsPic()
                    ), holder.image, true);

            holder.price.setText(recomedGoodList.get(position).getGoodsPrice());
            if ("1".equals(recomedGoodList.get(position).getMemberType())) {
                // Member goods get the name prefixed with a member badge built by
                // PublicFunction.formatStringOfAddImage.
                SpannableString spanString = PublicFunction.formatStringOfAddImage(   "会员  " + recomedGoodList.get(position).getGoodsName(), 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                holder.info.setText(spanString);
            } else {
                holder.info.setText(recomedGoodList.get(position).getGoodsName());
            }


            return convertView;
        }

        private class ViewHolder {
            private ImageView image;
            private TextView info;
            private TextView price;
        }
    }

    /**
     * 选中商品中是否同时有会员商品和非会员商品
     */
    private boolean isAllMemberType(ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts> list) {
        // Returns true when the list holds at least one member item and at least one non-member
        // item. isMemberType ends up reflecting only the last item visited. Example: 2 member and
        // 1 non-member → type1 = 2, type2 = 3 → true; 3 member → 3 equals 3 → false, with
        // isMemberType true. Checkout calls it after pruning, so only selected items count.
        int type1 = 0, type2 = 0;
        for (GetGoodsCalcPrice.Response.SellerGoodsAmounts amounts : list) {
            for(GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts amounts1 :amounts.goodsAmounts){
                if ("1".equals(amounts1.memberType)) {
                    type1++;
                    isMemberType = true;
                }else{
                    isMemberType = false;
                }
                type2++;
            }
        }
        if (type1 >= 1 && type1 != type2) {
            return true;
        } else
            return false;
    }
}
