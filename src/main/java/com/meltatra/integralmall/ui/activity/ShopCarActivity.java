/*
 * Shows the user's points-mall cart and lets them either check out the selected goods or delete
 * them. Each onStart posts a cart request. A successful reply fills mList, and the store groups
 * that hold goods are copied into mListGoods and bound through a ShopCarAdapter to an
 * ExpandableListView that stays fully expanded. The edit toggle flips flag, which picks checkout
 * mode (points total, opens OrderActivity) or delete mode (selected count, removal requests) for
 * the bottom bar and commit button. Adapter callbacks keep totalCount and totalJF current, so
 * switching modes can show either figure without recounting.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.biz.OnShoppingCartChangeListener;
import com.meltatra.integralmall.biz.ShoppingCartBiz;
import com.meltatra.integralmall.domain.GoodsCar;
import com.meltatra.integralmall.domain.ShopCarBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.adapter.ShopCarAdapter;
import com.meltatra.integralmall.ui.view.OrderDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarActivity extends Activity implements View.OnClickListener {
    private LinearLayout btnBack;
    /**
     * Static, so it is reachable without an instance of this screen. onStart rebinds it, onDestroy
     * clears it, and the load callback treats null as a sign that the screen is gone.
     */
    public static ToggleButton tbEditor;
    private Button btnCommit;
    private TextView tvIntegral;
    private TextView tvBottomLeft, tvBottomCenter, tvBottomRight;
    private ImageView ivSelectAll;
    private LinearLayout llChooseAll;
    private ShopCarAdapter adapter;
    private ExpandableListView lv;
    /**
     * Raw store groups from the last successful load, including groups whose goods list is empty.
     */
    private List<GoodsCar> mList;
    /**
     * Empty-cart placeholder, shared and rebound the same way as tbEditor. It becomes visible when
     * no store group has any goods.
     */
    public static LinearLayout llNull;
    /**
     * Points balance as sent by the server. Checkout parses it as an int to compare against the
     * order cost.
     */
    private String integral;
    /**
     * Copy of mList holding only groups with at least one item. The adapter, checkout and delete
     * all read this list, not mList.
     */
    private List<GoodsCar> mListGoods;
    /**
     * Collects comma-terminated goods IDs for checkout and is created anew on every commit press.
     */
    private StringBuffer sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        // The loading dialog is shown only for the first load. It is closed when the load
        // finishes, whatever its outcome.
        DialogUtils.showDialog(this, "");
        initView();
        initData();
    }

    /**
     * True while in edit (delete) mode. The adapter constructor, the adapter callbacks and the
     * commit button all read it.
     */
    private boolean flag = false;
    private boolean isSelectAll = false;

    private void initView() {
        llNull = (LinearLayout) findViewById(R.id.ll_null);
        TextView txtTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
        txtTitle.setText(R.string.title_activity_shop_car);
        tbEditor = (ToggleButton) findViewById(R.id.tb_edandcom);
        btnBack = (LinearLayout) findViewById(R.id.left_layout);
        btnBack.setOnClickListener(this);
        tbEditor.setText("编辑");
        tbEditor.setTextOn("完成");
        tbEditor.setTextOff("编辑");
        tvIntegral = (TextView) findViewById(R.id.tv_total_score);
        ivSelectAll = (ImageView) findViewById(R.id.iv_is_select_all);
        llChooseAll = (LinearLayout) findViewById(R.id.ll_choose_all);
        lv = (ExpandableListView) findViewById(R.id.lv_shopcar);
        lv.setGroupIndicator(null);
        tvBottomLeft = (TextView) findViewById(R.id.tv_bottom_choose_left);
        tvBottomCenter = (TextView) findViewById(R.id.total_price_tv);
        tvBottomRight = (TextView) findViewById(R.id.tv_bottom_choose_right);
        btnCommit = (Button) findViewById(R.id.accountBtn);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Reloads the cart every time the screen becomes visible, so returning from OrderActivity
        // or another screen shows the server's current cart. The static views are pointed back
        // at this screen: a cart screen opened over it takes them and releases them when it closes.
        llNull = (LinearLayout) findViewById(R.id.ll_null);
        tbEditor = (ToggleButton) findViewById(R.id.tb_edandcom);
        getGoodsData();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only when its view was inflated by this instance, so
        // destroying an older cart screen does not null the views of a newer one still showing.
        if (tbEditor != null && tbEditor.getContext() == this) {
            tbEditor = null;
        }
        if (llNull != null && llNull.getContext() == this) {
            llNull = null;
        }
        super.onDestroy();
    }

    private void initData() {// 编辑/完成切换
        // Each press swaps the bottom bar between delete-mode labels with the selected count and
        // checkout labels with the points total. It uses the totals cached from the last adapter
        // callback, then tells the adapter which mode to draw.
        tbEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tbEditor.isChecked()) {
                    adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
                        @Override
                        public void onDataChange(String countMoney, String integral) {// 改变价格
                            totalJF = integral;
                            totalCount = countMoney;
                            tvBottomCenter.setText(countMoney);
                        }

                        @Override
                        public void onSelectItem(boolean isSelectAll) {// 是否选中全部
                        }
                    });

                    tvBottomLeft.setText("已选择");
                    tvBottomCenter.setText(totalCount);
                    tvBottomRight.setText("个");
                    btnCommit.setText("删除");
                    flag = true;
                    adapter.setIsEdit(flag);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
                        @Override
                        public void onDataChange(String countMoney, String integral) {// 改变价格
                            totalJF = integral;
                            totalCount = countMoney;
                            tvBottomCenter.setText(integral);
                        }

                        @Override
                        public void onSelectItem(boolean isSelectAll) {// 是否选中全部
                        }
                    });
                    tvBottomLeft.setText("合计");
                    tvBottomCenter.setText(totalJF);
                    tvBottomRight.setText("积分");
                    btnCommit.setText("去结算");
                    flag = false;
                    adapter.setIsEdit(flag);
                    adapter.notifyDataSetChanged();
                }
                // refreshData rebinds the list and installs the listener from setAdapterRefresh,
                // which chooses the figure by flag. That listener takes the place of the one set
                // just above.
                refreshData();
            }
        });
    }

    /**
     * Requests the cart for the user ID stored in preferences, or an empty string if none is
     * stored. Only a reply with code 0 replaces mList; any other code or a failure leaves the
     * previous list and adapter in place.
     */
    private void getGoodsData() {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        com.lidroid.xutils.http.RequestParams params = new RequestParams();
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://shop.example/jfmall/m/goods_cart.htm", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure the loading dialog is closed first. With connectivity, the problem is
                // handed to HttpConnect.pingAndToast; without it, a fixed no-network toast is
                // shown.
                DialogUtils.closeDialog();
                if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                    HttpConnect.pingAndToast(getApplicationContext());
                } else {
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
                }
                Log.i("onFailure", arg1 + "," + arg0);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply can arrive after onDestroy has nulled the static views. The result is
                // then dropped so data() never touches missing views, but the dialog is still
                // closed.
                if (tbEditor == null || llNull == null) {
                    DialogUtils.closeDialog();
                    return;
                }
                String json = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(json);
                    // Only code 0 counts as success; Gson maps the dataobj payload to the carts
                    // list and the points balance.
                    if (object.getInt("code") == 0) {
                        JSONObject jsonObject = object.getJSONObject("dataobj");
                        ShopCarBean.dataobj data = new Gson().fromJson(jsonObject.toString(), ShopCarBean.dataobj.class);
                        mList = new ArrayList<GoodsCar>();
                        mList = data.carts;
                        integral = data.integral;
                        data();
                    } else {
                        DialogUtils.closeDialog();
                    }
                } catch (JSONException e) {
                    // Malformed JSON closes the dialog and shows the interface-error toast instead
                    // of propagating.
                    e.printStackTrace();
                    DialogUtils.closeDialog();
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
                }
            }
        });
    }

    /**
     * Rebuilds the filtered list and picks between the cart view and the empty placeholder. It
     * runs after a successful load and closes the loading dialog at its end.
     */
    protected void data() {
        mListGoods = new ArrayList<GoodsCar>();
        // Drops stores with no goods: groups holding 2, 0 and 1 items leave two groups in
        // mListGoods.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getGoods().size() > 0) {
                mListGoods.add(mList.get(i));
            }
        }
        if (mListGoods.size() > 0) {
            llNull.setVisibility(View.GONE);
            tbEditor.setVisibility(View.VISIBLE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvIntegral.setText(integral);
                    // Counts selected groups for the select-all icon. With 3 groups of which 2 are
                    // selected, i ends at 2, so checkItem receives false.
                    int i = 0;
                    for (int j = 0; j < mListGoods.size(); j++) {
                        if (mListGoods.get(j).isGroupSelected()) {
                            i++;
                        }
                    }
                    ShoppingCartBiz.checkItem(i == mListGoods.size(), ivSelectAll);
                }
            });
            // A new adapter is built on every load, so it starts from the current flag and the
            // fresh list.
            setAdapter();
            for (int y = 0; y < adapter.getGroupCount(); y++) {
                lv.expandGroup(y);
            }
            // Returning true consumes group clicks, so the groups expanded just above cannot be
            // collapsed by the user.
            lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
                    return true;// 拦截分组点击，分组保持展开
                }
            });
            // The bottom figure restarts at 0 after a reload, until the adapter reports new
            // totals.
            tvBottomCenter.setText("0");
        } else {
            // With no goods, the placeholder shows and the edit toggle is hidden; INVISIBLE keeps
            // the toggle's space in the title bar.
            llNull.setVisibility(View.VISIBLE);
            tbEditor.setVisibility(View.INVISIBLE);
            MyToast.showToast(getApplicationContext(), "赶紧添加商品进购物车吧");
        }
        DialogUtils.closeDialog();
    }

    private void setAdapter() {
        // Passing the current flag means a reload that happens while in edit mode still draws
        // edit-mode rows.
        adapter = new ShopCarAdapter(this, flag);
        // 设置数据
        adapter.setList(mListGoods);
        lv.setAdapter(adapter);
        // 回调
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            // Both figures arrive on every change. The one displayed depends on flag, and both are
            // cached so a later mode switch can show the other without waiting for a callback.
            @Override
            public void onDataChange(String countMoney, String countIntegral) {
                // 改变价格
                if (flag) {
                    tvBottomCenter.setText(countMoney);
                } else {
                    tvBottomCenter.setText(countIntegral);
                }
                totalCount = countMoney;
                totalJF = countIntegral;
            }

            @Override
            public void onSelectItem(boolean isSelectAll) {
                // 是否选中全部
                ShoppingCartBiz.checkItem(isSelectAll, ivSelectAll);
            }
        });

        // The select-all icon and its row delegate to the adapter's own click listener, so
        // select-all state is kept by the adapter. If the adapter offers none, these views keep
        // whatever listener they had.
        if (null != adapter.getAdapterListener()) {
            ivSelectAll.setOnClickListener(adapter.getAdapterListener());
            llChooseAll.setOnClickListener(adapter.getAdapterListener());
        }
    }

    /**
     * Same filtering as data(), but it reuses the existing adapter. It assumes a load has already
     * set mList and adapter, and in the non-empty case it leaves placeholder visibility and the
     * select-all icon untouched.
     */
    protected void refreshData() {
        mListGoods = new ArrayList<GoodsCar>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getGoods().size() > 0) {
                mListGoods.add(mList.get(i));
            }
        }
        if (mListGoods.size() > 0) {
            setAdapterRefresh();
            for (int y = 0; y < adapter.getGroupCount(); y++) {
                lv.expandGroup(y);
            }
            lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
                    return true;// 拦截分组点击，分组保持展开
                }
            });
        } else {
            llNull.setVisibility(View.VISIBLE);
            tbEditor.setVisibility(View.INVISIBLE);
            MyToast.showToast(getApplicationContext(), "赶紧添加商品进购物车吧");
        }
    }

    private void setAdapterRefresh() {
        // Re-setting the same adapter on the list makes it rebuild every row for the mode just
        // chosen.
        adapter.setList(mListGoods);
        lv.setAdapter(adapter);
        // 回调
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onDataChange(String countMoney, String countIntegral) {// 改变价格
                if (flag) {
                    tvBottomCenter.setText(countMoney);
                } else {
                    tvBottomCenter.setText(countIntegral);
                }
                totalCount = countMoney;
                totalJF = countIntegral;
            }

            @Override
            public void onSelectItem(boolean isSelectAll) {// 是否选中全部
                ShoppingCartBiz.checkItem(isSelectAll, ivSelectAll);
            }
        });

        if (null != adapter.getAdapterListener()) {
            ivSelectAll.setOnClickListener(adapter.getAdapterListener());
            llChooseAll.setOnClickListener(adapter.getAdapterListener());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Closes this screen; the cart is fetched again the next time a cart screen
                // starts.
                finish();
                break;
            case R.id.accountBtn:
                // Checkout mode: the commit button proceeds to ordering instead of deleting.
                if (!flag) {
                    sb = new StringBuffer();
                    if (ShoppingCartBiz.hasSelectedGoods(mListGoods)) {
                        int count = 0;
                        // Sums price × quantity over selected items. For example, price "30" × 2
                        // plus price "5" × 1 gives 65, and sb becomes "id1,id2," with a trailing
                        // comma. Integer.parseInt throws NumberFormatException on a non-numeric
                        // price or quantity.
                        for (int i = 0; i < mListGoods.size(); i++) {
                            for (int y = 0; y < mListGoods.get(i).getGoods().size(); y++) {
                                if (mListGoods.get(i).getGoods().get(y).isChildSelected()) {
                                    sb.append(mListGoods.get(i).getGoods().get(y).getGoodsID() + ",");
                                    count += (Integer.parseInt(mListGoods.get(i).getGoods().get(y).getPrice()) * Integer.parseInt(mListGoods.get(i).getGoods().get(y).getNumber()));
                                }
                            }
                        }
                        // A cost equal to the balance is allowed. With balance "50" and cost 65,
                        // the insufficient-points toast shows and the screen stays put.
                        if (count > Integer.parseInt(integral)) {
                            ToastUtil.show(ShopCarActivity.this, "积分不足");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("goods_ids", sb.toString());
                        // OrderActivity receives the comma-terminated ID list and cart type "0";
                        // the cart here is not changed before leaving.
                        intent.putExtra("carttype", "0");
                        intent.setClass(this, OrderActivity.class);
                        startActivity(intent);
                    } else {
                        MyToast.showToast(getApplicationContext(), "亲，先选择商品！");
                    }
                } else {
                    // Delete mode asks for confirmation, but only when at least one item is
                    // selected.
                    if (ShoppingCartBiz.hasSelectedGoods(mListGoods)) {
                        showDelDialog();
                    } else {
                        MyToast.showToast(getApplicationContext(), "亲，先选择商品！");
                    }
                }
                break;
        }
    }

    /**
     * Removes one item from one store. Any successful reply reloads the whole cart through
     * getGoodsData without reading the response body; a failure only reports the network state.
     */
    private void delFromNet(String goodsID, String merid) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        com.lidroid.xutils.http.RequestParams params = new RequestParams();
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("id", goodsID);
        params.addBodyParameter("store_id", merid);
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://shop.example/jfmall/m/remove_goods_cart.htm", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("onFailure", arg1 + "," + arg0);
                if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                    HttpConnect.pingAndToast(getApplicationContext());
                } else {
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getGoodsData();
            }
        });
    }

    private void showDelDialog() {
        OrderDialog.Builder builder = new OrderDialog.Builder(this);
        builder.setMessage("确认删除商品吗？");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends one request per selected item, so three selections give three
                        // removals and up to three reloads. The totals and bottom figure reset to
                        // 0 at once, before any reply arrives.
                        for (int i = 0; i < mListGoods.size(); i++) {
                            for (int y = 0; y < mListGoods.get(i).getGoods().size(); y++) {
                                if (mListGoods.get(i).getGoods().get(y).isChildSelected()) {
                                    String id = mListGoods.get(i).getMerID();
                                    String goodsID = mListGoods.get(i).getGoods().get(y).getGoodsID();
                                    delFromNet(goodsID, id);
                                    totalCount = "0";
                                    totalJF = "0";
                                    tvBottomCenter.setText("0");
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Latest figures from adapter callbacks: totalCount is shown in edit mode and totalJF (points)
     * in checkout mode. Both are "0" before the first callback and after a confirmed delete.
     */
    private String totalCount = "0";
    private String totalJF = "0";
}
