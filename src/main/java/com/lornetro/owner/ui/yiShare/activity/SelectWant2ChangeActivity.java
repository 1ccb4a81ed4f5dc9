/*
 * Loads the options for what the user wants in exchange, shows them in a pull-to-refresh list and
 * returns the tapped one to the caller. It calls the same endpoint as the category screen, so it
 * offers the same entries but returns them under different extras. getData shows a loading dialog
 * and sends a GET through AsyncUtils. When the reply has status "0", its "response" array replaces
 * the shared list, and the adapter is notified on the UI thread. After success or failure, the
 * dialog is dismissed, the list or the empty page is shown depending on the item count, and a
 * running refresh is ended. A tap returns "changeId" and "change" with RESULT_OK.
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
 * Title：SelectWant2ChangeActivity
 * <p>
 * Description：想要换
 */
public class SelectWant2ChangeActivity extends BaseActivity {
    private SmartRefreshLayout refresh;
    private TitleView titleView;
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
        // Uses the condition screen's layout, so all four view ids looked up in findView must
        // exist there.
        setContentView(R.layout.activity_select_neworlod);
        findView();
        initView();
        getData();
    }

    private void initView() {
        titleView.setTitle("想要换");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load more is off because one reply carries the whole list.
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
                intent.putExtra("changeId", list.get(position).getGoodsCategoryId());
                intent.putExtra("change", list.get(position).getGoodsCategoryType());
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
        refresh = findViewById(R.id.refresh);
        titleView = findViewById(R.id.titleview);
        rvList = findViewById(R.id.rv_list);
        no_data_page = findViewById(R.id.no_data_page);
    }

    private void getData() {
        showLoadingDialog("正在加载想要换");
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
                            // Any other status leaves the list unchanged, and the finally block
                            // still syncs the views with it.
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
                            // A parse error is only logged; the list keeps its previous content.
                            LogUtils.i("想要换加载失败=" + e.getMessage());
                        } finally {
                            // Runs on every success reply, parsed or not, so the dialog closes and
                            // the views match the list size.
                            if (isLoadingDialogShow()) {
                                dismissLoadingDialog();
                            }
                            // For example, an empty reply array gives size 0 and shows the no-data
                            // page; any item shows the list.
                            if (list.size() == 0) {
                                no_data_page.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                            } else {
                                no_data_page.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);
                            }
                            // Only a pull-triggered load has a refresh running to end.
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
                        LogUtils.i("想要换加载失败onFailure=" + error.getMessage());
                        // A failure does not clear the list, so earlier items stay on screen after
                        // a failed refresh.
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
}
