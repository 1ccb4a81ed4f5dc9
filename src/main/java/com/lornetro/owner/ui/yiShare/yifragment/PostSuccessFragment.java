/*
 * Shows the current project's products in a two-column grid, with two buttons that lead back out
 * of the screen. onCreateView inflates the layout, initView reads the "from" argument and wires
 * the views and listeners, and loadData fetches the product list. Pull-to-refresh calls loadData
 * again, while load-more is switched off. The fetched products go into dataList, which both the
 * adapter and the item decoration read, so the two must stay in step.
 */
package com.lornetro.owner.ui.yiShare.yifragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.yiShare.activity.ChangePostActivity;
import com.lornetro.owner.ui.yiShare.activity.MyShareActivity;
import com.lornetro.owner.ui.yiShare.yiadapter.PostAdapter;
import com.lornetro.owner.ui.yiShare.yibean.PostSuccessBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunctionU;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PostSuccessFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private LinearLayout backlinli;
    private RecyclerView rvList;
    private PostAdapter postAdapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout backmypost;
    /**
     * Shared by the adapter and the item decoration, which indexes it by adapter position, so it
     * must hold exactly what the adapter shows.
     */
    private List<Object> dataList=new ArrayList<>();
    private Object data;
    private TextView tv_backlinli ;

    /**
     * Used as is when the fragment has no arguments, so the default behaviour matches the "2" case
     * in initView and onClick.
     */
    private String from ="2";

    /**
     * Overwritten by every getInstance call, so it only refers to the most recently created
     * fragment.
     */
    private static PostSuccessFragment instance;

    public PostSuccessFragment() {
        // Required empty public constructor

    }
    /**
     * Replaced with a fresh list at the start of each successful response, so the finally block
     * never sees products from an earlier load.
     */
    private List<PostSuccessBean.Data.ProductList> productLists = new ArrayList<>();

    /**
     * Passes "from" through the arguments Bundle rather than a field, so the value is still there
     * when Android recreates the fragment.
     */
    public static PostSuccessFragment getInstance(String from){
        instance = new PostSuccessFragment();
        Bundle args = new Bundle();
        args.putString("from",from);
        instance.setArguments(args);
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.post_fragment, null);
        initView(view);
        loadData();
        return view;
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        if(arguments != null){
            // getString returns null when the key is absent, and a null "from" then falls into the
            // else branches below and in onClick.
            from = arguments.getString("from");
        }
        refreshLayout = view.findViewById(R.id.refresh1);
        backlinli =  view.findViewById(R.id.backlinli);
        backmypost =  view.findViewById(R.id.backmypost);
        rvList =  view.findViewById(R.id.rv_list);
        tv_backlinli =  view.findViewById(R.id.tv_backlinli);
        // Only "1" picks the first label, and any other value, null included, picks the second.
        if("1".equals(from)){
            tv_backlinli.setText("返回社区分享");
        }else{
            tv_backlinli.setText("返回邻里互换");
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2,GridLayoutManager.VERTICAL,false);
        rvList.setLayoutManager(layoutManager);
        postAdapter = new PostAdapter(mContext);
        // The decoration is added before any data arrives and reads dataList at each layout pass,
        // so it follows later updates without being added again.
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(postAdapter);

        backlinli.setOnClickListener(this);
        backmypost.setOnClickListener(this);
        // 刷新的点击事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // This only closes the footer after 2000 ms, and load-more is disabled right
                // below, so paging never happens here.
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(dataList!=null){
                    // With no data there are no offsets, and the return also keeps the get call
                    // below from running on an empty list.
                    if(dataList.size()==0){
                        return;
                    }
                    int position = parent.getChildAdapterPosition(view);
                    Object o = dataList.get(position);
                    if(o instanceof PostSuccessBean.Data.ProductList){
                        // Only product items get offsets: 5dp above and 5dp below each, so two
                        // stacked rows end up 10dp apart.
                        outRect.top = DensityUtil.dip2px(mContext,5);
                        outRect.bottom = DensityUtil.dip2px(mContext,5);
                    }
                }
            }
        };
    }

    private void loadData() {
        // The project id comes from preferences and falls back to an empty string when none is
        // stored.
        String url = "https://wx.portal.example/wechat/product/qpi/getProductsByChose.do?" +
                "projectId="+PublicFunctionU.getPrefString("default_project_id", "");
        AsyncUtils utils = new AsyncUtils(mContext);
        utils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                productLists = new ArrayList<>();
                Gson gson = new Gson();
                try {
                    PostSuccessBean hotSuccessBean = gson.fromJson(content,PostSuccessBean.class);
                    if(hotSuccessBean!=null){
                        String code = hotSuccessBean.getCode();
                        if("0".equals(code)){
                            //加载数据
                            if(hotSuccessBean.getData()!=null){
                                // The old list is cleared only when the code is "0" and data is
                                // present, so a failed or malformed response leaves the grid as it
                                // was.
                                dataList.clear();
                                PostSuccessBean.Data data2 = hotSuccessBean.getData();
                                productLists = data2.getProductList();
                                LogUtils.i("------productLists---------"+productLists.toString());
                            }
                        }
                    }
                }catch (Exception e){

                }
                finally {
                    // Products are appended and pushed to the adapter only when there are some, so
                    // an empty result never replaces what is shown.
                    if(productLists.size() > 0){
                        dataList.addAll(productLists);
                        postAdapter.setData(dataList);
                    }
                    // Both checks are needed because the same callback ends either a
                    // pull-to-refresh or the first automatic load.
                    if (refreshLayout.isRefreshing()){
                        refreshLayout.finishRefresh();
                    }
                    if(refreshLayout.isLoading()){
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the indicators are closed, and the list keeps its previous
                // contents.
                if (refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                if(refreshLayout.isLoading()){
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backmypost:
                // Opens the user's own share list on top of this screen, without finishing the
                // host activity.
                Intent intent = new Intent(mContext, MyShareActivity.class);
                startActivity(intent);
                break;
            case R.id.backlinli:
                // The host finishes with result code BACK2_LINLI_LIST (260) only when opened with "2".
                // setResult must come before finish for the caller to receive it.
                if("2".equals(from)){
                    mActivity.setResult(ChangePostActivity.BACK2_LINLI_LIST);
                }
                mActivity.finish();
                break;
            default:
                break;
        }
    }
}
