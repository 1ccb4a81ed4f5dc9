/*
 * Lists the users recorded against one item, fetched from the server by the "stId" extra. onCreate
 * sets the layout, looks up the views, and sets up the RecyclerView with a linear layout, an
 * IntentUserAdapter and a bottom spacing decoration, then starts the request. The success callback
 * parses the JSON with Gson into IntentUserBean and either hands the list to the adapter or shows
 * the no-data panel. Views and adapter must exist before getData runs, because the callback writes
 * to userAdapter and llNoData.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.adapter.IntentUserAdapter;
import com.lornetro.owner.ui.yiShare.bean.IntentUserBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class IntentUserActivity extends BaseActivity {

    private TitleView titleView;
    private RecyclerView rvList;
    private IntentUserAdapter userAdapter;
    private LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_user);
        findView();
        initView();
        getData();
    }

    private void getData() {
        // getStringExtra returns null when the extra is absent, and that null is put into the
        // request map unchanged.
        String stId = getIntent().getStringExtra("stId");
        getIntentUserList(stId);
    }

    private void initView() {
        titleView.setTitle("有意向的用户");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new IntentUserAdapter(this);
        // The decoration is applied to every row, so each row, the last one included, gets the
        // same bottom gap.
        rvList.addItemDecoration(getItemDecoration());
        rvList.setAdapter(userAdapter);
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the bottom edge is set, so rows are spaced by a 10dp gap converted to
                // pixels for this screen; left, top and right keep the values from the super call.
                outRect.bottom = DensityUtil.dip2px(IntentUserActivity.this, 10);
            }
        };
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        llNoData = (LinearLayout) findViewById(R.id.no_data_page);
    }

    public void getIntentUserList(String stId) {
        AsyncUtils asyncUtils = new AsyncUtils(this);
        // The body nests two maps: the outer one holds the service name and a "request" map, and
        // the "request" map carries stId.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "saveDistrictShareInfoReadLog");
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("stId", stId);
        map.put("request", requestMap);

        asyncUtils.getJson("https://app.example/yjqapp/rest/secondTradingInfo/intentUserList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i("getIntentUserList", content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                IntentUserBean userBean = gson.fromJson(content, IntentUserBean.class);
                if (userBean != null) {
                    // Only status "0" with a non-null response is handled, so any other status
                    // leaves the screen as it was, with neither the list nor the no-data panel
                    // updated.
                    if ("0".equals(userBean.getStatus()) && userBean.getResponse() != null) {
                        List<IntentUserBean.ResponseBean.ListBean> list = userBean.getResponse().getList();
                        // For example, a list of 3 hides the panel and gives the adapter 3 rows.
                        // An empty or null list shows the panel, and the adapter keeps whatever it
                        // held before.
                        if (list != null && list.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            userAdapter.setData(list);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // On failure the loading dialog is closed and the throwable's message is logged;
                // the list and the no-data panel are not changed.
                dismissLoadingDialog();
                LogUtils.i("getIntentUserList", arg3.getMessage());
            }
        });
    }
}
