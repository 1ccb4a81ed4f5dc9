/*
 * Shows the user's shopping cart for the current project as seller groups in an expandable list,
 * with selection, quantity editing, deletion and checkout. LoadShopGoodsThread fetches the cart,
 * rewrites the user's local provider rows, keeps goods of the default project and groups them into
 * map, mapKey and selId. It then requests full-reduction rules and up to three recommendations per
 * seller. Chosen items live in mGoodsChoose, and each selection or quantity change calls
 * calculateTotal, which rebuilds the per-seller sums in shoppingDao that countReduction,
 * getTotalPrice and the rows read back. In mMode 1 the account button deletes, and handler reloads
 * the cart once every delete has answered.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.db.PostageDao;
import com.talvifen.db.ShoppingDao;
import com.talvifen.dialog.BaseDialog;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.EventConfig;
import com.talvifen.model.Goods;
import com.talvifen.model.GoodsCar;
import com.talvifen.model.Stores;
import com.talvifen.owner.ui.BaseFrag;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.owner.ui.WebViewVoteActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own listener for the account and select-all buttons and for child and group clicks
 * of the cart list. mMode 0 means checkout and 1 means edit, and most handlers branch on it to
 * either recalculate the price total or only count the chosen pieces.
 */
public class ShopCarFragment extends BaseFrag implements OnClickListener, OnChildClickListener, OnItemClickListener, OnGroupClickListener {

    private Context mContext;
    private View rootView;// 缓存Fragment view
    private LinearLayout showLayout;
    private HorizontalListView horizon;
    /**
     * Image URLs for the recommendation strip. setData fills it in the same order as recomedGood,
     * so a clicked strip position indexes straight into recomedGood.
     */
    private ArrayList<String> gpath;
    /**
     * Caption texts for the strip, one per entry of gpath, each built as goods name, a newline and
     * price.
     */
    private ArrayList<String> gshuo;
    private ImageAdapter ia;
    private int heigh, width;
    private EventConfig eventConfig;
    /**
     * Scratch holders that changeArrayDateToJson overwrites on every call.
     */
    private JSONObject object, object2, object3;
    private JSONArray jsonArray, jsonArray2;
    private String jsonString;
    private String jsonString2;
    private final int ORDER_CONFIRM = 1 << 8;

    private ExpandableListView mListView;
    /**
     * Cart goods of the default project, rebuilt after each load. Every Goods in map is one of
     * these objects, so changing a Goods through a list row also changes it here.
     */
    private List<Goods> mGoods;
    /**
     * Every cart row before the project filter is applied, refilled by the load tasks.
     */
    private List<Goods> mGoodsTemp;
    /**
     * Goods the user has ticked. Lookups use contains, indexOf and remove, so membership follows
     * Goods.equals, and entries survive a reload because the load tasks never clear this list.
     */
    private List<Goods> mGoodsChoose;
    private LinearLayout mLlverticalReduction;
    private TextView mTvverticalReduction;
    private TextView mTvTotalPrice;
    private TextView mTvTotalNum;
    private TextView mTvCheckBox;
    private LinearLayout mBtnDelete;
    private Button mBtnAccount;
    private LinearLayout mCheckBoxLayout;
    private ImageView mBtnCheckBox;
    /**
     * Mirror of the select-all checkbox. It is set true only when the chosen count equals the cart
     * size and is cleared whenever any item is unticked.
     */
    private boolean mIsCheck = false;
    private goodsExpendAdapter mAdapter;
    /**
     * Number of delete requests still awaiting their what=1 message; handler reloads the cart when
     * it reaches zero.
     */
    private int mSize;
    private boolean mIsDelete;
    /**
     * 0 shows totals and checks out; 1 shows the chosen piece count and deletes.
     */
    private int mMode = 0;
    /**
     * Maps a seller name to that seller's goods. The adapter holds this same instance, so the load
     * tasks clear and refill it in place instead of replacing it.
     */
    private Map<String, List<Goods>> map = new HashMap<String, List<Goods>>();
    /**
     * Seller names in first-seen order. A group position is an index into this list, and the
     * adapter and click handlers all resolve groups through it.
     */
    private ArrayList<String> mapKey = new ArrayList<String>();
    /**
     * Seller ids, added when a new seller name appears and skipped if already present.
     * onGroupClick reads it by group position, so it lines up with mapKey only while names and ids
     * pair one to one.
     */
    private ArrayList<String> selId = new ArrayList<String>();
    /**
     * Recommended goods from all sellers, at most three per seller. They are appended as each
     * LoadTask finishes, so the order follows completion rather than mapKey.
     */
    private ArrayList<GoodsCar> recomedGood = new ArrayList<GoodsCar>();
    private TextView mTvTitle;
    private TextView mTvRight;
    private View mFooterView;
    private BaseDialog dialog;
    private PopWindowUtil popWindowUtil;
    protected int mWidth;

    /**
     * Maps a goods id to a selected flag for special-offer goods not yet bought.
     * LoadShopGoodsThread creates it fresh after each load, and getChildView updates it.
     */
    private HashMap<String, Boolean> mGoodsShopCardTemp;
    /**
     * Working table of the chosen goods' line totals with each seller's threshold and freight.
     * calculateTotal empties and refills it, and the other price readers only see the result of
     * the most recent calculateTotal call.
     */
    private ShoppingDao shoppingDao;
    /**
     * Per-seller free-postage flag, set to 1 once the seller's total reaches its threshold.
     * getTotalPrice writes it, getGroupView reads it and onDestroy wipes it.
     */
    private PostageDao postageDao;
    private String fraActivityId = "";
    /**
     * Maps a group position to its group checkbox state. getGroupView inserts false the first time
     * a group is drawn, so keys run from 0 upward for every drawn group.
     */
    private Map<Integer, Boolean> groupSelected = new HashMap<>();

    /**
     * Leaves mContext null; init falls back to the hosting activity.
     */
    public ShopCarFragment() {
        super();
    }

    /**
     * Stores the given context for database, provider and inflater use before the view exists.
     */
    public ShopCarFragment(Activity activity, Context context) {
        super(activity, context);
        this.mContext = context;
    }

    /**
     * Builds the view only once and reuses it on later calls. With no stored userAccount, the
     * login screen is started for result code 0 and nothing loads; otherwise refreshData starts
     * the server load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shopping_cart, null);
            init(rootView);

            String uid = PublicFunction.getPrefString("userAccount", "");
            if (PublicFunction.isStringNullOrEmpty(uid)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("logined_or_not", false);
                startActivityForResult(intent, 0);
            } else {
                refreshData();
            }
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    /**
     * Both DAOs are created first because calculateTotal, called near the end, needs shoppingDao.
     * The list adapter is bound to the shared map so later regrouping shows up on
     * notifyDataSetChanged.
     */
    private void init(View view) {
        shoppingDao = new ShoppingDao(mContext);
        postageDao = new PostageDao(mContext);
        // 设置图片；
        gpath = new ArrayList<String>();
        // 设置文字说明；
        gshuo = new ArrayList<String>();
        mLlverticalReduction = (LinearLayout) view.findViewById(R.id.ll_vertical_reduction);
        mTvverticalReduction = (TextView) view.findViewById(R.id.vertical_reduction);
        showLayout = (LinearLayout) view.findViewById(R.id.show_layout);

        // The no-argument constructor leaves mContext null, so the activity stands in from here
        // on; the adapter, footer and image adapter below all use it.
        mContext = mContext == null ? getActivity() : mContext;

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // mWidth sizes the quantity dialog, which is made 100 pixels narrower than the screen.
        mWidth = metric.widthPixels;

        // Keeps the activity window from resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.shopping_cart));

        // The back area is shown only when mActivity is non-null.
        if (mActivity != null) {
            view.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);
        }

        view.findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.imageRight).setVisibility(View.GONE);
        mTvRight = (TextView) view.findViewById(R.id.textRight);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.edit);
        mListView = (ExpandableListView) view.findViewById(R.id.listView);
        mGoods = new ArrayList<>();
        mGoodsTemp = new ArrayList<>();
        mGoodsChoose = new ArrayList<>();
        if (mListView != null) {
            mAdapter = new goodsExpendAdapter(map, mContext);
            mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_bg)));
            mListView.setDividerHeight(1);
            mListView.setAdapter(mAdapter);
            mListView.setGroupIndicator(null);
            mListView.setOnChildClickListener(this);
            mListView.setOnGroupClickListener(this);
        }
        mBtnCheckBox = (ImageView) view.findViewById(R.id.total_checkbox);
        mBtnDelete = (LinearLayout) view.findViewById(R.id.deleteBtn);
        mBtnDelete.setOnClickListener(this);
        mBtnAccount = (Button) view.findViewById(R.id.accountBtn);
        mBtnAccount.setOnClickListener(this);
        mTvTotalPrice = (TextView) view.findViewById(R.id.total_price);
        mTvTotalNum = (TextView) view.findViewById(R.id.total_number);
        mTvCheckBox = (TextView) view.findViewById(R.id.total_checkbox_text);
        mFooterView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopping_card_list_footer, null, false);
        mFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.choose_all_layout);
        mCheckBoxLayout.setOnClickListener(this);
        // With nothing chosen yet, this empties shoppingDao, shows 0.00 for the total and the
        // reduction, and disables the delete button.
        calculateTotal();

        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;

        heigh = dm.heightPixels;

        horizon = (HorizontalListView) view.findViewById(R.id.car_horizon);

        ia = new ImageAdapter(mContext, gpath, gshuo);
        horizon.setAdapter(ia);

        // Positions come from the strip adapter, whose entries were built from recomedGood in
        // order, so the same position picks the goods id here.
        horizon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("extra_prefix", recomedGood.get(position).getGoodsId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 从服务器加载购物车数据
     */
    @SuppressLint("NewApi")
    private void refreshData() {

        // Runs on the shared thread pool rather than the serial executor, so it can run alongside
        // the LoadTask and JoinToCardThread tasks. The loading dialog appears in onPreExecute, and
        // results arrive in onPostExecute on the UI thread.
        LoadShopGoodsThread task1 = new LoadShopGoodsThread();
        task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Wipes every postage flag, dismisses an open popup and drops handler messages already queued,
     * so a delete result waiting in the queue does not update views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        //退出时清空数据
        postageDao.delete();

        if (popWindowUtil != null && popWindowUtil.isShowing()) {
            popWindowUtil.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    private List<Stores> mStoresList = new ArrayList<Stores>();

    /**
     * Toggles between checkout and edit mode. Entering edit mode hides the price and reduction and
     * shows the chosen piece count. getGoodsCount adds into tempGoodsCount, which is reset right
     * after reading; for chosen quantities 2 and 3 the label shows 5. Leaving edit mode
     * recalculates the total so the label is current again.
     */
    public void onRightClicked(View view) {

        if (mMode == 0) {

            mMode = 1;
            mLlverticalReduction.setVisibility(View.GONE);
            mTvRight.setText(R.string.finish);
            getGoodsCount();
            mTvTotalNum.setText(getString(R.string.choosed) + tempGoodsCount + getString(R.string.piece));
            tempGoodsCount = 0;
            mTvTotalPrice.setVisibility(View.GONE);
            mBtnAccount.setText(getString(R.string.delete));
        } else {
            mLlverticalReduction.setVisibility(View.VISIBLE);
            mMode = 0;
            mTvRight.setText(R.string.edit);
            mTvTotalNum.setText(getString(R.string.total_price));
            mTvTotalPrice.setVisibility(View.VISIBLE);
            calculateTotal();
            mBtnAccount.setText(getString(R.string.account_now));
        }
        // Scrolls to the list end and redraws the rows, since getChildView shows the reduction
        // banner only in mode 0.
        mListView.setSelection(mGoods.size());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Checkout and delete both need at least one chosen item and a stored userId; without a
        // userId the login screen opens instead.
        if (v == mBtnAccount) {
            if (mGoodsChoose.size() < 1) {
                showCustomToast(getString(R.string.please_choose_goods));
            } else {
                final String userid = PublicFunction.getPrefString("userId", "");
                if (PublicFunction.isStringNullOrEmpty(userid)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mMode == 0) {

                        String type1 = "1";
                        String type2 = "2";

                        // 商家名称
                        final ArrayList<String> sellersName = new ArrayList<String>();
                        HashMap<String, ArrayList<Goods>> sellersOrders = new HashMap<String, ArrayList<Goods>>();
                        // Each chosen goods must be in stock before grouping. isPutGoods "0" stops
                        // with a sold-out message, an empty stock value stops with a low-stock
                        // message, and a numeric stock below the chosen number stops too, e.g.
                        // stock 2 with number 3. The first failing item ends the whole checkout.
                        for (Goods goods : mGoodsChoose) {
                            if (!PublicFunction.isStringNullOrEmpty(goods.getIsPutGoods())
                                    && "0".equals(goods.getIsPutGoods())) {
                                showCustomToast(goods.getGoodsName() + "商品已售罄");
                                return;
                            } else if (!PublicFunction.isStringNullOrEmpty(goods.getStoreRemainCount())) {
                                Integer count = Integer.valueOf(goods.getStoreRemainCount());
                                Integer countNumber = goods.getNumber();
                                if (count < countNumber) {
                                    showCustomToast(goods.getGoodsName() + "商品库存不足");
                                    return;
                                }
                            } else if (PublicFunction.isStringNullOrEmpty(goods.getStoreRemainCount())) {
                                showCustomToast(goods.getGoodsName() + "商品库存不足");
                                return;
                            }

                            // Groups the chosen goods by seller name, keeping sellers in
                            // first-seen order in sellersName.
                            if (!sellersName.contains(goods.getSellerName())) {
                                ArrayList<Goods> temp = new ArrayList<Goods>();
                                temp.add(goods);
                                sellersName.add(goods.getSellerName());
                                sellersOrders.put(goods.getSellerName(), temp);
                            } else {
                                ArrayList<Goods> temp = sellersOrders.get(goods.getSellerName());
                                temp.add(goods);
                                sellersOrders.put(goods.getSellerName(), temp);
                            }
                            Log.e("sellerOrders", sellersOrders.toString());
                        }

                        final HashMap<String, String> mapSetPaymentType = new HashMap<String, String>();

                        // 1.逐个确认商家的支付方式是否相同
                        for (String sellerName : sellersName) {
                            //2.再逐个找该商家商品的支付方式
                            ArrayList<Goods> list = sellersOrders.get(sellerName);
                            // A seller's goods go to the online list when the payment string
                            // contains "1" and to the offline list when it contains "2". Goods
                            // with no payment type abort the checkout.
                            ArrayList<Goods> tempListOnLine = new ArrayList<Goods>();
                            ArrayList<Goods> tempListOutLine = new ArrayList<Goods>();
                            for (Goods goodpaype : list) {
                                String pay = goodpaype.getPaymentType();
                                //没有支付方式的商品，不能提交
                                if (PublicFunction.isStringNullOrEmpty(pay)) {
                                    showCustomToast(R.string.different_payment_type);
                                    return;
                                }

                                if (pay.contains(type1)) {   //包含type 1

                                    tempListOnLine.add(goodpaype);
                                }

                                if (pay.contains(type2)) {   //含type 2

                                    tempListOutLine.add(goodpaype);
                                }
                            }

                            // A seller passes only if every goods supports one common method.
                            // Payments "1,2" and "1" fill the online list fully, giving "1". "1,2"
                            // and "1,2" fill both lists, giving "1,2". "1" and "2" fill neither,
                            // so checkout stops with the mismatched-payment message.
                            if (tempListOnLine.size() != list.size() && tempListOutLine.size() != list.size()) {
                                showCustomToast(R.string.different_payment_type);
                                return;
                            } else {
                                if (tempListOnLine.size() == list.size()) {

                                    mapSetPaymentType.put(sellerName, type1);
                                }

                                if (tempListOutLine.size() == list.size()) {
                                    // 两种支付方式都支持时拼接为"1,2"
                                    if (mapSetPaymentType.containsKey(sellerName)) {
                                        String payment = mapSetPaymentType.get(sellerName);
                                        StringBuffer sb = new StringBuffer();
                                        sb.append(payment).append("," + type2);
                                        mapSetPaymentType.put(sellerName, sb.toString());
                                    } else {
                                        mapSetPaymentType.put(sellerName, type2);
                                    }
                                }
                            }
                        }

                        // Looks for any chosen special-offer goods the user already bought.
                        // calculateTotal prices such goods at the sale price, so the user must
                        // confirm in a popup before continuing.
                        boolean flag = false;

                        for (Goods g : mGoodsChoose) {
                            //判断是否含有已购买过的特价商品
                            if ("1".equals(g.getSpecialOfferStatus()) && "1".equals(g.getSpecialOfferBuy())) {
                                flag = true;
                                break;
                            }
                        }

                        if (flag) {
                            View popupWindow_view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_info_specialoffer, null, false);
                            popWindowUtil = new PopWindowUtil(mContext, popupWindow_view, false);

                            TextView opendoor_info = (TextView) popupWindow_view.findViewById(R.id.opendoor_info);
                            Button btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
                            Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.btn_cancel);

                            opendoor_info.setText("您已成功购买1件特价商品,如再次购买按原价进行计算，请仔细核对。");
                            btn_ok.setText("确定");
                            btn_cancel.setText("取消");

                            btn_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // Hands the chosen list, the last computed total and piece
                                    // count, and the per-seller payment map to the confirmation
                                    // screen with request code 1.
                                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                                    intent.putExtra("extra_prefix", (Serializable) mGoodsChoose);
                                    intent.putExtra("allAccount", allAccount);
                                    intent.putExtra("allAmount", allAmount);
                                    intent.putExtra("types", "car");
                                    intent.putExtra("paymentType", mapSetPaymentType);
                                    startActivityForResult(intent, 1);
                                    popWindowUtil.dismiss();
                                }
                            });

                            btn_cancel.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    popWindowUtil.dismiss();
                                }
                            });

                        } else {
                            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                            intent.putExtra("extra_prefix", (Serializable) mGoodsChoose);
                            intent.putExtra("allAccount", allAccount);
                            intent.putExtra("allAmount", allAmount);
                            intent.putExtra("types", "car");
                            intent.putExtra("paymentType", mapSetPaymentType);

                            startActivityForResult(intent, 1);
                        }

                    } else {
                        // In edit mode the delete asks for confirmation first and needs a network
                        // connection.
                        if (!PublicFunction.isNetworkAvailable(getActivity())) {
                            showCustomToast(R.string.unable_to_connect_network);
                        } else {
                            View inflate = View.inflate(mContext, R.layout.common_dialog_generic, null);
                            TextView Title = (TextView) inflate.findViewById(R.id.dialog_generic_htv_title);
                            TextView Message = (TextView) inflate.findViewById(R.id.dialog_generic_htv_message);
                            Button btn_ok = (Button) inflate.findViewById(R.id.dialog_generic_btn_button1);
                            Button btn_cancel = (Button) inflate.findViewById(R.id.dialog_generic_btn_button2);

                            Title.setText(R.string.tips);
                            btn_ok.setText(R.string.confirm_button_text);
                            btn_ok.setVisibility(View.VISIBLE);
                            popWindowUtil = new PopWindowUtil(mContext, inflate, false);
                            Message.setText(R.string.tips_really_delelt);

                            btn_ok.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    if (popWindowUtil != null) {
                                        popWindowUtil.dismiss();
                                    }
                                    showLoadingDialog("删除中");
                                    // mSize is set before any request starts, so that early
                                    // replies cannot bring it to zero while requests are still
                                    // being queued. Each goods is sent with quantity "0", which
                                    // SaveShopping_car treats as a delete. The requests run in
                                    // parallel on the long pool and report back through handler.
                                    mSize = mGoodsChoose.size();
                                    for (int j = 0; j < mGoodsChoose.size(); j++) {
                                        final Goods goods = mGoodsChoose.get(j);
                                        ThreadManager.getLongPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                SaveShopping_car(goods.getGoodsId(), "0", goods.getModel(), goods);
                                            }
                                        });
                                    }
                                }
                            });

                            btn_cancel.setText(R.string.cancel);
                            btn_cancel.setVisibility(View.VISIBLE);
                            btn_cancel.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    popWindowUtil.dismiss();

                                }
                            });
                        }
                    }
                }
            }


        } else if (v == mCheckBoxLayout) {
            onBtnAllClicked();
        }
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * created the fragment, and its messages update the lists and views there. what=0 reports a
     * failed quantity update; what=1 reports one finished delete, whether it succeeded or not.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissLoadingDialog();
                    showCustomToast("购物车更新失败..");
                    break;
                case 1:
                    // obj is set only when the server accepted the delete, so a failed delete
                    // leaves the goods in mGoods.
                    if (msg.obj != null && mGoods.contains(msg.obj)) {
                        mGoods.remove(msg.obj);
                    }
                    // The reload below runs only after every queued delete has posted its what=1
                    // message. SaveShopping_car returns without posting when userId or projectId
                    // is empty.
                    mSize--;
                    if (mSize == 0) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // 把选中的特价商品_已计算特价_的属性还原

                        setMGoodsChoseSpecialOfferPriceCalcFalse();

                        // Emptying the selection after the flags are reset makes the count below
                        // read zero pieces, and the select-all box is then cleared because the
                        // chosen list is empty.
                        mGoodsChoose.removeAll(mGoodsChoose);

                        mAdapter.notifyDataSetChanged();

                        getGoodsCount();

                        mTvTotalNum.setText(getString(R.string.choosed) + tempGoodsCount + getString(R.string.piece));
                        tempGoodsCount = 0;
                        Intent intent = new Intent("refresh_main_bottom_data");
                        mContext.sendBroadcast(intent);

                        if (mGoods.size() != mGoodsChoose.size() || mGoodsChoose.size() == 0 || mGoods.size() == 0) {
                            mIsCheck = false;
                            mBtnCheckBox.setSelected(mIsCheck);
                        }

                        // Reloads the server copy, which also regroups the cart and refreshes the
                        // totals.
                        refreshData();

                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Sends one quantity for one goods and model to the server on the calling thread; it runs off
     * the UI thread, from the delete pool and from JoinToCardThread. ParseTool.getResult gives the
     * server's result code, and any request or parse exception leaves it at 0. A quantity of "0"
     * always posts what=1, deleting the matching provider row first only when the result is 1. Any
     * other quantity posts what=0 only on result 0, so a successful update sends nothing.
     */
    private void SaveShopping_car(String goodsId, String goodsNum, String model, Goods goods) {
        int result = 0;
        Message msg = handler.obtainMessage();

        String userId = PublicFunction.getPrefString("userId", "");
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        // Without a user or project, nothing is sent and no message is posted.
        if (PublicFunction.isStringNullOrEmpty(userId) || PublicFunction.isStringNullOrEmpty(projectId)) {
            return;
        }
        String url = "http://shop.example/app/rest/goodsModuleInfo/saveShoppingCartOrder";
        Map<String, String> values = new HashMap<String, String>();
        values.put("userId", userId);
        values.put("projectId", projectId);
        values.put("goodsId", goodsId);
        values.put("goodsNum", goodsNum);
        values.put("goodsModel", model);
        ParseTool tool = new ParseTool();
        try {
            InputStream in = tool.getUrlDataOfPost(url, values, -1);

            result = tool.getResult(in);

            Log.i(url + "?userId=" + values.get("userId") + "&projectId=" + values.get("projectId") + "&goodsId=" + values.get("goodsId") + "&goodsNum=" + values.get("goodsNum") + "&goodsModel=" + values.get("goodsModel"));
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // 数量为0表示删除
            if ("0".equals(goodsNum)) {
                // Deleting goods "7" of type 2 with model "L" removes only provider rows whose
                // goods_id, goods_type and standard_model all match, leaving the goods' other
                // models. With an empty model, the model column is left out of the match, so every
                // model of that goods and type is removed.
                if (result == 1) {
                    String where;
                    String[] whereArgs;
                    if (PublicFunction.isStringNullOrEmpty(model)) {
                        where = "goods_id = ? AND goods_type = ?";
                        whereArgs = new String[]{String.valueOf(goods.getGoodsId()), String.valueOf(goods.getGoodsType())};
                    } else {
                        where = "goods_id = ? AND goods_type = ? AND standard_model = ?";
                        whereArgs = new String[]{String.valueOf(goods.getGoodsId()), String.valueOf(goods.getGoodsType()), String.valueOf(goods.getModel())};
                    }
                    mContext.getContentResolver().delete(OProvider.SHOPPING_CARD_URI, where, whereArgs);
                    msg.obj = goods;

                }
                msg.what = 1;
                handler.sendMessage(msg);
            } else {
                if (result == 0) {
                    msg.what = result;
                    handler.sendMessage(msg);
                }
            }

        }
    }

    /**
     * Total price and piece count from the last calculateTotal run, passed to the confirmation
     * screen.
     */
    private double allAccount;
    private int allAmount;

    //	  点击全选按钮时更改：
    private void onBtnAllClicked() {
        // Rebuilds the selection from scratch. The chosen list is emptied and, when ticking,
        // refilled with every cart goods, and each known group checkbox takes the new state.
        // Special-offer flags are reset first so the rows reassign which model shows the special
        // price. In checkout mode the total is recalculated and getTotalPrice refreshes the
        // postage flag of every goods' seller; in edit mode only the chosen pieces are counted.
        mIsCheck = !mIsCheck;
        mBtnCheckBox.setSelected(mIsCheck);
        setMGoodsChoseSpecialOfferPriceCalcFalse();
        mGoodsChoose.removeAll(mGoodsChoose);
        if (groupSelected.size() > 0) {
            // Updates keys 0 to size-1, the group positions getGroupView has recorded.
            for (int i = 0; i < groupSelected.size(); i++) {
                groupSelected.put(i, mIsCheck);
            }
        }
        if (mIsCheck) {
            setMGoodsChoseSpecialOfferPriceCalcFalse();
            mGoodsChoose.addAll(mGoods);
        }
        mAdapter.notifyDataSetChanged();

        if (mMode == 0) {
            calculateTotal();

            for (Goods goods : mGoods) {
                Log.e("Number", "" + goods.getNumber());
                getTotalPrice(goods);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            getGoodsCount();

            mTvTotalNum.setText(getString(R.string.choosed) + tempGoodsCount + getString(R.string.piece));
            tempGoodsCount = 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Goods type 100 is handled as a service and opens its detail by serviceId; any other type
        // opens the goods detail with request code 0.
        Goods goods = (Goods) parent.getAdapter().getItem(position);
        if (goods.getGoodsType() == 100) {
            Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
            intent.putExtra("serviceId", goods.getGoodsId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("extra_prefix", goods.getGoodsId());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Accumulator that getGoodsCount adds to without resetting; each caller reads it and then sets
     * it back to 0.
     */
    private int tempGoodsCount = 0;

    /**
     * 计算选中商品的总价（含特价、满减和运费）
     */

    private void calculateTotal() {
        // Works in two passes. The first adds each chosen line to the total and, for goods with a
        // delivery template, records the line in shoppingDao with its seller threshold, freight
        // and an event tag. It also sorts the seller into storename (free shipping above a
        // threshold) or storeName (always charged). The second pass walks those sellers to
        // subtract full-reduction discounts and add freight. Goods without a delivery template
        // count toward the total but never get freight or a discount.
        shoppingDao.delete();

        double totalPrice = 0;
        int totalNum = 0;
        double tempCountNum;
        ArrayList<String> goodsCalcList = new ArrayList<String>();
        ArrayList<String> storename = new ArrayList<String>();
        ArrayList<String> storeName = new ArrayList<String>();
        // 统计计算原价x个数+优惠价
        for (int i = 0; i < mGoodsChoose.size(); i++) {
            Goods goods = mGoodsChoose.get(i);
            double price = goods.getSalePrice(); //    每个商品的单价
            int number = goods.getNumber();//     每个商品的数量
            totalNum += number;

            // Only the first chosen entry of a goods id can get the special price, and only if the
            // offer is active and not yet bought: one unit at the special price, the rest at the
            // sale price. For example, special 5, sale 8 and number 3 give 5 + 2 × 8 = 21; a
            // second model of the same id with number 1 then costs 8.
            if (!goodsCalcList.contains(goods.getGoodsId())) {
                if ("1".equals(goods.getSpecialOfferStatus())) {
                    if (!"1".equals(goods.getSpecialOfferBuy())) {
                        if (number > 1) {
                            tempCountNum = Double.parseDouble(
                                    goods.getSpecialOfferPrice()) + ((number - 1) * price); // 商品的总价 特价+n*原价
                        } else {
                            tempCountNum = Double.parseDouble(goods.getSpecialOfferPrice()); // 商品的总价 特价
                        }
                    } else {
                        tempCountNum = price * number;
                    }
                } else {
                    tempCountNum = price * number; // 商品的总价 单价*数量
                }
                goodsCalcList.add(goods.getGoodsId());
            } else {
                tempCountNum = price * number; // 商品的总价 单价*数量
            }
            totalPrice += tempCountNum;
            String deliveryTemplate = goods.getDeliveryTemplate();
            if (!PublicFunction.isStringNullOrEmpty(deliveryTemplate)) {


                // The template is a comma list read by position: 1 is freight, 2 is the
                // free-shipping condition ("1" means free above a threshold) and 3 is the
                // threshold amount. It needs at least four parts, and freight and threshold must
                // parse as doubles.
                String[] delivery = deliveryTemplate.split(",");
                ArrayList<String> dvr = new ArrayList<String>();
                for (String s : delivery) {
                    dvr.add(s);
                }
                String freight = dvr.get(1);
                String freeCondition = dvr.get(2);
                String satisfy = dvr.get(3);
                dvr.clear();


                // Reduction is cleared first and set again only if a store in the event config
                // lists this goods by seller id and goods id.
                goods.setReduction(false);

                String tag = "0";
                String cutvalue = "";
                String fullvalue = "";
                // 判断商品是否参加了满减活动
                if (mStoresEntityList.size() > 0) {
                    for (EventConfig.DataobjEntity.StoresEntity storesEntity : mStoresEntityList) {
                        String storeId = storesEntity.storeId;
                        if (goods.getSellerId().equals(storeId)) {
                            List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity> goodsList = storesEntity.goodsList;
                            for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity goodsEntity : goodsList) {
                                String id = goodsEntity.id;
                                if (goods.getGoodsId().equals(id)) {
                                    tag = "1";
                                    List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity> activityRules = goodsEntity.activityRules;
                                    for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity activityRulesEntity : activityRules) {
                                        cutvalue += activityRulesEntity.cutvalue + ",";
                                        fullvalue += activityRulesEntity.fullvalue + ",";
                                    }
                                    goods.setActivityId(goodsEntity.activityId);
                                    goods.setCutvalue(cutvalue);
                                    goods.setFullvalue(fullvalue);
                                    goods.setReduction(true);

                                }
                            }
                        }
                    }
                }

                // The later passes read find(seller, "1") as the seller's event subtotal and
                // find(seller, "0") as the remainder, which is why the tag is stored with each
                // line.
                shoppingDao.add(goods, tempCountNum, Double.parseDouble(satisfy), Double.parseDouble(freight), tag);
                if ("1".equals(freeCondition)) {
                    if (!storename.contains(goods.getSellerName())) {
                        storename.add(goods.getSellerName());
                    }
                } else {
                    if (!storeName.contains(goods.getSellerName())) {
                        storeName.add(goods.getSellerName());
                    }
                }

            }
        }
        double tempReductionPrice = 0;

        // 有满额包邮条件的商家：未达到满额时加运费
        for (String storesName : storename) {
            // For threshold sellers the discount comes from the event subtotal, and the seller
            // total after the discount decides freight. With event subtotal 100, other goods 20,
            // best rule (99, 10) and threshold 120, the total after the discount is 110, below
            // 120, so freight is added and 10 subtracted. With threshold 100, only the 10 is
            // subtracted.
            double tempReduction = 0;
            double ReductionPrice = 0;
            double sumPrice = shoppingDao.find(storesName, "1");
            ReductionPrice = countReduction(storesName, tempReduction, ReductionPrice, sumPrice);
            sumPrice = (sumPrice + shoppingDao.find(storesName, "0")) - ReductionPrice;

            if (sumPrice < shoppingDao.findSatisfy(storesName)) {
                totalPrice = totalPrice + shoppingDao.findFreight(storesName) - ReductionPrice;
            } else {
                totalPrice -= ReductionPrice;
            }
            tempReductionPrice += ReductionPrice;
        }

        // 无包邮条件的商家：直接加运费
        for (String storesName : storeName) {
            // Sellers without a threshold always pay freight; their discount still comes from the
            // event subtotal.
            double tempReduction = 0;
            double ReductionPrice = 0;
            double sumPrice = shoppingDao.find(storesName, "1");
            ReductionPrice = countReduction(storesName, tempReduction, ReductionPrice, sumPrice);

            totalPrice = totalPrice + shoppingDao.findFreight(storesName) - ReductionPrice;
            tempReductionPrice += ReductionPrice;
        }

//         保留两位小数
        DecimalFormat df = new DecimalFormat("##0.00");
        allAccount = totalPrice;
        allAmount = totalNum;
        mTvverticalReduction.setText(df.format(tempReductionPrice));
        mTvTotalPrice.setText(df.format(totalPrice));
        // The delete button is disabled when no pieces are chosen.
        if (totalNum > 0) {
            mBtnDelete.setEnabled(true);
        } else {
            mBtnDelete.setEnabled(false);
        }
        storename.clear();
    }

    /**
     * Returns the cut of the highest full-value rule that sumPrice reaches. If the seller has no
     * event or reaches no rule, it returns the passed ReductionPrice, which every caller passes as
     * 0. The store is matched by name, and only the first goods entry's rules are read, so all
     * goods of a store share that rule list. With rules (50, 5) and (100, 15), sumPrice 120 gives
     * 15 in either order, and sumPrice 60 gives 5.
     */
    private double countReduction(String sellerName, double tempReduction, double ReductionPrice, double
            sumPrice) {

        if (mStoresEntityList.size() > 0) {
            for (EventConfig.DataobjEntity.StoresEntity storesEntity : mStoresEntityList) {
                if (sellerName.equals(storesEntity.storeName)) {
                    EventConfig.DataobjEntity.StoresEntity.GoodsListEntity goodsEntity = storesEntity.goodsList.get(0);
                    List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity> activityRules =
                            goodsEntity
                                    .activityRules;
                    for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity
                            activityRulesEntity : activityRules) {

                        if (sumPrice >= activityRulesEntity.fullvalue
                                && activityRulesEntity.fullvalue >= tempReduction) {
                            tempReduction = activityRulesEntity.fullvalue;
                            ReductionPrice = activityRulesEntity.cutvalue;
                        }
                    }
                }
            }
        }
        return ReductionPrice;
    }

    /**
     * Store entries of the full-reduction event config. load_activities_config replaces the
     * reference on each successful response, and the list stays empty until then.
     */
    private List<EventConfig.DataobjEntity.StoresEntity> mStoresEntityList = new ArrayList<>();

    /**
     * Sends the store and goods JSON from changeArrayDateToJson as a query parameter and parses
     * the response with Gson into EventConfig. Only code 0 replaces the store list and redraws the
     * rows; a failure keeps the previous list. The new rules reach the totals on the next
     * calculateTotal, for example after a selection or quantity change.
     */
    private void load_activities_config(String str) {
        String baseUrl = "http://shop.example/app/rest/fraActivityInfo/fraRule?code=0" + "&userId=" + PublicFunction.getPrefString("userId", "")
                + "&description=操作成功&dataobj=" + str;
        Log.e("result==" + baseUrl);
        AsyncUtils client = new AsyncUtils(mContext);
        client.get(baseUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                eventConfig = gson.fromJson(result, EventConfig.class);
                if (eventConfig.code == 0) {
                    mStoresEntityList.clear();
                    mStoresEntityList = eventConfig.dataobj.stores;

                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Resolves the goods through mapKey and map as the adapter does, then opens a service
        // detail for type 100 or a goods detail otherwise. Returning false leaves the click
        // unconsumed.
        Goods goods = map.get(mapKey.get(groupPosition)).get(childPosition);
        if (goods.getGoodsType() == 100) {
            Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
            intent.putExtra("serviceId", goods.getGoodsId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("extra_prefix", goods.getGoodsId());
            startActivityForResult(intent, 0);
        }

        return false;
    }


    /**
     * Adapter over the shared seller map. Group order comes from the outer mapKey, so map and
     * mapKey must be rebuilt together before notifyDataSetChanged. Group ids are group positions
     * and child ids are child positions, with hasStableIds false.
     */
    private class goodsExpendAdapter extends BaseExpandableListAdapter {

        private Map<String, List<Goods>> map;
        Context mContext;

        public goodsExpendAdapter(Map<String, List<Goods>> goodsMap, Context context) {
            this.map = goodsMap;
            this.mContext = context;
        }

        HashMap<Integer, View> lmap = new HashMap<Integer, View>();

        /**
         * Pushes one new quantity for one goods. doInBackground writes goods_count to the matching
         * local provider row, also matching the model and project, then sends the same quantity to
         * the server. onPostExecute redraws, recalculates the total, refreshes this seller's
         * postage flag and broadcasts refresh_main_bottom_data. Each tap starts its own task on
         * the thread pool, so several updates for one goods can run at once.
         */
        private class JoinToCardThread extends AsyncTask<Void, Void, Void> {

            private int mCount;
            private Goods mGoods;

            public JoinToCardThread(int count, Goods goods) {
                super();
                mCount = count;
                mGoods = goods;
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                ContentValues values = new ContentValues();
                String projectid = PublicFunction.getPrefString("default_project_id", "");
                boolean noModel = PublicFunction.isStringNullOrEmpty(mGoods.getModel());
                String where = noModel ? "goods_id = ? AND goods_type = ? AND project_id = ?" : "goods_id = ? AND goods_type = ? AND standard_model = ? AND project_id = ?";
                String[] whereArgs = noModel ? new String[]{String.valueOf(mGoods.getGoodsId()), String.valueOf(mGoods.getGoodsType()), String.valueOf(projectid)}
                        : new String[]{String.valueOf(mGoods.getGoodsId()), String.valueOf(mGoods.getGoodsType()), String.valueOf(mGoods.getModel()), String.valueOf(projectid)};
                values.put("goods_count", mCount);
                mContext.getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, where, whereArgs);
                SaveShopping_car(mGoods.getGoodsId(), mCount + "", mGoods.getModel(), mGoods);
                try {
                    // The loading dialog from onPreExecute stays up at least this long, since it
                    // is dismissed only in onPostExecute.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog("");
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                mAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
                calculateTotal();

                getTotalPrice(mGoods);

                Intent intent = new Intent("refresh_main_bottom_data");
                mContext.sendBroadcast(intent);
            }
        }


        /**
         * Shared handler for a row's plus, minus and quantity views. The view tag encodes the row
         * as group × 1000 + child, so 2005 is group 2, child 5, which assumes fewer than 1000
         * goods per seller.
         */
        private class ButtonListener implements OnClickListener {

            private TextView num;

            public ButtonListener(TextView num) {
                this.num = num;
            }

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                final int position = (Integer) v.getTag();
                final Goods goods = map.get(mapKey.get(position / 1000)).get(position % 1000);
                if (v.getId() == R.id.btn_add) {
                    if (!PublicFunction.isNetworkAvailable(getActivity())) {
                        showCustomToast(R.string.unable_to_connect_network);
                    } else {
                        // The number changes on the shared Goods object before the request, so the
                        // row, the chosen list and the next calculateTotal already see it; set(p,
                        // goods) stores the same object back.
                        int nNum = goods.getNumber();

                        // 取出数量且+1
                        int aNum = nNum + 1;

                        goods.setNumber(aNum);
                        int p = ShopCarFragment.this.mGoodsChoose.indexOf(goods);
                        if (p != -1) {
                            ShopCarFragment.this.mGoodsChoose.set(p, goods);
                        }
                        new JoinToCardThread(aNum, goods).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // 购物车减操作
                } else if (v.getId() == R.id.btn_minus) {
                    if (!PublicFunction.isNetworkAvailable(getActivity())) {
                        showCustomToast(R.string.unable_to_connect_network);
                    } else {
                        // Decrementing stops at 1, so a row cannot reach 0 this way; removal goes
                        // through edit mode.
                        int nNum = goods.getNumber();
                        // 若数量大于1 时才进行减运算
                        if (nNum > 1) {
                            int aNum = nNum - 1;

                            goods.setNumber(aNum);
                            int p = ShopCarFragment.this.mGoodsChoose.indexOf(goods);
                            if (p != -1) {
                                ShopCarFragment.this.mGoodsChoose.set(p, goods);
                            }
                            new JoinToCardThread(aNum, goods).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }

                    // 点击了输入框

                } else if (v.getId() == R.id.tv_num) {
                    // Opens a quantity editor. Its plus and minus change the Goods directly
                    // without contacting the server. Only confirm sends the number, while cancel,
                    // back or an outside touch restore tempNum.
                    LayoutInflater factory = LayoutInflater.from(mContext);
//                     根据modify_goods_num.xml文件生成View对象
                    View view = factory.inflate(R.layout.modify_goods_num, null);

                    final EditText edit = (EditText) view.findViewById(R.id.tv_num);
                    Button add = (Button) view.findViewById(R.id.btn_add);
                    Button minus = (Button) view.findViewById(R.id.btn_minus);
                    Button cancel = (Button) view.findViewById(R.id.btn_cancle);
                    Button confirm = (Button) view.findViewById(R.id.btn_sure);
                    edit.setText("" + goods.getNumber());
                    final int tempNum = goods.getNumber();


                    edit.setSelection(edit.length());

                    final Dialog dialog = new Dialog(mContext, R.style.dialogTheme);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            goods.setNumber(tempNum);
                        }
                    });
                    dialog.setContentView(view);

                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    // The dialog is 100 pixels narrower than the screen width captured in init.
                    lp.width = mWidth - 100;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
                    dialogWindow.setAttributes(lp);
                    dialog.show();

                    //为button绑定监听器
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PublicFunction.isNetworkAvailable(getActivity())) {
                                showCustomToast(R.string.unable_to_connect_network);
                            } else {
                                int nNum = goods.getNumber();
                                int aNum = nNum + 1;
                                edit.setText("" + aNum);
                                goods.setNumber(aNum);
                            }
                        }
                    });

                    minus.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!PublicFunction.isNetworkAvailable(getActivity())) {
                                showCustomToast(R.string.unable_to_connect_network);
                            } else {
                                int nNum = goods.getNumber();
                                if (nNum > 1) {
                                    int aNum = nNum - 1;
                                    edit.setText("" + aNum);
                                    goods.setNumber(aNum);
                                }
                            }
                        }
                    });

                    cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            goods.setNumber(tempNum);
                            dialog.dismiss();
                        }
                    });

                    confirm.setOnClickListener(new OnClickListener() {
                        @Override
                        @SuppressLint("NewApi")
                        public void onClick(View v) {
                            // An empty field is ignored and the dialog stays open. Otherwise the
                            // number already on the Goods is pushed through JoinToCardThread, and
                            // the total is recalculated at once as well as after the task ends.
                            if (!PublicFunction.isStringNullOrEmpty(edit.getText().toString())) {
                                dialog.dismiss();
                                int p = ShopCarFragment.this.mGoodsChoose.indexOf(goods);
                                if (p != -1) {
                                    ShopCarFragment.this.mGoodsChoose.set(p, goods);
                                }
                                {
                                    int pos = ShopCarFragment.this.mGoods.indexOf(goods);
                                    if (pos != -1) {
                                        ShopCarFragment.this.mGoods.set(pos, goods);
                                    }
                                }

                                new JoinToCardThread(goods.getNumber(), goods).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                mAdapter.notifyDataSetChanged();
                                calculateTotal();

                                getTotalPrice(goods);

                                Intent intent = new Intent("refresh_main_bottom_data");
                                mContext.sendBroadcast(intent);
                            }
                        }
                    });

                    edit.addTextChangedListener(new TextWatcher() {
                        private boolean mIsChange = false;

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Parses every edit into the Goods, clamping values below 1 to 1, so
                            // typing 0 shows and stores 1. A value that is not a number or
                            // overflows int leaves the Goods unchanged while the field is reset to
                            // 1. mIsChange stops the setText below from re-entering this method.
                            edit.setSelection(s.length());
                            if (!mIsChange) {
                                if (!PublicFunction.isStringNullOrEmpty(edit.getText().toString())) {
                                    int num = 1;
                                    try {
                                        num = Integer.parseInt(edit.getText().toString());
                                        if (num < 1) {
                                            num = 1;
                                        }

                                        goods.setNumber(num);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    mIsChange = true;
                                    edit.setText(String.valueOf(num));
                                    mIsChange = false;
                                }
                            }
                        }
                    });
                }
            }

        }

        @Override
        public int getGroupCount() {
            // One group per seller name in map.
            return map.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return map.get(mapKey.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return map.get(mapKey.get(groupPosition));
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return map.get(mapKey.get(groupPosition)).get(childPosition);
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
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Inflates a fresh header each time. The seller's freight comes from the first goods'
            // delivery template (position 1) and is shown as 0 once postageDao marks the seller
            // free; a missing template shows 0.00. The group is re-expanded on every draw, so
            // groups always stay open.
            final int pos = groupPosition;
            Goods goods = map.get(mapKey.get(groupPosition)).get(0);
            int tag = postageDao.find(goods.getSellerName());
            View view = LayoutInflater.from(mContext).inflate(R.layout.shopcar_item, null);
            TextView textView = (TextView) view.findViewById(R.id.shopcar_item_total_tv);
            textView.setText(mapKey.get(groupPosition));
            ImageView imageView = (ImageView) view.findViewById(R.id.shopcar_item_total_choose);
            final LinearLayout checkboxLayout = (LinearLayout) view.findViewById(R.id.shopcar_checkboxLayout);
            TextView postageText = (TextView) view.findViewById(R.id.tv_postage);
            String deliveryTemplate = goods.getDeliveryTemplate();
            String freight = "0";
            DecimalFormat df = new DecimalFormat("######0.00");
            String freeCondition = "0";
            if (!PublicFunction.isStringNullOrEmpty(deliveryTemplate)) {
                String[] delivery = deliveryTemplate.split(",");
                ArrayList<String> dvr = new ArrayList<String>();
                for (String s : delivery) {
                    dvr.add(s);
                }
                freight = dvr.get(1);
                freeCondition = dvr.get(2);
                dvr.clear();
            }
            postageText.setText("运费￥" + df.format(Double.parseDouble(freight)));
            if (tag == 1) {
                postageText.setText("运费￥" + df.format(0));
            }
            // The first draw of a position records it as unticked; later draws restore the stored
            // state.
            if (groupSelected.containsKey(pos)) {

                imageView.setSelected(groupSelected.get(pos));

            } else {
                groupSelected.put(pos, false);
            }
            checkboxLayout.setTag(imageView);
            mListView.expandGroup(groupPosition);
            checkboxLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ticking adds each of the seller's goods not yet chosen and ticks select-all
                    // when the chosen count reaches the cart size. Unticking removes them and
                    // always clears select-all. Special-offer flags are reset on each change so
                    // the rows reassign the special price. Mode 0 then recalculates and refreshes
                    // this seller's postage flag through its first goods; mode 1 only counts
                    // pieces.
                    ImageView v = (ImageView) view.getTag();
                    v.setSelected(!v.isSelected());
                    Log.i("v.isSelected()=" + v.isSelected());
                    if (v.isSelected()) {
                        v.setBackgroundResource(R.drawable.checkbox_checked);
                        for (Goods g : map.get(mapKey.get(pos))) {
//                            contains方法调用Goods的equals方法
                            if (!mGoodsChoose.contains(g)) {
                                setMGoodsChoseSpecialOfferPriceCalcFalse();
                                mGoodsChoose.add(g);
                            }
                        }
                        if (mGoods.size() == mGoodsChoose.size()) {
                            mIsCheck = true;
                            mBtnCheckBox.setSelected(mIsCheck);
                        }
                    } else {
                        v.setBackgroundResource(R.drawable.checkbox_unchecked);
                        for (Goods g : map.get(mapKey.get(pos))) {
                            if (mGoodsChoose.contains(g)) {
                                setMGoodsChoseSpecialOfferPriceCalcFalse();
                                mGoodsChoose.remove(g);
                            }
                        }
                        mIsCheck = false;
                        mBtnCheckBox.setSelected(mIsCheck);
                    }
                    groupSelected.put(pos, v.isSelected());
                    mAdapter.notifyDataSetChanged();
                    if (mMode == 0) {
                        calculateTotal();
                        getTotalPrice(goods);
                    } else {
                        getGoodsCount();
                        mTvTotalNum.setText(getString(R.string.choosed) + tempGoodsCount + getString(R.string.piece));
                        tempGoodsCount = 0;
                    }
                }
            });
            return view;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Builds one goods row: event banner, price display, checkbox, quantity controls and,
            // on a seller's first row, the free-shipping and discount lines.
            ViewHolder holder = new ViewHolder();

            // 根据指定的Holder获取不到缓存值时，创建新的holder
            if (lmap.get(childPosition) == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_item, null);
                convertView.setBackgroundResource(R.drawable.grid_list_selector);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.name = (TextView) convertView.findViewById(R.id.type);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.serviceName = (TextView) convertView.findViewById(R.id.service_name);
                holder.modelName = (TextView) convertView.findViewById(R.id.model_name);
                holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
                holder.mEtNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.btnMinus = (Button) convertView.findViewById(R.id.btn_minus);
                holder.btnAdd = (Button) convertView.findViewById(R.id.btn_add);
                holder.time = (TextView) convertView.findViewById(R.id.time);


                holder.numLayout = (LinearLayout) convertView.findViewById(R.id.ll_num);
                holder.checkboxLayout = (LinearLayout) convertView.findViewById(R.id.checkboxLayout);
                holder.specialOfferPrice = (TextView) convertView.findViewById(R.id.specialoffer_price);
                holder.countPrice = (TextView) convertView.findViewById(R.id.count_price);
                holder.rl_satisfy = (RelativeLayout) convertView.findViewById(R.id.rl_satisfy);
                holder.shoppingReduction = (LinearLayout) convertView.findViewById(R.id.ll_shopping_reduction);
                holder.reduction = (TextView) convertView.findViewById(R.id.tv_shopping_reduction);
                holder.reduction.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.reduction.setGravity(Gravity.TOP);
                holder.reduction.setSingleLine(false);
                holder.reduction.setHorizontallyScrolling(false);
                holder.Gabalnara = (TextView) convertView.findViewById(R.id.tv_Gabalnara);
                holder.goShopping = (TextView) convertView.findViewById(R.id.bt_goShopping);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(3, 0x22FF6100);
                drawable.setColor(Color.WHITE);
                holder.goShopping.setBackgroundDrawable(drawable);

                lmap.put(childPosition, null);
                convertView.setTag(holder);
            } else {
                convertView = lmap.get(childPosition);
                holder = (ViewHolder) convertView.getTag();
            }

            // The row's goods is read from the shared map, the same lookup the click listeners
            // repeat from the position tag.
            final Goods goods = map.get(mapKey.get(groupPosition)).get(childPosition);

            boolean isReduction = false;
            String event = null;
            // In checkout mode with an event config loaded, the fragment-level reduction row is
            // shown and the goods is searched by seller id and goods id. The banner text is the
            // event time followed by its rule.
            if (mStoresEntityList.size() > 0 && mMode == 0) {
                mLlverticalReduction.setVisibility(View.VISIBLE);
                for (EventConfig.DataobjEntity.StoresEntity storesEntity : mStoresEntityList) {
                    String storeId = storesEntity.storeId;
                    if (goods.getSellerId().equals(storeId)) {
                        List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity> goodsList = storesEntity.goodsList;
                        for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity goodsEntity : goodsList) {
                            String id = goodsEntity.id;
                            if (goods.getGoodsId().equals(id)) {
                                isReduction = true;
                                event = goodsEntity.activityTime + "期间, " + goodsEntity.activityRule;
                                break;
                            }
                        }
                    }
                }
            } else {
                mLlverticalReduction.setVisibility(View.GONE);
            }
//            活动正文赋值
            if (isReduction && childPosition == 0) {
                // The banner appears only on a seller's first row and only when that first goods
                // is in an event, so each seller shows it at most once.
                holder.shoppingReduction.setVisibility(View.VISIBLE);
                holder.reduction.setText(event);

//            跳转活动页面
                holder.shoppingReduction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Clicking looks the event up again by seller id and goods id and opens
                        // its page in WebViewActivity, titled with the event title.
                        String activityId = null;
                        String title = "";

                        for (EventConfig.DataobjEntity.StoresEntity storesEntity : mStoresEntityList) {
                            String storeId = storesEntity.storeId;
                            if (goods.getSellerId().equals(storeId)) {
                                List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity> goodsList = storesEntity.goodsList;
                                for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity goodsEntity : goodsList) {
                                    String id = goodsEntity.id;
                                    if (goods.getGoodsId().equals(id)) {
                                        title = goodsEntity.title;
                                        activityId = goodsEntity.activityId;
                                        break;
                                    }
                                }
                            }
                        }
                        String baseUrl = "http://shop.example/app/page/ownerWeixin/fra/index.html?activity_id=" + activityId;
                        String userid = PublicFunction.getPrefString("userId", "");
                        if (baseUrl.contains("surveyvote/vote/default.do") || baseUrl.contains("surveyvote/survey/default.do")
                                || baseUrl.contains("ownerWeixin/vote/") || baseUrl.contains("ownerWeixin/survery/")) {
                            if (TextUtils.isEmpty(userid)) {
                                Toast.makeText(mContext, "未登陆，请登录之后使用该功能!", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                if (baseUrl.contains("?")) {
                                    baseUrl += "&appMId=" + userid;
                                } else {
                                    baseUrl += "?appMId=" + userid;
                                }
                                Intent intent = new Intent();
                                intent.setClass(mContext, WebViewVoteActivity.class);
                                intent.putExtra("extra_prefix", baseUrl);
                                mContext.startActivity(intent);
                            }
                        }


                        Intent intent = new Intent();
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("extra_prefix", baseUrl);
                        intent.putExtra("isFromHomeFragNew", true);
                        intent.putExtra("moduleTitle", title);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.shoppingReduction.setVisibility(View.GONE);
            }

            holder.goShopping.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Opens the seller's goods list; goods type 3 also passes is_limit_buying.
                    Intent intent = new Intent(mContext, SellerGoodsActivity.class);
                    intent.putExtra("sellerId", goods.getSellerId());
                    intent.putExtra("sellerName", goods.getSellerName());
                    intent.putExtra("moduleType", goods.getGoodsType() + "");
                    if (goods.getGoodsType() == 3) {
                        intent.putExtra("is_limit_buying", true);
                    }
                    startActivity(intent);
                }
            });

            holder.name.setText(goods.getGoodsName());
            holder.modelName.setText(goods.getModel());
            holder.mEtNum.setText("" + goods.getNumber());
            // Position tags use group × 1000 + child, decoded by ButtonListener and the checkbox
            // listener.
            holder.mEtNum.setTag(groupPosition * 1000 + childPosition);
            holder.checkbox.setTag(groupPosition * 1000 + childPosition);
            holder.checkboxLayout.setTag(holder.checkbox);
            {

                DecimalFormat df = new DecimalFormat("######0.00");


                // Applies to special-offer goods not yet bought. If this model and another model
                // of the same goods are both chosen, the first such row drawn claims the special
                // price by setting its flag, and other chosen models show the sale price. A model
                // that is unchosen while a sibling is chosen shows the sale price. When no model
                // of the goods is chosen, the special price is shown. With L and M both chosen and
                // L drawn first, L shows the special price and M the sale price.
                if ("1".equals(goods.getSpecialOfferStatus()) && !"1".equals(goods.getSpecialOfferBuy())) {//是特价商品
                    boolean goodsSellerIsSlected = checkedGoodsSellerIsSlected(goods);
                    if (goodsSellerIsSlected) {
                        final boolean goodsIsSlected = checkedGoodsIsSlected(goods);
                        if (goodsIsSlected) {
                            boolean checkdGoodsIsCalcSpecialPrice = checkdGoodsIsCalcSpecialPrice(goods);
                            if (checkdGoodsIsCalcSpecialPrice) {
                                showPriceWithMarkingPrice(holder, goods, df);
                            } else {
                                showPriceWithSpecialPrice(holder, goods, df);
                                goods.setSpecialOfferPriceCalc(true);
                            }
                        } else {
                            showPriceWithMarkingPrice(holder, goods, df);
                        }
                    } else {
                        showPriceWithSpecialPrice(holder, goods, df);
                    }

                } else {
                    showPriceWithMarkingPrice(holder, goods, df);
                }

                if (mGoodsChoose.contains(goods)) {
                    holder.checkbox.setSelected(true);
                    if (mGoodsShopCardTemp.containsKey(goods.getGoodsId())) {
                        mGoodsShopCardTemp.put(goods.getGoodsId(), true);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    holder.checkbox.setSelected(false);
                    if (mGoodsShopCardTemp.containsKey(goods.getGoodsId())) {
                        mGoodsShopCardTemp.put(goods.getGoodsId(), false);
                        mAdapter.notifyDataSetChanged();
                    }


                }

                // Goods other than services show the first image of a comma-separated picture
                // list, or the default cart image when there is none, along with the quantity
                // controls.
                if (goods.getGoodsType() != 100) {//非服务类商品
                    holder.imageView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1.0f;
                    layoutParams.setMargins(PublicFunction.dip2px(mContext, 10), 0, 0, 0);
                    holder.serviceName.setLayoutParams(layoutParams);
                    holder.name.setLayoutParams(layoutParams);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    if (!PublicFunction.isStringNullOrEmpty(goods.getPicUrl())) {
                        String picUrlStr;
                        if (goods.getPicUrl().contains(",")) {
                            picUrlStr = goods.getPicUrl().split(",")[0];
                        } else {
                            picUrlStr = goods.getPicUrl();
                        }
                        display("http://shop.example/app/" + picUrlStr, holder.imageView, true);
                    } else {
                        holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shopping_cart_goods_default));
                    }
                    holder.numLayout.setVisibility(View.VISIBLE);
                }

                holder.checkboxLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Log.e("groupPosition" + groupPosition + "===" + childPosition);
                        // The clicked view's tag is the checkbox, whose own tag is the position
                        // code, so the goods is looked up again rather than taken from the row
                        // being bound. A tick adds it and marks the group when every goods of that
                        // seller is chosen. An untick removes it and clears both the group and
                        // select-all.
                        ImageView v = (ImageView) view.getTag();
                        int index = (Integer) v.getTag();
                        boolean isSelected = v.isSelected();
                        v.setSelected(!isSelected);
                        Goods goods = map.get(mapKey.get(index / 1000)).get(index % 1000);
                        Log.i("childPosition goods:" + index % 1000 + goods.toString());
                        if (v.isSelected()) {
                            setMGoodsChoseSpecialOfferPriceCalcFalse();
                            mGoodsChoose.add(goods);
                            if (mGoods.size() == mGoodsChoose.size()) {
                                mIsCheck = true;
                                mBtnCheckBox.setSelected(mIsCheck);
                            }
                            Log.i("index / 1000=" + index / 1000);
                            if (mGoodsChoose.containsAll(map.get(mapKey.get(index / 1000)))) {
                                groupSelected.put(index / 1000, true);
                            }
                        } else {
                            setMGoodsChoseSpecialOfferPriceCalcFalse();
                            mGoodsChoose.remove(goods);
                            mIsCheck = false;
                            mBtnCheckBox.setSelected(mIsCheck);
                            groupSelected.put(index / 1000, false);
                        }
                        if (mMode == 0) {
                            calculateTotal();
                            getTotalPrice(goods);
                        } else {
                            getGoodsCount();
                            mTvTotalNum.setText(getString(R.string.choosed) + tempGoodsCount + getString(R.string.piece));
                            tempGoodsCount = 0;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            // Plus, minus and the quantity text share ButtonListener, each tagged with the same
            // position code.
            holder.mEtNum.setOnClickListener(new ButtonListener(holder.mEtNum));
            holder.mEtNum.setTag(groupPosition * 1000 + childPosition);

            holder.btnMinus.setOnClickListener(new ButtonListener(holder.mEtNum));
            holder.btnMinus.setTag(groupPosition * 1000 + childPosition);
            holder.btnAdd.setOnClickListener(new ButtonListener(holder.mEtNum));
            holder.btnAdd.setTag(groupPosition * 1000 + childPosition);


            // 判断第一个商品是否需要添加栏
            if (childPosition == 0) {

                // A seller's first row carries the free-shipping line. With condition "1", it
                // shows the template's first part and hides the go-shopping button once the
                // seller's total after the discount reaches the threshold, as in getTotalPrice. A
                // subtotal of 80 with no discount and threshold 99 keeps the button visible.
                holder.rl_satisfy.setVisibility(View.VISIBLE);
                holder.rl_satisfy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                    }
                });

                String deliveryTemplate = goods.getDeliveryTemplate();
                String satisfy = "0";
                String freeCondition = "0";
                String satisfyName = null;
                if (!PublicFunction.isStringNullOrEmpty(deliveryTemplate)) {
                    String[] delivery = deliveryTemplate.split(",");
                    ArrayList<String> dvr = new ArrayList<String>();
                    for (String s : delivery) {
                        dvr.add(s);
                    }
                    satisfyName = dvr.get(0);
                    freeCondition = dvr.get(2);
                    satisfy = dvr.get(3);
                    dvr.clear();
                }

                if ("1".equals(freeCondition)) {
                    holder.rl_satisfy.setVisibility(View.VISIBLE);
                    holder.Gabalnara.setText(satisfyName);
                    double tempReduction = 0;
                    double ReductionPrice = 0;
                    double sumPrice = shoppingDao.find(goods.getSellerName(), "1");
                    ReductionPrice = countReduction(goods.getSellerName(), tempReduction, ReductionPrice, sumPrice);
                    sumPrice = sumPrice + shoppingDao.find(goods.getSellerName(), "0") - ReductionPrice;
                    if (sumPrice >= Double.parseDouble(satisfy)) {
                        holder.goShopping.setVisibility(View.INVISIBLE);
                    } else {
                        holder.goShopping.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.rl_satisfy.setVisibility(View.GONE);
                }

                // Recomputes the seller's discount the same way countReduction does. When the
                // discount is non-zero, it replaces the banner text with the reached full value
                // and the cut, e.g. full 100 and cut 15 for a subtotal of 120.
                double tempReduction = 0;
                double ReductionPrice = 0;
                double sumPrice = shoppingDao.find(goods.getSellerName(), "1");

                if (mStoresEntityList.size() > 0) {
                    for (EventConfig.DataobjEntity.StoresEntity storesEntity : mStoresEntityList) {
                        if (goods.getSellerName().equals(storesEntity.storeName)) {
                            EventConfig.DataobjEntity.StoresEntity.GoodsListEntity goodsEntity = storesEntity.goodsList.get(0);

                            List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity> activityRules = goodsEntity
                                    .activityRules;
                            for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity
                                    activityRulesEntity : activityRules) {
                                if (sumPrice >= activityRulesEntity.fullvalue
                                        && activityRulesEntity.fullvalue >= tempReduction) {

                                    tempReduction = activityRulesEntity.fullvalue;
                                    ReductionPrice = activityRulesEntity.cutvalue;
                                }
                            }
                        }
                    }
                }
                if (ReductionPrice != 0) {
                    holder.reduction.setText("已购满" + tempReduction + "立减" + ReductionPrice);
                }
            }
            return convertView;
        }

        /**
         * True when the chosen list holds an entry with this goods id and this model.
         */
        private boolean checkedGoodsIsSlected(Goods goods) {
            boolean flag = false;
            for (Goods g : mGoodsChoose) {
                if (g.getGoodsId().equals(goods.getGoodsId()) && g.getModel().equals(goods.getModel())) {
                    flag = true;
                }
            }
            return flag;
        }

        /**
         * 检查同一商品的其他型号是否已按特价计算
         */
        private boolean checkdGoodsIsCalcSpecialPrice(Goods goods) {
            // Scans all chosen goods; a sibling model whose special-price flag is set means this
            // model must show the sale price.
            boolean flag = false;
            for (Goods g : mGoodsChoose) {
                if (g.getGoodsId().equals(goods.getGoodsId()) && !g.getModel().equals(goods.getModel())) {
                    if (g.isSpecialOfferPriceCalc()) {
                        flag = true;
                    }
                }
            }
            return flag;
        }

        /**
         * 显示特价及划线原价
         */
        private void showPriceWithSpecialPrice(ViewHolder holder, Goods goods, DecimalFormat df) {
            // Special price "5.00", sale price 8 and number 3 give a line total of 5 + 2 × 8 =
            // 21.00, the same formula calculateTotal uses, with the sale price struck through in
            // grey.
            holder.specialOfferPrice.setText("￥" + goods.getSpecialOfferPrice());
            holder.price.setText("￥" + goods.getSalePrice());
            holder.price.setTextColor(0xff888888);
            holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            double tempCountNum;
            if (goods.getNumber() > 1) {
                tempCountNum = Double.parseDouble(
                        goods.getSpecialOfferPrice()) + ((goods.getNumber() - 1) * goods.getSalePrice()); // 商品的总价 特价+n*原价
            } else {
                tempCountNum = Double.parseDouble(
                        goods.getSpecialOfferPrice());// 商品的总价 特价
            }

            holder.countPrice.setText("￥" + df.format(tempCountNum));
        }

        /**
         * 按原价显示
         */
        private void showPriceWithMarkingPrice(ViewHolder holder, Goods goods, DecimalFormat df) {
            // Falls back to the goodsPrice string when the sale price is 0, so goodsPrice "12.5"
            // with number 2 shows a line total of 25.00.
            if (goods.getSalePrice() == 0 && !PublicFunction.isStringNullOrEmpty(goods.getGoodsPrice())) {
                holder.price.setText("￥" + goods.getGoodsPrice());
                holder.countPrice.setText("￥" + df.format(Double.parseDouble(goods.getGoodsPrice()) * goods.getNumber()));
            } else {
                holder.price.setText("￥" + goods.getSalePrice());
                holder.countPrice.setText("￥" + df.format(goods.getSalePrice() * goods.getNumber()));
            }
        }

        /**
         * Matches chosen goods by goods id alone, so any chosen model of the same goods makes it
         * true.
         */
        private boolean checkedGoodsSellerIsSlected(Goods goods) {
            boolean flag = false;
            for (Goods g : mGoodsChoose) {
                if (g.getGoodsId().equals(goods.getGoodsId())) {
                    flag = true;
                }
            }
            return flag;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * View references for one goods row, stored as the row view's tag.
         */
        private class ViewHolder {
            private ImageView imageView;
            private TextView name;
            private TextView price;
            private TextView modelName;
            private TextView serviceName;
            private ImageView checkbox;
            private TextView mEtNum;
            private Button btnMinus;
            private Button btnAdd;
            private TextView time;
            private LinearLayout numLayout;
            private LinearLayout checkboxLayout;

            private TextView specialOfferPrice; // 特价
            private TextView countPrice; // 總計金額
            public RelativeLayout rl_satisfy;
            public TextView postage;
            private LinearLayout shoppingReduction;
            private TextView reduction;
            public TextView Gabalnara;
            private TextView goShopping;
        }
    }

    /**
     * 从本地数据库加载购物车数据
     */
    private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {

        /**
         * Reads every cart row from the local provider, ordered by goods_type descending. For an
         * empty cursor isAfterLast is true at once, so no goods are built. Only the listed columns
         * are copied, so delivery template, payment and special-offer fields are not set from the
         * cursor. onPostExecute then filters, groups and totals like LoadShopGoodsThread, without
         * requesting event rules.
         */
        @Override
        protected Void doInBackground(Void... params) {

            mGoodsTemp.removeAll(mGoodsTemp);

            Cursor cursor = mContext.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, null, null, "goods_type DESC ");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Goods goods = new Goods();
                    goods.setProjectId(cursor.getString(cursor.getColumnIndex("project_id")));
                    goods.setGoodsId(cursor.getString(cursor.getColumnIndex("goods_id")));
                    goods.setGoodsName(cursor.getString(cursor.getColumnIndex("goods_name")));
                    int count = cursor.getInt(cursor.getColumnIndex("goods_count"));
                    goods.setNumber(count);
                    goods.setSalePrice(cursor.getDouble(cursor.getColumnIndex("goods_price")));
                    goods.setPicUrl(cursor.getString(cursor.getColumnIndex("goods_url")));
                    goods.setGoodsType(cursor.getInt(cursor.getColumnIndex("goods_type")));
                    goods.setTime(cursor.getString(cursor.getColumnIndex("date")));
                    goods.setAppointType(cursor.getInt(cursor.getColumnIndex("appoint_type")));
                    goods.setSellerId(cursor.getString(cursor.getColumnIndex("seller_id")));
                    goods.setSupportCoupons(cursor.getString(cursor.getColumnIndex("support_coupons")));
                    goods.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
                    goods.setSellerName(cursor.getString(cursor.getColumnIndex("seller_name")));
                    goods.setDeliveryType(cursor.getString(cursor.getColumnIndex("delivery_type")));
                    goods.setBrand(cursor.getString(cursor.getColumnIndex("sg_brand")));
                    goods.setModel(cursor.getString(cursor.getColumnIndex("standard_model")));
                    mGoodsTemp.add(goods);
                    cursor.moveToNext();
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissLoadingDialog();
            mGoods.clear();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            if (mGoodsTemp != null) {
                for (Goods g : mGoodsTemp) {
                    if (projectId.equals(g.getProjectId())) {
                        mGoods.add(g);
                    }
                }
            }
            if (mGoods.size() == 0) {
                showCustomToast("赶紧添加商品进购物车吧!");
                mTvRight.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
                mBtnAccount.setVisibility(View.GONE);
                mCheckBoxLayout.setVisibility(View.GONE);
            }
            Log.i("测试数据", "数据多少：" + mGoods.size());
            mAdapter.notifyDataSetChanged();
            if (mGoods.size() != mGoodsChoose.size() || mGoodsChoose.size() == 0 || mGoods.size() == 0) {
                mIsCheck = false;
                mBtnCheckBox.setSelected(mIsCheck);
            }
            map.clear();
            mapKey.clear();
            selId.clear();
            for (Goods g : mGoods) {
                if (map.containsKey(g.getSellerName())) {
                    List<Goods> temp = map.get(g.getSellerName());
                    temp.add(g);
                    map.put(g.getSellerName(), temp);
                } else {
                    List<Goods> temp = new ArrayList<Goods>();
                    temp.add(g);
                    map.put(g.getSellerName(), temp);
                    mapKey.add(g.getSellerName());
                    if (!selId.contains(g.getSellerId())) {
                        selId.add(g.getSellerId());
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            calculateTotal();
            recomedGood.clear();
            for (String sellerId : selId) {
                new LoadTask(sellerId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            if (selId.size() == 0) {
                showLayout.setVisibility(View.GONE);
            } else {
                showLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < mapKey.size(); i++) {
                if (map.containsKey(mapKey.get(i))) {
                    Log.i("key=" + mapKey.get(i) + " value=" + map.get(mapKey.get(i)).size());
                }
            }
        }

    }

    /**
     * Fetches one seller's goods, appends at most the first three to recomedGood and rebuilds the
     * strip. Every task opens the shared loading dialog, and any task that finishes closes it. A
     * failed request returns null and adds nothing.
     */
    private class LoadTask extends AsyncTask<Void, Void, ArrayList<GoodsCar>> {

        private String sellerId;

        public LoadTask(String id) {
            super();
            sellerId = id;
        }

        @Override
        protected ArrayList<GoodsCar> doInBackground(Void... arg0) {
            ArrayList<GoodsCar> temp = null;
            try {
                ParseTool tool = new ParseTool();
                String url = "http://shop.example/app/rest/goodsModuleInfo/getGoodsBySeller?sellerId=" + sellerId;
                InputStream input = tool.getUrlDataOfGet(url, false);
                temp = tool.getGoodsCar(input);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return temp;
        }

        @Override
        protected void onPostExecute(ArrayList<GoodsCar> result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (result != null && result.size() != 0) {
                // 每个商家最多推荐3件商品
                int pos = 0;
                // Five results add the first three; two results add both.
                if (result.size() <= 3) {
                    pos = result.size();
                } else {
                    pos = 3;
                }
                for (int i = 0; i < pos; i++) {
                    recomedGood.add(result.get(i));
                }
                setData();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.download_car_request));
        }

    }

    /**
     * 从服务器加载购物车数据，并同步到本地数据库
     */
    private class LoadShopGoodsThread extends AsyncTask<Void, Void, List<Goods>> {

        /**
         * Set when the request or parse throws; onPostExecute then keeps the current cart and only
         * shows a failure message.
         */
        private boolean mLoadFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("购物车加载中");
        }

        @Override
        protected List<Goods> doInBackground(Void... params) {
            // With no stored userId it returns null without a request, which onPostExecute handles
            // as an empty cart.
            String userId = PublicFunction.getPrefString("userId", "");
            String url = "http://shop.example/app/rest/goodsModuleInfo/getShoppingsDetail?userId=" + userId;
            Log.e("url:", url);
            if (PublicFunction.isStringNullOrEmpty(userId)) {
                return null;
            }
            ParseTool tool = new ParseTool();
            List<Goods> tempGoods = null;
            InputStream inputStream = null;
            try {
                inputStream = tool.getUrlDataOfGet(url, false);
                tempGoods = tool.getShoppingCartList(inputStream);
            } catch (ClientProtocolException e) {
                mLoadFailed = true;
                e.printStackTrace();
            } catch (IOException e) {
                mLoadFailed = true;
                e.printStackTrace();
            } catch (URISyntaxException e) {
                mLoadFailed = true;
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                mLoadFailed = true;
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 用服务器数据替换本地该用户的购物车数据
                if (tempGoods != null && tempGoods.size() != 0) {
                    // Only a non-empty server list replaces the local rows: all rows of this user
                    // are deleted, then the new ones go in as one batch of inserts to the named
                    // provider authority. An empty or failed reply leaves the local rows
                    // untouched.
                    String selection = "user_id = ?";
                    mContext.getContentResolver().delete(OProvider.SHOPPING_CARD_URI, selection, new String[]{userId});
                    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                    for (Goods goods : tempGoods) {
                        ContentValues values = new ContentValues();
                        String userid = PublicFunction.getPrefString("userId", "");
                        values.put("goods_id", goods.getGoodsId());
                        values.put("goods_name", goods.getGoodsName());
                        values.put("user_id", userid);
                        String price = "";
                        // The stored price is the sale price, or the goodsPrice text when the sale
                        // price is 0.0.
                        if (goods.getSalePrice() == 0.0) {
                            if (goods.getGoodsPrice() != null || !"".equals(goods.getGoodsPrice())) {
                                price = goods.getGoodsPrice();
                            }
                        } else {
                            price = String.valueOf(goods.getSalePrice());
                        }
                        values.put("goods_price", price);
                        // Only the first comma-separated picture path is stored; a null path
                        // stores an empty string.
                        String picUrl = goods.getPicUrl();
                        String[] urls;
                        if (picUrl == null) {
                            urls = null;
                        } else {
                            urls = picUrl.split(",");
                        }
                        String picurl;
                        if (urls == null) {
                            picurl = "";
                        } else if (urls.length > 0) {
                            picurl = urls[0];
                        } else {
                            picurl = "";
                        }
                        values.put("goods_url", picurl);
                        values.put("goods_count", String.valueOf(goods.getNumber()));
                        values.put("seller_id", goods.getSellerId());
                        values.put("support_coupons", goods.getSupportCoupons());
                        values.put("goods_type", goods.getGoodsType());
                        values.put("seller_name", goods.getSellerName());
                        values.put("standard_model", goods.getModel());
                        values.put("sg_brand", goods.getBrand());
                        values.put("delivery_type", goods.getDeliveryType());
                        values.put("project_id", goods.getProjectId());
                        ops.add(ContentProviderOperation.newInsert(OProvider.SHOPPING_CARD_URI).withValues(values).build());
                    }
                    ContentResolver contentResolver = mContext.getContentResolver();
                    try {
                        contentResolver.applyBatch("com.welrara.community.provider.ownerprovider", ops);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 在finally中返回，加载过程中的异常不会向外抛出
                return tempGoods;
            }
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(List<Goods> result) {
            super.onPostExecute(result);
            dismissLoadingDialog();
            // A failed load returns before any list is touched, leaving the previous cart,
            // grouping and selection on screen.
            if (mLoadFailed) {
                showCustomToast("购物车加载失败");
                return;
            }
            // Goods from other projects are dropped. The chosen list is not cleared, so earlier
            // selections carry over and are matched against the new objects through Goods.equals.
            mGoodsTemp.clear();
            if (result != null && result.size() > 0) {
                mGoodsTemp.addAll(result);
            }
            mGoods.clear();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            if (mGoodsTemp != null) {
                for (Goods g : mGoodsTemp) {
                    if (projectId.equals(g.getProjectId())) {
                        mGoods.add(g);
                    }
                }
            }
            // An empty cart hides edit, delete, checkout and select-all. A non-empty one shows
            // them and forces checkout mode, which also ends edit mode after the reload that
            // follows a delete.
            if (mGoods.size() == 0) {
                showCustomToast("赶紧添加商品进购物车吧!");
                mTvRight.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
                mBtnAccount.setVisibility(View.GONE);
                mCheckBoxLayout.setVisibility(View.GONE);
            } else {
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(R.string.edit);
                mBtnDelete.setVisibility(View.VISIBLE);
                mBtnAccount.setVisibility(View.VISIBLE);
                mCheckBoxLayout.setVisibility(View.VISIBLE);
                mMode = 0;
                mTvRight.setText(R.string.edit);
                mTvTotalNum.setText(getString(R.string.total_price));
                mTvTotalPrice.setVisibility(View.VISIBLE);
                calculateTotal();
                mBtnAccount.setText(getString(R.string.account_now));
            }
            // Special-offer goods with specialOfferBuy "0" start unticked in mGoodsShopCardTemp.
            mGoodsShopCardTemp = new HashMap<String, Boolean>();
            for (int i = 0; i < mGoods.size(); i++) {
                if ("1".equals(mGoods.get(i).getSpecialOfferStatus())
                        && "0".equals(mGoods.get(i).getSpecialOfferBuy())) {
                    mGoodsShopCardTemp.put(mGoods.get(i).getGoodsId(), false);
                }
            }
            Log.i("测试数据", "数据多少：" + mGoods.size());
            if (mGoods.size() != mGoodsChoose.size() || mGoodsChoose.size() == 0 || mGoods.size() == 0) {
                mIsCheck = false;
                mBtnCheckBox.setSelected(mIsCheck);
                mAdapter.notifyDataSetChanged();
            }
            // Regroups by seller name. A newly seen name adds a group key and, unless already
            // present, the seller id.
            map.clear();
            mapKey.clear();
            selId.clear();
            for (Goods g : mGoods) {
                if (map.containsKey(g.getSellerName())) {
                    List<Goods> temp = map.get(g.getSellerName());
                    temp.add(g);
                    map.put(g.getSellerName(), temp);
                } else {
                    List<Goods> temp = new ArrayList<Goods>();
                    temp.add(g);
                    map.put(g.getSellerName(), temp);
                    mapKey.add(g.getSellerName());
                    if (!selId.contains(g.getSellerId())) {
                        selId.add(g.getSellerId());
                    }
                }
            }
            // 按商家整理商品，用于查询满减活动
            mStoresList = new ArrayList<Stores>();
            // Builds one Stores per group holding every goods id of that seller, the payload
            // changeArrayDateToJson serializes for the event request.
            for (int i = 0; i < mapKey.size(); i++) {
                List<Goods> goodslist = map.get(mapKey.get(i));
                Stores stores = new Stores();
                stores.goodsList = new ArrayList<>();
                for (Goods goods : goodslist) {
                    stores.storeId = goods.getSellerId();
                    stores.storeName = goods.getSellerName();
                    Stores.GoodsEntity goodsEntity = new Stores.GoodsEntity();
                    goodsEntity.id = goods.getGoodsId();
                    stores.goodsList.add(goodsEntity);
                }
                mStoresList.add(stores);
            }
            // The event request is asynchronous, so calculateTotal below runs with the previous
            // event list. Recommendations are then requested per seller id after the old ones are
            // cleared.
            String string = changeArrayDateToJson();
            load_activities_config(string);
            mAdapter.notifyDataSetChanged();
            calculateTotal();
            recomedGood.clear();
            for (String sellerId : selId) {
                new LoadTask(sellerId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (selId.size() == 0) {
                showLayout.setVisibility(View.GONE);
            } else {
                showLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ViewHolder {
        private ImageView image;
        private TextView text;
    }

    /**
     * Adapter for the recommendation strip over two parallel lists of image URLs and captions,
     * which setData rebuilds in place before notifyDataSetChanged; getItem returns the position
     * itself.
     */
    class ImageAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private Context context;
        private ArrayList<String> ipath;
        private ArrayList<String> arr;

        public ImageAdapter(Context context, ArrayList<String> simplestr, ArrayList<String> arrr) {
            this.context = context;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ipath = simplestr;
            arr = arrr;
        }

        @Override
        public int getCount() {
            return ipath.size();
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

            ViewHolder viewHolder = null;
            // Rows are reused through convertView, with the holder stored as the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.pic_text_layout, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            display(ipath.get(position), viewHolder.image, true);
            viewHolder.text.setText(arr.get(position));
            return convertView;
        }

    }

    /**
     * Rebuilds the strip from recomedGood. Each entry takes the first path of a comma-separated
     * picture list, prefixed with the image server address, and a caption of name and price on two
     * lines.
     */
    private void setData() {

        gpath.clear();
        gshuo.clear();
        for (GoodsCar g : recomedGood) {
            String picPath = "";
            if (!PublicFunction.isStringNullOrEmpty(g.getGoodsPic()) && g.getGoodsPic().contains(",")) {
                picPath = g.getGoodsPic().split(",")[0];
            } else {
                picPath = g.getGoodsPic();
            }
            gpath.add("http://shop.example/app/" + picPath);

            gshuo.add(g.getGoodsName() + "\n" + g.getGoodsPrice());
        }

        ia.notifyDataSetChanged();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Opens the tapped seller's goods page using selId at the same position as mapKey.
        // moduleType comes from the seller's first goods, and type 3 adds is_limit_buying.
        // Returning false lets the list handle the click as well.
        Intent i = new Intent(getActivity(), SellerGoodsActivity.class);
        i.putExtra("sellerId", selId.get(groupPosition));
        i.putExtra("sellerName", mapKey.get(
                groupPosition));
        i.putExtra("moduleType", "" + map.get(mapKey.get(groupPosition)).get(0).getGoodsType());

        if (map.get(mapKey.get(groupPosition)).get(0).getGoodsType() == 3) {
            i.putExtra("is_limit_buying", true);
        }
        startActivity(i);
        return false;
    }

    private void setMGoodsChoseSpecialOfferPriceCalcFalse() {
        // Clears the special-price claim on every chosen goods so the next draw of the rows
        // reassigns it; it is called before each change to the chosen list.
        for (Goods goods : mGoodsChoose) {
            goods.setSpecialOfferPriceCalc(false);
        }
    }

    private void getGoodsCount() {
        // Adds the chosen quantities to tempGoodsCount without zeroing it first; callers reset it
        // after reading.
        for (Goods g : mGoodsChoose) {
            tempGoodsCount += g.getNumber();
        }
    }

    private void getTotalPrice(Goods goods) {

        // Updates only the postage flag of this goods' seller, not a price. For a template with
        // free-shipping condition "1", the seller's total after the discount is compared with the
        // threshold, and the flag is replaced by 1 or 0. With event subtotal 120, no other goods,
        // discount 15 and threshold 99, 105 ≥ 99 gives 1. Goods without a template or with another
        // condition leave the flag as it was.
        String deliveryTemplate = goods.getDeliveryTemplate();
        String freeCondition = "0";
        String satisfy = "0";
        if (!PublicFunction.isStringNullOrEmpty(deliveryTemplate)) {
            String[] delivery = deliveryTemplate.split(",");
            ArrayList<String> dvr = new ArrayList<String>();
            for (String s : delivery) {
                dvr.add(s);
            }
            freeCondition = dvr.get(2);// 是否包邮
            satisfy = dvr.get(3);
            dvr.clear();

            if ("1".equals(freeCondition)) {

                double tempReduction = 0;
                double ReductionPrice = 0;
                double sumPrice = shoppingDao.find(goods.getSellerName(), "1");
                ReductionPrice = countReduction(goods.getSellerName(), tempReduction, ReductionPrice, sumPrice);

                sumPrice = sumPrice + shoppingDao.find(goods.getSellerName(), "0") - ReductionPrice;

                if (sumPrice >= Double.parseDouble(satisfy)) {
                    postageDao.delete(goods.getSellerName());
                    postageDao.add(goods.getSellerName(), 1);
                } else {
                    postageDao.delete(goods.getSellerName());
                    postageDao.add(goods.getSellerName(), 0);
                }
            }
        }
    }

    //    生成的JSON作为load_activities_config的参数

    private String changeArrayDateToJson() {
        // Serializes mStoresList as {"stores":[{"storeId","storeName","goodsList":[{"id"}]}]}, one
        // entry per seller in group order. A JSONException on one goods skips that id, and one on
        // a store skips that whole store.
        jsonArray = null;
        object = null;
        jsonArray = new JSONArray();
        object = new JSONObject();
        for (int i = 0; i < mStoresList.size(); i++) {
            //        对store的处理
            object2 = new JSONObject();
            jsonArray2 = new JSONArray();
            try {
                object2.put("storeId", mStoresList.get(i).storeId);
                object2.put("storeName", mStoresList.get(i).storeName);

                for (int j = 0; j < mStoresList.get(i).goodsList.size(); j++) {
                    Log.e("resulta==" + mStoresList.get(i).goodsList.size());
                    object3 = new JSONObject();

                    try {
                        //                对goodsList的处理
                        object3.put("id", mStoresList.get(i).goodsList.get(j).id);
                        jsonArray2.put(object3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                object2.put("goodsList", jsonArray2);
                jsonArray.put(object2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            object.put("stores", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonString = null;
        jsonString = object.toString();
        Log.e("resulta==" + jsonString);
        return jsonString;
    }
}
