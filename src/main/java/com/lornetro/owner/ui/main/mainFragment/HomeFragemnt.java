/*
 * Builds the home tab as one RecyclerView list assembled from independent network requests.
 * initData reads the current project and user from preferences and starts every request at once.
 * Each success callback stores its part in a field and calls showList, which rebuilds the entire
 * list from those fields, so replies may arrive in any order. Top banners, notices and icons share
 * topBean, center banners go to centerBean, and each commerce or activity section gets its own
 * bean only once it has data. Some requests only write preferences (bill mode, advert, identity)
 * for other screens, and pull-to-refresh reruns initData.
 */
package com.lornetro.owner.ui.main.mainFragment;

import com.lornetro.util.native_params.DirectionaryOconstants;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welrara.community.R;
import com.lornetro.model.AdvertPageBean;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.LocalLifeListBean;
import com.lornetro.model.NewPropertyBean;
import com.lornetro.model.RecentlyUsedBean;
import com.lornetro.model.YytContentBean;
import com.lornetro.owner.NeigouActivity;
import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.ClassificationInfoActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.owner.ui.main.adapter.MainHomeAdapter;
import com.lornetro.owner.ui.main.bean.HomeActivityBean;
import com.lornetro.owner.ui.main.bean.HomeServiceShopBean;
import com.lornetro.owner.ui.main.bean.HomeShopBean;
import com.lornetro.owner.ui.main.bean.HomeSpellGroupBean;
import com.lornetro.owner.ui.main.bean.HomeSpellGroupNetBean;
import com.lornetro.owner.ui.main.bean.HomeTopBean;
import com.lornetro.owner.ui.main.bean.IconBean;
import com.lornetro.owner.ui.publicsurveillance.HIKVisionActivity;
import com.lornetro.owner.ui.yiShare.bean.ActivityDataBean;
import com.lornetro.owner.ui.yiyantang.YiYanTangPop;
import com.lornetro.util.AppUpdateVersionActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.AsyncUtils.MyAsyncUtilInterface;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.OConstants;
import com.lornetro.weight.HousePhoneDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 首页标签（主界面第 0 页）：顶部轮播图、物业通知、小区配置的图标、中部轮播图、商城、服务商品、拼团、社区活动。
 * 同时缓存其他界面要读的首页数据：小区图标配置（load_icon_config+小区ID）、缴费模式、开屏广告、房屋认证身份。
 */
public class HomeFragemnt extends BaseFragment {

    private TextView tvTitle;
    private SwipeRefreshLayout refresh;
    private RecyclerView rvHome;
    private MainHomeAdapter adapter;

    /**
     * Re-read from preferences on every initData; each request builds its URL or parameters from
     * the values current when it starts.
     */
    private String projectId;
    private String userId;
    /**
     * Shared by the first list block: the banner, notice and icon callbacks each set their own
     * part on it, and it is always the first item in the list.
     */
    private HomeTopBean topBean = new HomeTopBean();
    /**
     * Same type as topBean but flagged non-top in initView; it enters the list only while it holds
     * at least one banner.
     */
    private HomeTopBean centerBean = new HomeTopBean();
    /**
     * The four section beans stay null until their request returns a non-empty list. After that
     * they are only replaced, never cleared, so a section shown once remains for as long as this
     * fragment instance lives.
     */
    private HomeShopBean shopBean;
    private HomeServiceShopBean serviceShopBean;
    private HomeSpellGroupBean spellGroupBean;
    private HomeActivityBean activityBean;
    /**
     * Configured icon entries for the current project, rebuilt by showIcons and searched by name
     * in onIconClick.
     */
    private List<HomePageIconConfig.IconColumnListEntity> iconConfigs = new ArrayList<>();
    /**
     * Non-null after the first update check, which keeps autoUpdateApp from starting a second one.
     */
    private AppUpdateVersionActivity update;

    @Override
    public int setViewLayout() {
        return R.layout.main_home_fragment;
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_home_title);
        // Request code 0 is the one onActivityResult checks to refresh the title after a project
        // has been picked.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换小区
                startActivityForResult(new Intent(getActivity(), CommunityActivity.class), 0);
            }
        });
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_home);
        rvHome = (RecyclerView) view.findViewById(R.id.rv_home);
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MainHomeAdapter(getActivity());
        rvHome.setAdapter(adapter);
        // The adapter reports banner, notice and icon clicks back through this callback, so all
        // navigation stays in the fragment.
        adapter.setmCallBack(new MainHomeAdapter.CallBack() {
            @Override
            public void bannerItemClick(HomeimageBean bean) {
                onTopBannerClick(bean);
            }

            @Override
            public void noticeItemClick(int position) {
                turnToNoticeDetail(position);
            }

            @Override
            public void iconItemClick(IconBean bean, int position) {
                onIconClick(bean, position);
            }
        });
        // Refresh reruns the whole of initData; the spinner is stopped by refreshOver from the
        // icon, banner or notice callbacks, whichever finishes first.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // The flag tells the two banner holders apart, since both are HomeTopBean.
        topBean.setTop(true);
        centerBean.setTop(false);
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // registration with one removal.
        getActivity().registerReceiver(yytReceiver, new IntentFilter("dictionary_push_period_value"));
    }

    /**
     * 推送时段字典回来后（DirectionaryOconstants 的广播）与旧首页一样弹出亿言堂；没有内容时由它报首次登录积分
     */
    private BroadcastReceiver yytReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new YiYanTangPop().showYYTPop(mContext);
        }
    };

    @Override
    public void onDestroyView() {
        // Must stay paired with the registration in initView, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(yytReceiver);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        // The ids are read before any request because every URL and parameter map below uses them;
        // when they are unset they become empty strings.
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        tvTitle.setText(PublicFunction.getPrefString("default_project_name", getString(R.string.home_page)));
        // Icons are drawn from the cached config before loadIconConfig downloads a fresh one, so
        // the grid appears without waiting for the network. All requests from here on start
        // together, and none waits on another.
        showIcons();
        loadIconConfig();
        getBillModel();
        getShopData();
        getServiceShopData();
        getSpellGroupData();
        getActivityData();
        requestImageUrl();
        getContentData();
        requestCenterImageUrl();
        getAdvertInfo();
        getAuthState();
        // 功能开关（积分商城入口等），与旧首页一样每次加载时取
        new DirectionaryOconstants().getDictionaryResult(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; autoUpdateApp itself limits this to one check per set flag.
        autoUpdateApp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择小区返回
        if (requestCode == 0 && (resultCode == Activity.RESULT_OK || resultCode == OConstants.RESULT_OK)) {
            // Either result constant is accepted, and only the title is refreshed; the sections
            // keep their data until the next initData.
            tvTitle.setText(PublicFunction.getPrefString("default_project_name", getString(R.string.home_page)));
        }
    }

    /**
     * 选择小区后（login_app_update）检查一次新版本
     */
    private void autoUpdateApp() {
        // Both conditions are needed: the flag asks for a check, and a null update means this
        // fragment has not made one yet.
        if (PublicFunction.getPrefBoolean("login_app_update", false) && update == null) {
            update = new AppUpdateVersionActivity(mContext, 0, null, "homeFragNew", this);
            if (!getActivity().isFinishing()) {
                update.update();
            }
            // Cleared even when update() was skipped because the activity was finishing, so one
            // set flag gives at most one attempt.
            PublicFunction.setPrefBoolean("login_app_update", false);
        }
    }

    /**
     * 依次排列：顶部（轮播、通知、图标），有图时的中部轮播，有数据的商城、服务商品、拼团、社区活动，结尾
     */
    private void showList() {
        // Rebuilt from scratch on every call, so any callback can call it without knowing which
        // other blocks have arrived.
        List<Object> list = new ArrayList<>();
        // topBean is added unconditionally, even before any of its parts arrive, while the center
        // block needs at least one banner.
        list.add(topBean);
        if (centerBean.getBannerList() != null && centerBean.getBannerList().size() > 0) {
            list.add(centerBean);
        }
        // The order is fixed as shop, service shop, group buying, activities; a null entry is a
        // section whose data has not arrived or was empty.
        for (Object block : new Object[]{shopBean, serviceShopBean, spellGroupBean, activityBean}) {
            if (block != null) {
                list.add(block);
            }
        }
        // A plain string marks the footer item, which always comes after every data block.
        list.add("end");
        adapter.setData(list);
    }

    /**
     * 图标：小区配置的图标在前（多于四个时第四个为"更多"），不足四个时用未配置的固定图标补齐
     */
    private void showIcons() {
        // Cleared first, so a missing or unparsable cache leaves only the fixed icons and no
        // entries carried over from another project.
        iconConfigs.clear();
        try {
            // The config is cached per project, so switching projects reads that project's own
            // config.
            HomePageIconConfig config = gson.fromJson(PublicFunction.getPrefString("load_icon_config" + projectId, ""),
                    HomePageIconConfig.class);
            if (config != null && config.iconColumnList != null) {
                iconConfigs.addAll(config.iconColumnList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<IconBean> icons = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (HomePageIconConfig.IconColumnListEntity entity : iconConfigs) {
            // Configured icons start with a default drawable and carry the remote image path set
            // on top of it.
            IconBean icon = new IconBean(R.drawable.homefrgnew_default, entity.name);
            icon.setImgUrl(entity.imgPath);
            icons.add(icon);
            names.add(entity.name);
        }
        // With more than four configured icons, 更多 is inserted at index 3 so it shows fourth. For
        // example, 6 configured icons become 7 entries with 更多 at position 3, while exactly 4 get
        // no 更多.
        if (icons.size() > 4) {
            icons.add(3, new IconBean(R.drawable.icon_more, "更多"));
        }
        // Each fixed icon is appended whenever no configured icon has the same name, however many
        // icons already exist. For example, configured [物业缴费, A] gives 物业缴费, A, 报事报修, 我的管家, 投诉建议.
        for (IconBean fixed : new IconBean[]{new IconBean(R.drawable.icon_property_pay, "物业缴费"),
                new IconBean(R.drawable.icon_repair_matter, "报事报修"), new IconBean(R.drawable.icon_myhouse_keeper, "我的管家"),
                new IconBean(R.drawable.icon_tousu, "投诉建议")}) {
            if (!names.contains(fixed.getIconName())) {
                icons.add(fixed);
            }
        }
        topBean.setIconList(icons);
        showList();
    }

    private void refreshOver() {
        // Several callbacks call this, so the first one to finish ends the spinner while other
        // requests may still be running.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    /**
     * 下载小区的图标配置，按小区缓存
     */
    private void loadIconConfig() {
        String url = "https://service.example/yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin?channel=1&projectId="
                + projectId + "&imageType="
                + DensityUtil.getDevicePixels(mContext) + "&client="
                + PublicFunction.getPrefString("api_params_getpackagename", "");
        // Captured now so the reply is cached under the project it was requested for, even if
        // projectId changes before the reply returns.
        final String configProjectId = projectId;
        new AsyncUtils(mContext).get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                refreshOver();
                if (OConstants.IS_OPENDOOR_OPEN) {
                    PublicFunction.checkIsOpenDoorExsit(result);
                }
                // An empty reply keeps the previous cache and icons. A non-empty one is cached,
                // sets is_request_icon and redraws the icons, which also rebuilds the list.
                if (!TextUtils.isEmpty(result)) {
                    PublicFunction.setPrefString("load_icon_config" + configProjectId, result);
                    PublicFunction.setPrefBoolean("is_request_icon", true);
                    showIcons();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });
    }

    /**
     * 小区的缴费模式：新物业 1、旧物业 2，服务页的物业缴费按它进入账单
     */
    private void getBillModel() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        new AsyncUtils(mContext).getJson("https://api.community.example/app/rest/propertyPaymentInfo/judgeProjectId", params,
                new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    NewPropertyBean bean = gson.fromJson(result, NewPropertyBean.class);
                    // Only a status of "0" updates the stored mode: 1 when response is true, 2
                    // otherwise. Other statuses, parse errors and failures leave the previous
                    // value in place.
                    if (bean != null && "0".equals(bean.getStatus())) {
                        PublicFunctionU.setPrefInt("https://wx.yiyunzhihui.com/yjqapp/rest/propertyPaymentInfo/judgeProjectId",
                                bean.isResponse() ? 1 : 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 商城推荐商品（更多：推荐商品列表）
     */
    private void getShopData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> request = new HashMap<>();
        request.put("module", "2");
        request.put("type", "9");
        request.put("perSize", "10");
        params.put("request", request);
        new AsyncUtils(mContext).getJson("https://mall.example/yjqapp/rest/mallRecommend/goods", params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    HomeGoodsRecommend bean = gson.fromJson(result, HomeGoodsRecommend.class);
                    // The shop block is replaced only when goods are present; an empty or failed
                    // reply keeps any earlier shop block.
                    if (bean != null && "0".equals(bean.status) && bean.response != null
                            && bean.response.goods != null && bean.response.goods.size() > 0) {
                        shopBean = new HomeShopBean(bean.response.title, "", "更多", bean.response.goods);
                        showList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 小区的生活服务商品（更多：服务商品列表）
     */
    private void getServiceShopData() {
        String url = "https://wx.mall.example/wechat/product/1/productList.do?commId=" + projectId
                + "&priceSort=&sellout=0&isNew=&productName=";
        new AsyncUtils(mContext).get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    LocalLifeListBean bean = gson.fromJson(result, LocalLifeListBean.class);
                    // The code is compared as text through "" + getCode(), so the check reads the
                    // same whether the code is numeric or a string.
                    if (bean != null && "0".equals("" + bean.getCode()) && bean.getData() != null
                            && bean.getData().getProducts() != null && bean.getData().getProducts().size() > 0) {
                        serviceShopBean = new HomeServiceShopBean(bean.getData().getYjqTitleName(), "", "更多",
                                bean.getData().getProducts());
                        showList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 拼团商品（更多：拼团列表）
     */
    private void getSpellGroupData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "genPaySignature");
        HashMap<String, Object> request = new HashMap<>();
        request.put("pageNum", 1);
        request.put("perSize", 10);
        params.put("request", request);
        new AsyncUtils(mContext).postJson("https://wx.example/app//rest/goodsGroupBuyingInfo/getHomeGroupBuyingList", params,
                new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    HomeSpellGroupNetBean bean = gson.fromJson(result, HomeSpellGroupNetBean.class);
                    // Same rule as the other sections: status "0" and a non-empty list create a
                    // new block with the fixed heading 社区拼团, and otherwise the old block stays.
                    if (bean != null && "0".equals(bean.getStatus()) && bean.getResponse() != null
                            && bean.getResponse().getList() != null && bean.getResponse().getList().size() > 0) {
                        spellGroupBean = new HomeSpellGroupBean("社区拼团", "", "更多", bean.getResponse().getList());
                        showList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 社区活动（更多：社区活动列表）
     */
    private void getActivityData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getHomeActivity");
        HashMap<String, Object> request = new HashMap<>();
        request.put("perSize", "3");
        request.put("pageNum", "1");
        request.put("showType", "1");
        params.put("request", request);
        new AsyncUtils(mContext).getJson("https://api.example/yjqapp/rest/activityInfo/getHomeActivity", params,
                new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    ActivityDataBean bean = gson.fromJson(result, ActivityDataBean.class);
                    // Unlike the other sections, no status is checked here; any reply with a
                    // non-empty item list is shown.
                    if (bean != null && bean.getResponse() != null && bean.getResponse().getItems() != null
                            && bean.getResponse().getItems().size() > 0) {
                        activityBean = new HomeActivityBean("社区活动", "", "查看更多", bean.getResponse().getItems());
                        showList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 顶部轮播图
     */
    private void requestImageUrl() {
        String version = PublicFunction.getVersionName(mContext);
        // The top and center banner requests differ only in pictureType and slideType; both send
        // the app version name and the user id.
        String url = "https://service.example/yjqapp/rest/goodsSlideInfo/slideList?projectId=" + projectId
                + "&pictureType=2&version=" + version + "&userId=" + userId + "&slideType=1";
        new AsyncUtils(mContext).get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // Called on success and on failure alike, so this request alone can end a refresh.
                refreshOver();
                List<HomeimageBean> images = parseBanner(result);
                // An empty parse keeps the previous banners instead of clearing them.
                if (images.size() > 0) {
                    topBean.setBannerList(images);
                    showList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });
    }

    /**
     * 中部轮播图
     */
    private void requestCenterImageUrl() {
        String version = PublicFunction.getVersionName(mContext);
        String url = "https://service.example/yjqapp/rest/goodsSlideInfo/slideList?projectId=" + projectId
                + "&pictureType=4&version=" + version + "&userId=" + userId + "&slideType=13";
        new AsyncUtils(mContext).get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                refreshOver();
                List<HomeimageBean> images = parseBanner(result);
                // As with the top banners, an empty result leaves any center banners already shown
                // in place.
                if (images.size() > 0) {
                    centerBean.setBannerList(images);
                    showList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });
    }

    /**
     * 解析轮播图，去掉没有图片路径的项
     */
    private List<HomeimageBean> parseBanner(String result) {
        // Always returns a list and never null: it is empty for an empty reply or a parse
        // exception, and otherwise holds only items that have a picture path.
        List<HomeimageBean> banners = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return banners;
        }
        try {
            List<HomeimageBean> images = new ParseTool().getHomePageUrlList(PublicFunction.getStringStream(result));
            if (images != null) {
                for (HomeimageBean image : images) {
                    if (!PublicFunction.isStringNullOrEmpty(image.getPicPath())) {
                        banners.add(image);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return banners;
    }

    /**
     * 物业通知（栏目 2 的前 6 条）
     */
    private void getContentData() {
        String url = "https://service.example/yjqapp/rest/contentSection/getContentInvitationList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Integer> request = new HashMap<>();
        request.put("sectionId", 2);
        request.put("pageNum", 1);
        request.put("perSize", 6);
        params.put("request", request);
        new AsyncUtils(mContext).getJson(url, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                refreshOver();
                // Starts empty and is always written to topBean, so a non-zero status or a parse
                // error clears the notices, unlike the banners.
                List<YytContentBean> notices = new ArrayList<>();
                try {
                    JSONObject jsRoot = new JSONObject(result);
                    // getString throws when status is missing; that lands in the catch and leaves
                    // the notice list empty.
                    if ("0".equals(jsRoot.getString("status"))) {
                        List<YytContentBean> list = (List<YytContentBean>) JsonUtil.parseJsonToList(
                                jsRoot.get("response").toString(),
                                new TypeToken<List<YytContentBean>>() {
                                }.getType());
                        if (list != null) {
                            for (YytContentBean bean : list) {
                                // 去掉没有标题的通知
                                if (bean != null && bean.postName != null && !TextUtils.isEmpty(bean.postName.trim())) {
                                    if (bean.updateTime == null) {
                                        bean.updateTime = "";
                                    }
                                    notices.add(bean);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                topBean.setNoticeList(notices);
                showList();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });
    }

    /**
     * 开屏广告：缓存图片地址和整条回复，供开场广告页使用
     */
    private void getAdvertInfo() {
        // Screen size is sent as the two values joined by x, for example 1080 and 1920 give
        // 1080x1920.
        int[] screenSize = DensityUtil.getScreenSizeForWindow();
        String url = "https://service.example/yjqapp/rest/advertisement/info";
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "AdvertInfo");
        HashMap<String, String> request = new HashMap<>();
        request.put("userId", userId);
        request.put("projectId", projectId);
        request.put("size", screenSize[0] + "x" + screenSize[1]);
        request.put("type", "1");
        params.put("request", request);
        // Captured so the cache key matches the project this request was made for.
        final String advertProjectId = projectId;
        new AsyncUtils(mContext).getJson(url, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // Starts empty, so any reply that is not a valid advert clears the per-project
                // cache; only a valid reply stores the whole response text.
                String cache = "";
                try {
                    AdvertPageBean advertPageBean = gson.fromJson(result, AdvertPageBean.class);
                    if (advertPageBean != null && "0".equals(advertPageBean.status) && advertPageBean.response != null) {
                        // The shared advert image address changes only on a valid reply, while the
                        // per-project cache is rewritten every time.
                        PublicFunction.setPrefString("advert", advertPageBean.getResponse().getImageUrl());
                        cache = result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PublicFunction.setPrefString("mAdvertPageBeanResult" + advertProjectId, cache);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request also empties the per-project cache, so no old advert stays
                // cached for this project.
                PublicFunction.setPrefString("mAdvertPageBeanResult" + advertProjectId, "");
            }
        });
    }

    /**
     * 当前小区的房屋认证状态和身份（业主、租户、住户，未认证为游客）
     */
    private void getAuthState() {
        // Without a user id nothing is requested, and the stored identity keeps its last value.
        if (PublicFunction.isStringNullOrEmpty(userId)) {
            return;
        }
        String url = "https://service.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList";
        HashMap<String, Object> param = new HashMap<>();
        param.put("service", "crmAuthLocationList");
        HashMap<String, String> request = new HashMap<>();
        request.put("paymentFlag", "0");
        param.put("request", request);
        param.put("userId", userId);
        // Entries are matched against the project that was current when the request began.
        final String authProjectId = projectId;
        new AsyncUtils(mContext).getJson(url, param, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // Defaults to 游客, which is written for any successful reply with no authenticated
                // entry for this project, and also after a parse failure.
                String house = "游客";
                try {
                    CertificationListBean bean = gson.fromJson(result, CertificationListBean.class);
                    if (bean != null && "0".equals(bean.status) && bean.response != null) {
                        // Entries for other projects are skipped. An authen of 1 sets
                        // is_cer_current_project to true, 2 sets it to false, and any other value
                        // leaves it unchanged.
                        for (CertificationListBean.Response entity : bean.response) {
                            if (entity == null || !authProjectId.equals(entity.projectId)) {
                                continue;
                            }
                            if ("1".equals(entity.authen)) {
                                PublicFunction.setPrefBoolean("is_cer_current_project", true);
                                // houseState 2 gives 业主 and stops the loop. States 1 and 3 give 租户
                                // and 住户, but later entries can overwrite them, so states [1, 3]
                                // end as 住户 and [1, 2] end as 业主.
                                if ("2".equals(entity.houseState)) {
                                    house = "业主";
                                    break;
                                } else if ("1".equals(entity.houseState)) {
                                    house = "租户";
                                } else if ("3".equals(entity.houseState)) {
                                    house = "住户";
                                }
                            } else if ("2".equals(entity.authen)) {
                                PublicFunction.setPrefBoolean("is_cer_current_project", false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored only on success; a failed request leaves the previous identity in place.
                PublicFunction.setPrefString("shenfen", house);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 顶部轮播图点击：类型 8、9、11 需要配置链接；内购链接进入内购页
     */
    private void onTopBannerClick(HomeimageBean data) {
        // With no network the click is ignored entirely, the click log included.
        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }
        // The click is logged with the slide id before any navigation, even when the branch below
        // returns without opening anything.
        SaveClickInfoUtil.saveClickLog(mContext, 90, data.getSlideInfoId(), getClassName());
        String relateType = data.getRelatetype();
        String url = data.getUrl();
        // Only types 8, 9 and 11 get a URL check here. For them an empty URL ends the click, and a
        // URL containing the neiGouInfo login path opens NeigouActivity; every other case goes to
        // clickOfCarouselfigure.
        if ("8".equals(relateType) || "9".equals(relateType) || "11".equals(relateType)) {
            if (TextUtils.isEmpty(url)) {
                LogUtils.i("后台没有配置url链接");
                return;
            }
            if (url.contains("neiGouInfo/getTokenAndLogin")) {
                Intent intent = new Intent(getActivity(), NeigouActivity.class);
                intent.putExtra("moduleTitle", data.getTitle());
                intent.putExtra("extra_prefix", url);
                intent.putExtra("from", "neigou");
                intent.putExtra("can", "3");
                startActivity(intent);
                return;
            }
        }
        PublicFunction.clickOfCarouselfigure(getActivity(), data, relateType);
    }

    /**
     * 跳转到物业通知的详情
     */
    private void turnToNoticeDetail(int i) {
        // Reads the notice list topBean holds now, so the position refers to the last rebuilt
        // list; a position past its end is ignored.
        List<YytContentBean> notices = topBean.getNoticeList();
        if (notices == null || i >= notices.size()) {
            return;
        }
        YytContentBean bean = notices.get(i);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The detail URL is built from postId, which is also passed as text and inside the whole
        // bean.
        String strPrefix = "https://service.example/yjqapp/content_InvitationManage_showDetailsClientPage.do"
                + "?postId=" + bean.postId;
        intent.putExtra("postId", "" + bean.postId);
        intent.putExtra("extra_prefix", strPrefix);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("moduleTitle", "详情");
        intent.putExtra("postBean", bean);
        startActivity(intent);
    }

    /**
     * 图标点击：小区配置的图标按配置进入；更多进入全部分类；固定的物业缴费、报事报修、我的管家（管家电话）、投诉建议
     */
    private void onIconClick(IconBean bean, int position) {
        // Configured icons are checked first, by name, so a configured icon that shares a fixed
        // icon's name follows its configuration.
        for (HomePageIconConfig.IconColumnListEntity entity : iconConfigs) {
            if (bean.getIconName().equals(entity.name)) {
                openConfiguredIcon(entity);
                return;
            }
        }
        // A name matching neither a configured icon nor any case here does nothing.
        switch (bean.getIconName()) {
            case "更多":
                startActivity(new Intent(getActivity(), ClassificationInfoActivity.class));
                break;
            case "物业缴费":
                // Each fixed icon other than 更多 and 我的管家 is recorded as recently used before its
                // native module opens.
                RecentlyUsedUtil.saveRecentlyUsedInfo(bean.getIconName(), "1");
                PublicFunction.processNativeIcon(mContext, 2, 0);
                break;
            case "报事报修":
                RecentlyUsedUtil.saveRecentlyUsedInfo(bean.getIconName(), "1");
                PublicFunction.processNativeIcon(mContext, 12, 4);
                break;
            case "我的管家":
                // The housekeeper phone list is read from a cache keyed by the project name, not
                // the project id.
                String numbers = PublicFunction.getPrefString("property_phone_number_list"
                        + PublicFunction.getPrefString("default_project_name", ""), "");
                List<AroundBusiness> phoneList = gson.fromJson(numbers, new TypeToken<List<AroundBusiness>>() {
                }.getType());
                new HousePhoneDialog(mContext).builder().setPhoneList(phoneList).show();
                break;
            case "投诉建议":
                RecentlyUsedUtil.saveRecentlyUsedInfo(bean.getIconName(), "1");
                PublicFunction.processNativeIcon(mContext, 1, 3);
                break;
        }
    }

    /**
     * 小区配置的图标：公共监区进入监控画面；其他与"最近使用"一样跳转（原生模块按名称，链接进网页），并记入服务页的最近使用
     */
    private void openConfiguredIcon(HomePageIconConfig.IconColumnListEntity entity) {
        // Matched by exact name, this entry opens the monitoring screen directly and is not passed
        // to RecentlyUsedUtil.
        if ("公共监区".equals(entity.name)) {
            startActivity(new Intent(getActivity(), HIKVisionActivity.class));
            return;
        }
        // iconType is turned into a string for RecentlyUsedBean, and the two trailing fields are
        // left null.
        RecentlyUsedUtil.skipActivity(mContext, new RecentlyUsedBean(entity.name, "" + entity.iconType, entity.imgPath,
                entity.funUri, null, null), true);
    }
}
