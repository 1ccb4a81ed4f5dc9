/*
 * Shows a group-buy goods page and turns a chosen spec and quantity into an order handed to
 * ConfirmOrderActivity. onCreate reads the group id and goods id from the intent, then starts two
 * loads side by side: a JSON post for price, buyer list, specs and end time, and a background task
 * that fetches the goods detail. That task then requests reduction rules and loads the description
 * into a WebView. A shared loading dialog closes only after three completion flags are all set.
 * Joining opens a bottom dialog whose spec chips and quantity stepper write specs, specSaleprice
 * and stock, which toBuy and goToConfirOrderActivity read to work out delivery, reduction and the
 * total.
 */
package com.lornetro.owner.ui.assemble;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.EventConfig;
import com.lornetro.model.Goods;
import com.lornetro.model.Stores;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.assemble.adapter.AssemblePersonAdapter;
import com.lornetro.owner.ui.assemble.bean.AssemblePersonBean;
import com.lornetro.owner.ui.assemble.weight.AssembleBottomDialog;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.CountDownTimerUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ShareUtil;
import com.lornetro.view.OScrollView;
import com.lornetro.weight.MyFlowLayout;
import com.lornetro.weight.banner.Banner;
import com.lornetro.weight.banner.GlideImageLoader;
import com.lornetro.wheel2.TextUtil;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class AssembleDetailsActivity extends BaseActivity {

    /**
     * Group id from the "assembleGbId" extra; sent in the buyer-list request, passed to the member
     * list and the order screen, and placed in the share link.
     */
    private String gbId;
    /**
     * Goods id from the "goodsId" extra; used to fetch the goods detail and in the share link.
     */
    private String gmId;
    private OScrollView osvDetails;
    private LinearLayout llTitle;
    private ImageView imgTitle;
    private TextView tvTitleName;
    private ImageView imgBack;
    private ImageView imgShare;
    private Banner banner;
    private TextView tvPrice;
    private TextView tvOldPrice;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvPerson;
    private TextView tvAllPerson;
    private TextView tvMore;
    private TextView tvJoin;
    private RecyclerView rvDetails;
    private AssemblePersonAdapter adapter;
    /**
     * Absolute image URLs built from the comma-separated goodsUrl; the first entry feeds the title
     * image, the bottom dialog picture and the share picture, and the whole list feeds the banner.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Backing list handed to the adapter in initView; later buyer lists replace the adapter's data
     * through setNewData rather than through this field.
     */
    private List<AssemblePersonBean.ResponseBean.BuyerListBean> buyerListBeans;
    private WebView wvDetails;
    private Goods mGoods;
    private Gson gson;
    private ArrayList<Stores> storesList;
    private LinearLayout llReduction;
    private TextView tvReduction;

    /**
     * Reduction activity stores from the last successful rule response; reassigned to the parsed
     * list rather than filled in place, and cleared in onDestroy.
     */
    private List<EventConfig.DataobjEntity.StoresEntity>
            mStoresEntityList = new ArrayList<>();
    private EventConfig eventConfig;
    /**
     * Delivery fee worked out in toBuy from the goods' delivery template and added to the total in
     * goToConfirOrderActivity.
     */
    private double delivery = 0;
    /**
     * Cut amount from the reduction rule chosen in load_activities_config; stays 0 when no rule
     * applies and is subtracted for order types 1 and 2 only.
     */
    private double mReduction = 0;

    /**
     * Countdown for the group end; stopped before a new one starts and again in onDestroy.
     */
    private CountDownTimerUtil countDownTimerUtil;
    /**
     * endTime is epoch milliseconds parsed from the response's end date, 0 when parsing fails;
     * nowTime is sampled once when the response arrives.
     */
    private long nowTime;
    private long endTime;
    /**
     * Set true only when the end time is still ahead and set false when the countdown finishes;
     * gates both the join button and toBuy.
     */
    private boolean canJoin;
    /**
     * One flag per request that must end before the loading dialog is dismissed: the goods detail,
     * the buyer list and the reduction rules.
     */
    private boolean isDetailsFinish, isPersonFinish, isReductionFinish;
    /**
     * Specs from the buyer-list response; replaced only when the response carries a non-empty
     * list, and the join button refuses to open the dialog while it is empty.
     */
    private List<AssemblePersonBean.ResponseBean.SpecListBean> specListBeans;
    private AssembleBottomDialog bottomDialog;
    /**
     * Reassigned to each spec chip as it is inflated, so after the loop it holds only the last
     * chip.
     */
    private TextView tvSpecs;
    /**
     * Price of the chosen spec; written by the bottom dialog and copied into the goods' sale price
     * just before the order screen is opened.
     */
    private double specSaleprice;
    private PopWindowUtilNew popWindowUtil;
    /**
     * Name of the chosen spec, defaulting to the first spec when the dialog opens; passed to the
     * order as the chosen model.
     */
    private String specs;
    /**
     * Remaining count of the chosen spec; caps the quantity stepper and blocks buying when 0.
     */
    private int stock;
    private ShareUtil shareUtil;

    /**
     * Views must be bound before getAllData, because the callbacks write to the text views and
     * adapter and initView also reads the ids the requests send.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assemble_details);
        gson = new Gson();
        initView();
        getAllData();
        setListener();
    }

    /**
     * Fires the buyer-list request and the goods-detail task together; the detail task later
     * starts the reduction request, so all three flags get set whatever order the responses come
     * back in. Also called again after a successful return from the order screen.
     */
    private void getAllData() {
        getPersonData();
        loadDetails();
    }

    private void loadDetails() {
        new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts the group id with limitUser set and fills price, old price, joined count, group size,
     * countdown, buyer list and specs from the response. Each field is written only when present,
     * so a missing value leaves the previous text in place. Both success and failure set
     * isPersonFinish and call finishDialog, so this request cannot hold the loading dialog open.
     */
    private void getPersonData() {
        showLoadingDialog(getString(R.string.loading));
        AsyncUtils asy = new AsyncUtils(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "genPaySignature");
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("gbId", gbId);
        map1.put("limitUser", true);
        map.put("request", map1);
        String url = "https://shop.example/yjqapp//rest/goodsGroupBuyingInfo/getBuyerList";
        asy.postJson(url, map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String responseBody) {
                // TextUtils.isDigitsOnly is also true for an empty body, so an empty or purely
                // numeric response is never handed to Gson.
                if (!TextUtils.isDigitsOnly(responseBody)) {
                    AssemblePersonBean assemblePersonBean = gson.fromJson(responseBody, AssemblePersonBean.class);
                    if (assemblePersonBean != null) {
                        if (assemblePersonBean.getResponse() != null) {
                            if (!TextUtils.isEmpty(assemblePersonBean.getResponse().getGbPrice())) {
                                tvPrice.setText("¥" + assemblePersonBean.getResponse().getGbPrice());
                            }
                            if (!TextUtils.isEmpty(assemblePersonBean.getResponse().getSalePrice())) {
                                tvOldPrice.setText("¥" + assemblePersonBean.getResponse().getSalePrice());
                            }
                            if (!TextUtils.isEmpty(assemblePersonBean.getResponse().getNumber())) {
                                tvPerson.setText(assemblePersonBean.getResponse().getNumber());
                            }
                            if (!TextUtils.isEmpty(assemblePersonBean.getResponse().getGroupCount())) {
                                // Group size is followed by fixed text meaning "person group,
                                // already have", and tvPerson next to it shows the joined count.
                                tvAllPerson.setText(assemblePersonBean.getResponse().getGroupCount() + "人团 已有");
                            }
                            if (!TextUtils.isEmpty(assemblePersonBean.getResponse().getEndDate())) {
                                /**
                                 * 活动倒计时
                                 */
                                endTime = dateToStamp(assemblePersonBean.getResponse().getEndDate());
                                // An end date that fails to parse gives 0, which is never after
                                // the current time, so the page then shows the ended text.
                                nowTime = System.currentTimeMillis();
                                if (endTime <= nowTime) {
                                    tvTime.setText("活动已结束");
                                } else {
                                    canJoin = true;
                                    // Reloading after the order screen reaches here again;
                                    // stopping the earlier timer first means one countdown drives
                                    // tvTime.
                                    if (countDownTimerUtil != null) {
                                        countDownTimerUtil.timerStop();
                                    }
                                    // A timer is fetched for each start and given the time left in
                                    // milliseconds, endTime minus nowTime.
                                    countDownTimerUtil = CountDownTimerUtil.getInstance();
                                    countDownTimerUtil.doTimer(endTime - nowTime, new CountDownTimerUtil.TimerCallBack() {
                                        @Override
                                        public void onTick(long day, long hour, long minute, long second) {
                                            String hourStr;
                                            String minuteStr;
                                            String secondStr;
                                            // Days fold into hours so the display never rolls over
                                            // at 24, e.g. day 1, hour 2, minute 5, second 9 shows
                                            // 26:05:09.
                                            hour += day * 24;
                                            if (hour < 10) {
                                                hourStr = "0" + hour;
                                            } else {
                                                hourStr = hour + "";
                                            }
                                            if (minute < 10) {
                                                minuteStr = "0" + minute;
                                            } else {
                                                minuteStr = minute + "";
                                            }
                                            if (second < 10) {
                                                secondStr = "0" + second;
                                            } else {
                                                secondStr = second + "";
                                            }
                                            tvTime.setText("距离结束\n" + hourStr + ":" + minuteStr + ":" + secondStr);
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Once it ends, both the join button and toBuy refuse
                                            // further attempts.
                                            tvTime.setText("活动已结束");
                                            canJoin = false;
                                        }
                                    });
                                }
                            }
                            if (assemblePersonBean.getResponse().getBuyerList() != null) {
                                if (assemblePersonBean.getResponse().getBuyerList().size() > 0) {
                                    // Old rows are cleared and redrawn before the new list goes
                                    // in; a response with an empty or missing buyer list leaves
                                    // the earlier rows shown.
                                    if (adapter != null) {
                                        if (adapter.getData() != null) {
                                            adapter.getData().clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        adapter.setNewData(assemblePersonBean.getResponse().getBuyerList());
                                    }
                                }
                            }
                            if (assemblePersonBean.getResponse().getSpecList() != null) {
                                if (assemblePersonBean.getResponse().getSpecList().size() > 0) {
                                    specListBeans.clear();
                                    specListBeans.addAll(assemblePersonBean.getResponse().getSpecList());
                                }
                            }
                        }
                    }
                }
                // Set after the success path whether or not the body parsed, since finishDialog
                // waits on this flag.
                isPersonFinish = true;
                finishDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isPersonFinish = true;
                finishDialog();
            }
        });
    }


    /**
     * 判断所有请求是否结束
     */
    private void finishDialog() {
        // Dismisses only once all three loads report done, then resets the flags so the next
        // getAllData round waits for its own three results. The callbacks all run on the main
        // thread, so the order in which they arrive does not matter.
        if (isDetailsFinish && isPersonFinish && isReductionFinish) {
            isDetailsFinish = false;
            isPersonFinish = false;
            isReductionFinish = false;
            dismissLoadingDialog();
        }
    }

    /**
     * Wires the scroll, member list, join, back and share controls; called once from onCreate
     * after the views exist.
     */
    private void setListener() {
        //滑动监听
        osvDetails.setScrollViewListener(new OScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(OScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title bar shows as soon as the page leaves its top-left origin and hides
                // again only at exactly 0,0.
                if (x == 0 && y == 0) {
                    llTitle.setVisibility(View.GONE);
                } else {
                    llTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        //更多
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the member list screen is not opened at all.
                if (!PublicFunction.isNetworkAvailable(AssembleDetailsActivity.this)) {
                    showCustomToast("网络连接失败!");
                    return;
                }
                Intent intent = new Intent(AssembleDetailsActivity.this, AssemblePersonActivity.class);
                intent.putExtra("assembleGbId", gbId);
                startActivity(intent);
            }
        });
        //立即加入
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PublicFunction.isNetworkAvailable(AssembleDetailsActivity.this)) {
                    showCustomToast("网络连接失败!");
                    return;
                }
                // Both the end-time check and a non-empty spec list are needed because the bottom
                // dialog reads the first spec as its default.
                if (canJoin) {
                    if (specListBeans != null && specListBeans.size() > 0) {
                        showBottomPop();
                    } else {
                        showCustomToast("提交服务器失败...");
                    }
                } else {
                    showCustomToast("该活动已结束");
                }
            }
        });
        //返回
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //分享
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSheetDialog();
            }
        });
    }

    /**
     * 加载商品活动（拼团商品）
     * 参与的商户 商品的ID
     *
     * @param storesJson Json string
     */
    private void load_activities_config(String storesJson) {

        // Sends the store and goods JSON built by LoadGoodsThread as a query parameter and reads
        // back any reduction rules. When at least one store comes back, the goods is flagged for
        // reduction and gets the activity id and title, the rule thresholds and cuts are stored as
        // comma-joined strings, and the banner text joins the activity time and rule. With no
        // stores the reduction row stays hidden.
        showLoadingDialog(getString(R.string.loading));

        String userId = PublicFunction.getPrefString("userId", "");
        // get() encodes the URL itself, so the JSON goes in as it is. Gson already escapes '&' and
        // '='; '#' and '+' would still cut or change the query, so they go as JSON escapes too.
        String url = "https://shop.example/yjqapp/rest/fraActivityInfo/fraRule?code=0&userId=" + userId + "&description=操作成功&dataobj=" + storesJson.replace("#", "\\u0023").replace("+", "\\u002b");

        AsyncUtils asy = new AsyncUtils(this);
        asy.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                // Marked done before parsing, so a parse error later in this callback cannot keep
                // the loading dialog up.
                isReductionFinish = true;
                finishDialog();
                Gson gson = new Gson();
                eventConfig = gson.fromJson(response, EventConfig.class);
                // A non-zero code leaves mReduction and the reduction row as they were.
                if (eventConfig.code == 0) {
                    mStoresEntityList.clear();
                    mStoresEntityList = eventConfig.dataobj.stores;
                    if (mStoresEntityList.size() > 0) {
                        //有活动显示活动
                        mGoods.setReduction(true);
                        llReduction.setVisibility(View.VISIBLE);
                        List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity> goods_list =
                                mStoresEntityList.get(0).goodsList;
                        List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity> activity_rule =
                                goods_list.get(0).activityRules;

                        mGoods.setActivityId(goods_list.get(0).activityId);

                        mGoods.setTitle(goods_list.get(0).title);
                        double fullvalueTmp = 0.0f;
                        String fullvalue = "";
                        String cutvalue = "";
                        // Picks the cut of the rule with the largest threshold the sale price
                        // still reaches; with equal thresholds the later rule wins because of the
                        // <= check. Example: sale price 80, rules 50 cut 5 and 100 cut 15; the
                        // first matches and sets 5, the second fails 80 >= 100, so mReduction is
                        // 5.
                        for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity entity :
                                activity_rule) {
                            // Each value is followed by a comma, so the stored strings end with a
                            // trailing comma.
                            cutvalue += entity.cutvalue + ",";
                            fullvalue += entity.fullvalue + ",";
                            double cond = entity.fullvalue;
                            if (mGoods.getSalePrice() >= cond && fullvalueTmp <= cond) {
                                mReduction = entity.cutvalue;
                                fullvalueTmp = cond;
                            }
                        }
                        mGoods.setFullvalue(fullvalue);
                        mGoods.setCutvalue(cutvalue);

                        String text = goods_list.get(0).activityTime
                                + "期间, " +
                                goods_list.get(0).activityRule;
                        tvReduction.setText(text);
                    } else {
                        llReduction.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isReductionFinish = true;
                finishDialog();
            }
        });

    }

    /**
     * 底部弹出pop
     */
    private void showBottomPop() {
        // Builds a new bottom dialog each time join is tapped, preselects the first spec, lays out
        // one chip per spec and wires the close, stepper, quantity field and confirm controls. The
        // chosen spec's name, price and stock go into the specs, specSaleprice and stock fields
        // that toBuy and goToConfirOrderActivity read.
        View view = View.inflate(this, R.layout.pop_assemble_detail, null);
        bottomDialog = new AssembleBottomDialog(this, view);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        TextView tvPopPrice = (TextView) view.findViewById(R.id.tv_pop_assemble_price);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_pop_assemble_close);
        final TextView tvPopStock = (TextView) view.findViewById(R.id.tv_pop_assemble_num);
        final TextView tvPopReduce = (TextView) view.findViewById(R.id.tv_pop_assemble_reduce);
        final TextView tvPopAdd = (TextView) view.findViewById(R.id.tv_pop_assemble_add);
        final EditText etPopNum = (EditText) view.findViewById(R.id.et_pop_assemble_num);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_pop_assemble_confirm);
        ImageView imgPopAssemble = (ImageView) view.findViewById(R.id.img_pop_assemble);
        final TextView tvPopChose = (TextView) view.findViewById(R.id.tv_pop_assemble_chose);
        MyFlowLayout mfl = (MyFlowLayout) view.findViewById(R.id.mfl_pop_assemble_details);
        if (specListBeans != null) {
            if (specListBeans.size() > 0) {
                specSaleprice = specListBeans.get(0).getSpecSaleprice();
                tvPopPrice.setText("¥" + specSaleprice);
                tvPopChose.setText("选择：" + specListBeans.get(0).getSpecName());
                stock = specListBeans.get(0).getSpecRemainCount();
                tvPopStock.setText("库存：" + stock);
                specs = specListBeans.get(0).getSpecName();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are converted from dp so chip spacing matches across screen densities,
                // e.g. 15 dp at density 2 gives 30 px.
                layoutParams.setMargins(0, dp2px(15), dp2px(20), 0);
                if (mfl != null) {
                    // Clears any chips left in the layout before adding one per spec.
                    mfl.removeAllViews();
                }
                for (int i = 0; i < specListBeans.size(); i++) {
                    tvSpecs = (TextView) LayoutInflater.from(this).inflate(R.layout.item_assemble_specs, mfl, false);
                    tvSpecs.setText(specListBeans.get(i).getSpecName());
                    mfl.addView(tvSpecs, layoutParams);
                }
                // Choosing a chip resets the quantity to 1; that setText runs through the watcher
                // added below, which reapplies the stock bounds for the new spec.
                mfl.setOnItemClickListener(new MyFlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String name) {
                        specs = name;
                        specSaleprice = specListBeans.get(pos).getSpecSaleprice();
                        tvPopPrice.setText("¥" + specSaleprice);
                        tvPopChose.setText("选择：" + specListBeans.get(pos).getSpecName());
                        stock = specListBeans.get(pos).getSpecRemainCount();
                        tvPopStock.setText("库存：" + stock);
                        etPopNum.setText("1");
                        etPopNum.setSelection(etPopNum.getText().toString().trim().length());
                        tvPopAdd.setEnabled(true);
                        tvPopAdd.setTextColor(getResources().getColor(R.color.color_34));
                        tvPopReduce.setEnabled(false);
                        tvPopReduce.setTextColor(getResources().getColor(R.color.color_e0));
                    }
                });
            }
        }
        // The dialog picture is the first goods image, so it stays empty if goods images have not
        // loaded yet.
        if (imgs.size() > 0) {
            ImageLoaderUtils.displayRound(AssembleDetailsActivity.this, imgPopAssemble, imgs.get(0), 2);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // The stepper starts with minus disabled, taking the field's layout value as its start;
        // plus is enabled only when that value is below 10.
        tvPopReduce.setEnabled(false);
        tvPopReduce.setTextColor(getResources().getColor(R.color.color_e0));
        if (!TextUtil.isEmpty(etPopNum.getText().toString().trim())) {
            if (Integer.parseInt(etPopNum.getText().toString().trim()) < 10) {
                tvPopAdd.setEnabled(true);
                tvPopAdd.setTextColor(getResources().getColor(R.color.color_34));
            }
        }
        //点击添加数量
        tvPopAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(etPopNum.getText().toString().trim())) {
                    // Example with stock 3 and field 2: num is 3, not below stock, so the field
                    // shows 3 and plus is disabled. An empty field is reset to 1 instead.
                    int num = Integer.parseInt(etPopNum.getText().toString().trim()) + 1;
                    if (num < stock) {
                        etPopNum.setText(num + "");
                        tvPopReduce.setEnabled(true);
                        tvPopReduce.setTextColor(getResources().getColor(R.color.color_34));
                    } else {
                        etPopNum.setText(stock + "");
                        tvPopAdd.setEnabled(false);
                        tvPopAdd.setTextColor(getResources().getColor(R.color.color_e0));
                    }
                } else {
                    etPopNum.setText("1");
                    etPopNum.setSelection(etPopNum.getText().toString().trim().length());
                    tvPopAdd.setEnabled(true);
                    tvPopAdd.setTextColor(getResources().getColor(R.color.color_34));
                    tvPopReduce.setEnabled(false);
                    tvPopReduce.setTextColor(getResources().getColor(R.color.color_e0));
                }
            }
        });
        //点击减少数量
        tvPopReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(etPopNum.getText().toString().trim())) {
                    // Example: field 3 gives num 2, which is shown and plus re-enabled; field 2
                    // gives num 1, so the field is set to 1 and minus is disabled, keeping 1 as
                    // the floor.
                    int num = Integer.parseInt(etPopNum.getText().toString().trim()) - 1;
                    if (num > 1) {
                        etPopNum.setText(num + "");
                        tvPopAdd.setEnabled(true);
                        tvPopAdd.setTextColor(getResources().getColor(R.color.color_34));
                    } else {
                        etPopNum.setText("1");
                        tvPopReduce.setEnabled(false);
                        tvPopReduce.setTextColor(getResources().getColor(R.color.color_e0));
                    }
                } else {
                    etPopNum.setText("1");
                    etPopNum.setSelection(etPopNum.getText().toString().trim().length());
                    tvPopAdd.setEnabled(true);
                    tvPopAdd.setTextColor(getResources().getColor(R.color.color_34));
                    tvPopReduce.setEnabled(false);
                    tvPopReduce.setTextColor(getResources().getColor(R.color.color_e0));
                }
            }
        });
        //监听数量变化
        etPopNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps typed values into the range 1 to stock, e.g. "0" becomes 1, and 7 with
                // stock 5 becomes 5 with a toast. Only one leading zero is removed, so "05"
                // becomes "5".
                if (!TextUtil.isEmpty(s.toString())) {
                    String num = s.toString();
                    if (num.length() > 1) {
                        if (num.substring(0, 1).equals("0")) {
                            num = num.substring(1);
                        }
                    }
                    if (Integer.parseInt(num) < 2) {
                        tvPopReduce.setEnabled(false);
                        tvPopReduce.setTextColor(getResources().getColor(R.color.color_e0));
                        num = "1";
                    } else {
                        tvPopReduce.setEnabled(true);
                        tvPopReduce.setTextColor(getResources().getColor(R.color.color_34));
                    }
                    if (Integer.parseInt(num) > stock) {
                        showCustomToast("库存只有" + stock + "只有件了哦~");
                        num = stock + "";
                        tvPopAdd.setEnabled(false);
                        tvPopAdd.setTextColor(getResources().getColor(R.color.color_e0));
                    } else {
                        tvPopAdd.setEnabled(true);
                        tvPopAdd.setTextColor(getResources().getColor(R.color.color_34));
                    }
                    // The listener is taken off while the clamped text is written back, otherwise
                    // setText would call afterTextChanged again on its own output.
                    etPopNum.removeTextChangedListener(this);
                    etPopNum.setText(num);
                    etPopNum.setSelection(num.length());
                    etPopNum.addTextChangedListener(this);
                } else {
                    tvPopReduce.setEnabled(false);
                    tvPopReduce.setTextColor(getResources().getColor(R.color.color_e0));
                }

            }
        });
        //确认，跳转付款
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity text and the chosen spec name go straight to toBuy, which does the
                // checks before any order screen is opened.
                toBuy(etPopNum.getText().toString().trim(), specs);
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Runs the purchase checks in order: network, group still open, login, quantity entered,
     * stock, goods loaded and listed, payment type. It then works out the delivery fee from the
     * template and picks an order type: 3 for a special offer already bought, after the user
     * confirms a limit notice; 2 for a special offer not yet bought; 1 otherwise.
     */
    private void toBuy(String goodsnumber, String choosedModel) {
        //判断网络
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast("网络连接失败!");
            return;
        }
        //活动结束
        if (!canJoin) {
            showCustomToast("您申请的团已结束!");
            return;
        }
        //判断用户登录
        if (!loginStatus()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(goodsnumber)) {
            showCustomToast("请输入购买数量");
            return;
        }
        //库存
        if (stock == 0) {
            showCustomToast("该商品已售罄");
            return;
        }
        //数据丢失
        if (mGoods == null || TextUtil.isEmpty(mGoods.getIsPutGoods())) {
            showCustomToast("参数出现错误，请重新进入该界面");
            return;
        }

        final String goodNum = goodsnumber;//数量
        // Listed state "0" means taken down; any other non-empty value passes.
        if (mGoods.getIsPutGoods().equals("0")) {
            showCustomToast("商品已下架");
            return;
        } else {
            String delivery_template = mGoods.getDeliveryTemplate();
            // The template is comma-separated; field 2 equal to "1" turns on a free-delivery
            // threshold in field 3, otherwise field 1 is the fee. Example "a,8,1,99": a sale price
            // of 120 gives 0 and 50 gives 8; "a,8,0" gives 8. The threshold is compared with
            // whatever sale price mGoods holds at that moment, which after an earlier confirm is
            // the spec price written by goToConfirOrderActivity.
            if (!PublicFunction.isStringNullOrEmpty(delivery_template)) {
                String isFreeString = delivery_template.split(",")[2];//是否包邮
                if ("1".equals(isFreeString)) {
                    String freeThreadHold = delivery_template.split(",")[3];
                    if (mGoods.getSalePrice() >= Double.parseDouble(freeThreadHold)) {
                        delivery = 0;
                    } else {
                        delivery = Double.parseDouble(delivery_template.split(",")[1]);
                    }
                } else {
                    delivery = Double.parseDouble(delivery_template.split(",")[1]);
                }
            } else {
                delivery = 0.0d;
            }
            //判断商品的paymentType
            if (PublicFunction.isStringNullOrEmpty(mGoods.getPaymentType())) {
                showCustomToast("该商品既不支持在线支付也不支持货到付款，无法购买");
                return;
            }

            if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
                showCustomToast(mGoods.getGoodsName() + "该商品已下架");
            } else {
                // 特价商品
                if ("1".equals(mGoods.getSpecialOfferStatus()) && "1".equals(mGoods.getSpecialOfferBuy())) {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.dialog_info_specialoffer,
                            null,
                            false);
                    popWindowUtil = new PopWindowUtilNew(AssembleDetailsActivity.this,
                            layout,
                            false);
                    TextView tvInfo = layout.findViewById(R.id.opendoor_info);
                    Button btnOK = layout.findViewById(R.id.btn_ok);
                    Button btnCancel = layout.findViewById(R.id.btn_cancel);
                    String goodsPrice = null;
                    if (Double.valueOf(mGoods.getSalePrice()) != null) {
                        goodsPrice = mGoods.getSalePrice() + "";
                    } else if (Double.valueOf(mGoods.getMarketPrice()) != null) {
                        goodsPrice = mGoods.getMarketPrice() + "";
                    }
                    // Text tells the user each user may buy one special-offer item and the rest is
                    // charged at goodsPrice.
                    tvInfo.setText("每个用户限购1件特惠商品，超出部分按照" + goodsPrice + "元进行计算。请仔细核对。");

                    btnOK.setText("确定");
                    btnCancel.setText("取消");

                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 3 is used only after the user presses OK; cancel just closes
                            // the notice.
                            goToConfirOrderActivity(goodNum, 3, choosedModel);
                            popWindowUtil.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindowUtil.dismiss();
                        }
                    });

                } else if ("1".equals(mGoods.getSpecialOfferStatus()) && "0".equals(mGoods.getSpecialOfferBuy())) {
                    goToConfirOrderActivity(goodNum, 2, choosedModel);
                } else {
                    goToConfirOrderActivity(goodNum, 1, choosedModel);
                }
            }
        }


    }

    /**
     * Writes quantity, chosen spec, stock and spec price into mGoods, groups it by seller and
     * opens ConfirmOrderActivity with request code 1, which onActivityResult uses to reload the
     * page. The sale price is set to the spec price before the total is worked out, so types 1 and
     * 3 charge the spec price.
     */
    private void goToConfirOrderActivity(String goodNum, int type, String choosedModel) {

        final HashMap<String, String> tmpPaymentMap = new HashMap<>();
        // Keyed by seller name so the order screen can look up the payment type for the one seller
        // in the order.
        tmpPaymentMap.put(mGoods.getSellerName(), mGoods.getPaymentType());

        final Intent intentCalculator = new Intent(this, ConfirmOrderActivity.class);
        // Integer.parseInt throws on non-numeric text; toBuy has already rejected an empty string.
        mGoods.setNumber(Integer.parseInt(goodNum));
        mGoods.setChoosedModel(choosedModel);
        mGoods.setStoreRemainCount(stock + "");
        // Overwrites the loaded sale price, so later reads of getSalePrice in this screen see the
        // spec price.
        mGoods.setSalePrice(specSaleprice);

        ArrayList<Goods> goodsArrayList = new ArrayList<Goods>();
        goodsArrayList.add(mGoods);
        java.io.Serializable orderSortMap = PublicFunction.reverseGoodsToSeller(goodsArrayList, false, true);
        intentCalculator.putExtra("extra_prefix", orderSortMap);
        // Totals by type: 1 is sale price minus cut plus delivery, 2 uses the special-offer price
        // instead, 3 adds delivery with no cut. Example for type 1: spec price 30, cut 5, delivery
        // 8 gives 33.
        if (type == 1) {
            intentCalculator.putExtra("allAccount", mGoods.getSalePrice() - mReduction + delivery);
        } else if (type == 2) {
            intentCalculator.putExtra("allAccount", Double.valueOf(mGoods.getSpecialOfferPrice()) - mReduction + delivery);
        } else if (type == 3) {
            intentCalculator.putExtra("allAccount", mGoods.getSalePrice() + delivery);
        }

        // The order screen also receives the group id and an assemble flag so it can treat this as
        // a group-buy order.
        intentCalculator.putExtra("allAmount", 1);
        intentCalculator.putExtra("types", "detail");
        intentCalculator.putExtra("paymentType", tmpPaymentMap);
        intentCalculator.putExtra("is_limit_buying", true);
        intentCalculator.putExtra("propertyPhone_limited", mGoods.getPropertyPhone());


        intentCalculator.putExtra("isAssemble", true);
        intentCalculator.putExtra("gbId", gbId);

        // Member type "1" adds the member flag; otherwise the extra is left out.
        if ("1".equals(mGoods.getMemberType())) {
            intentCalculator.putExtra("isMemberType", true);
        }

        startActivityForResult(intentCalculator, 1);

    }

    /**
     * The share link carries both the group id and the goods id; sharing happens only when the
     * goods has images. If the goods has not loaded, the exception from mGoods is caught and
     * nothing is shared.
     */
    private void showSheetDialog() {
        String viewUrl = "https://shop.example/yjqapp/page/ebei/ownerYJQ/goods/mall/gbxq.html?gbId=" + gbId + "&goodsId=" + gmId;
        String picUrl = "";
        if (imgs.size() > 0) {
            picUrl = imgs.get(0);
        }
        // Created on first share and reused after that.
        if (shareUtil == null) {
            shareUtil = new ShareUtil(getApplication());
        }
        try {
            if (!TextUtils.isEmpty(mGoods.getGoodsUrl())) {
                shareUtil.setTitle(mGoods.getGoodsName())
                        .setContent("我在" + getString(R.string.app_name) + "发现一个不错的商品,赶快来看看吧。")
                        .setIamgePath(picUrl)
                        .showShare(viewUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads both ids from the intent before any request is made, binds views, hides the reduction
     * row and title bar until data says otherwise, strikes through the old price and attaches an
     * empty buyer list to the recycler.
     */
    private void initView() {
        gbId = getIntent().getStringExtra("assembleGbId");
        gmId = getIntent().getStringExtra("goodsId");
        llTitle = (LinearLayout) findViewById(R.id.ll_assemble_details_title);
        osvDetails = (OScrollView) findViewById(R.id.osv_assemble_details);
        imgTitle = (ImageView) findViewById(R.id.img_assemble_details_title);
        tvTitleName = (TextView) findViewById(R.id.tv_assemble_details_title_name);
        imgBack = (ImageView) findViewById(R.id.img_assemble_details_top_back);
        imgShare = (ImageView) findViewById(R.id.img_assemble_details_top_share);
        tvPrice = (TextView) findViewById(R.id.tv_assemble_details_price);
        tvOldPrice = (TextView) findViewById(R.id.tv_assemble_details_oldprice);
        tvName = (TextView) findViewById(R.id.tv_assenble_details_title);
        tvTime = (TextView) findViewById(R.id.tv_assemble_details_time);
        tvPerson = (TextView) findViewById(R.id.tv_assemble_details_person);
        tvAllPerson = (TextView) findViewById(R.id.tv_assemble_details_allperson);
        tvMore = (TextView) findViewById(R.id.tv_assemble_details_more);
        tvJoin = (TextView) findViewById(R.id.tv_assemble_details_join);
        wvDetails = (WebView) findViewById(R.id.wb_assemble_details);
        banner = (Banner) findViewById(R.id.banner_assemble_details);
        rvDetails = (RecyclerView) findViewById(R.id.rv_assemble_details);
        llReduction = (LinearLayout) findViewById(R.id.ll_assemble_details_reduction);
        tvReduction = (TextView) findViewById(R.id.tv_assemble_details_reduction);

        llReduction.setVisibility(View.GONE);
        llTitle.setVisibility(View.GONE);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        buyerListBeans = new ArrayList<>();
        specListBeans = new ArrayList<>();
        adapter = new AssemblePersonAdapter(buyerListBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvDetails.setLayoutManager(manager);
        // Nested scrolling is off so the list scrolls with the outer scroll view instead of on its
        // own.
        rvDetails.setNestedScrollingEnabled(false);
        rvDetails.setAdapter(adapter);
    }

    /**
     * Only warns when offline; no data is reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast("网络连接失败!");
            return;
        }
    }

    /**
     * Configures the WebView and loads the goods description path, which is relative and gets the
     * server base prefixed.
     */
    private void loadWebData(String url) {

        WebSettings webSettings = wvDetails.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setSavePassword(true); //设置在WebView内是否保存密码
        webSettings.setDatabaseEnabled(true); //启用数据库
        webSettings.setTextZoom(100);//设置WebView中显示文本内容的字体大小百分比

        webSettings.setGeolocationEnabled(true); //是否开启定位功能
        webSettings.setSaveFormData(true); //保存表单数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed content settings exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // On KitKat and later this layout setting replaces the NARROW_COLUMNS one set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        // The user id, project id and package name are appended to the device's existing user
        // agent rather than replacing it, so pages can tell the app and user apart.
        String UA = webSettings.getUserAgentString();
        String userId = PublicFunction.getPrefString("userId", "");
        String community_id = PublicFunction.getPrefString("default_project_id", "");
        UA += ";yjqandroid(" + userId + "," + community_id + "," + this.getPackageName() + ")";
        webSettings.setUserAgentString(UA);

        String url_web = "https://shop.example/yjqapp/" + url;
        wvDetails.loadUrl(url_web);
        // Set after loadUrl; links followed later open in this WebView rather than in another app.
        wvDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wvDetails.loadUrl(url);

                return true;
            }
        });
    }

    /**
     * Fetches the goods detail off the main thread; onPostExecute then fills the header and
     * banner, starts the reduction request and loads the description. A failed fetch leaves mGoods
     * as it was, null on the first load.
     */
    private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            ParseTool parseTool = new ParseTool();

            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String userId = PublicFunction.getPrefString("userId", "");

            String url = "https://shop.example/yjqapp/rest/goodsModuleInfo/getGoodsDetail?goodsId=" + gmId + "&projectId=" + projectId + "&userId=" + userId;
            Log.e("LoadGoodsThread", "url==" + url);
            try {
                InputStream input = parseTool.getUrlDataOfGet(url, false);
                mGoods = parseTool.getGoodsDetail(input);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the fetch; the same dialog is dismissed by finishDialog.
            showLoadingDialog(getString(R.string.loading));
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //做数据详情
            isDetailsFinish = true;
            // Without goods the reduction request is never made, so its flag is set here or the
            // dialog would never close.
            if (mGoods == null) {
                isReductionFinish = true;
            }
            finishDialog();
            if (mGoods != null) {
                if (!TextUtils.isEmpty(mGoods.getGoodsName())) {
                    tvTitleName.setText(mGoods.getGoodsName());
                }
                if (!TextUtils.isEmpty(mGoods.getLabel())) {
                    tvName.setText(mGoods.getLabel());
                }
                //先加入商品简要图片
                if (!TextUtils.isEmpty(mGoods.getGoodsUrl())) {
                    imgs.clear();
                    // Empty pieces from doubled or trailing commas are skipped, e.g.
                    // "a.jpg,,b.jpg," gives two images.
                    String[] tmpUrl = mGoods.getGoodsUrl().split(",");
                    for (int i = 0; i < tmpUrl.length; i++) {
                        if (!TextUtils.isEmpty(tmpUrl[i])) {
                            imgs.add("https://shop.example/yjqapp/" + tmpUrl[i]);
                        }
                    }
                    // The first image doubles as the small title-bar image shown when scrolling.
                    if (imgs.size() > 0) {
                        ImageLoaderUtils.displayRound(AssembleDetailsActivity.this, imgTitle, imgs.get(0), 2);
                    }
                    //初始化轮播
                    banner.setImageLoader(new GlideImageLoader());
                    banner.isAutoPlay(true);
                    banner.setBannerStyle(2);
                    setBannerIndicator(banner);
                    banner.setIndicatorGravity(7);
                    banner.setImages(imgs);
                    banner.start();
                }

                //加载商品活动（拼团，砍价）
                storesList = new ArrayList<>();
                // Describes a single store holding this one goods, which the rule request sends as
                // JSON under a "stores" key.
                Stores stores = new Stores();
                stores.storeId = mGoods.getSellerId();
                stores.storeName = mGoods.getSellerName();
                stores.goodsList = new ArrayList<>();
                Stores.GoodsEntity goodsEntity = new Stores.GoodsEntity();
                goodsEntity.id = mGoods.getGoodsId();
                stores.goodsList.add(goodsEntity);
                storesList.add(stores);
                Gson gson = new Gson();
                Map<String, ArrayList<Stores>> map = new HashMap<>();
                map.put("stores", storesList);
                // The rule request depends on the seller and goods ids from the detail, which is
                // why it starts here and not in getAllData.
                String storesJson = gson.toJson(map);
                load_activities_config(storesJson);

                // The description is loaded only when present; otherwise the WebView stays blank.
                if (!TextUtils.isEmpty(mGoods.getGoodsDescription())) {
                    loadWebData(mGoods.getGoodsDescription());
                }
            }
        }
    }

    /**
     * Stops the countdown and destroys the WebView so neither keeps running after the screen is
     * gone; open dialogs are dismissed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStoresEntityList != null) {
            mStoresEntityList.clear();
        }

        if (wvDetails != null) {
            wvDetails.removeAllViews();
            wvDetails.destroy();
            wvDetails = null;
        }
        if (countDownTimerUtil != null) {
            countDownTimerUtil.timerStop();
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        if (popWindowUtil != null) {
            popWindowUtil.dismiss();
        }
    }

    /*
     * 将时间转换为时间戳
     */
    public static long dateToStamp(String s) {
        // Parses "yyyy-MM-dd HH:mm:ss" in the device time zone and returns epoch milliseconds; a
        // string that fails to parse gives 0.
        long ts = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            ts = date.getTime();
        }
        return ts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the order screen: on success the whole page reloads so stock, joined
        // count and countdown are fresh. Any other request returning OK passes OK up and closes
        // this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //判断网络
                if (!PublicFunction.isNetworkAvailable(this)) {
                    showCustomToast("网络连接失败!");
                    return;
                }
                getAllData();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Banner的Indicator初始化
     *
     * @param bn
     */
    public void setBannerIndicator(Banner bn) {
        // Styles the banner's number indicator: wrap-content size, 13sp text, colors from
        // resources and 10dp side padding.
        TextView tvNumIndicator = bn.getNumIndicator();
        ViewGroup.LayoutParams layoutParams = tvNumIndicator.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvNumIndicator.setLayoutParams(layoutParams);
        tvNumIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvNumIndicator.setTextColor(getResources().getColor(R.color.color_fe));
        tvNumIndicator.setBackground(getResources().getDrawable(R.drawable.assemble_banner_indicator_bg));
        tvNumIndicator.setPadding(dp2px(10), 0, dp2px(10), 0);
        tvNumIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast, e.g. density 2.75 and 15 dp
     * gives 41.25 + 0.5 = 41.75, cast to 41.
     */
    public int dp2px(int dpVal) {
        return (int) (getResources().getDisplayMetrics().density * dpVal + 0.5f); //+0.5四舍五入
    }


}
