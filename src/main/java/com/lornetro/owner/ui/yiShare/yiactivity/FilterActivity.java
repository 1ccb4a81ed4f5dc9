/*
 * Builds one flat list, objects, that FilteAdapter renders in a three-column grid. In order it
 * holds a label string, seven FilteOneBean condition options, a label, three FilteTwoBean price
 * options, a label, the GoodsType categories fetched from the server, and a trailing Button
 * object. The adapter keeps selected indices into this shared list. The confirm callback casts the
 * item at each index to the type its group expects, and any failed cast or bad index shows a
 * prompt toast and stops. When all three succeed, it returns degree, range and goodsCategoryId as
 * the activity result and finishes. Pull-to-refresh reruns the fetch, which rebuilds the whole
 * list.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yiadapter.FilteAdapter;
import com.lornetro.owner.ui.yiShare.yiadapter.MyGridViewAdapter;
import com.lornetro.owner.ui.yiShare.yibean.FilteOneBean;
import com.lornetro.owner.ui.yiShare.yibean.FilteTwoBean;
import com.lornetro.owner.ui.yiShare.yibean.GoodsType;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 筛选
 */
public class FilterActivity extends BaseActivity {
    Button resetsubmit;
    Button filtersubmit;
    private SmartRefreshLayout refresh;
    private TitleView titleView;
    MyGridViewAdapter mAdapterGoodsOld;
    MyGridViewAdapter mAdapterGoodsPrice;
    FilteAdapter filteAdapter;
    /**
     * These three values are filled only in the confirm callback, just before being put into the
     * result intent.
     */
    String goodsCategoryId = "";
    String degree = "";
    String range = "";
    /**
     * Shared by the adapter, the item decoration and the network callback, so its positions decide
     * both what each cell shows and which index each selection points at.
     */
    final List<Object> objects = new ArrayList<>();
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_filter);
        resetsubmit = findViewById(R.id.resetsubmit);
        filtersubmit = findViewById(R.id.filtersubmit);
        rv = findViewById(R.id.rv);

        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        titleView = findViewById(com.lb.czmplayer.R.id.title);
        titleView.setTitle("筛选");

        // Three columns, laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        filteAdapter = new FilteAdapter(FilterActivity.this, objects);
        filteAdapter.setOnclick(new FilteAdapter.ClickInterface() {
            @Override
            public void onItemClick1(View v, int posttion) {
                filteAdapter.setSelection1(posttion);
            }

            @Override
            public void onItemClick2(View v, int posttion) {
                filteAdapter.setSelection2(posttion);
            }

            @Override
            public void onItemClick3(View v, int posttion) {
                filteAdapter.setSelection3(posttion);
            }

            @Override
            public void onItemClick4(View v, int posttion) {
                // Resetting all three selections to 0 points them at index 0, which holds the
                // first label String. On confirm the cast to FilteOneBean then throws, so 0 acts
                // as "nothing selected" and the condition prompt is shown.
                filteAdapter.setSelection1(0);
                filteAdapter.setSelection2(0);
                filteAdapter.setSelection3(0);
            }

            @Override
            public void onItemClick5(View v, int posttion) {
                LogUtils.i("1=" + filteAdapter.getSelected1() + "2=" + filteAdapter.getSelected2() + "3=" + filteAdapter.getSelected3() + "4=" + filteAdapter.getSelected4());
                try {
                    // Works as a type check: an index outside the condition range holds a String,
                    // FilteTwoBean, GoodsType or Button, so the cast throws and lands in the
                    // catch.
                    FilteOneBean filteOneBean = (FilteOneBean) objects.get(filteAdapter.getSelected1());
                    degree = filteOneBean.getText();
                } catch (Exception e) {
                    showToastContent("请选择新旧程度");
                    return;
                }

                try {
                    // With the local items, valid price indices are 9 to 11. Index 8 is the price
                    // label, and index 12 is the category label.
                    FilteTwoBean filteTwoBean = (FilteTwoBean) objects.get(filteAdapter.getSelected2());
                    range = filteTwoBean.getText();
                } catch (Exception e) {
                    showToastContent("请选价格区间");
                    return;
                }

                try {
                    // Categories start at index 13, after 1 label, 7 conditions, 1 label, 3 prices
                    // and 1 label. Before the fetch completes, no GoodsType exists, so this step
                    // can only fail.
                    GoodsType goodsType = (GoodsType) objects.get(filteAdapter.getSelected3());
                    goodsCategoryId =goodsType.getGoodsCategoryId();
                } catch (Exception e) {
                    showToastContent("请选择产品分类");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("degree", degree);
                intent.putExtra("range", range);
                intent.putExtra("goodsCategoryId", goodsCategoryId);
                FilterActivity.this.setResult(RESULT_OK, intent);
                FilterActivity.this.finish();
            }
        });
        final RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        rv.addItemDecoration(itemDecoration);
        rv.setAdapter(filteAdapter);
        initTitle();
        initButton();
        getData();
        // Shows the labels, options and Button right away while the category request is still
        // pending.
        filteAdapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // The categories arrive as one complete list, so there is no further page to load.
        refresh.setEnableLoadMore(false);

    }

    private void initButton() {
        // The Button object is always appended last, after every option group, both here at
        // startup and after a successful fetch.
        objects.add(new Button(FilterActivity.this));
    }

    private void showToastContent(String content) {
        Toast toastCustom = Toast.makeText(FilterActivity.this, content, Toast.LENGTH_SHORT);
        toastCustom.setGravity(Gravity.CENTER, 0, 0);
        toastCustom.show();
    }


    /**
     * Each label is added just before its option group, so the order of calls here fixes the index
     * ranges the confirm checks rely on. The third label's options, the categories, are added by
     * the caller afterwards.
     */
    private void initTitle() {
        String lable[] = {"新旧程度", "价格区间", "产品分类"};
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                objects.add(lable[i]);
                initGoodsOld();
            } else if (i == 1) {
                objects.add(lable[i]);
                initPrice();
            } else if (i == 2) {
                objects.add(lable[i]);
            }
        }
    }

    private void initGoodsOld() {
        List<FilteOneBean> filteOneBeans = new ArrayList<>();
        String[] old = {"全新", "九成新", "八成新", "七成新", "六成新", "五成新", "五成新以下"};
        // Seven labels give indices 1 to 7 once they follow the first label.
        for (int i = 0; i < 7; i++) {
            FilteOneBean filteOneBean = new FilteOneBean();
            filteOneBean.setText(old[i]);
            filteOneBeans.add(filteOneBean);
        }
        objects.addAll(filteOneBeans);
    }

    private void initPrice() {
        List<FilteTwoBean> filteTwoBeans = new ArrayList<>();
        String[] price = {"100以下", "100-1000", "1000以上"};
        for (int i = 0; i < 3; i++) {
            FilteTwoBean filteTwoBean = new FilteTwoBean();
            filteTwoBean.setText(price[i]);
            filteTwoBeans.add(filteTwoBean);
        }
        objects.addAll(filteTwoBeans);
    }

    /**
     * 商品分类
     */
    private void getData() {
        AsyncUtils asyncUtils = new AsyncUtils(FilterActivity.this);
        HashMap<String, Object> paramap = new HashMap<>();
        String url = "https://api.service.example/app/rest/secondTradingInfo/getSecondTradeGoodsTypeList";

        asyncUtils.getJson(url, paramap, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject job = new JSONObject(response);
                    String status = job.getString("status");
                    // Only status "0" rebuilds the list. Any other status leaves the current
                    // items, and therefore the current selection indices, unchanged.
                    if (status.equals("0")) {
                        Type goodsTypeList = new TypeToken<List<GoodsType>>() {
                        }.getType();
                        List<GoodsType> gs = new ArrayList<>();
                        Gson gson = new Gson();
                        gs = gson.fromJson(job.getString("response"), goodsTypeList);
                        // The whole list is cleared and rebuilt rather than having the categories
                        // inserted, because they must sit between the third label and the trailing
                        // Button.
                        objects.clear();
                        initTitle();
                        for (GoodsType goodsType : gs)
                            objects.add(goodsType);
                        initButton();
                        // The adapter is notified through runOnUiThread so the grid redraws on the
                        // main thread whatever thread delivers this callback.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                filteAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.i("商品类型加载失败=" + e.getMessage());
                } finally {
                    // Runs after success, a non-"0" status or a parse exception, so the
                    // pull-to-refresh spinner always stops.
                    if (refresh.isRefreshing())
                        // 绑定好了就关闭刷新状态
                        refresh.finishRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
                // The failure path also closes any loading dialog the base activity is showing
                // before stopping the refresh.
                if (isLoadingDialogShow())
                    dismissLoadingDialog();
                LogUtils.i("商品类型加载失败onFailure=" + e.getMessage());
                if (refresh.isRefreshing())
                    // 绑定好了就关闭刷新状态
                    refresh.finishRefresh();
            }
        });
    }

    /**
     * Gives every cell the same margins: 10 dp top and bottom, 18 dp left and 28 dp right, each
     * converted to pixels by DensityUtil.dip2px.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position;
                // With an empty list, the offsets stay at the values set by super.
                if (objects == null || objects.size() == 0)
                    return;
                position = parent.getChildAdapterPosition(view);
                objects.get(position);
                outRect.top = DensityUtil.dip2px(FilterActivity.this, 10);
                outRect.left = DensityUtil.dip2px(FilterActivity.this, 18);
                outRect.right = DensityUtil.dip2px(FilterActivity.this, 28);
                outRect.bottom = DensityUtil.dip2px(FilterActivity.this, 10);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
