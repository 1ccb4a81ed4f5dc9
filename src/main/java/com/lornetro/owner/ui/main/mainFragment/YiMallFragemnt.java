/*
 * Builds the mall home screen from four independent requests: banners, card icons, new
 * recommendations and hot goods. Each reply fills its own list, sets its done flag and rebuilds
 * the RecyclerView's section list, so sections appear as replies arrive. The loading dialog and
 * the swipe-refresh spinner stop only once all four flags are set, and then the flags are cleared.
 * The first load shows the dialog; pull-to-refresh runs the same four requests without it. Clicks
 * lead to the camera scan (after a permission check), the cart or search.
 */
package com.lornetro.owner.ui.main.mainFragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.HomeimageBean;
import com.lornetro.owner.ui.bean.YiMallItemBean;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.main.adapter.YiMallHomeAdapter;
import com.lornetro.owner.ui.shoppingmall.ShopMallSearchActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class YiMallFragemnt extends BaseFragment implements View.OnClickListener {
    private ImageView ivYimallZxing;
    private ImageView ivShapCar;
    private RecyclerView rvYimall;
    private RelativeLayout rlSearch;
    private SwipeRefreshLayout srlYimall;
    private YiMallHomeAdapter mallHomeAdapter;
    /**
     * Rebuilt on each setAdapter call; its entries are sections tagged 0 to 3, and the item
     * decoration uses its size to find the last row.
     */
    private List<YiMallItemBean> recyclerList = new ArrayList<>();
    private List<HomeimageBean> bannerList = new ArrayList<>();
    private String userId;
    private RelativeLayout rlShopCard;
    private TextView tvShopCount;
    protected Gson gson  =new Gson();

    private List<HomeGoodsRecommend.Response.Goods> newRecommendList = new ArrayList<>();
    private List<HomeGoodsRecommend.Response.Goods> hotList = new ArrayList<>();
    private List<HomeListSlide.Response.Items> cardIconList = new ArrayList<>();
    private FlippingLoadingDialog mLoadingDialog;


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the cart badge is current after returning from the cart or
        // another screen.
        PublicFunction.showShopCartGoodsCount(tvShopCount, mContext, true);

    }

    @Override
    public void initView(View view) {
        userId = PublicFunction.getPrefString("userId", "");
        ivYimallZxing = view.findViewById(R.id.iv_yimall_zxing);
        ivShapCar = view.findViewById(R.id.iv_yimall_shapcar);
        rvYimall = view.findViewById(R.id.rv_yimall);
        rlSearch = view.findViewById(R.id.rl_yimall_search);
        srlYimall = view.findViewById(R.id.srl_yimall);
        rlShopCard = (RelativeLayout)view.findViewById(R.id.rl_yimall_shopcart);
        tvShopCount = (TextView)view.findViewById(R.id.tv_yimall_cunt);
        srlYimall.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        initAdapter();
        setListener();
        // true makes the banner request show the loading dialog for the first load.
        getAllData(true);

    }

    /**
     * The four requests run at the same time and may reply in any order; each callback redraws
     * only from the lists as they stand.
     */
    private void getAllData(boolean isShowLoading) {
        getBanner(isShowLoading);
        getNewRecommend();
        getHotData();
        getGridCard();
    }


    /**
     * 获取卡片分类
     */
    private void getGridCard() {
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> params_son = new HashMap<>();
        // Card icons are requested with moduleType "40" inside the nested "request" map.
        params_son.put("moduleType", "40");
        params.put("request", params_son);
        asyncUtils.getJson("https://wx.community-mall.example/yjqapp/rest/homeslide/getHomeslide", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // The flag is set before dismissLoadingDialog is called, so whichever reply
                // arrives last is the one that closes the dialog.
                isCard = true;
                dismissLoadingDialog();
                HomeListSlide homeListSlide = gson.fromJson(result, HomeListSlide.class);
                // A list is used only when status is "0" and the item list is non-empty; otherwise
                // the list is cleared and setAdapter drops the card section.
                if (homeListSlide != null && "0".equals(homeListSlide.status) && homeListSlide.response != null
                        && homeListSlide.response.items != null && homeListSlide.response.items.size() > 0) {
                    cardIconList.clear();
                    cardIconList = homeListSlide.response.items;
                    setAdapter();
                } else {
                    cardIconList.clear();
                    setAdapter();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isCard = true;
                dismissLoadingDialog();
                cardIconList.clear();
                setAdapter();
            }
        });
    }

    /**
     * Shares its endpoint with getHotData; this one asks for type "2" and getHotData asks for type
     * "9", each with up to 10 goods.
     */
    protected void getNewRecommend() {
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> params_son = new HashMap<>();
        params_son.put("module", "2");
        params_son.put("type", "2");
        params_son.put("perSize", "10");
        params.put("request", params_son);
        asyncUtils.getJson("https://wx.community-mall.example/yjqapp/rest/mallRecommend/goods", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                isRecommend = true;
                dismissLoadingDialog();
                HomeGoodsRecommend homeGoodsRecommend = gson.fromJson(result, HomeGoodsRecommend.class);
                if (homeGoodsRecommend != null && "0".equals(homeGoodsRecommend.status)
                        && homeGoodsRecommend.response != null && homeGoodsRecommend.response.goods != null && homeGoodsRecommend.response.goods.size() > 0) {
                    newRecommendList.clear();
                    newRecommendList = homeGoodsRecommend.response.goods;
                    setAdapter();
                } else {
                    newRecommendList.clear();
                    setAdapter();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isRecommend = true;
                dismissLoadingDialog();
                newRecommendList.clear();
                setAdapter();
            }
        });
    }

    protected void getHotData() {
        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> params_son = new HashMap<>();
        params_son.put("module", "2");
        params_son.put("type", "9");
        params_son.put("perSize", "10");
        params.put("request", params_son);
        asyncUtils.getJson("https://wx.community-mall.example/yjqapp/rest/mallRecommend/goods", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                isHot = true;
                dismissLoadingDialog();
                HomeGoodsRecommend homeGoodsRecommend = gson.fromJson(result, HomeGoodsRecommend.class);
                if (homeGoodsRecommend != null && "0".equals(homeGoodsRecommend.status)
                        && homeGoodsRecommend.response != null && homeGoodsRecommend.response.goods != null && homeGoodsRecommend.response.goods.size() > 0) {
                    hotList.clear();
                    hotList = homeGoodsRecommend.response.goods;
                    setAdapter();
                } else {
                    hotList.clear();
                    setAdapter();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isHot = true;
                dismissLoadingDialog();
                hotList.clear();
                setAdapter();
            }
        });
    }

    /**
     * One done flag per request; dismissLoadingDialog reads all four and resets them together.
     */
    private boolean isBanner, isRecommend, isCard, isHot;

    /**
     * This is the only request that can open the dialog, and it does so before any of the four
     * requests is sent.
     */
    private void getBanner(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog("正在加载...");
        }
        String yiyunVersion = PublicFunction.getVersionName(getActivity());
        String type = "4";
        // Empty project id or user id preferences still produce the query keys, only with empty
        // values.
        String api = "https://wx.community-mall.example/yjqapp/rest/goodsSlideInfo/slideList?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&pictureType=" + type + "&version=" + yiyunVersion + "&userId=" + userId
                + "&slideType=13";
        final AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        asyncUtils.get(api, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                isBanner = true;
                dismissLoadingDialog();
                try {
                    ParseTool parseTool = new ParseTool();
                    List<HomeimageBean> data = parseTool.getHomePageUrlList(PublicFunction.getStringStream(result));
                    // If parsing yields null or an empty list, bannerList is not cleared and the
                    // previous banners stay on screen.
                    if (data != null && data.size() > 0) {
                        bannerList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            // A banner is kept only if its picPath is non-empty and its app value
                            // is empty or anything but "2"; for example, "1" is kept and "2" is
                            // skipped.
                            if (!PublicFunction.isStringNullOrEmpty(data.get(i).getPicPath())) {
                                if (PublicFunction.isStringNullOrEmpty(data.get(i).app)) {
                                    bannerList.add(data.get(i));
                                } else if (!data.get(i).getApp().equals("2")) {
                                    bannerList.add(data.get(i));
                                }
                            }
                        }
                    }
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                isBanner = true;
                dismissLoadingDialog();
                bannerList.clear();
                setAdapter();
            }
        });
    }

    @Override
    protected void showLoadingDialog(String message) {
        // The dialog is created once on first use and then reused, with only its text changed.
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
        }
        if (message != null) {
            mLoadingDialog.setText(message);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void dismissLoadingDialog() {
        // The flags are reset once all four requests are done, so the next load, with or without
        // the dialog, waits for all four replies again before stopping the refresh spinner.
        if (isBanner && isCard && isRecommend && isHot) {
            isBanner = isCard = isRecommend = isHot = false;
            // Checking isShowing lets a pull-to-refresh finish cleanly, since in that case no
            // dialog was opened.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (srlYimall != null)
                srlYimall.setRefreshing(false);
        }
    }


    private void initAdapter() {
        rvYimall.setLayoutManager(new LinearLayoutManager(getActivity()));
        mallHomeAdapter = new YiMallHomeAdapter(getActivity());
        rvYimall.setAdapter(mallHomeAdapter);
        rvYimall.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Row 0, the banner, gets a 3dp top offset. Row 1 gets a 10dp top offset. Both
                // keep 14dp side insets. Later rows span the full width with a 14dp top offset,
                // and the last row gets 24dp at the bottom. With three sections, row 2 is last and
                // gets the 24dp bottom.
                int position = parent.getChildAdapterPosition(view);
                outRect.left = dp2px(14);
                outRect.right = dp2px(14);
                if (position == 0) {
                    outRect.top = dp2px(3);
                } else if (position == 1) {
                    outRect.top = dp2px(10);
                } else {
                    outRect.top = dp2px(14);
                    outRect.left = dp2px(0);
                    outRect.right = dp2px(0);
                    if (position == recyclerList.size() - 1)
                        outRect.bottom = dp2px(24);
                }
            }
        });
    }

    private void setListener() {
        rlSearch.setOnClickListener(this);
        ivYimallZxing.setOnClickListener(this);
        ivShapCar.setOnClickListener(this);
        rlShopCard.setOnClickListener(this);
        srlYimall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllData(false);
            }
        });
    }


    private void setAdapter() {
        recyclerList.clear();
        // The banner section is always added first, even when bannerList is empty, so position 0
        // is always the banner. Each other section is added only when its list has items.
        recyclerList.add(new YiMallItemBean(0, bannerList));
        if (cardIconList.size() > 0)
            recyclerList.add(new YiMallItemBean(1, cardIconList));
        if (newRecommendList.size() > 0)
            recyclerList.add(new YiMallItemBean(2, newRecommendList));
        if (hotList.size() > 0)
            recyclerList.add(new YiMallItemBean(3, hotList));
        mallHomeAdapter.setData(recyclerList);
    }

    public int dp2px(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 14dp is
        // 38.5 + 0.5 = 39px.
        return (int) (getActivity().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_yimall_zxing:
                // The camera permission is requested first. onGranted opens the scanner, and a
                // denial shows a toast listing the denied permissions.
                Acp.getInstance(getActivity()).request(new String[]{"照相机"}, new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        PublicFunction.toZxingScan(getActivity());
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.show(getActivity(), "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
                    }
                });

                break;
            case R.id.iv_yimall_shapcar:
            // The cart icon and the cart row lead to the same screen.
            case R.id.rl_yimall_shopcart:
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
            case R.id.rl_yimall_search:
                Intent intent = new Intent(getActivity(), ShopMallSearchActivity.class);
                // The search screen receives the search type "1" as an extra.
                intent.putExtra("shopping_mall_seach_type", "1");
                startActivity(intent);
                break;

        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.yimall_fragment;
    }

}
