/*
 * Builds and drives the app's home screen: a fragment that inflates one long scrolling layout,
 * wires its banners, icon grid, card grids, pager and notice rows, then fires a batch of
 * independent HTTP requests whose callbacks fill each section or hide it when the reply is empty
 * or fails. Views and adapters are created in initView before getData starts the requests, because
 * every callback writes straight into those fields. Several lists are shared by reference between
 * the fragment and its inner adapters, so the fragment refills them in place and then calls
 * notifyDataSetChanged. Pull-to-refresh reruns most requests, and the first banner or icon reply
 * to arrive stops the spinner through refreshOver. Two broadcast receivers registered on the host
 * activity feed the unread badge and the notification-settings prompt, and onDestroy unregisters
 * both.
 */
package com.lornetro.owner.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.AdvertPageBean;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.DictionarySettingBean;
import com.lornetro.model.HomeContent;
import com.lornetro.model.HomeCotentsBean;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.HomeLoveCardBean;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.model.HomeServiceBean;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.NewGoodsInfo;
import com.lornetro.model.YiBianliBean;
import com.lornetro.model.YytContentBean;
import com.lornetro.model.YytTabBean;
import com.lornetro.owner.NeigouActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.ClassificationInfoActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.homepage.fragment.YIServicePagerFragment;
import com.lornetro.owner.ui.opendoor.OpenDoorActivity;
import com.lornetro.owner.ui.opendoor.OpenDoorGetCerDate;
import com.lornetro.owner.ui.publicsurveillance.HIKVisionActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.owner.ui.visitorsopendoor.VisitorsOpenDoorActivity;
import com.lornetro.owner.ui.yiShare.activity.WuyeshuoActivity;
import com.lornetro.owner.ui.yiyantang.YiYanTangPop;
import com.lornetro.parking.cache.ACache;
import com.lornetro.util.AppUpdateVersionActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.AsyncUtils.MyAsyncUtilInterface;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.NotificationsUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
import com.lornetro.util.native_params.DirectionaryOconstants;
import com.lornetro.util.OConstants;
import com.lornetro.view.NoScrollGridView;
import com.lornetro.view.OListView;
import com.lornetro.view.VpSwipeRefreshLayout;
import com.lornetro.weight.CustomerServiceAlertDialog;
import com.lornetro.weight.HouseKeeperAlertDialog;
import com.lornetro.weight.ItemView;
import com.lornetro.weight.MyViewPager;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.NoticeView;
import com.lornetro.weight.SpaceItemDecoration;
import com.lornetro.weight.banner.Banner;
import com.lornetro.weight.banner.GlideImageLoader;
import com.lornetro.weight.banner.Transformer;
import com.lornetro.weight.banner.listener.OnBannerListener;
import com.lornetro.weight.pagerTransformer.ScaleInTransformer;
import com.lornetro.wheel2.TextUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The fragment is also the click listener for the header, notice rows, section images and
 * open-door button; onClick dispatches on the clicked view id.
 */
public class HomeFragment extends BaseFragment implements OnClickListener {


    /**
     * Icon entries copied from the cached icon configuration by getHomeIconInfo, keeping only the
     * three names it matches; HomeGridAdapter reads this list to decide what grid cell 5 shows and
     * launches.
     */
    protected List<HomePageIconConfig.IconColumnListEntity> iconList = new ArrayList<>();
    /**
     * Backing list of the eight-cell service grid, filled in a fixed order by initGridData.
     * HomeGridAdapter keeps this same list object and maps each click action to the index, so
     * reordering entries changes what each cell does.
     */
    public List<HomeGjDialogIcon.Data.HomeServiceList> gridIcon = new ArrayList<>();

    private VpSwipeRefreshLayout mRefreshLayout;
    private ImageView ivScan;
    private ImageView ivHome;
    /**
     * Set only by a pull-to-refresh gesture; refreshOver clears it and stops the spinner, so
     * replies to the first load never touch the spinner.
     */
    private boolean isPullToRefresh;
    private boolean isOpendoor;
    private String result;
    private NoScrollGridView mGridView;
    private ReceiverPushInfo mReceiverPushInfo;
    private PopWindowUtilNew pushPopWindowUtil;
    private Banner mTopBanner;
    private Banner mCenterBanner;
    private TextView mTvTitle;
    private TextView mTvTime;
    private DictionarySettingBean mDictionarySettingBean;
    private OListView mLvMessage;
    private ImageView ivHomeNotice;
    private ImageView mIvSkinBottomOpendoor;
    /**
     * Section-2 notices, shared by reference with mChatAdapter and padded by getContentData to at
     * least three items so that the adapter binds its rows.
     */
    private ArrayList<YytContentBean> mContentList = new ArrayList<YytContentBean>();
    private ChatAdapter mChatAdapter;
    private TextView tvNotice1, tvNotice2, tvNoticeOne, tvNoticeTwo;
    private UnReadMeassageReceiver unReadMeassageReceiver;
    private TextView tvUnreadCount;
    private ImageView iv_nine;
    private String projectId;
    private String userId;
    /**
     * Top banner slides that have a picture path, kept index-aligned with imgPath so a banner
     * click position picks the matching slide.
     */
    private List<HomeimageBean> temp = new ArrayList<>();
    private List<String> imgPath = new ArrayList<>();
    private List<String> bannerTitles;
    private AppUpdateVersionActivity update;
    private List<String> bannerIamgePaths;
    private TextView tvIndicator;
    private MyFragPagerAdapter myFragPagerAdapter;
    private LinearLayout llContainer;
    private MyViewPager myViewPager;
    private TextView tvAddTitle1, tvAddTitle, tvData1, tvData, tvConmment, tvConmment1, tvYesNum, tvContent, tvYesNum1, tvContent1;
    private TextView tvHouse;
    private ImageView ivXiaoqu;
    private ImageView ivWorld;
    private ImageView ivYiShequ;
    private ImageView ivJuHuaShuan;
    private NoSlideRecyclerView rv_service;
    private ImageView iv_love_beautiful, iv_love_eat, iv_love_life, iv_love_house;
    private RelativeLayout rlShequ, rlXiaoqu, rlWorld;
    private LinearLayout llNotice, llNotice1, llNotice2;
    private ImageView yiServiceImg;
    private ACache maCache;
    private LinearLayout llYiZhi;
    private ImageView iv_yizhi_big;
    private ImageView ivAdvert;
    private int widthScreen;
    private int heightScreen;
    /**
     * Cleared by getYiStoreCard on every reply; after a failed request it holds one empty item.
     */
    public List<HomeListSlide.Response.Items> yiStoreIconList = new ArrayList<>();
    /**
     * Exactly four service entries after a successful getJujiaData reply, real ones first and
     * empty padding beans after; handed to serviceAdapter.
     */
    private List<HomeServiceBean.DataBean.ServiceListBean> childLists = new ArrayList<>();
    /**
     * Scratch list of the services whose Android flag equals "0", rebuilt on every getJujiaData
     * reply before padding.
     */
    private List<HomeServiceBean.DataBean.ServiceListBean> childListTemp = new ArrayList<>();
    private List<YytTabBean> mTbItemArray = new ArrayList<>();
    private List<NewGoodsInfo.Response> goodsList = new ArrayList<>();
    private NoSlideRecyclerView gvCard;
    private LinearLayout llYizhineng;
    private List<View> viewList = new ArrayList<>();
    /**
     * Pager fragments, at most four; created empty in initPagerData and refilled by each
     * getContent reply.
     */
    private List<Fragment> fragments;
    /**
     * Latest reply of getWuyeFirstContent; onClick walks it to open the post behind a tapped card,
     * and it stays null until that request succeeds.
     */
    private List<YytContentBean> responseBeanList;

    private List<HomeContent.Response> responseList;
    private HomeGridAdapter gridAdapter;
    private List<HomeGjDialogIcon.Data.HomeServiceList> lifeServices = new ArrayList<HomeGjDialogIcon.Data.HomeServiceList>();
    private int[] smartImages = {R.drawable.home_smart_anfang, R.drawable.home_smart_home, R.drawable.home_smart_jiaoyu, R.drawable.home_smart_chuandai};
    private YiZhiGridAdapter yiZhiGridAdapter;
    /**
     * Exactly four cards after a successful getYiSrorefourCard reply, real ones first and empty
     * beans after.
     */
    private List<HomeLoveCardBean.ResponseBean.ItemsBean> items1 = new ArrayList<>();
    /**
     * Slides from the module "70" reply, searched by slide name both when the reply arrives and
     * again when iv_yizhi_big is tapped.
     */
    private List<HomeListSlide.Response.Items> items2 = new ArrayList<>();
    /**
     * Slides from the module "80" reply; only the first item is displayed and opened.
     */
    private List<HomeListSlide.Response.Items> items3 = new ArrayList<>();
    private HomeYiServiceAdapter serviceAdapter;
    private GvCardAdapter gvCardAdapter;
    /**
     * Identity label shown in tvHouse and stored under the "shenfen" preference; starts at the
     * visitor label and only getAuthState replaces it.
     */
    private String house = "游客";
    private ItemView itemview1, itemview2, itemview3, itemview4;
    private static final int DOWNFILE = 273;
    /**
     * Request code given to PermissionUtil when returning from the binding or network-setting
     * screens to ask for storage access.
     */
    public static final int PERMS_REQUEST_CODE_STRORAGE_SMART = 276;
    private static final int QD_SCANNER_GOODS = 279;
    /**
     * Request code for NewBindingActivity started from openConnection; onActivityResult matches it
     * to continue with the storage permission request.
     */
    private static final int SMARTHOME_BINDING_PHONE_NUM = 993;
    private static final int SMARTHOME_NET_SETTING = 994;
    /**
     * Flag from getShowYibianli that decides grid cell 4: "1" shows and opens the fixed seller
     * page, "0" keeps the native entry. It is null until the first reply or failure of that
     * request.
     */
    private String codes;
    private ScrollView mScrollView;
    private NoticeView mNvHot;
    private NoticeView mNvNew;

    /**
     * Runs before the view exists, so it only touches context, cache, preferences and the push
     * receiver; that receiver is registered on the host activity and unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a context already set by the base class and otherwise falls back to the host
        // activity; initDefaultData repeats the same guard because onCreateView can run again on a
        // retained instance without a new onCreate.
        mContext = mContext == null ? getActivity() : mContext;
        maCache = ACache.get(mContext);

        // Resets the stored shake status to false each time the fragment is created.
        PublicFunction.setPrefBoolean("shakeStatus",false);
        registerPushInfoReceiver();

        initDirectonary();

    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not resolved against the
     * container, then wires all views before any request is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_page_fragment, null);
        initView(view);
        // Must follow initView: every request callback writes into views and adapters created
        // there.
        getData();
        return view;
    }

    /**
     * Starts the first load. getHeadImage, wxToGoodsDetail and getHomeIconInfo work on local data
     * at once; every other call sends its own request and fills its section when the reply
     * arrives, so the callbacks run in whatever order the replies come back.
     */
    private void getData() {
        getHeadImage();
        wxToGoodsDetail();
        getHomeInfo();
        getOpenDoorFunc();
        getHomeIconInfo();
        initTabData();
        getAdvertInfo();//广告图片
        getContent();
        getDialogIcon();
        requsetCenterImageUrl();//中部轮播图
        getYiSrorefourCard("40");//爱吃爱玩
        getYiStoreCard("70");//智能家居
        getYiStoreCard("80");//社区
        getJujiaData();
        getTabNameData();
        getWuyeFirstContent();
        getAuthState();
        getShowYibianli();
        //获得物业电话
        getPropertyPhone();
    }

    /**
     * Clears the support library's private child-manager field through reflection, so
     * getChildFragmentManager builds a fresh manager if this fragment is attached again;
     * processViewpager creates its pager adapter on that manager.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Either reflection exception is rethrown unchecked, so a support library without this
        // field name makes onDetach throw instead of continuing.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Refreshes open-door data every time the fragment returns to the foreground, then lets the
     * app-update check run if login asked for it.
     */
    @Override
    public void onResume() {
        super.onResume();

        OpenDoorGetCerDate.loadCerData(mContext);
        PublicFunction.updateOpenDoorData(mContext);
        // pushPopWindowUtil stays null until showPushDialog has built the popup, so the update
        // check can receive null here.
        autoUpdateApp(pushPopWindowUtil);
    }



    private void initView(View view) {
        //初始化默认参数
        initDefaultData();

        // 初始化title
        initTitleBar(view);
        // 初始化banner
        initBanner(view);
        // 初始化开门按钮
        initOpenDoor(view);
        // 初始化gird
        initGridData();
        // 初始化icon中v层
        initIconGrid(view);

        //安放易小店的数据模块
        initYiStoreView(view);
        //易服务
        initYiService(view);
        //安放viewpager里面的数据
        initViewPager(view);
        //加载viewpager里面的数据
        initPagerData();
        //安放易智能模块
        initYiZhiView(view);
        //安放易社区
        initYiSheQu(view);
        // 初始化下拉刷新
        initRefresh(view);
        //对相应控件做额外处理
        setListener();
        //二维码扫描
        initZxingScan(view);
        // Creates mChatAdapter over mContentList; initTabData and getContentData call
        // notifyDataSetChanged on it, so it must exist before getData runs.
        initChatView(view);
        // Relies on initTitleBar having already set mTvTitle earlier in initView.
        getScreenFocus();

        //注册消息接收的广播
        registerReceiver();

    }

    /**
     * Only the reply of getOpenDoorFunc changes this button's visibility; taps go to onClick,
     * which opens OpenDoorActivity.
     */
    private void initOpenDoor(View view) {
        mIvSkinBottomOpendoor = (ImageView) view.findViewById(R.id.iv_bottom_opendoor);
        mIvSkinBottomOpendoor.setOnClickListener(this);
    }

    /**
     * Looks up the two post cards: the views without a suffix show a section-2 post and the views
     * ending in 1 show a post from any other section; getWuyeFirstContent fills them and attaches
     * their click listeners.
     */
    private void initYiSheQu(View view) {
        rlShequ = (RelativeLayout) view.findViewById(R.id.rl_shequ);
        ivYiShequ = (ImageView) view.findViewById(R.id.iv_yisehqu_bigpic);
        ivXiaoqu = (ImageView) view.findViewById(R.id.iv_xiaoqu);
        rlWorld = (RelativeLayout) view.findViewById(R.id.rl_world);
        rlXiaoqu = (RelativeLayout) view.findViewById(R.id.rl_xiaoqu);
        ivWorld = (ImageView) view.findViewById(R.id.iv_world);
        tvAddTitle = (TextView) view.findViewById(R.id.tv_add_title);
        tvData = (TextView) view.findViewById(R.id.tv_data);
        tvConmment = (TextView) view.findViewById(R.id.tv_conmment);
        tvYesNum = (TextView) view.findViewById(R.id.tv_yes_num);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvAddTitle1 = (TextView) view.findViewById(R.id.tv_add_title1);
        tvData1 = (TextView) view.findViewById(R.id.tv_data1);
        tvConmment1 = (TextView) view.findViewById(R.id.tv_conmment1);
        tvYesNum1 = (TextView) view.findViewById(R.id.tv_yes_num1);
        tvContent1 = (TextView) view.findViewById(R.id.tv_content1);
    }

    /**
     * The goods grid adapter starts empty; getYiZhiData fills it with at most four goods after
     * getYiStoreCard finds the matching module "70" slide.
     */
    private void initYiZhiView(View view) {
        iv_yizhi_big = (ImageView) view.findViewById(R.id.iv_yizhi_big);
        llYizhineng = (LinearLayout) view.findViewById(R.id.ll_yizhineng);
        itemview1 = (ItemView) view.findViewById(R.id.itemview1);
        itemview2 = (ItemView) view.findViewById(R.id.itemview2);
        itemview3 = (ItemView) view.findViewById(R.id.itemview3);
        itemview4 = (ItemView) view.findViewById(R.id.itemview4);
        llYiZhi = (LinearLayout) view.findViewById(R.id.ll_yizhi);
        NoScrollGridView vgvYizhi = (NoScrollGridView) view.findViewById(R.id.vgv_yizhi);
        yiZhiGridAdapter = new YiZhiGridAdapter();
        vgvYizhi.setAdapter(yiZhiGridAdapter);


    }

    /**
     * Taps on the avatar area and the scan icon both route through onClick; ivHome receives the
     * avatar from getHeadImage, which therefore must run after this lookup.
     */
    private void initZxingScan(View view) {
        RelativeLayout rlMe = (RelativeLayout) view.findViewById(R.id.rl_me);
        rlMe.setOnClickListener(this);
        ivHome = (ImageView) view.findViewById(R.id.iv_home_me);
        ivScan = (ImageView) view.findViewById(R.id.iv_scan);
        ivScan.setOnClickListener(this);
    }

    private void initChatView(View view) {
        mLvMessage = (OListView) view.findViewById(R.id.lv_message);
        // The adapter keeps the mContentList object itself, not a copy, so clears and additions
        // made by initTabData and getContentData appear after notifyDataSetChanged.
        mChatAdapter = new ChatAdapter(mContentList);
        mLvMessage.setAdapter(mChatAdapter);

        tvNotice1 = (TextView) view.findViewById(R.id.tv_notic1);
        tvNotice2 = (TextView) view.findViewById(R.id.tv_notic2);
        tvNoticeOne = (TextView) view.findViewById(R.id.tv_notice_time1);
        tvNoticeTwo = (TextView) view.findViewById(R.id.tv_notice_time2);
        llNotice = (LinearLayout) view.findViewById(R.id.ll_notice);
        llNotice1 = (LinearLayout) view.findViewById(R.id.ll_notice1);
        llNotice2 = (LinearLayout) view.findViewById(R.id.ll_notice2);

        ivHomeNotice = (ImageView) view.findViewById(R.id.iv_home_notice);
        ivHomeNotice.setOnClickListener(this);


    }

    /**
     * Asks the server whether the current project has the seller tied to grid cell 4 and stores
     * the answer in codes; the grid is redrawn on success and failure so cell 4 reflects it. The
     * loading dialog shown here is dismissed by both callbacks.
     */
    private void getShowYibianli() {
        showLoadingDialog("数据加载中...");
        String url = "https://service.example/yjqapp/rest/crmManageSellerInfo/getCheckProject";
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> param = new HashMap<String, Object>();
        asyncUtils.getJson(url, param, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                LogUtils.i("是否有远和至上商家   " + result);
                YiBianliBean yiBianliBean = new Gson().fromJson(result, YiBianliBean.class);
                if (yiBianliBean != null) {
                    if (yiBianliBean.getResponse() != null) {
                        YiBianliBean.ResponseBean responseBean = yiBianliBean.getResponse();
                        // HomeGridAdapter handles only "1" and "0"; any other value leaves cell
                        // 4's image and label as they were.
                        codes = responseBean.getCodes();
                        gridAdapter.notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                LogUtils.i("是否有远和至上商家   " + "失败了" + error.getMessage());
                // A failed request falls back to "0", which keeps the native entry in cell 4.
                codes = "0";
                gridAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Loads the avatar from the user row of the content provider: a non-empty local file path wins
     * and is decoded into a circular bitmap; only when that path is empty does it fall back to the
     * nickname image URL stored in preferences, loaded by Glide and rounded in setResource. With a
     * null cursor nothing changes.
     */
    private void getHeadImage() {
        Cursor cursor = getActivity().getContentResolver().query(OProvider.USER_URI,
                null, null, null, null);
        String headImagePath = null;
        Bitmap headImage = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                headImagePath = cursor.getString(
                        cursor.getColumnIndex("head_iamge_local_path"));
                LogUtils.i("数据库中的url==" + headImagePath);

            }
            cursor.close();
            // If the path is set but decoding returns null, the URL fallback is not tried and
            // ivHome keeps its current image.
            if (!PublicFunction.isStringNullOrEmpty(headImagePath)) {
                headImage = BitmapFactory.decodeFile(headImagePath);
                if (headImage != null) {
                    ivHome.setImageBitmap(PublicFunction.createCircleImageNew(headImage, getActivity()));
                }
            } else {
                String nickHeadImgUrl =
                        PublicFunction.getPrefString("MNICKHEADIMGURL", "");
                LogUtils.i("sp中本地的url==" + nickHeadImgUrl);
                if (!TextUtils.isEmpty(nickHeadImgUrl)) {
                    Glide.with(mContext)
                            .load(nickHeadImgUrl)
                            .asBitmap()
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.home_page_medefault)
                            .placeholder(R.drawable.home_page_medefault)
                            .into(new BitmapImageViewTarget(ivHome) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(resource);
                                    // Glide delivers a center-cropped bitmap; wrapping it in a
                                    // circular drawable replaces the plain bitmap that
                                    // super.setResource just set.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivHome.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }
        }
    }

    /**
     * Fetches the user's certification list and derives the identity label for the current
     * projectId, writing it to tvHouse and the "shenfen" preference; it also stores whether the
     * current project is certified.
     */
    private void getAuthState() {
        showLoadingDialog("数据加载中...");
        String url = "https://service.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList";

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> param = new HashMap<>();
        param.put("service", "crmAuthLocationList");
        HashMap<String, String> request = new HashMap<>();
        request.put("paymentFlag", "0");
        param.put("request", request);
        // userId comes from initDefaultData, so this request must be sent after initView.
        param.put("userId", userId);
        asyncUtils.getJson(url, param, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                CertificationListBean certificationListBean = gson.fromJson
                        (result, CertificationListBean.class);
                if (certificationListBean != null &&
                        "0".equals(certificationListBean.status)
                        && certificationListBean.response != null) {
                    List<CertificationListBean.Response> arrayList = certificationListBean.response;
                    if (arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            CertificationListBean.Response entity = arrayList.get(i);
                            if (entity == null) {
                                continue;
                            }
                            // Entries for other projects are skipped. All entries for the current
                            // project are visited and the label ends as the last one set, unless
                            // an owner entry (houseState "2") breaks the loop first. Example:
                            // houseState "1" then "2" ends at the owner label; "2" then "1" also
                            // ends at the owner label because the loop stops at "2"; "3" then "1"
                            // ends at the label for "1". house is not reset before the loop, so
                            // with no matching entry the label from the previous call stays.
                            if (projectId.equals(entity.projectId)) {
                                if ("1".equals(entity.authen)) {
                                    PublicFunction.setPrefBoolean("is_cer_current_project", true);
                                    if ("2".equals(entity.houseState)) {
                                        house = "业主";
                                        break;
                                    } else if ("1".equals(entity.houseState)) {
                                        house = "租户";
                                    } else if ("3".equals(entity.houseState)) {
                                        house = "住户";
                                    }
                                } else if ("2".equals(entity.authen)) {
                                    // authen "2" only clears the certified flag; the label is left
                                    // as it was.
                                    PublicFunction.setPrefBoolean("is_cer_current_project", false);
                                }
                                continue;

                            }
                        }
                        PublicFunction.setPrefString("shenfen", house);
                        tvHouse.setText(house);
                    } else {
                        house = "游客";
                        PublicFunction.setPrefString("shenfen", house);
                        tvHouse.setText(house);
                    }

                } else {
                    // 没有认证信息时默认为游客
                    house = "游客";
                    PublicFunction.setPrefString("shenfen", house);
                    tvHouse.setText(house);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure shows the visitor label but, unlike the success paths, does not write
                // the "shenfen" preference, so the value stored by the last success remains.
                dismissLoadingDialog();
                // 请求失败时默认为游客
                house = "游客";
                tvHouse.setText(house);
            }
        });
    }

    /**
     * Fetches the home service list with userId, projectId and app version in the query string,
     * keeps services flagged "0" for Android and fills exactly four slots in rv_service, hiding it
     * when the list is missing, empty or cannot be parsed.
     */
    private void getJujiaData() {
        String version = PublicFunction.getVersionName(mContext);
        // This local projectId reads the preference again and shadows the field set in
        // initDefaultData.
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String url = "https://service.example/wechat/serviceIndex/qpi/jujia/serviceList2.do" + "?userId=" + PublicFunction.getPrefString("userId", "") + "&projectId=" + projectId + "&version=" + version;

        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        asyncUtils.get(url, true, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // Both lists are cleared on every reply before rebuilding, so repeated refreshes
                // do not accumulate entries.
                childLists.clear();
                childListTemp.clear();

                LogUtils.i("家政服务数据  =", result);
                Gson mGson = new Gson();
                try {
                    HomeServiceBean list = mGson.fromJson(result, HomeServiceBean.class);
                    if (list != null) {
                        if (list.getData() != null) {
                            List<HomeServiceBean.DataBean.ServiceListBean> data = list.getData().getServiceList();
                            if (data != null && data.size() > 0) {
                                rv_service.setVisibility(View.VISIBLE);
                                for (int i = 0; i < data.size(); i++) {
                                    if ("0".equals(data.get(i).getAndroidPort())) {
                                        childListTemp.add(data.get(i));
                                    }
                                }
                                // Pads or truncates to four: two Android services give those two
                                // plus two empty beans, which HomeYiServiceAdapter draws with a
                                // placeholder image; six give the first four. If none is flagged
                                // "0", all four slots are empty beans and rv_service stays
                                // visible.
                                for (int i = 0; i < 4; i++) {
                                    if (i >= childListTemp.size()) {
                                        HomeServiceBean.DataBean.ServiceListBean child = new HomeServiceBean.DataBean.ServiceListBean();
                                        childLists.add(child);
                                    } else {
                                        childLists.add(childListTemp.get(i));
                                    }
                                }
                                serviceAdapter.setData(childLists);
                            } else {
                                rv_service.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rv_service.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, byte[] responseBody, Throwable error) {
                rv_service.setVisibility(View.GONE);
                LogUtils.i("居家   获得数据出现问题" + error.getMessage());

            }

            @Override
            public void onErr(int errCode) {
                // Error codes are only logged here; rv_service keeps its previous visibility.
                super.onErr(errCode);

                LogUtils.i("居家   获得数据出现问题" + errCode);
            }
        });
    }


    /**
     * 查询开门功能开关，决定是否显示开门按钮
     */
    public void getOpenDoorFunc() {
        // Reads the open-door function switch for the project and user. The parsed flag is written
        // to the shared OConstants.IS_OPENDOOR_OPEN, which load_icon_config reads later, and it
        // shows or hides the open-door button before the grid is redrawn.
        String url = "https://service.example/yjqapp/rest/funDic/checkFunDic?projectId=" +
                PublicFunction.getPrefString("default_project_id", "") +
                "&dicCode=opendoor_fun_switch&userId=" +
                PublicFunction.getPrefString("userId", "") +
                "&rst=" + PublicFunction.getPrefString("api_params_getmanufacturerst", "");


        AsyncUtils asyncUtils = new AsyncUtils(getActivity());
        asyncUtils.get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // 返回true就开启开门功能，否则关闭
                DirectionaryOconstants.OpendoorSwitch opendoorSwitch;
                opendoorSwitch = gson.fromJson(result,
                        DirectionaryOconstants.OpendoorSwitch.class);
                OConstants.IS_OPENDOOR_OPEN = opendoorSwitch.result;

                if (OConstants.IS_OPENDOOR_OPEN) {
                    isOpendoor = true;
                    mIvSkinBottomOpendoor.setVisibility(View.VISIBLE);

                } else {
                    LogUtils.i("main 返回管家电话的配置");
                    isOpendoor = false;

                    mIvSkinBottomOpendoor.setVisibility(View.GONE);
                }

                gridAdapter.notifyDataSetChanged();
            }

            // Failure leaves the previous switch value and button visibility in place.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
            }
        });
    }


    /**
     * Builds lifeServices from the type 1 service list, keeping only three names in reply order;
     * when the name compared first in the loop is present, a trailing null element is appended.
     * The raw reply is cached in preferences on success, and the cache is emptied on failure or
     * when the list is missing or empty.
     */
    public void getLifeServiceIcon() {
        lifeServices.clear();
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String urlJsonArray = "https://service.example/wechat/serviceIndex/qpi/homeServiceList.do?type=1";
        asyncUtils.get(urlJsonArray, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                boolean isTrue = false;
                HomeGjDialogIcon serviceList = gson.fromJson(arg0,
                        HomeGjDialogIcon.class);
                if (serviceList != null && "0".equals(serviceList.code)
                        && serviceList.data != null && serviceList.data.homeServiceList != null
                        && serviceList.data.homeServiceList.size() > 0) {
                    for (HomeGjDialogIcon.Data.HomeServiceList
                            entity : serviceList.data.homeServiceList) {
                        if (entity != null) {
                            if ("家政保洁".equals(entity.name)) {
                                isTrue = true;
                                lifeServices.add(entity);
                            } else if ("家电清洗".equals(entity.name) | "洗衣洗鞋".equals(entity.name)) {
                                lifeServices.add(entity);
                            }
                        }
                    }
                    if (isTrue) {
                        // The appended null is a real element of lifeServices, so anything
                        // iterating the list must allow it.
                        lifeServices.add(null);
                    }
                    PublicFunction.setPrefString("main_middle_icons_home_frag", arg0);
                } else {
                    PublicFunction.setPrefString("main_middle_icons_home_frag", "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //如果获取不到数据就不显示中间icon
                PublicFunction.setPrefString("main_middle_icons_home_frag", "");
            }
        });
    }



    /**
     * 初始化viewpager的fragment列表
     */
    private void initPagerData() {
        // Must run before getContent's reply arrives, because that callback calls clear on this
        // list.
        fragments = new ArrayList<Fragment>();

    }

    /**
     * Page margin and offscreen limit are set once here; the pager view's own side margins are
     * changed later by margin in processViewpager.
     */
    private void initViewPager(View view) {
        myViewPager = (MyViewPager) view.findViewById(R.id.my_viewpager);
        tvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
        yiServiceImg = (ImageView) view.findViewById(R.id.iv_yiservice_big);
        //设置页面之间的间距
        myViewPager.setPageMargin(20);
        //缓存数目为3页
        myViewPager.setOffscreenPageLimit(3);

    }

    private void initYiService(View view) {
        rv_service = (NoSlideRecyclerView) view.findViewById(R.id.rv_service);
        // Horizontal list; HomeYiServiceAdapter caps it at four items.
        rv_service.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        serviceAdapter = new HomeYiServiceAdapter();
        rv_service.setAdapter(serviceAdapter);
    }

    private void initYiStoreView(View view) {
        ivJuHuaShuan = (ImageView) view.findViewById(R.id.iv_juhuashuan);
        iv_love_eat = (ImageView) view.findViewById(R.id.iv_love_eat);
        iv_love_life = (ImageView) view.findViewById(R.id.iv_love_life);
        iv_love_house = (ImageView) view.findViewById(R.id.iv_love_house);
        iv_love_beautiful = (ImageView) view.findViewById(R.id.iv_love_beautiful);

        gvCard = (NoSlideRecyclerView) view.findViewById(R.id.gv_card);
        // Two columns, so the four padded cards from getYiSrorefourCard form a two-by-two block.
        gvCard.setLayoutManager(new GridLayoutManager(mContext, 2));
        gvCardAdapter = new GvCardAdapter(mContext);
        // The spacing is given in dp and converted to pixels for this device before the decoration
        // is built.
        gvCard.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 3.0F), 2));
        gvCard.setAdapter(gvCardAdapter);
    }

    /**
     * Wires the swipe layout and turns it off whenever the scroll view is not at its top, so a
     * downward drag inside scrolled content scrolls back up instead of starting a refresh.
     * Example: scrollY 0 enables refreshing; scrollY 120 disables it.
     */
    private void initRefresh(View view) {
        mRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.refresh); //找到该布局
        //设置刷新控件的颜色
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_text_color));

        //设置scrollview监听，防止当滑动scrollview的时候跟刷新控件冲突的情况
        mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // When the layout has no view with this id the listener is not added and the refresh
        // layout stays enabled at every scroll position.
        if (mScrollView != null) {
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(
                    new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnabled(mScrollView.getScrollY() == 0 ? true : false);
                            }
                        }
                    });
        }
    }

    private void getScreenFocus() {
        mTvTitle.setFocusable(true);
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();
    }

    /**
     * 给控件添加事件监听
     */
    private void setListener() {
        // Pull-to-refresh reruns most of getData. It calls load_icon_config directly, which
        // re-reads icons and then the top banner, and it skips the avatar, advert, dialog-icon and
        // scanned-goods steps.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without network the spinner is stopped at once and nothing is requested, so
                // isPullToRefresh stays false.
                if (!PublicFunction.isNetworkAvailable(getActivity())) {
                    mRefreshLayout.setRefreshing(false);
                    showCustomToast(R.string.network_is_anavailable);
                    return;
                }
                // Set before any request so whichever of load_icon_config, requestImageUrl or
                // requsetCenterImageUrl replies first stops the spinner.
                isPullToRefresh = true;
                getOpenDoorFunc();
                load_icon_config();
                initDirectonary();
                //拉新中部轮播图
                requsetCenterImageUrl();
                //爱吃爱玩
                getYiSrorefourCard("40");
                //智能家居
                getYiStoreCard("70");
                //拉新社区
                getYiStoreCard("80");
                initTabData();
                getJujiaData();


                getContent();

                getTabNameData();
                //拉新物业第一条通知
                getWuyeFirstContent();
                //获取认证信息
                getAuthState();
                //处理易便利的信息和跳转判断
                getShowYibianli();
                // 拉新物业电话
                getPropertyPhone();
            }
        });
    }

    /**
     * 获取物业陈述的第一行数据
     */
    private void getWuyeFirstContent() {

        // Fetches the first post of each content section and fills the two post cards: a post with
        // sectionId 2 goes to the first card and any other to the second. Click listeners are
        // attached only to cards that received a post, and a parse error leaves the cards as they
        // were.
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String url = "https://service.example/yjqapp/rest/contentSection/getFirstInvitation";

        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> parmas = new HashMap<>();
        params.put("request", parmas);
        asyncUtils.getJson(url, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("获取物业第一条数据 旅游第一条    " + result);
                try {

                    HomeCotentsBean bean = gson.fromJson(result, HomeCotentsBean.class);
                    if (bean != null && "0".equals(bean.getStatus())) {
                        if (bean.getResponse() != null) {

                            // Stored in the field because onClick later searches it by sectionId
                            // to open the tapped post.
                            responseBeanList = bean.getResponse();
                            if (responseBeanList != null && responseBeanList.size() > 0) {


                                // The section wrapper is shown for any non-empty reply; with three
                                // or more posts neither size branch runs, so the cards keep their
                                // previous text.
                                rlShequ.setVisibility(View.VISIBLE);
                                if (responseBeanList.size() == 1) {
                                    //判断只有一条
                                    if (responseBeanList.get(0) != null) {
                                        YytContentBean yytContentBean = responseBeanList.get(0);
                                        if (yytContentBean.sectionId == 2) {
                                            //只有小区数据
                                            tvAddTitle.setText(yytContentBean.postName);
                                            String updateTime = yytContentBean.updateTime;
                                            // Keeps only the text before the first space. Example:
                                            // an updateTime of "a b" shows "a"; a value without a
                                            // space is shown whole.
                                            String[] strings = updateTime.split(" ");
                                            tvData.setText(strings[0]);
                                            tvConmment.setText("评论：" + yytContentBean.readNum);
                                            tvYesNum.setText("点赞：" + yytContentBean.pointNum);
                                            tvContent.setText(yytContentBean.postContent);
                                            rlXiaoqu.setVisibility(View.VISIBLE);
                                            ivXiaoqu.setOnClickListener(HomeFragment.this);

                                        } else {
                                            //只有旅游数据
                                            tvAddTitle1.setText(yytContentBean.postName);
                                            String updateTime = yytContentBean.updateTime;
                                            String[] strings = updateTime.split(" ");
                                            tvData1.setText(strings[0]);
                                            tvConmment1.setText("评论：" + yytContentBean.readNum);
                                            tvYesNum1.setText("点赞：" + yytContentBean.pointNum);
                                            tvContent1.setText(yytContentBean.postContent);
                                            // With a single post from another section the first
                                            // card is hidden so only the second card is visible.
                                            rlXiaoqu.setVisibility(View.GONE);
                                            ivWorld.setOnClickListener(HomeFragment.this);

                                        }
                                    }


                                } else if (responseBeanList.size() == 2) {
                                    //判断有两条
                                    for (int i = 0; i < 2; i++) {
                                        // With two posts each goes to the card its sectionId
                                        // selects; if both have the same kind of sectionId they
                                        // write the same card and the later one wins.
                                        if (responseBeanList.get(i) != null) {
                                            YytContentBean bean1 = responseBeanList.get(i);
                                            if (responseBeanList.get(i).sectionId == 2) {
                                                tvAddTitle.setText(bean1.postName);
                                                String updateTime = bean1.updateTime;
                                                String[] strings = updateTime.split(" ");
                                                tvData.setText(strings[0]);
                                                tvConmment.setText("评论：" + bean1.readNum);
                                                tvYesNum.setText("点赞：" + bean1.pointNum);
                                                tvContent.setText(bean1.postContent);
                                                rlXiaoqu.setVisibility(View.VISIBLE);
                                                ivXiaoqu.setOnClickListener(HomeFragment.this);

                                            } else {
                                                tvAddTitle1.setText(bean1.postName);
                                                String updateTime = bean1.updateTime;
                                                String[] strings = updateTime.split(" ");
                                                tvData1.setText(strings[0]);
                                                tvConmment1.setText("评论：" + bean1.readNum);
                                                tvYesNum1.setText("点赞：" + bean1.pointNum);
                                                tvContent1.setText(bean1.postContent);
                                                ivWorld.setOnClickListener(HomeFragment.this);
                                            }
                                        }


                                    }
                                }

                            }
                        }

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
     * 获取显示在Viewpager中的数据
     */
    private void getContent() {
        // Fetches the post list for the pager with request flag news=1, builds one
        // YIServicePagerFragment per post up to four, and rebuilds the pager and its indicator. An
        // empty, failed or unparsable reply hides the indicator but leaves the previous adapter in
        // place.
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String url = "https://service.example/yjqapp/rest/contentSection/getInvitationHomePageList";

        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Integer> parmas = new HashMap<>();
        parmas.put("news", 1);
        params.put("request", parmas);
        asyncUtils.getJson(url, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                // Cleared before parsing; the existing pager adapter holds its own copies, so it
                // keeps showing its pages until processViewpager replaces it.
                fragments.clear();
                viewList.clear();

                try {
                    HomeContent bean = gson.fromJson(arg0, HomeContent.class);
                    if (bean != null && "0".equals(bean.status)
                            && bean.response != null && bean.response.size() > 0) {
                        responseList = bean.response;
                        if (responseList != null && responseList.size() > 0) {
                            for (int i = 0; i < responseList.size(); i++) {
                                // Caps the pages at four. Example: seven posts give four fragments
                                // while responseList keeps all seven, so pages 0 to 3 receive
                                // posts 0 to 3.
                                if (i < 4) {
                                    fragments.add(new YIServicePagerFragment());
                                }
                            }
                            processViewpager();
                            processIndicator();
                        }

                    } else {
                        tvIndicator.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tvIndicator.setVisibility(View.GONE);
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                tvIndicator.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Creates a new adapter on the child fragment manager for every reply, gives it copies of
     * fragments and responseList, applies the scale transformer and first-page margins, and
     * installs a listener that keeps the indicator text and margins in step with the selected
     * page.
     */
    private void processViewpager() {
        // getChildFragmentManager returns the manager that onDetach resets, so the page fragments
        // are owned by this fragment rather than by the activity.
        myFragPagerAdapter = new MyFragPagerAdapter(getChildFragmentManager());
        myViewPager.setAdapter(myFragPagerAdapter);
        myFragPagerAdapter.setData(fragments, responseList);
        myViewPager.setPageTransformer(false, new ScaleInTransformer());
        //动态设置margin
        margin(myViewPager, DensityUtil.dip2px(mContext, 15.0F), 0, DensityUtil.dip2px(mContext, 35.0F), 0);
        // Margins for the first page: 15 dp on the left and 35 dp on the right. onPageSelected
        // switches to 35/35 for middle pages, and to 35/25 for the last page.
        if (fragments.size() > 0) {
            // Selects the first page only when there is at least one page, matching the "1/N" text
            // set by processIndicator.
            myViewPager.setCurrentItem(0);
        }
        // Captured by the listener below, so a later reply that replaces responseList does not
        // change the list this listener checks.
        List<HomeContent.Response> list = responseList;

        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based position over the adapter count. Example: selecting index 2 of
                // four pages shows "3/4".
                tvIndicator.setText((position + 1) + "/" + myFragPagerAdapter.getCount());
                if (position == 0) {
                    margin(myViewPager, DensityUtil.dip2px(mContext, 15.0F), 0, DensityUtil.dip2px(mContext, 35.0F), 0);

                } else if (list != null && list.size() > 0 && position == myFragPagerAdapter.getCount() - 1) {

                    margin(myViewPager, DensityUtil.dip2px(mContext, 35.0F), 0, DensityUtil.dip2px(mContext, 25.0F), 0);

                } else {
                    margin(myViewPager, DensityUtil.dip2px(mContext, 35.0F), 0, DensityUtil.dip2px(mContext, 35.0F), 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    /**
     * 在代码里面设置自己需要的动态计算margin
     */
    public void margin(View v, int left, int top, int right, int bottom) {
        // Applies margins only when the view's layout params support them; for other params
        // nothing changes and no layout pass is requested. Values are pixels, so callers convert
        // from dp first.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    /**
     * Shows "1/N" for N pages to match the first page selected in processViewpager; with no pages
     * it hides the indicator.
     */
    private void processIndicator() {
        tvIndicator.setVisibility(View.VISIBLE);
        if (fragments.size() != 0) {
            tvIndicator.setText("1/" + fragments.size());
        } else {
            tvIndicator.setText("0/0");
            tvIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Fills gridIcon in the exact order that HomeGridAdapter's click switch expects: indexes 0 to
     * 3 and 6 to 7 are the same for every project, while 4 and 5 depend on the project id. Each
     * call rebuilds the list from empty.
     */
    private void initGridData() {
        // 初始化gridview数据
        gridIcon.clear();

        gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_property_pay, "物业缴费"));
        gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_repair_matter, "报事报修"));

        gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_myhouse_keeper, "我的管家"));
        gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_tousu, "投诉建议"));

        // For project id "423", cells 4 and 5 hold the entries whose taps open
        // VisitorsOpenDoorActivity and HIKVisionActivity; for any other project they hold two
        // different native entries.
        if ("423".equals(PublicFunction.getPrefString("default_project_id", ""))) {
            gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.mipmap.icon_fangkekaimen, "访客开门"));
            gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.mipmap.icon_gongqujiankong, "公共监区"));
        } else {
            gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_bianminfuwu, "便民服务"));
            gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_shequshangchang, "社区商城"));
        }
        // Cell 6 opens the customer-service dialog after storage permission is granted, and cell 7
        // opens ClassificationInfoActivity.
        gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_online_customer_service, "在线客服"));

        gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_more, "更多"));
    }

    private void initIconGrid(View view) {


        mGridView = (NoScrollGridView) view.findViewById(R.id.home_grid);
        // The adapter holds gridIcon itself, so initGridData must already have filled it.
        gridAdapter = new HomeGridAdapter(gridIcon);
        mGridView.setAdapter(gridAdapter);

    }

    /**
     * 顶部和中部轮播图
     */
    private void initBanner(View view) {
        // Both banners are configured only when their image replies arrive; onStart and onStop
        // start and stop their autoplay.
        mTopBanner = (Banner) view.findViewById(R.id.top_banner);

        mCenterBanner = (Banner) view.findViewById(R.id.center_banner);
    }

    /**
     * 获取内容板块列表
     */
    private void initTabData() {
        // Clears the notice list at call time, then checks the section list: if any section has id
        // 2 it loads that section's notices through getContentData; otherwise the notices and the
        // first post card are hidden. Every outcome redraws mChatAdapter, which shares
        // mContentList.
        mContentList.clear();
        //取到标签页的标题

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String urlLastest = "https://service.example/yjqapp/rest/contentSection/getContentSectionList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> parmas = new HashMap<>();
        params.put("request", parmas);

        asyncUtils.getJson(urlLastest, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsRoot = new JSONObject(result);
                    String statusValue = jsRoot.getString("status");
                    if (statusValue.equals("0")) {
                        String categoryListValue = jsRoot.get("response")
                                .toString();
                        ArrayList<YytTabBean> yytTabBeanList = (ArrayList<YytTabBean>) JsonUtil
                                .parseJsonToList(
                                        categoryListValue,
                                        new TypeToken<List<YytTabBean>>() {
                                        }.getType());
                        boolean is = false;
                        for (YytTabBean bean : yytTabBeanList) {
                            if (bean.id == 2) {
                                is = true;
                                break;
                            }
                        }
                        if (is) {
                            getContentData();
                        } else {
                            rlXiaoqu.setVisibility(View.GONE);
                            llNotice.setVisibility(View.GONE);
                            mChatAdapter.notifyDataSetChanged();

                        }

                    } else {
                        mChatAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    mChatAdapter.notifyDataSetChanged();
                    llNotice.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                mChatAdapter.notifyDataSetChanged();
                llNotice.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the first page of up to six section-2 notices, drops entries with blank titles,
     * fills the two notice rows, updates the unread badge from the first entry, and pads
     * mContentList to at least three items so ChatAdapter binds its rows.
     */
    private void getContentData() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String url = "https://service.example/yjqapp/rest/contentSection/getContentInvitationList";


        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Integer> parmas = new HashMap<>();
        parmas.put("sectionId", 2);
        parmas.put("pageNum", 1);
        parmas.put("perSize", 6);

        params.put("request", parmas);
        asyncUtils.getJson(url, params,
                new MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("获得亿言堂的信息=   " + result);
                        mContentList.clear();
                        try {
                            JSONObject jsRoot = new JSONObject(result);
                            String statusValue = jsRoot.getString("status");

                            String categoryListValue = jsRoot.get("response")
                                    .toString();
                            ArrayList<YytContentBean> yytlist = (ArrayList<YytContentBean>) JsonUtil
                                    .parseJsonToList(
                                            categoryListValue,
                                            new TypeToken<List<YytContentBean>>() {
                                            }.getType());
                            // The unread total is read from the first entry before blank titles
                            // are removed. An empty list makes get(0) throw, which lands in the
                            // catch block and hides the notice area.
                            YytContentBean bean = yytlist.get(0);
                            if (bean != null) {
                                int unread = bean.unreadTotal;
                                LogUtils.i("未读消息的数量" + unread);
                                processUnReadCount(unread);
                            }

                            mContentList.addAll(yytlist);
                            if (mContentList != null && mContentList.size() > 0) {
                                for (int i = 0; i < mContentList.size(); i++) {
                                    if (TextUtils.isEmpty(mContentList.get(i).postName.trim())) {
                                        // Stepping i back after remove keeps the loop from
                                        // skipping the entry that slides into the freed slot.
                                        // Example: titles "x", " ", " ", "y" become "x", "y".
                                        mContentList.remove(i);
                                        i--;
                                    }
                                }
                            }
                            // 处理物业通告，将数据加到chatAdapter数据中
                            if (mContentList.size() >= 2) {
                                //显示滚动的两个
                                LogUtils.i("物业通知1", mContentList.get(0).postName);
                                // The first notice has every newline, space, tab and carriage
                                // return removed, including spaces inside the text; the second is
                                // only trimmed at the ends.
                                String content1 = mContentList.get(0).postName.replace("\n", "").replace(" ", "").replace("\t", "").replace("\r", "");
                                LogUtils.i("物业通知2", content1);
                                tvNotice1.setText(content1);
                                tvNotice2.setText(mContentList.get(1).postName.trim().toString());
                                // Shows the first ten characters of updateTime; a shorter value
                                // throws and the catch block hides the notices.
                                tvNoticeOne.setText(mContentList.get(0).updateTime.substring(0, 10));
                                tvNoticeTwo.setText(mContentList.get(1).updateTime.substring(0, 10));
                                llNotice1.setOnClickListener(HomeFragment.this);
                                llNotice2.setOnClickListener(HomeFragment.this);
                                llNotice.setVisibility(View.VISIBLE);
                                llNotice1.setVisibility(View.VISIBLE);
                                llNotice2.setVisibility(View.VISIBLE);
                            } else if (mContentList.size() == 1) {
                                tvNotice1.setText(mContentList.get(0).postName.trim().toString());
                                tvNoticeOne.setText(mContentList.get(0).updateTime.substring(0, 10));
                                llNotice1.setOnClickListener(HomeFragment.this);
                                llNotice.setVisibility(View.VISIBLE);
                                llNotice1.setVisibility(View.VISIBLE);
                                // INVISIBLE rather than GONE keeps the second row's space, so the
                                // notice area keeps the same height with one notice.
                                llNotice2.setVisibility(View.INVISIBLE);

                            } else {
                                llNotice.setVisibility(View.GONE);
                            }

                            // Padding matters because ChatAdapter binds rows only when its list
                            // holds at least three items. Example: one real notice becomes one
                            // real entry plus two empty beans; the adapter then shows two rows,
                            // the second blank.
                            int i = mContentList.size();
                            if (mContentList.size() < 3) {
                                for (int j = i; j < 3; j++) {
                                    YytContentBean content = new YytContentBean();
                                    mContentList.add(content);
                                }
                            }
                            mChatAdapter.notifyDataSetChanged();


                        } catch (Exception e) {
                            mChatAdapter.notifyDataSetChanged();
                            llNotice.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        mChatAdapter.notifyDataSetChanged();
                        llNotice.setVisibility(View.GONE);
                    }
                });


    }

    /**
     * 首页中心图片请求接口
     */
    private void requsetCenterImageUrl() {
        // Fetches the center banner slides (picture type 4, slide type 13) and starts
        // mCenterBanner with their image URLs; a tap either opens NeigouActivity for the matching
        // URL pattern or hands the slide to PublicFunction.clickOfCarouselfigure.
        String version = PublicFunction.getVersionName(mContext);
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String url = "https://service.example/yjqapp/rest/goodsSlideInfo/slideList?" +
                "projectId=" + projectId + "&pictureType=4" +
                "&version=" + version + "&userId=" + userId +
                "&slideType=13";

        AsyncUtils asyncUtils = new AsyncUtils(mContext);

        asyncUtils.get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String resultString) {
                // Stops a pending pull-to-refresh spinner as soon as this reply arrives, before
                // parsing.
                refreshOver();
                try {
                    ParseTool tool = new ParseTool();
                    List<HomeimageBean> images = tool
                            .getHomePageUrlList(PublicFunction
                                    .getStringStream(resultString));
                    if (images != null) {
                        if (images.size() > 0) {
                            // These local lists shadow the fields of the same names; each reply
                            // gets its own pair, which the click listener below captures, so the
                            // top banner's temp field is left alone.
                            List<HomeimageBean> temp = new ArrayList<>();
                            List<String> bannerIamgePaths = new ArrayList<>();
                            temp.clear();
                            bannerIamgePaths.clear();
                            temp.addAll(images);
                            // Slides without a picture path are removed from temp and get no image
                            // URL, keeping both lists the same length and order. Example: slides A
                            // without a path, B and C give temp B, C and two URLs, so tapping
                            // banner position 1 opens C.
                            for (int i = 0; i < images.size(); i++) {
                                if (PublicFunction.isStringNullOrEmpty(images.get(i).getPicPath())) {
                                    temp.remove(images.get(i));
                                    continue;
                                }
                                bannerIamgePaths.add("https://service.example/yjqapp/" + images.get(i).getPicPath());
                            }
                            mCenterBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    if (PublicFunction.netWorkNotAvailabe(mContext)) {
                                        return;
                                    }

                                    // Logs the click under code 90 with the slide id and this
                                    // class name before navigating.
                                    SaveClickInfoUtil.saveClickLog(mContext, 90,
                                            temp.get(position).getSlideInfoId(), getClassName());

                                    HomeimageBean data = temp.get(position);
                                    String relateType = data.getRelatetype();

                                    if (data != null && data.getUrl().contains("neiGouInfo/getTokenAndLogin")) {
                                        LogUtils.i("打印轮播图连接   =" + data.getUrl() + "rstt" + "  == 3");

                                        Intent intent = new Intent(getActivity(), NeigouActivity.class);
                                        intent.putExtra("moduleTitle", data.getTitle());
                                        intent.putExtra("extra_prefix", data.getUrl());
                                        intent.putExtra("from", "neigou");
                                        // A slide whose title equals this literal gets "5" as the
                                        // can extra; every other slide with the matching URL gets
                                        // "4".
                                        if ("京东5折区".equals(data.getTitle())) {
                                            //固定类型
                                            intent.putExtra("can", "5");

                                        } else {
                                            //固定类型
                                            intent.putExtra("can", "4");
                                        }
                                        startActivity(intent);
                                    } else {
                                        PublicFunction.clickOfCarouselfigure(getActivity(),
                                                data, relateType);

                                    }

                                }
                            });
                            topCenterBanner(mCenterBanner, bannerIamgePaths);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                refreshOver();
            }
        });


    }

    /**
     * 获取爱吃爱玩的类别图片
     *
     * @param modulType
     */
    private void getYiSrorefourCard(final String modulType) {
        // Loads the card images of the given module into exactly four GvCardAdapter cards. items1
        // is cleared when the request is sent, not when the reply arrives.
        items1.clear();
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String urlLastest = "https://service.example/yjqapp/rest/homeslide/getHomeslideImg";
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("moduleType", modulType);
        params.put("request", parmas);

        asyncUtils.getJson(urlLastest, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                LogUtils.i("爱吃爱玩卡片  " + arg0);
                Gson mGson = new Gson();
                try {
                    HomeLoveCardBean list = mGson.fromJson(arg0, HomeLoveCardBean.class);
                    if (list != null) {
                        if ("0".equals(list.getStatus())) {
                            if (list.getResponse() != null) {
                                if (list.getResponse().getItems() != null && list.getResponse().getItems().size() > 0) {
                                    List<HomeLoveCardBean.ResponseBean.ItemsBean> listItems = list.getResponse().getItems();
                                    if (listItems != null) {
                                        // Pads or truncates to four: three items give three real
                                        // cards plus one empty bean, which GvCardAdapter draws
                                        // with a fixed background and ignores on tap; six give the
                                        // first four.
                                        for (int i = 0; i < 4; i++) {
                                            if (i >= listItems.size()) {
                                                HomeLoveCardBean.ResponseBean.ItemsBean homeListSlide = new HomeLoveCardBean.ResponseBean.ItemsBean();
                                                items1.add(homeListSlide);
                                            } else {
                                                items1.add(listItems.get(i));
                                            }
                                        }
                                    }
                                    // setdata copies items1, so the next clear of items1 does not
                                    // empty the adapter.
                                    gvCardAdapter.setdata(items1);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("爱吃爱玩卡片异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });


    }

    /**
     * 像家易小店首页楼层
     */
    private void getYiStoreCard(final String moduleType) {
        // Loads the slides of one home module and updates the section that module feeds: "70"
        // drives the smart-home block, "80" the community image, and "40" is accepted but changes
        // nothing here.
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String urlLastest = "https://service.example/yjqapp/rest/homeslide/getHomeslide";

        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("moduleType", moduleType);
        params.put("request", parmas);
        asyncUtils.getJson(urlLastest, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                LogUtils.i("以商城卡片  =", arg0);
                yiStoreIconList.clear();
                try {
                    HomeListSlide list = gson.fromJson(arg0, HomeListSlide.class);
                    if (list != null && "0".equals(list.status) && list.response != null
                            && list.response.items != null && list.response.items.size() > 0) {
                        if ("40".equals(moduleType)) {

                        } else if ("70".equals(moduleType)) {
                            if ("0".equals(list.status)) {
                                items2.clear();
                                items2.addAll(list.response.items);
                                if (items2.size() > 0) {
                                    for (int i = 0; i < items2.size(); i++) {
                                        HomeListSlide.Response.Items temp = items2.get(i);
                                        // The first slide with this name wins: its category id
                                        // drives getYiZhiData and its image fills iv_yizhi_big.
                                        // Slides before it hide the big image and the goods block.
                                        // Example: slides X, match, Y hide at X, then show at the
                                        // match and stop; with no match both stay hidden.
                                        if ("智能家居".equals(temp.slideName)) {
                                            getYiZhiData(temp.skuCategoryId + "");
                                            iv_yizhi_big.setVisibility(View.VISIBLE);
                                            Glide.with(mContext).load(temp.imgUrl).into(iv_yizhi_big);
                                            break;
                                        } else {
                                            llYizhineng.setVisibility(View.GONE);
                                            iv_yizhi_big.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // The listener is attached whether or not a slide matched; the tap
                                // searches items2 by name again in turnToShopMall.
                                iv_yizhi_big.setOnClickListener(HomeFragment.this);


                            }

                        } else if ("80".equals(moduleType)) {
                            items3.clear();
                            items3.addAll(list.response.items);
                            if (items3.size() > 0) {
                                if (items3.get(0) != null) {
                                    HomeListSlide.Response.Items bean = items3.get(0);

                                    Glide.with(mContext).load(bean.imgUrl).into(ivYiShequ);
                                }

                            }
                            // The community image is shown only when the first slide has a target
                            // URL, because turnToShopMall opens that URL for module "80".
                            if (items3.get(0) != null && !TextUtils.isEmpty(items3.get(0).targetUrl)) {
                                ivYiShequ.setVisibility(View.VISIBLE);
                            } else {
                                ivYiShequ.setVisibility(View.GONE);
                            }


                        }

                    } else {
                        // For a failed status or empty list only the "70" block is hidden; the
                        // "80" image keeps its last state.
                        if ("70".equals(moduleType)) {
                            llYizhineng.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure leaves one empty item in yiStoreIconList and changes no view.
                yiStoreIconList.clear();
                HomeListSlide.Response.Items item = new HomeListSlide.Response.Items();
                yiStoreIconList.add(item);
                LogUtils.i("以商城卡片  =", "失败了");
            }
        });

    }

    /**
     * 获得智能家居的商品列表
     *
     * @param categoryId 分类id
     */
    private void getYiZhiData(String categoryId) {
        // Posts a query for the first twenty goods of the given category in this project and shows
        // up to four of them in the smart-home grid, hiding llYizhineng when the reply has no
        // goods or cannot be parsed. Failure only logs and closes the loading dialog.
        showLoadingDialog("正在加载中...");
        String url = "https://service.example/yjqapp/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson";

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> param = new HashMap<>();
        param.put("service", "getGoodsByCategoryAndSortJson");
        HashMap<String, String> request = new HashMap<String, String>();
        // Uses the projectId field set in initDefaultData, while several other requests re-read
        // the preference.
        request.put("projectId", projectId);
        request.put("type", "3");
        request.put("moduleType", "0");
        request.put("categoryFlag", "1");
        request.put("categoryId", categoryId);
        request.put("pageNum", "1");
        request.put("perSize", "20");
        request.put("isNewGoods", "0");
        request.put("isPromotion", "0");

        param.put("request", request);
        asyncUtils.postJson(url, param, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                // 日志过长时分段打印
                if (result.length() > 3000) {
                    // Logs the reply in 3000-character pieces; the last piece takes the remaining
                    // length. Example: a 7000-character reply logs [0,3000), [3000,6000) and
                    // [6000,7000).
                    for (int i = 0; i < result.length(); ) {
                        int newIndex = i + 3000;
                        if (newIndex < result.length()) {
                            LogUtils.d("加载的商品列表==:" + result.substring(i, newIndex));
                        } else {
                            LogUtils.d("加载的商品列表==:" + result.substring(i, result.length()));
                        }
                        i = newIndex;
                    }
                } else {
                    LogUtils.d("加载的商品列表==:" + result);
                }
                // Cleared on every reply so the grid never mixes goods from two loads.
                goodsList.clear();
                dismissLoadingDialog();
                try {
                    NewGoodsInfo newGoodsInfo = gson.fromJson(result, NewGoodsInfo.class);
                    if (newGoodsInfo != null && "0".equals(newGoodsInfo.getStatus())) {
                        if (newGoodsInfo.getResponse() != null && newGoodsInfo.getResponse().size() > 0) {
                            List<NewGoodsInfo.Response> response = newGoodsInfo.getResponse();
                            if (response.size() > 0) {
                                llYizhineng.setVisibility(View.VISIBLE);
                                // Keeps only the first four goods; yiZhiGridAdapter.setData copies
                                // goodsList.
                                if (response.size() > 4) {
                                    for (int i = 0; i < 4; i++) {
                                        goodsList.add(response.get(i));
                                    }
                                } else {
                                    goodsList.addAll(response);
                                }
                                yiZhiGridAdapter.setData(goodsList);
                            } else {
                                llYizhineng.setVisibility(View.GONE);
                            }
                        } else {
                            llYizhineng.setVisibility(View.GONE);
                        }
                    } else {
                        llYizhineng.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    llYizhineng.setVisibility(View.GONE);
                    LogUtils.i("加载的商品列表" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                LogUtils.i("加载智能家居商品失败");
                dismissLoadingDialog();

            }
        });

    }


    /**
     * Chooses how the top banner is first loaded: when the cache-cleared flag is set it is
     * consumed and icons are reloaded from the server, after which load_icon_config loads the
     * banner; otherwise the banner is loaded straight away with the cached icons.
     */
    protected void getHomeInfo() {
        boolean isNeedHomeUpdate = PublicFunction.getPrefBoolean("is_clear_cache_info", false);
        if (isNeedHomeUpdate) {
            // Clearing the flag before the request means a second call before the reply takes the
            // plain banner path.
            PublicFunction.setPrefBoolean("is_clear_cache_info", false);
            //刷新icon
            load_icon_config();
        } else {
            refreshData();

        }
    }

    /**
     * Reloads only the top banner; getHomeInfo and a successful load_icon_config both end here.
     */
    protected void refreshData() {
        //拉新滚动轮
        requestImageUrl();
    }

    /**
     * 根据工程id来获得首页的icon图片
     */
    private void getHomeIconInfo() {
        // Rebuilds iconList from the icon configuration cached per project, keeping three named
        // entries in cached order, and redraws the grid. It reads only local data, so it already
        // works before any icon request returns.
        LogUtils.i("获得首页icon信息");
        iconList.clear();
        // Also kept in the result field. The key is the fixed prefix joined with the current
        // project id, the same key load_icon_config writes.
        result = PublicFunction.getPrefString("load_icon_config" + PublicFunction.getPrefString("default_project_id", ""), "");

        // An empty string parses to null in Gson, so without a cached configuration iconList stays
        // empty and grid cell 5 keeps its native entry.
        HomePageIconConfig homePageIconConfig = new Gson().fromJson(result, HomePageIconConfig.class);
        if (homePageIconConfig != null) {
            List<HomePageIconConfig.IconColumnListEntity> iconColumnList = homePageIconConfig.iconColumnList;
            if (iconColumnList != null) {
                for (HomePageIconConfig.IconColumnListEntity entity : iconColumnList) {
                    LogUtils.i("icon 的信息===" + entity);
                    if ("智能家居".equals(entity.name)) {
                        iconList.add(entity);
                    } else if ("智能门禁".equals(entity.name)) {
                        iconList.add(entity);
                    } else if ("管家电话".equals(entity.name)) {
                        iconList.add(entity);
                    }
                }
            }

        }

        gridAdapter.notifyDataSetChanged();

    }


    /**
     * 拉新icon
     */
    protected void load_icon_config() {
        // Downloads the icon configuration for the project, device pixel class and client, caches
        // it per project, re-reads it through getHomeIconInfo, and then loads the top banner. On
        // failure the banner is still loaded, with the old cached icons.
        LogUtils.i("下载自定义icon");
        String url = "https://service.example/yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin?channel=1&projectId="
                + PublicFunction.getPrefString("default_project_id", "") + "&imageType="
                + DensityUtil.getDevicePixels(mContext) + "&client="
                + PublicFunction.getPrefString("api_params_getpackagename", "");

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        asyncUtils.get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                refreshOver();
                // Reads the switch written by getOpenDoorFunc; if that reply has not arrived yet,
                // the flag still holds its earlier value.
                if (OConstants.IS_OPENDOOR_OPEN) {
                    PublicFunction.checkIsOpenDoorExsit(result);
                }

                // An empty reply leaves the previous cached configuration in place instead of
                // overwriting it.
                if (!TextUtils.isEmpty(result)) {
                    PublicFunction.setPrefString("load_icon_config" + PublicFunction.getPrefString("default_project_id", ""), result);
                    PublicFunction.setPrefBoolean("is_request_icon",
                            true);
                    getHomeIconInfo();

                }
                // Runs for empty and non-empty replies alike, so the banner reload never depends
                // on the icon configuration.
                refreshData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                refreshOver();
                requestImageUrl();

            }
        });

    }

    /**
     * 请求顶部轮播图
     */
    private void requestImageUrl() {
        // Fetches the top banner slides (picture type 2, slide type 1), filters them like
        // requsetCenterImageUrl and starts mTopBanner; here temp and imgPath are fields, so each
        // reply overwrites the lists that the current click listener reads.
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String version = PublicFunction.getVersionName(mContext);
        String url = "https://service.example/yjqapp/rest/goodsSlideInfo/slideList?projectId=" + projectId + "&pictureType=2&version=" + version +
                "&userId=" + userId + "&slideType=1";
        //拉取服务器端的滚动图片，用在home中
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        asyncUtils.get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                LogUtils.i("获得顶部轮播图的信息   " + arg0);
                refreshOver();
                try {
                    if (!TextUtils.isEmpty(arg0)) {
                        ParseTool tool = new ParseTool();
                        List<HomeimageBean> images = tool
                                .getHomePageUrlList(PublicFunction
                                        .getStringStream(arg0));

                        if (images != null) {
                            if (images.size() > 0) {
                                // Cleared and refilled together so temp and imgPath stay
                                // index-aligned; a banner tap at position p opens temp entry p.
                                temp.clear();
                                imgPath.clear();
                                temp.addAll(images);
                                for (int i = 0; i < images.size(); i++) {
                                    if (PublicFunction.isStringNullOrEmpty(images.get(i).getPicPath())) {
                                        temp.remove(images.get(i));
                                        continue;
                                    }
                                    imgPath.add("https://service.example/yjqapp/" + images.get(i).getPicPath());
                                }

                                LogUtils.i("打印顶部轮播图images" + images.size() + "  temp=" + temp.size() + "   imgth=" + imgPath.size());

                                mTopBanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        if (PublicFunction.netWorkNotAvailabe(mContext)) {
                                            return;
                                        }

                                        SaveClickInfoUtil.saveClickLog(mContext, 90,
                                                temp.get(position).getSlideInfoId(), getClassName());

                                        HomeimageBean data = temp.get(position);
                                        String relateType = data.getRelatetype();
                                        String url = data.getUrl();
                                        LogUtils.i("打印首页顶部轮播图跳转的URL   " + url);
                                        // Relate types "8", "9" and "11" need a non-empty URL and
                                        // are ignored with a log line when it is missing; any
                                        // other type goes straight to clickOfCarouselfigure.
                                        if ("8".equals(relateType) | "9".equals(relateType) | "11".equals(relateType)) {

                                            if (!TextUtils.isEmpty(url)) {
                                                if (data != null && data.getUrl().contains("neiGouInfo/getTokenAndLogin")) {
                                                    LogUtils.i("打印轮播图连接   =" + data.getUrl() + "rstt" + "  == 3");

                                                    // Top-banner slides with the matching URL pattern
                                                    // always get "3" as the can extra.
                                                    Intent intent = new Intent(getActivity(), NeigouActivity.class);
                                                    intent.putExtra("moduleTitle", data.getTitle());
                                                    intent.putExtra("extra_prefix", data.getUrl());
                                                    intent.putExtra("from", "neigou");
                                                    //固定类型
                                                    intent.putExtra("can", "3");
                                                    startActivity(intent);
                                                } else {
                                                    PublicFunction.clickOfCarouselfigure(getActivity(),
                                                            data, relateType);

                                                }
                                            } else {
                                                LogUtils.i("后台没有配置url链接");
                                            }


                                        } else {


                                            PublicFunction.clickOfCarouselfigure(getActivity(),
                                                    data, relateType);

                                        }

                                    }
                                });
                                topCenterBanner(mTopBanner, imgPath);

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                Log.e("------statusCode------" + arg0);
                refreshOver();
            }
        });

    }

    //拉下来刷新显示的方法
    private void refreshOver() {
        // Called by several replies during one refresh; clearing the flag makes only the first of
        // them stop the spinner, and replies outside a pull do nothing.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            mRefreshLayout.setRefreshing(false);

        }
    }

    /**
     * Dispatches taps for every view that registered this fragment as its listener; ids not listed
     * fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_xiaoqu:
                // Opens the detail screen, with request code 1, for every section-2 post in
                // responseBeanList; getWuyeFirstContent attaches this listener only after it has
                // set that list.
                if (responseBeanList.size() > 0) {
                    for (int i = 0; i < responseBeanList.size(); i++) {
                        if (responseBeanList.get(i).sectionId == 2) {
                            // 跳转到小区帖子的详情
                            YytContentBean bean = responseBeanList.get(i);
                            Intent intent = new Intent(mContext,
                                    WebViewActivity.class);
                            String strPrefix = "https://service.example/yjqapp/content_InvitationManage_showDetailsClientPage.do"
                                    + "?postId=" + bean.postId;
                            intent.putExtra("postId", "" + bean.postId);
                            intent.putExtra("extra_prefix", strPrefix);
                            intent.putExtra("isFromHomeFragNew", true);
                            intent.putExtra("moduleTitle", "详情");
                            intent.putExtra("postBean", bean);
                            startActivityForResult(intent, 1);
                        }
                    }
                }

                break;
            case R.id.iv_world:

                if (responseBeanList.size() > 0) {

                    for (int i = 0; i < responseBeanList.size(); i++) {

                        // The second card opens every post whose sectionId is not 2, each with
                        // request code 1.
                        if (responseBeanList.get(i).sectionId != 2) {
                            // 跳转到iv_world的详情
                            YytContentBean bean = responseBeanList.get(i);
                            Intent intent = new Intent(mContext,
                                    WebViewActivity.class);
                            String strPrefix = "https://service.example/yjqapp/content_InvitationManage_showDetailsClientPage.do"
                                    + "?postId=" + bean.postId;
                            intent.putExtra("postId", "" + bean.postId);
                            intent.putExtra("extra_prefix", strPrefix);
                            intent.putExtra("isFromHomeFragNew", true);
                            intent.putExtra("moduleTitle", "详情");
                            intent.putExtra("postBean", bean);
                            startActivityForResult(intent, 1);
                        }
                    }

                }
                break;
            case R.id.rl_me:
                // 跳转到我的fragment
                PublicFunction.startMainActivity(getActivity(), 3);
                break;
            case R.id.iv_yizhi_big:
                // Searches items2 by slide name; only a slide with that exact name opens the
                // category list.
                turnToShopMall("智能家居", items2, "70");
                break;
            case R.id.iv_yisehqu_bigpic:
                LogUtils.i("点击了远洋置地");
                // For module "80" turnToShopMall ignores the name and opens the first slide's
                // target URL.
                turnToShopMall("远洋置地", items3, "80");
                break;
            case R.id.iv_yiservice_big:
                if (getActivity() instanceof MainActivity) {
                }
                break;
            case R.id.iv_home_notice:
                //跳转到物业说
                Intent intent = new Intent(mContext, WuyeshuoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_notice1:
                //第一条物业通知
                if (mContentList.size() >= 1) {
                    // Indexes 0 and 1 match the two visible notice rows; padding beans have blank
                    // titles, which turnToNoticeDetail ignores.
                    turnToNoticeDetail(0);
                }
                break;
            case R.id.ll_notice2:
                //第二条物业通知
                if (mContentList.size() >= 2) {
                    turnToNoticeDetail(1);
                }
                break;
            case R.id.iv_scan:
                //打开扫描二维码界面
                openQR();
                break;
            case R.id.iv_bottom_opendoor:
                startActivity(new Intent(mContext, OpenDoorActivity.class));
                break;

        }
    }

    /**
     * Re-reads the section list to decide whether the travel section exists: a section with that
     * name shows rlWorld and hides yiServiceImg; without it both are hidden. The loop stops at the
     * first match, so sections after it cannot hide rlWorld again.
     */
    private void getTabNameData() {//获得标题名字，看有没有社区旅游
        showLoadingDialog("数据加载中...");
        //取到标签页的标题

        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String urlLastest = "https://service.example/yjqapp/rest/contentSection/getContentSectionList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "info");
        HashMap<String, Object> parmas = new HashMap<>();
        params.put("request", parmas);

        asyncUtils.getJson(urlLastest, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                try {

                    JSONObject jsRoot = new JSONObject(result);
                    String statusValue = jsRoot.getString("status");
                    if (statusValue.equals("0")) {
                        String categoryListValue = jsRoot.get("response").toString();
                        ArrayList<YytTabBean> yytTabBeanList = (ArrayList<YytTabBean>) JsonUtil.parseJsonToList(categoryListValue, new TypeToken<List<YytTabBean>>() {
                        }.getType());
                        mTbItemArray.clear();
                        mTbItemArray.addAll(yytTabBeanList);
                        for (
                                YytTabBean bean : mTbItemArray) {
                            if ("社区旅游".equals(bean.name)) {
                                yiServiceImg.setVisibility(View.GONE);
                                rlWorld.setVisibility(View.VISIBLE);
                                yiServiceImg.setOnClickListener(HomeFragment.this);
                                break;
                            } else {
                                yiServiceImg.setVisibility(View.GONE);
                                rlWorld.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        yiServiceImg.setVisibility(View.GONE);
                        rlWorld.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    yiServiceImg.setVisibility(View.GONE);
                    rlWorld.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Failure hides only the image; rlWorld keeps its previous visibility.
                dismissLoadingDialog();
                yiServiceImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the camera permission through Acp and opens the scanner only once Acp reports it
     * granted; a denial shows a toast listing the denied permissions.
     */
    private void openQR() {
        String[] permissions = {
                "照相机"
        };
        Acp.getInstance(getActivity()).request(permissions,
                new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // 扫描二维码
                        PublicFunction.toZxingScan(mContext);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
                    }
                });
    }

    /**
     * 跳转到物业通知的详情
     *
     * @param i
     */
    private void turnToNoticeDetail(int i) {
        // Opens the notice at index i in WebViewActivity; entries with an empty title, such as
        // padding beans, are ignored.
        YytContentBean bean = mContentList.get(i);
        if (!PublicFunction.isStringNullOrEmpty(bean.postName)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            String strPrefix = "https://service.example/yjqapp/content_InvitationManage_showDetailsClientPage.do"
                    + "?postId=" + bean.postId;
            intent.putExtra("postId", "" + bean.postId);
            intent.putExtra("extra_prefix", strPrefix);
            intent.putExtra("moduleTitle", "详情");
            intent.putExtra("postBean", bean);
            startActivity(intent);
        }
    }

    /**
     * For module "80" only the first slide matters: its target URL opens in WebViewActivity and
     * the method returns during the first loop pass. For other modules every slide whose name
     * equals Slidename opens ShopMallCategoryListActivity. An empty list does nothing.
     */
    private void turnToShopMall(String Slidename, List<HomeListSlide.Response.Items> list, String types) {
        //获得商城的商城分类的id
        for (int i = 0; i < list.size(); i++) {
            if ("80".equals(types)) {
                if (list.get(0) != null && !TextUtils.isEmpty(list.get(0).targetUrl)) {

                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("extra_prefix", list.get(0).targetUrl);
                    intent.putExtra("isFromHomeFragNew", true);
                    intent.putExtra("moduleTitle", list.get(0).slideName);
                    mContext.startActivity(intent);
                }
                return;
            } else {
                if (list.get(i) != null && Slidename.equals(list.get(i).slideName)) {
                    Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                    // Module "40" records a recently-used entry and sends the plural
                    // skuCategoryIds field as category_id; other modules send skuCategoryId.
                    if ("40".equals(types)) {
                        RecentlyUsedUtil.saveRecentlyUsedInfo(list.get(i).slideName, "3",
                                list.get(i).imgUrl, null, list.get(i).skuCategoryId + "", types);
                        intent.putExtra("category_id", list.get(i).skuCategoryIds + "");
                    } else {
                        intent.putExtra("category_id", list.get(i).skuCategoryId + "");
                    }
                    intent.putExtra("module_type", types);
                    intent.putExtra("slidename", list.get(i).slideName);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Opens a service link in WebViewActivity; a service without a URL is ignored and a missing
     * network shows a toast instead.
     */
    private void toBHList(HomeServiceBean.DataBean.ServiceListBean entity) {
        if (PublicFunction.isStringNullOrEmpty(entity.getUrl())) {
            return;
        }
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            showCustomToast("网络连接失败!");
            return;
        }


        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("isFromBackHomeNew", true);
        intent.putExtra("extra_prefix", entity.getUrl());
        intent.putExtra("moduleTitle", entity.getName());
        mContext.startActivity(intent);
    }

    private void showCustomerServiceDialog() {
        new CustomerServiceAlertDialog(getActivity()).builder().show();

    }


    /**
     * 获得物业电话
     */
    private void getPropertyPhone() {

        // Fetches the property phone list and stores the first phone plus the whole list as JSON;
        // the list key includes the current project name, and grid cell 2 reads the same key for
        // showPhoneDialog. Failure, an empty list or an empty first phone clears only the single
        // phone value.
        final ParseTool tool = new ParseTool();
        AsyncUtils asyncUtils = new AsyncUtils(getContext());
        String url = "https://service.example/yjqapp/rest/crmManagePhoneInfo/managePhoneList";
        asyncUtils.get(url, new MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String arg0) {
                try {
                    InputStream inputstream = PublicFunction
                            .getStringStream(arg0);

                    List<AroundBusiness> plist = tool.getManagePhoneList(inputstream);
                    if (plist.size() > 0) {
                        LogUtils.i("管家电话   " + plist.size());
                    }
                    for (int i = 0; i < plist.size(); i++) {
                        LogUtils.i("管家电话   " + plist.get(i).getPhone());

                    }
                    if (plist != null && plist.size() > 0
                            && !PublicFunction.isStringNullOrEmpty(plist.get(0).getPhone())) {
                        PublicFunction.setPrefString("property_phone_number", plist.get(0).getPhone());
                        String lists = new Gson().toJson(plist);
                        // The list key is built from the project name, not the project id, exactly
                        // as HomeGridAdapter builds it when cell 2 is tapped.
                        PublicFunction.setPrefString("property_phone_number_list" + PublicFunction.getPrefString("default_project_name", ""), lists);
                    } else {
                        PublicFunction.setPrefString("property_phone_number", "");
                    }
                } catch (Exception e) {
                    PublicFunction.setPrefString("property_phone_number", "");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                PublicFunction.setPrefString("property_phone_number", "");
            }
        });
    }


    /**
     * Turns the stored JSON back into a phone list and shows it in the housekeeper dialog.
     */
    private void showPhoneDialog(String prefString) {
        // Replaces every 转 in the raw JSON with a hyphen before parsing, so the character changes
        // in phone numbers and in any other field alike.
        prefString = prefString.replace("转", "-");
        List<AroundBusiness> phoneList = new Gson().fromJson(prefString, new TypeToken<List<AroundBusiness>>() {
        }.getType());

        new HouseKeeperAlertDialog(getActivity()).builder().setPhoneList(phoneList).show();
    }

    /**
     * Logs the icon click under code 110, then, with network, either enters the smart-home flow or
     * opens the URL in WebViewActivity. The smart-home flow needs a bound phone number: with one
     * it requests permissions, without one it starts the binding screen whose result
     * onActivityResult handles.
     */
    protected void openConnection(String funName, String smartHomeUrl, String icode) {

        SaveClickInfoUtil.saveClickLog(mContext, 110,
                icode, getClassName(), "");

        if (PublicFunction.netWorkNotAvailabe(mContext)) {
            return;
        }

        // A URL containing either CommUtil marker is treated as smart-home; the title is saved to
        // preferences before branching so the later flow can read it.
        if (smartHomeUrl.contains(CommUtil.smartHomeIcon) || smartHomeUrl.contains(CommUtil.netBindingIcon)) {
            PublicFunction.setPrefString("smartTitle", funName);
            String bindNumber = PublicFunction.getBindingPhoneNumber(getActivity());
            if (!PublicFunction.isStringNullOrEmpty(bindNumber)) {
                requestPower();
            } else {
                Intent intent = new Intent(getActivity(), NewBindingActivity.class);
                intent.putExtra("isFromSmartHome", true);
                startActivityForResult(intent, SMARTHOME_BINDING_PHONE_NUM);
            }
        } else {
            toWebViewActivity(smartHomeUrl, funName);
        }
    }

    /**
     * Requests camera, storage and phone-state permissions together; once Acp reports them granted
     * it logs in to the smart-home service, and a denial shows a toast.
     */
    private void requestPower() {
        String[] permissions = {
                "照相机", "存储", "电话识别码"
        };
        Acp.getInstance(getActivity()).request(permissions,
                new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        initSmartHomeSDK(true, 1);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
                    }
                });

    }

    private void toWebViewActivity(String smartHomeUrl, String funName) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("extra_prefix", smartHomeUrl);
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("moduleTitle", funName);
        mContext.startActivity(intent);
    }

    /**
     * Storage-only variant of requestPower that ends in the same smart-home login.
     */
    private void getFile() {
        String[] permissions = {
                "存储"
        };
        Acp.getInstance(mContext).request(permissions,
                new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        initSmartHomeSDK(true, 1);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
                    }
                });
    }


    /**
     * Created on first use in initSmartHomeSDK and reused for every later login.
     */
    private InitSmartHomeClass initSmartHomeClass;

    /**
     * Shows a loading dialog and starts smart-home registration or login; the dialog is closed on
     * success and on the two failure types handled below.
     */
    public void initSmartHomeSDK(boolean isInitLoginSDK, int index) {
        if (initSmartHomeClass == null) {
            initSmartHomeClass = new InitSmartHomeClass(getActivity(), this);
        }
        // Each dialog call is wrapped in runOnUiThread, so dialog work runs on the main thread
        // even when a callback arrives on another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog("进入智能家居");
            }
        });
        //登录服务器
        initSmartHomeClass.registerSHForHomeFreg(getActivity(), isInitLoginSDK, 0, new InitSmartHomeCallBack() {
            @Override
            public void loginSmartSccuss() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadingDialogShow()) {
                            dismissLoadingDialog();
                        }
                    }
                });

            }

            @Override
            public void loginSmartFail(String type) {
                // Each handled failure type shows its own toast and closes the loading dialog if
                // it is still showing.
                switch (type) {
                    case "UserLogin":
                        ToastUtil.show(mContext, "登录智能家居失败");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadingDialogShow()) {
                                    dismissLoadingDialog();
                                }
                            }
                        });
                        break;
                    case "RegistUser":
                        ToastUtil.show(mContext, "注册智能家居失败");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadingDialogShow()) {
                                    dismissLoadingDialog();
                                }
                            }
                        });
                        break;
                }

            }
        });
    }

    /**
     * 二维码扫描跳转至商品详情
     */
    private void wxToGoodsDetail() {
        // Consumes a goods id stored under wx_scan_goods_id: it is cleared before the detail
        // screen starts, so that screen opens only once per stored id.
        String wx_scan_goods_id = PublicFunction.getPrefString("wx_scan_goods_id", "");
        if (!PublicFunction.isStringNullOrEmpty(wx_scan_goods_id)) {
            PublicFunction.setPrefString("wx_scan_goods_id", "");
            Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
            intent.putExtra("extra_prefix", wx_scan_goods_id);
            startActivity(intent);
        }
    }

    /**
     * Delegates to PublicFunction; grid cells pass their own fixed flag and purview pair.
     */
    protected void processNativeIcon(int flag, int purview) {
        PublicFunction.processNativeIcon(mContext, flag, purview);
    }


    /**
     * Applies the shared settings to either banner and starts it with the given image URLs; both
     * banner loaders call this after building their URL lists.
     */
    private void topCenterBanner(Banner banner, List<String> imgPath) {


        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgPath);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(bannerTitles);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    /**
     * Fetches the home advert for this user, project and screen size; on success it stores the
     * image URL and the raw reply per project and loads the image into ivAdvert, and on any other
     * outcome it clears the stored reply.
     */
    protected void getAdvertInfo() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String urlLastest = "https://service.example/yjqapp/rest/advertisement/info";
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "AdvertInfo");
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("userId", userId);
        parmas.put("projectId", projectId);
        // Size is sent as height then width. Example: a screen read as height 1920 and width 1080
        // sends "1920x1080".
        parmas.put("size", heightScreen + "x" + widthScreen);
        parmas.put("type", "1");
        params.put("request", parmas);
        asyncUtils.getJson(urlLastest, params, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtil.isEmpty(result)) {
                    AdvertPageBean mAdvertPageBean = gson.fromJson(
                            result, AdvertPageBean.class);
                    if ("0".equals(mAdvertPageBean.status)) {
                        if (mAdvertPageBean.response != null) {
                            // The image URL goes under one fixed key, while the raw reply key
                            // includes projectId.
                            PublicFunction.setPrefString("advert", mAdvertPageBean.getResponse().getImageUrl());
                            Glide.with(mContext).load(mAdvertPageBean.getResponse().getImageUrl()).into(ivAdvert);
                            LogUtils.i("获得广告业图片" + mAdvertPageBean.getResponse().getImageUrl());
                            PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, result);
                        } else {
                            PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
                        }
                    } else {
                        PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
                    }
                } else {
                    PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
            }
        });
    }

    /**
     * Reads the values later requests send: projectId and userId from preferences, and screen
     * size, taking index 1 as width and index 0 as height.
     */
    private void initDefaultData() {
        mContext = mContext == null ? getActivity() : mContext;
        projectId = PublicFunction.getPrefString("default_project_id", "");
        userId = PublicFunction.getPrefString("userId", "");
        widthScreen = DensityUtil.getScreenSizeForWindow()[1];
        heightScreen = DensityUtil.getScreenSizeForWindow()[0];
    }


    /**
     * Continues flows started for a result: requestCode 0 refreshes the title from the stored
     * project name, and the binding or network-setting codes ask for storage permission with
     * PERMS_REQUEST_CODE_STRORAGE_SMART.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result without a data Intent is dropped here before the codes are checked.
        if (data == null) {
            return;
        }
        // -100 is accepted as a second success code.
        if ((resultCode == Activity.RESULT_OK) || (resultCode == OConstants.RESULT_OK)) {
            if (requestCode == 0) {
                // 从设置返回
                String projectName = PublicFunction.getPrefString(
                        "default_project_name", getString(R.string.home_page));
                mTvTitle.setText(projectName);
            } else if (requestCode == SMARTHOME_BINDING_PHONE_NUM) {
                // 申请存储权限
                PermissionUtil.requestPermisson(mContext, this,
                        PERMS_REQUEST_CODE_STRORAGE_SMART,
                        getString(R.string.permission_request_external_storage),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

            } else if (requestCode == SMARTHOME_NET_SETTING) {

                PermissionUtil.requestPermisson(mContext, this, PERMS_REQUEST_CODE_STRORAGE_SMART,
                        getString(R.string.permission_request_external_storage),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

            }
        }
    }


    /**
     * Binds the header: project name with the home-page string as fallback, time, identity label,
     * advert image and unread badge views. These must exist before getData, because getAuthState,
     * getAdvertInfo and getContentData write into them.
     */
    private void initTitleBar(View view) {


        String projectName = PublicFunction.getPrefString(
                "default_project_name", getString(R.string.home_page));
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvTitle.setText(projectName);

        //时间
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        PublicFunction.showHomePageTime(mTvTime);

        tvHouse = (TextView) view.findViewById(R.id.tv_house);

        ivAdvert = (ImageView) view.findViewById(R.id.iv_advert);
        tvUnreadCount = (TextView) view.findViewById(R.id.tv_unread);
        iv_nine = (ImageView) view.findViewById(R.id.iv_red);
    }

    private void initDirectonary() {
        new DirectionaryOconstants().getDictionaryResult(mContext);

    }

    /**
     * 自动更新app
     */
    protected void autoUpdateApp(PopWindowUtilNew pwun) {
        // Runs the update check at most once per fragment instance and only after login has set
        // the flag; the flag is cleared even when the activity is finishing and no check runs.
        boolean is_login_app_update = PublicFunction.getPrefBoolean(
                "login_app_update", false);
        if (is_login_app_update && update == null) {
            update = new AppUpdateVersionActivity(mContext, 0, pwun, "homeFragNew", this);
            if (!getActivity().isFinishing())
                update.update();
            PublicFunction.setPrefBoolean("login_app_update", false);
        }
    }


    /**
     * Registered from onCreate on the host activity for the dictionary push-period action;
     * onDestroy unregisters it.
     */
    protected void registerPushInfoReceiver() {
        mReceiverPushInfo = new ReceiverPushInfo();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dictionary_push_period_value");
        getActivity().registerReceiver(mReceiverPushInfo, intentFilter);
    }

    /**
     * Autoplay follows visibility: started on each onStart and stopped in onStop, so banners do
     * not keep cycling while hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTopBanner.startAutoPlay();
        mCenterBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mTopBanner.stopAutoPlay();
        mCenterBanner.stopAutoPlay();
    }

    /**
     * Unregisters any previous receiver first, because initView runs on each onCreateView and
     * would otherwise register a second receiver for the same action.
     */
    private void registerReceiver() {
        if (unReadMeassageReceiver != null) {
            getActivity().unregisterReceiver(unReadMeassageReceiver);
        }
        unReadMeassageReceiver = new UnReadMeassageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("notifyNoReadMessageCount");  //只有持有相同的action的接受者才能接收此广播

        getActivity().registerReceiver(unReadMeassageReceiver, filter);
    }


    /**
     * Badge rules: 1 to 99 shows the number; 100 or more hides the number and shows the iv_nine
     * image; zero or negative hides both. Example: 7 shows "7", 150 shows only the image.
     */
    private void processUnReadCount(int unReadCount) {
        //显示未读的数量
        if (unReadCount > 0 && unReadCount < 100) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText(unReadCount + "");
        } else if (unReadCount >= 100) {
            iv_nine.setVisibility(View.VISIBLE);
            tvUnreadCount.setVisibility(View.GONE);
        } else {
            tvUnreadCount.setVisibility(View.GONE);
            iv_nine.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the notification-settings popup for the given context and keeps it in
     * pushPopWindowUtil so dismissPushPop and onDestroy can close it; both buttons close the popup
     * first.
     */
    protected void showPushDialog(final Context context) {

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_info_push_setting_new, null, false);

        pushPopWindowUtil =
                new PopWindowUtilNew(context, contentView, false);

        Button btnSetting = (Button) contentView
                .findViewById(R.id.btn_setting);
        // The cancel button id comes from another library's R class, unlike the rest of this
        // layout.
        Button btnCancel = (Button) contentView
                .findViewById(com.yyzh.unifypay.R.id.btn_cancel);

        // 新消息通知 点击设置
        btnSetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPushPop();
                // Opens the system settings screen through its action string after the popup is
                // closed.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        });
        // 新消息通知 点击取消
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPushPop();
            }
        });

    }

    /**
     * Does nothing when the popup was never built or is not showing.
     */
    public void dismissPushPop() {
        if (null != pushPopWindowUtil) {
            if (pushPopWindowUtil.isShowing())
                pushPopWindowUtil.dismiss();
        }
    }

    /**
     * Unregisters both activity-level receivers, from onCreate and registerReceiver, and closes
     * the push popup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mReceiverPushInfo) {
            getActivity().unregisterReceiver(mReceiverPushInfo);
        }
        dismissPushPop();

        if (null != unReadMeassageReceiver) {
            getActivity().unregisterReceiver(unReadMeassageReceiver);
        }

        if (myFragPagerAdapter != null) {
            myFragPagerAdapter = null;
        }
    }


    /**
     * Binds the love cards: a card with an image path shows it and opens
     * ShopMallCategoryListActivity on tap; a padding card shows a fixed background and ignores
     * taps.
     */
    public class GvCardAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private Context context;
        private List<HomeLoveCardBean.ResponseBean.ItemsBean> list = new ArrayList<>();

        private GvCardAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View gvCardItem = inflater.inflate(R.layout.gv_card_item,
                    parent, false);
            return new GvCardViewHolder(gvCardItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GvCardViewHolder viewHolder = (GvCardViewHolder) holder;
            final HomeLoveCardBean.ResponseBean.ItemsBean itemsBean = list.get(position);
            final String path = itemsBean.getImgUrl3X();
            if (!TextUtils.isEmpty(path)) {
                Glide.with(context)
                        .load(path)
                        .into(viewHolder.gvCardImage);
            } else {
                viewHolder.gvCardImage.setImageResource(R.drawable.about_bg);
                LogUtils.i("打印  路径为null");
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(path)) {

                        Intent intent = new Intent(mContext, ShopMallCategoryListActivity.class);
                        // Module type "40" sends the plural skuCategoryIds, the same rule
                        // turnToShopMall uses.
                        if ("40".equals("" + itemsBean.getModuleType())) {
                            intent.putExtra("category_id", "" + itemsBean.getSkuCategoryIds());
                        } else {
                            intent.putExtra("category_id", "" + itemsBean.getSkuCategoryId());
                        }
                        intent.putExtra("module_type", "" + itemsBean.getModuleType());
                        intent.putExtra("slidename", itemsBean.getSlideName());
                        startActivity(intent);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Copies the given items, so later clears of items1 do not empty the adapter.
         */
        public void setdata(List<HomeLoveCardBean.ResponseBean.ItemsBean> list) {
            this.list.clear();
            this.list.addAll(list);
            for (int i = 0; i < this.list.size(); i++) {
                LogUtils.i("打印    " + this.list.get(i).getImgUrl3X());
            }
            notifyDataSetChanged();

        }
    }


    /**
     * Reacts to the dictionary push broadcast. When system notifications are off and a push-period
     * setting is cached for this project, it offers the notification-settings popup once the
     * configured number of days has passed since the last offer; in every other case it shows the
     * YiYanTangPop popup.
     */
    protected class ReceiverPushInfo extends
            BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {


            boolean isNotificationEnabled = NotificationsUtils.isNotificationEnabled(mContext);
            //判断通知是否打开
            if (!isNotificationEnabled) {
                String dicPushPeriodValue = PublicFunction.getPrefString("dictionary_push_period_value" + projectId, "");
                Gson mGson = new Gson();
                mDictionarySettingBean = mGson.fromJson(dicPushPeriodValue, DictionarySettingBean.class);
                if (mDictionarySettingBean != null) {
                    long lastDate = PublicFunction.getPrefLong("push_setting_last_time", 0);

                    // Whole days since the last offer, rounded down. Example: 3.5 days ago gives
                    // 3; with no stored time the default 0 gives the days since the epoch, which
                    // passes any setting.
                    long day = (System.currentTimeMillis() - lastDate) / 1000 / 60 / 60 / 24;
                    // The setting value is parsed as a number of days; a non-numeric value throws
                    // from here.
                    long days = Long.parseLong(mDictionarySettingBean.getDicValue());
                    // Example: a setting of "2" with 3 days elapsed offers the popup; 1 day
                    // elapsed shows YiYanTangPop instead.
                    if (day >= days) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                boolean app_update_version_isshow = PublicFunction
                                        .getPrefBoolean(
                                                "app_update_version_isshow",
                                                false);
                                // While the app-update popup is marked as showing, the settings
                                // popup is skipped and the last-offer time is not updated, so the
                                // next broadcast tries again.
                                if (!app_update_version_isshow) {
                                    showPushDialog(context);
                                    PublicFunction.setPrefLong("push_setting_last_time", System.currentTimeMillis());
                                }
                            }
                        });
                    } else {
                        //显示亿言堂弹窗
                        new YiYanTangPop().showYYTPop(mContext);
                    }
                } else {
                    //显示亿言堂弹窗
                    new YiYanTangPop().showYYTPop(mContext);
                }
            } else {
                //显示亿言堂弹窗
                new YiYanTangPop().showYYTPop(mContext);
            }

        }


    }


    /**
     * 用于接收消息的广播
     */
    public class UnReadMeassageReceiver extends BroadcastReceiver {

        /**
         * Updates the unread badge from the broadcast extra, defaulting to 0, which hides the
         * badge.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("notifyNoReadMessageCount".equals(intent.getAction())) {
                int unread = intent.getIntExtra("unreadTotal", 0);
                processUnReadCount(unread);
            }

        }
    }


    /**
     * Pager adapter holding its own copies of the page fragments and their posts; getItem attaches
     * the post at the same index as arguments.
     */
    public class MyFragPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<HomeContent.Response> lists = new ArrayList<>();

        public MyFragPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for pages its manager does not already hold,
            // and the arguments are set on the instance taken from the list. Example: page 2
            // receives lists entry 2 under "bean" and 2 under "position".
            Fragment fragment = null;
            if (fragmentList.size() > 0) {
                fragment = fragmentList.get(position);
                YIServicePagerFragment yiservicePagerFragment = (YIServicePagerFragment) fragment;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", lists.get(position));
                bundle.putInt("position", position);
                yiservicePagerFragment.setArguments(bundle);
            }
            return fragment;
        }

        /**
         * The count follows the fragment list only, so there are at most four pages even when
         * lists holds more posts.
         */
        @Override
        public int getCount() {
            if (fragmentList.size() > 0) {
                return fragmentList.size();
            } else {
                return 0;
            }
        }

        /**
         * A NullPointerException from the superclass is logged and swallowed, so the pager update
         * completes without it.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                LogUtils.i("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        /**
         * Copies both lists before notifying, so getContent clearing fragments later does not
         * change this adapter.
         */
        public void setData(List<Fragment> frags, List<HomeContent.Response> responseLists) {
            fragmentList.clear();
            lists.clear();
            lists.addAll(responseLists);
            fragmentList.addAll(frags);
            notifyDataSetChanged();
        }

    }


    /**
     * Shows up to four home services; padding beans get a placeholder image, and taps dispatch on
     * type: "1" opens the service category list, "3" a product detail that needs network, "2" a
     * web link through toBHList; other types do nothing.
     */
    public class HomeYiServiceAdapter extends RecyclerView.Adapter {
        private List<HomeServiceBean.DataBean.ServiceListBean> serviceLists = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yi_service_item, parent, false);
            return new HomeYiServiceHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HomeYiServiceHolder viewholder = (HomeYiServiceHolder) holder;

            if (serviceLists.size() > 0) {
                final HomeServiceBean.DataBean.ServiceListBean serviceListBean = serviceLists.get(position);
                // Without a 3x image path only the image is set, to the placeholder; the name text
                // is not written for that row.
                if (serviceListBean != null && !TextUtils.isEmpty(serviceListBean.getPath3x())) {
                    viewholder.tvItemName.setText(serviceListBean.getName());
                    Glide.with(mContext).load(serviceListBean.getPath3x()).into(viewholder.ivItem);

                } else {
                    viewholder.ivItem.setImageResource(R.drawable.repair_yjq);
                }

                viewholder.llItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转
                        if ("1".equals(serviceListBean.getType())) {
                            Intent intent = new Intent(mContext, ShoppingMallJuJiaListActivity.class);
                            intent.putExtra("LocalLifeId", serviceListBean.getCategoryId() + "");
                            startActivity(intent);
                        } else if ("3".equals(serviceListBean.getType())) {
                            if (!PublicFunction.isNetworkAvailable(mContext)) {
                                showCustomToast(getString(R.string.network_is_anavailable));
                                return;
                            }

                            Intent intent = new Intent(mContext, LocalLifeProductDetailActivity.class);
                            intent.putExtra("LocalLifeProductDetailId", serviceListBean.getProductId() + "");
                            startActivity(intent);
                        } else if ("2".equals(serviceListBean.getType())) {
                            toBHList(serviceListBean);
                        }

                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // Never more than four items, even when setData receives more.
            if (serviceLists.size() <= 4) {
                return serviceLists.size();
            } else {
                return 4;
            }
        }

        public void setData(List<HomeServiceBean.DataBean.ServiceListBean> childLists) {
            serviceLists.clear();
            serviceLists.addAll(childLists);
            notifyDataSetChanged();
        }


    }


    public class HomeYiServiceHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemName;
        private LinearLayout llItem;
        private ImageView ivItem;

        public HomeYiServiceHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvItemName = (TextView) itemView.findViewById(R.id.tv_title_name);
            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }

    public class GvCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView gvCardImage;

        public GvCardViewHolder(View view) {
            super(view);
            gvCardImage = (ImageView) view.findViewById(R.id.gv_card_image);
        }
    }


    /**
     * 首页的GridView适配器
     */
    public class HomeGridAdapter extends BaseAdapter {

        private List<HomeGjDialogIcon.Data.HomeServiceList> lists;
        boolean showSmartHome5 = false;
        /**
         * Set while binding cell 5 when the cached icons include the smart-home entry, and read
         * when cell 5 is tapped to choose between the smart-home flow and the native entry.
         */
        boolean showSmartHome6 = false;

        public HomeGridAdapter(List<HomeGjDialogIcon.Data.HomeServiceList> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cell content and tap action depend only on the position: cell 4 follows codes, cell 5
         * follows iconList, and every other cell shows its native icon and label.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_icon_child_item, null);
                holder.picture = (ImageView) convertView.findViewById(R.id.home_dialog_child_gridview_iv);
                holder.name = (TextView) convertView.findViewById(R.id.home_dialog_child_gridview_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //绘制每个圆形gridview
            final HomeGjDialogIcon.Data.HomeServiceList around = lists.get(position);

            if (position == 4) {
                if ("1".equals(codes)) {
                    holder.picture.setImageResource(R.drawable.icon_yibianli);
                    holder.name.setText("社区快送");
                } else if ("0".equals(codes)) {
                    holder.picture.setImageResource(around.iconNativeImage);
                    holder.name.setText(around.iconNativeName);
                }

            } else if (position == 5) {
                // Reset before the search so a configuration without the entry brings back the
                // native cell.
                showSmartHome6 = false;
                if (iconList != null && iconList.size() > 0) {
                    // The native image and label are written for each non-matching entry before a
                    // match; a later match overwrites them, and with no match the native entry
                    // remains.
                    for (int i = 0; i < iconList.size(); i++) {
                        if ("智能家居".equals(iconList.get(i).name)) {
                            holder.picture.setImageResource(R.drawable.icon_smarthome);
                            holder.name.setText("智能家居");
                            showSmartHome6 = true;
                            break;
                        } else {
                            holder.picture.setImageResource(around.iconNativeImage);
                            holder.name.setText(around.iconNativeName);
                        }
                    }
                } else {
                    holder.picture.setImageResource(around.iconNativeImage);
                    holder.name.setText(around.iconNativeName);
                }

            } else {
                holder.picture.setImageResource(around.iconNativeImage);
                holder.name.setText(around.iconNativeName);
            }

            // A new listener is attached on every bind because a recycled view can move to another
            // position and with it another action.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position) {
                        case 0:
                            RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                            processNativeIcon(2, 0);
                            break;
                        case 1:
                            RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                            processNativeIcon(12, 4);
                            break;
                        case 2:
                            // Reads the phone list stored by getPropertyPhone under the
                            // project-name key; until that request succeeds, an empty value
                            // reaches showPhoneDialog.
                            String numbers = PublicFunction.getPrefString("property_phone_number_list" + PublicFunction.getPrefString("default_project_name", ""), "");

                            showPhoneDialog(numbers);
                            break;
                        case 3:
                            RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                            processNativeIcon(1, 3);
                            break;
                        case 4:
                            // With codes "1" the cell opens a fixed seller page with module type
                            // "7"; with "0" it opens the visitor door screen only for project
                            // "423".
                            if ("1".equals(codes)) {
                                Intent intent = new Intent(getActivity(), ShopMallSellerActivity.class);
                                intent.putExtra("sellerId", "1424");
                                intent.putExtra("moduleType", "7");
                                startActivity(intent);
                            } else if ("0".equals(codes)) {

                                if (!"423".equals(PublicFunction.getPrefString("default_project_id", ""))) {
                                    if (getActivity() instanceof MainActivity) {
                                        MainActivity activity = (MainActivity) getActivity();
                                    }
                                } else {
                                    Intent intent =
                                            new Intent(getActivity(),
                                                    VisitorsOpenDoorActivity.class);
                                    startActivity(intent);
                                }
                            }

                            break;
                        case 5:
                            // Opens every smart-home entry found in iconList, recording each as
                            // recently used before openConnection.
                            if (showSmartHome6) {
                                for (HomePageIconConfig.IconColumnListEntity entity : iconList) {
                                    if ("智能家居".equals(entity.name)) {
                                        LogUtils.i("点击的存在智能家居    " + "智能家居连接=  " + entity.funUri);
                                        RecentlyUsedUtil.saveRecentlyUsedInfo(entity.name, "1", "", entity.funUri);
                                        openConnection(entity.name, entity.funUri, entity.code);
                                    }
                                }
                            } else {
                                // Without the smart-home entry, project "423" opens
                                // HIKVisionActivity.
                                if ("423".equals(PublicFunction.getPrefString("default_project_id", ""))) {
                                    Intent intent = new Intent(getActivity(), HIKVisionActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (getActivity() instanceof MainActivity) {
                                        MainActivity activity = (MainActivity) getActivity();
                                    }
                                }

                            }
                            break;
                        case 6:
                            // Cell 6 needs read and write storage permission before the
                            // customer-service dialog opens; a denial shows a toast.
                            String[] permissions = {
                                    "读", "写"
                            };
                            Acp.getInstance(mContext).request(permissions,
                                    new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            // 显示在线客服对话框
                                            showCustomerServiceDialog();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                            ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
                                        }
                                    });

                            break;
                        case 7:
                            Intent intent9 = new Intent(getActivity(), ClassificationInfoActivity.class);
                            startActivity(intent9);
                            break;
                    }
                }
            });

            return convertView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }
    }


    /**
     * Grid of at most four goods: images load from the service base path with a placeholder while
     * loading and the original file cached on disk, and empty slots get a fixed image.
     */
    public class YiZhiGridAdapter extends BaseAdapter {
        private List<NewGoodsInfo.Response> mGoodList = new ArrayList<NewGoodsInfo.Response>();

        @Override
        public int getCount() {
            return mGoodList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView reads mGoodList directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final YiZhiGridHolder holder;
            if (convertView == null) {
                holder = new YiZhiGridHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_yizhi_item, null);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_title_name);
                holder.ivPic = (ImageView) convertView
                        .findViewById(R.id.iv_item);
                holder.ll = (LinearLayout) convertView
                        .findViewById(R.id.ll_item);

                convertView.setTag(holder);
            } else {
                holder = (YiZhiGridHolder) convertView.getTag();
            }
            if (mGoodList.size() > 0) {
                if (mGoodList.size() > position) {

                    final NewGoodsInfo.Response goods = mGoodList.get(position);
                    if (goods != null) {

                        holder.tvName.setText(goods.getGoodsName());
                        holder.tvName.setVisibility(View.VISIBLE);
                        LogUtils.i("商品图片   =" + goods.getGoodsUrl() + "   产品名称 =" +
                                goods.getGoodsName());
                        holder.ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(mContext)
                                .load("https://service.example/yjqapp/" + goods.getGoodsUrl())
                                .placeholder(R.drawable.repair_yjq)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.ivPic);
                        holder.ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (PublicFunction.netWorkNotAvailabe(mContext)) {
                                    return;
                                }
                                Intent intent =
                                        new Intent(mContext,
                                                ShoppingMallGoodsDetailActivity.class);
                                // The goods detail screen takes the goods id through the same
                                // extra_prefix key that wxToGoodsDetail uses.
                                intent.putExtra("extra_prefix",
                                        goods.getGoodsId());

                                startActivity(intent);

                            }
                        });

                    } else {

                        holder.ivPic.setImageResource(R.drawable.meihuo);
                        holder.ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    }
                } else {

                    holder.ivPic.setImageResource(R.drawable.meihuo);
                    holder.ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            } else {
                holder.ivPic.setImageResource(R.drawable.meihuo);
                holder.ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            return convertView;
        }

        /**
         * Copies the list, so later clears of goodsList do not empty the grid.
         */
        public void setData(List<NewGoodsInfo.Response> data) {
            mGoodList.clear();
            mGoodList.addAll(data);
            notifyDataSetChanged();
        }

    }

    public class YiZhiGridHolder {
        public LinearLayout ll;
        public TextView tvName;
        public ImageView ivPic;
    }


    /**
     * Notice list adapter over the shared mContentList. It shows at most two rows and binds text
     * only when the list holds at least three items, which the padding in getContentData ensures;
     * with fewer items it shows blank rows.
     */
    protected class ChatAdapter extends BaseAdapter {

        private List<YytContentBean> list;

        public ChatAdapter(List<YytContentBean> mContentList) {
            list = mContentList;
        }

        @Override
        public int getCount() {
            // Caps the row count at two whatever the list size.
            if (list.size() >= 2) {
                return 2;

            } else {
                return list.size();
            }
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ViewHolder holder;
            if (arg1 == null) {
                holder = new ViewHolder();
                arg1 = LayoutInflater.from(mContext).inflate(
                        R.layout.home_page_chat_item, null);
                holder.tv_time = (TextView) arg1
                        .findViewById(R.id.tv_time);
                holder.tv_message = (TextView) arg1.findViewById(R.id.tv_message);
                holder.iv_news = (ImageView) arg1.findViewById(R.id.iv_news);
                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }
            if (list.size() >= 3) {
                final YytContentBean bean = list.get(arg0);
                // A row needs both a title and a time; padding beans fall into the else branch and
                // show blanks.
                if (!PublicFunction.isStringNullOrEmpty(bean.postName) &&
                        !PublicFunction.isStringNullOrEmpty(bean.updateTime)) {
                    // 时间处理
                    holder.tv_time.setText(bean.updateTime.substring(0, 10));
                    holder.tv_message.setText(bean.postName);
                    if (!PublicFunction.isStringNullOrEmpty(bean.isItNew) && "yes".equals(bean.isItNew)) {
                        holder.iv_news.setVisibility(View.VISIBLE);

                    } else {
                        holder.iv_news.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.iv_news.setVisibility(View.INVISIBLE);
                    holder.tv_time.setText("");
                    holder.tv_message.setText("");
                }
                // Taps on rows with a blank title, such as padding rows, do nothing.
                arg1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PublicFunction.isStringNullOrEmpty(bean.postName)) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            String strPrefix = "https://service.example/yjqapp/content_InvitationManage_showDetailsClientPage.do"
                                    + "?postId=" + bean.postId;
                            intent.putExtra("postId", "" + bean.postId);
                            intent.putExtra("extra_prefix", strPrefix);
                            intent.putExtra("moduleTitle", "详情");
                            intent.putExtra("postBean", bean);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                holder.iv_news.setVisibility(View.GONE);
                holder.tv_time.setText("");
                holder.tv_message.setText("");
            }


            return arg1;
        }

        protected class ViewHolder {
            protected TextView tv_time;
            protected TextView tv_message;
            protected ImageView iv_news;
        }

    }


}
