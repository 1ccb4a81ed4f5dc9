/*
 * Loads goods categories from the server, shows them in a pull-to-refresh list and returns the
 * tapped one to the caller. getData shows a loading dialog and sends a GET through AsyncUtils.
 * When the reply has status "0", its "response" array is parsed into GoodsType items that replace
 * the shared list, and the adapter is notified on the UI thread. After success or failure, the
 * dialog is dismissed, the list or the empty page is shown depending on whether the list has
 * items, and a running refresh is ended. A pull re-runs getData; a tap returns "typeId" and "type"
 * with RESULT_OK.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yibean.GoodsType;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Title：SelectShopTypeActivity
 * <p>
 * Description：商品分类选择
 */
public class SelectShopTypeActivity extends BaseActivity {
    private TitleView titleView;
    private SmartRefreshLayout refresh;
    private RecyclerView rvList;
    private List<GoodsType> list = new ArrayList<>();
    private StringAdapter stringAdapter;
    /**
     * Empty-state view shown in place of the list whenever the list has no items.
     */
    private LinearLayout no_data_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the condition screen, so titleview, refresh, rv_list and
        // no_data_page must all exist in it.
        setContentView(R.layout.activity_select_neworlod);
        findView();
        initView();
        getData();
    }

    private void getData() {
        showLoadingDialog("正在加载商品类型");
        // No query parameters are sent.
        HashMap params = new HashMap<String, String>();
        String url = "https://api.community.example/yjqapp/rest/secondTradingInfo/getSecondTradeGoodsTypeList";
        new AsyncUtils(this).getJson(url, params,
                new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            // getString throws JSONException when the key is absent; the catch
                            // below logs it.
                            String status = object.getString("status");
                            // Any other status leaves the list as it was; for example, status "1"
                            // on a refresh keeps the earlier items, and the finally block still
                            // syncs the views.
                            if (status.equals("0")) {
                                List<GoodsType> tempList = (ArrayList<GoodsType>) JsonUtil.parseJsonToList(object.getString("response"),
                                        new TypeToken<List<GoodsType>>() {
                                        }.getType());
                                // Replaces the list instead of appending, so repeated refreshes do
                                // not duplicate entries.
                                list.clear();
                                list.addAll(tempList);
                                // The adapter must be notified on the UI thread, so the call is
                                // posted there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stringAdapter.notifyDataSetChanged();
                                    }
                                });

                            }
                        } catch (Exception e) {
                            // A parse error is only logged; the list keeps whatever it held
                            // before.
                            LogUtils.i("商品类型加载失败=" + e.getMessage());
                        } finally {
                            // Runs whether parsing succeeded or not, so the dialog is dismissed
                            // and the empty page matches the list on every success reply.
                            if (isLoadingDialogShow()) {
                                dismissLoadingDialog();
                            }
                            // For example, a failed first load leaves the list empty and shows the
                            // no-data page, while a failed refresh after a good load keeps the old
                            // items visible.
                            if (list.size() == 0) {
                                no_data_page.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                            } else {
                                no_data_page.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);
                            }
                            // Only a pull-triggered load has a refresh running to end; the first
                            // load from onCreate does not.
                            if (refresh.isRefreshing()) {
                                refresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        if (isLoadingDialogShow()) {
                            dismissLoadingDialog();
                        }
                        LogUtils.i("商品类型加载失败onFailure=" + error.getMessage());
                        // A failure does not clear the list, so the visibility depends on what an
                        // earlier load left.
                        if (list.size() == 0) {
                            no_data_page.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        } else {
                            no_data_page.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }
                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        }
                    }

                });
    }


    private void initView() {
        titleView.setTitle("商品分类");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load more is off because one reply carries the whole category list.
        refresh.setEnableLoadMore(false);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        stringAdapter = new StringAdapter(this, list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(stringAdapter);
        stringAdapter.setListener(new StringAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                // The id and label come from the server entry at the tapped position.
                intent.putExtra("typeId", list.get(position).getGoodsCategoryId());
                intent.putExtra("type", list.get(position).getGoodsCategoryType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull repeats the full request, including the loading dialog.
                getData();
            }
        });
    }

    private void findView() {
        titleView = findViewById(R.id.titleview);
        refresh = findViewById(R.id.refresh);
        rvList = findViewById(R.id.rv_list);
        no_data_page = findViewById(R.id.no_data_page);
    }
}
