/*
 * Shows a paged, pull-to-refresh list of group-buy offers that the user can sort by price or time,
 * or filter by state through a drop-down popup. Every sort, filter, refresh, load-more and return
 * from the detail screen ends in getListData. It posts the current priceSort, timeSort and state
 * fields with a page number, then either replaces or appends the adapter's rows. The page field is
 * the shared cursor: listeners set it before calling getListData, and restorePage rolls it back
 * when a later page fails. Tapping an item first asks the server through checkGoods whether the
 * offer can still be joined, and only then opens the detail screen.
 */
package com.lornetro.owner.ui.assemble;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.assemble.adapter.AssembleAdapter;
import com.lornetro.owner.ui.assemble.bean.AssembleBean;
import com.lornetro.owner.ui.assemble.bean.AssembleResultBean;
import com.lornetro.owner.ui.assemble.weight.AssembleDialog;
import com.lornetro.owner.ui.assemble.weight.AssemblePop;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * The three criteria fields are mutually exclusive: choosing price, time or a state filter clears
 * the other two before a first-page reload.
 */
public class AssembleListActivity extends BaseActivity {

    private SmartRefreshLayout srlAssemble;
    private RecyclerView rvAssemble;
    private Gson gson;
    /**
     * Initial backing list handed to the adapter; later pages reach the adapter through setNewData
     * and addData.
     */
    private List<AssembleBean.ResponseBean.ListBean> responseBeans;
    private AssembleAdapter adapter;
    private ImageView imgBack;
    /**
     * One-based number of the most recently requested page; listeners change it before calling
     * getListData.
     */
    private int page = 1;
    /**
     * "" means unsorted; the first price click sets "1" (down icon), and later clicks alternate
     * between "1" and "2" (up icon). The value is sent to the server unchanged.
     */
    private String priceSort = "";
    private String timeSort = "";
    /**
     * "" means no state filter; otherwise it holds the popup's filterId as text.
     */
    private String state = "";
    private LinearLayout llState;
    private LinearLayout llTime;
    private LinearLayout llPrice;
    private TextView tvDefault;
    private ImageView imgPrice;
    private ImageView imgTime;
    private ImageView imgState;
    private AssemblePop downPop;
    private TextView tvState;
    private AssembleDialog dialog;
    /**
     * Set once the no-more footer has been added, so removeNoMoreView only tries to remove a
     * footer after one was attached.
     */
    private boolean haveMore;
    /**
     * Footer row shown when a later page comes back empty.
     */
    private View noMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assemble_list);

        gson = new Gson();

        // Must run before getListData and setListener, because both use the refresh layout and the
        // adapter it creates.
        initView();

        // The first load shows the blocking loading dialog, unlike refresh and load-more.
        getListData(page, true);

        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only warns the user; no reload is triggered when the screen resumes.
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast("网络连接失败!");
        }
    }

    //拼团列表监听
    private void setListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srlAssemble.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                    showCustomToast("网络连接失败!");
                    refreshLayout.finishRefresh();
                    return;
                }

                // A pull-to-refresh always restarts from page 1 with the current sort and filter,
                // and shows no loading dialog.
                page = 1;

                getListData(page, false);

                refreshLayout.finishRefresh();
            }
        });

        srlAssemble.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                    showCustomToast("网络连接失败!");
                    refreshLayout.finishLoadMore();
                    return;
                }

                // The page is advanced before the request; if that page fails, restorePage moves
                // it back so the next load-more asks for it again.
                page++;
                getListData(page, false);

                refreshLayout.finishLoadMore();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                    showCustomToast("网络连接失败!");
                    return;
                }

                // The adapter parameter is the raw BaseQuickAdapter type, so the item must be cast
                // back to the row type.
                AssembleBean.ResponseBean.ListBean bean = (AssembleBean.ResponseBean.ListBean) adapter.getItem(position);
                // Groups already marked as ended get the explanation dialog without a server call;
                // every other row is checked on the server first.
                if (bean.getGroupState().equals("已结束")) {
                    showAssemble("您申请的团已结束，无法继续参团。请浏览其它的团吧。");
                } else {
                    checkGoods(bean.getGbId(), bean.getGmId());
                }
            }
        });

        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                    showCustomToast("网络连接失败!");
                    return;
                }


                // The default tab clears every criterion and resets all three indicators, then
                // reloads page 1 with the loading dialog.
                tvState.setTextColor(getResources().getColor(R.color.color_35));
                tvDefault.setTextColor(getResources().getColor(R.color.color_ed));
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgPrice);
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgTime);
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_unseleted).into(imgState);

                priceSort = "";
                timeSort = "";
                state = "";
                page = 1;
                getListData(page, true);

            }
        });

        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                    showCustomToast("网络连接失败!");
                    return;
                }

                tvState.setTextColor(getResources().getColor(R.color.color_35));
                tvDefault.setTextColor(getResources().getColor(R.color.color_35));
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgTime);
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_unseleted).into(imgState);

                // Sorting by price drops any time sort or state filter.
                timeSort = "";
                state = "";
                // Toggle trace: "" becomes "1" with the down icon, "1" becomes "2" with the up
                // icon, and "2" becomes "1" again.
                if (priceSort.equals("1")) {
                    //price up
                    priceSort = "2";
                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_up).into(imgPrice);
                } else {
                    //price down
                    priceSort = "1";
                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_down).into(imgPrice);
                }

                page = 1;
                getListData(page, true);
            }
        });

        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                    showCustomToast("网络连接失败!");
                    return;
                }

                tvState.setTextColor(getResources().getColor(R.color.color_35));
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgPrice);
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_unseleted).into(imgState);

                tvDefault.setTextColor(getResources().getColor(R.color.color_35));
                priceSort = "";
                state = "";
                // Same toggle as price: "" or "2" becomes "1" (down icon), and "1" becomes "2" (up
                // icon).
                if (timeSort.equals("1")) {
                    //time up
                    timeSort = "2";
                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_up).into(imgTime);
                } else {
                    //time down
                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_down).into(imgTime);
                    timeSort = "1";
                }

                page = 1;
                getListData(page, true);
            }
        });

        llState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state tab is highlighted as soon as it is tapped, before any choice is made
                // in the popup.
                tvDefault.setTextColor(getResources().getColor(R.color.color_35));
                tvState.setTextColor(getResources().getColor(R.color.color_ed));
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_seleted).into(imgState);
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgTime);
                Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgPrice);

                // A new popup is built on each tap, and its callback is registered after it is
                // shown.
                downPop = new AssemblePop(AssembleListActivity.this);
                downPop.showAsDropDown(llState);
                downPop.setCallBack(new AssemblePop.OnCallBack() {
                    @Override
                    public void getFilterId(int filterId) {
                        //重置image和textView
                        if (filterId == 0) {
                            if (state.equals("")) {
                                if (priceSort.equals("1")) {
                                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_down).into(imgPrice);
                                } else if (priceSort.equals("2")) {
                                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_up).into(imgPrice);
                                }

                                if (timeSort.equals("1")) {
                                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_down).into(imgTime);
                                } else if (timeSort.equals("2")) {
                                    Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_up).into(imgTime);
                                }

                                if (timeSort.equals("") && priceSort.equals("")) {
                                    tvDefault.setTextColor(getResources().getColor(R.color.color_ed));
                                }
                                tvState.setTextColor(getResources().getColor(R.color.color_35));
                            }
                            Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_unseleted).into(imgState);
                        } else {
                            // Unlike the other tabs, the network check happens only once a real
                            // filter is picked, because only that path reloads.
                            if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                                showCustomToast("网络连接失败!");
                                return;
                            }

                            priceSort = "";
                            timeSort = "";
                            // A state filter replaces both sorts; for example, filterId 3 sends
                            // state "3" with empty priceSort and timeSort.
                            state = filterId + "";
                            Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_unseleted).into(imgState);

                            page = 1;
                            getListData(page, true);
                        }
                    }
                });
            }
        });

    }

    //先在服务器检测商品合法性
    private void checkGoods(String gbId, String gmId) {
        // The dialog is dismissed in both callbacks, so every finished request closes it.
        showLoadingDialog("正在加载中...");

        AsyncUtils asy = new AsyncUtils(this);

        HashMap<String, Object> paramsMap = new HashMap<>();

        // The body has the shape {"service": ..., "request": {"gbId": ...}}, the same envelope
        // getListData uses.
        paramsMap.put("service", "genPaySignature");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("gbId", gbId);
        paramsMap.put("request", requestMap);

        asy.postJson("https://wx.example/app//rest/goodsGroupBuyingInfo/checkGoodsGroupBuying", paramsMap, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();

                // An empty response only closes the dialog; no message or navigation follows.
                if (!TextUtils.isEmpty(result)) {
                    AssembleResultBean bean = gson.fromJson(result, AssembleResultBean.class);

                    if (null != bean && null != bean.getResponse()) {
                        // Only a valid answer opens the detail screen, passing the group id and
                        // goods id as extras.
                        if (bean.getResponse().isValid()) {
                            //跳转
                            Intent intent = new Intent(AssembleListActivity.this, AssembleDetailsActivity.class);
                            intent.putExtra("assembleGbId", gbId);
                            intent.putExtra("goodsId", gmId);
                            // Request code 100 is the one onActivityResult checks before reloading
                            // the list.
                            startActivityForResult(intent, 100);
                        } else {
                            // An invalid answer shows the server's own explanation when it gives
                            // one, and a generic failure toast otherwise.
                            if (!TextUtils.isEmpty(bean.getResponse().getResult())) {
                                showAssemble(bean.getResponse().getResult());
                            } else {
                                showCustomToast("服务器请求失败...");
                            }
                        }
                    } else {
                        showCustomToast("服务器请求失败...");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                showCustomToast("服务器请求失败...");
            }
        });
    }

    //showAssemble Dialog
    private void showAssemble(String str) {
        // The layout is inflated without a parent and handed to the dialog; its text and button
        // are looked up on that view after show.
        View view = View.inflate(this, R.layout.dialog_assemble, null);
        // The field holds only the latest dialog, so the confirm button and onDestroy both dismiss
        // whichever one was created last.
        dialog = new AssembleDialog(this, view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tvAssembleResult = view.findViewById(R.id.tv_dialog_addemble_result);
        tvAssembleResult.setText(str);
        TextView tvAssembleConfirm = view.findViewById(R.id.tv_dialog_addemble_confirm);
        tvAssembleConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        srlAssemble = findViewById(R.id.srl_assemble_list);
        rvAssemble = findViewById(R.id.rv_assemble_list);
        imgBack = findViewById(R.id.img_assemble_back);
        llState = findViewById(R.id.ll_assemble_state);
        llTime = findViewById(R.id.ll_assemble_time);
        llPrice = findViewById(R.id.ll_assemble_price);
        tvDefault = findViewById(R.id.tv_assemble_default);
        imgPrice = findViewById(R.id.img_assemble_price);
        imgTime = findViewById(R.id.img_assemble_time);
        imgState = findViewById(R.id.img_assemble_state);
        tvState = findViewById(R.id.tv_assemble_state);
        // The initial icons match the empty sort and filter fields.
        Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgPrice);
        Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_default).into(imgTime);
        Glide.with(AssembleListActivity.this).load(R.mipmap.ic_assemble_unseleted).into(imgState);

        responseBeans = new ArrayList<>();
        // A vertical LinearLayoutManager shows one offer per row.
        adapter = new AssembleAdapter(responseBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAssemble.setLayoutManager(layoutManager);
        rvAssemble.setAdapter(adapter);

        srlAssemble.setRefreshHeader(new ClassicsHeader(this));
        srlAssemble.setRefreshFooter(new ClassicsFooter(this));

        // Inflated against the list's parent so it gets layout params, but left unattached until
        // setNoMoreView adds it as a footer.
        noMoreView = getLayoutInflater().inflate(R.layout.item_assemble_nomore, (ViewGroup) rvAssemble.getParent(), false);
    }

    /**
     * The page parameter shadows the field; the callbacks use the page that was requested, even if
     * the field has changed since.
     */
    private void getListData(int page, boolean isNeedDialog) {

        if (isNeedDialog) {
            showLoadingDialog("正在加载中...");
        }

        // Load-more is turned back on for every request, because an empty later page turns it off.
        srlAssemble.setEnableLoadMore(true);

        AsyncUtils asy = new AsyncUtils(this);

        HashMap<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("service", "genPaySignature");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("priceSort", priceSort);//价格排序
        requestMap.put("timeSort", timeSort);//时间排序
        requestMap.put("state", state);//状态筛选
        // Ten rows are asked for per page.
        requestMap.put("pageNum", page);
        requestMap.put("perSize", 10);
        paramsMap.put("request", requestMap);

        asy.postJson("https://wx.example/app//rest/goodsGroupBuyingInfo/getHomeGroupBuyingList", paramsMap, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                //恢复loadMore
                removeNoMoreView();

                // A body made only of digits is not parsed, so the list stays as it was and only
                // the loading dialog is closed.
                if (!TextUtils.isDigitsOnly(result)) {
                    AssembleBean bean = gson.fromJson(result, AssembleBean.class);
                    // Only status "0" counts as success; any other status or an unparsable body
                    // goes to the rollback branch.
                    if (null != bean && "0".equals(bean.getStatus())) {
                        if (null != bean.getResponse() && null != bean.getResponse().getList()) {
                            if (bean.getResponse().getList().size() > 0) {
                                if (null != adapter) {
                                    // Page 1 replaces the rows (refresh, sort, filter or first
                                    // load), and any later page appends to them.
                                    if (page == 1) {
                                        adapter.setNewData(bean.getResponse().getList());
                                    } else {
                                        adapter.addData(bean.getResponse().getList());
                                    }
                                }
                            } else {
                                // An empty first page clears the old rows and shows the no-data
                                // layout.
                                if (page == 1) {
                                    if (null != adapter) {
                                        adapter.getData().clear();
                                        adapter.notifyDataSetChanged();
                                        setEmptyView();
                                    }
                                } else {
                                    //没更多的时候显示没有更多并禁用加载
                                    if (null != adapter && adapter.getData().size() > 0) {
                                        setNoMoreView();
                                        srlAssemble.setEnableLoadMore(false);
                                    }
                                }
                            }
                        } else {
                            setEmptyView();
                        }
                    } else {
                        // A non-success status rolls a failed later page back and shows the
                        // no-data layout.
                        restorePage(page);
                        setEmptyView();
                    }
                }

                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();

                // A transport failure gets the same treatment: the page is rolled back, any footer
                // is removed and the no-data layout is shown.
                restorePage(page);

                //恢复loadMore
                removeNoMoreView();

                setEmptyView();
            }
        });
    }

    //没有更多
    private void setNoMoreView() {
        // Rebuilds the footer view if it was never created.
        if (null == noMoreView) {
            noMoreView = getLayoutInflater().inflate(R.layout.item_assemble_nomore, (ViewGroup) rvAssemble.getParent(), false);
        }

        if (null != adapter) {
            haveMore = true;
            adapter.addFooterView(noMoreView);
        }
    }

    //恢复默认
    private void removeNoMoreView() {
        // The view is created here too, so removeFooterView always gets the same instance that
        // setNoMoreView added.
        if (null == noMoreView) {
            noMoreView = getLayoutInflater().inflate(R.layout.item_assemble_nomore, (ViewGroup) rvAssemble.getParent(), false);
        }

        if (null != adapter && haveMore) {
            adapter.removeFooterView(noMoreView);
        }
    }

    //加载失败时回退页码
    private void restorePage(int failedPage) {
        // Rolls back only when the field still points at the failed page. For example, if
        // load-more moved page to 3 and page 3 fails, page returns to 2; if a refresh has since
        // set page to 1, nothing changes. Page 1 is never decremented.
        if (failedPage > 1 && page == failedPage) {
            page--;
        }
    }

    private void setEmptyView() {
        if (null != adapter) {
            // The no-data layout is attached under the RecyclerView's parent.
            adapter.setEmptyView(R.layout.layout_assemble_no_data, (ViewGroup) rvAssemble.getParent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the detail screen opened by checkGoods (request code 100) reloads
        // the list from page 1 with the loading dialog.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (!PublicFunction.isNetworkAvailable(AssembleListActivity.this)) {
                showCustomToast("网络连接失败!");
                return;
            }

            page = 1;
            getListData(1, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the last message dialog, which is still showing if the user leaves the screen
        // before dismissing it.
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
