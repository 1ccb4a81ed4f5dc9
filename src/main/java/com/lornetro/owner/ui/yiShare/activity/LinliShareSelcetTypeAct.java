/*
 * Lists the post categories fetched from the server and returns the tapped one to its caller.
 * onCreate looks up the views and sets up the adapter before requesting the list, so the response
 * always has an adapter to fill. Tapping an item puts its code, name and id into the result with
 * RESULT_OK and finishes. LinliSharePostActivity reads that result under its SELECTTYPE request
 * code.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.adapter.LinliSharePostTypeAdapter;
import com.lornetro.owner.ui.yiShare.bean.YiShareFilterBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class LinliShareSelcetTypeAct extends BaseActivity {

    private TitleView titleView;
    private RecyclerView rvType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linlishare_select);
        findView();
        initView();
        getFilterList();
    }

    /**
     * Created in initView and filled by getFilterList's callback.
     */
    private LinliSharePostTypeAdapter typeAdapter;

    private void initView() {
        titleView.setTitle("发布类别");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvType.setLayoutManager(linearLayoutManager);
        typeAdapter = new LinliSharePostTypeAdapter(this);
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnClickListener(new LinliSharePostTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int mPosition, String code, String type, int id) {
                // The extra keys "code", "name" and "id" must match the ones the caller reads in
                // onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("code", code);
                intent.putExtra("name", type);
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        rvType = (RecyclerView) findViewById(R.id.rv_type);
    }

    /**
     * Requests the category list. The adapter receives data only for a non-empty list with status
     * "0". An empty reply, a failure or a parse error leaves the list blank once the dialog
     * closes.
     */
    private void getFilterList() {
        showLoadingDialog("数据加载中...");
        AsyncUtils getJson = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getDistrictShareTypeInfoList");
        getJson.getJson("https://app.example/yjqapp/rest/contentDistrictShare/getDistrictShareTypeInfoList", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                LogUtils.i("getDistrictShareTypeInfoList  = " + throwable.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                LogUtils.i("getDistrictShareTypeInfoList  = " + s);
                try {
                    Gson gson = new Gson();
                    YiShareFilterBean info = gson.fromJson(s, YiShareFilterBean.class);
                    if (info != null) {
                        String status = info.getStatus();
                        if ("0".equals(status) && info.getResponse() != null) {
                            List<YiShareFilterBean.ResponseBean> info2 = info.getResponse();
                            if (info2 != null && info2.size() > 0) {
                                typeAdapter.setData(info2);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
