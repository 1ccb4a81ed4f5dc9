/*
 * Shows one category's second-level list. The factory puts a parent id in the arguments; view
 * creation reads it back and requests the list; the reply either fills the adapter or reveals the
 * no-data page. The pId field keeps the id so that a tap on the no-data page repeats the same
 * request. A bad status, an empty list, a parse exception and a network failure all end with the
 * no-data page visible.
 */
package com.lornetro.owner.ui.shoppingmall.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.shoppingmall.adapter.RightCategoryAdapter;
import com.lornetro.owner.ui.shoppingmall.bean.RightCategoryBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class GoodsCategoryFragment extends BaseFragment {

    private RecyclerView rvRight;
    private ArrayList<RightCategoryBean> rightList;
    private RightCategoryAdapter rightCategoryAdapter;
    private LinearLayout noDataPage;
    private int pId;

    public GoodsCategoryFragment() {
    }

    /**
     * Stores the position under "index" and the parent id under "pId"; only "pId" is read back in
     * this class.
     */
    public static GoodsCategoryFragment getmInstance(int position,int pId) {
        GoodsCategoryFragment fragment = new GoodsCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putInt("pId",pId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so no layout params come from the container; initView must run
        // before returning because it creates the adapter that the list needs.
        View view = View.inflate(getContext(), R.layout.fragment_goods_category, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvRight = (RecyclerView) view.findViewById(R.id.rv_right);
        noDataPage = view.findViewById(R.id.no_data_page);
        rvRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightCategoryAdapter = new RightCategoryAdapter(getActivity());
        rvRight.setAdapter(rightCategoryAdapter);

            // Without arguments no request is made and pId stays 0, which the retry tap below
            // would then send.
            Bundle arguments = getArguments();
            if (arguments != null) {
                pId = arguments.getInt("pId");
                getData(pId);
            }
        // The retry reads the field rather than the arguments, so it repeats the last requested
        // id.
        noDataPage.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                getData(pId);
            }
        });
    }

    private void getData(int pId){
        showLoadingDialog("正在加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        // The body nests the id in a "request" map beside a "service" name; for example, pId 5
        // gives {service: searchOrderList, request: {pId: 5}}.
        Map<String,Object> para = new HashMap<String, Object>();
        para.put("service", "searchOrderList");
        Map<String,Object> request = new HashMap<String,Object>();
        request.put("pId",pId);
        
        //拼接参数
        para.put("request",request);
        asyncUtils.getJson("https://app.example/yjqapp/rest/goodsSlideInfo/categoryListSecond",para, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i("searchOrderList==" + result);
                try {
                    RightCategoryBean bean = new Gson().fromJson(result,RightCategoryBean.class);
                    // Only status "0" counts as success; any other status, or a null bean, shows
                    // the no-data page and leaves the adapter's earlier rows in place.
                    if (bean == null || !("0".equals(bean.getStatus()))) {
                        noDataPage.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A null type list throws here, and the catch below handles it, which also
                    // shows the no-data page.
                    if (bean.getResponse() != null && bean.getResponse().getTypeList().size() > 0) {
                        List<RightCategoryBean.ResponseBean.TypeListBean> typeList = bean.getResponse().getTypeList();
                        if (typeList.size() > 0) {
                            noDataPage.setVisibility(View.GONE);
                            // Hides the no-data page before handing over the rows, so a retry that
                            // succeeds clears it.
                            rightCategoryAdapter.setData(typeList);
                        } else {
                            noDataPage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noDataPage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    noDataPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Dismisses the loading dialog first so that a failed request does not leave the
                // spinner on screen.
                dismissLoadingDialog();
                LogUtils.i("searchOrderList==" + error.getMessage());
                noDataPage.setVisibility(View.VISIBLE);
            }
        });
    }
}
