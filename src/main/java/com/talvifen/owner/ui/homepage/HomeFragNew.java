/*
 * Builds and drives the home screen of a community app. It shows a banner carousel, a rotating
 * notice ticker, a configurable grid of up to eight shortcuts, four promotion tiles, a list of
 * nearby businesses, countdown timers and shake-to-open-door. Each onResume calls refreshData,
 * which applies the icon configuration cached in preferences and starts the background loads that
 * fill the shared lists behind the adapters. It also fetches notices, a feature switch and door
 * keys. The flags set while applying the configuration later decide where each tile's click leads.
 * Timers run as self-reposting messages on mHandler and a Runnable on handler, and onPause cancels
 * both together with the accelerometer listener.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.android.widget.CircleFlowIndicator;
import com.talvifen.android.widget.ViewFlow;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.ChatNewBeans1;
import com.lornetro.model.Goods;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.OpenDoorKeys;
import com.lornetro.model.Service;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.login.LoginActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.WebViewVoteActivity;
import com.lornetro.owner.ui.adapter.CarouselAdapter;
import com.talvifen.owner.ui.adapter.ServiceHomeAdapter;
import com.talvifen.owner.ui.me.OrderActivity;
import com.lornetro.owner.ui.message.ChatActivity;
import com.lornetro.owner.ui.neighborhood.StarsLayout;
import com.lornetro.owner.ui.property.AroundBusinessDetailActivity;
import com.lornetro.owner.ui.property.MaintainReportActivity;
import com.lornetro.owner.ui.property.OftenPhoneActivity;
import com.lornetro.owner.ui.property.PoiLocationActivity;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.owner.ui.property.VisitorAccessActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AppUpdateVersionActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;
import com.lornetro.util.TimeRender;
import com.lornetro.util.OConstants;
import com.talvifen.view.AutoTextView;
import com.lornetro.view.OGridView;
import com.lornetro.view.OListView;
import com.talvifen.view.ScrollBarLayout;
import com.lornetro.view.SquareImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvelio.api.lling.LLingOpenDoorConfig;
import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.homepage.BuyingGoodsListActivity;
import com.lornetro.owner.ui.homepage.GoodsDetailActivity;
import com.lornetro.owner.ui.homepage.GoodsListActivity;
import com.lornetro.owner.ui.homepage.GoodsRecommendActivity;
import com.lornetro.owner.ui.homepage.SearchActivity;
import com.lornetro.owner.ui.homepage.SecondHandActivity;
import com.lornetro.owner.ui.homepage.TeamBuyingGoodsListActivity;
import java.security.GeneralSecurityException;

/**
 * Fragment that is its own listener for grid and list items, view clicks, scroll-bar clicks and
 * both pull-to-refresh directions, so each callback tells sources apart by comparing the parent or
 * view id. The lint suppression covers the constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class HomeFragNew extends BaseFrag implements AdapterView.OnItemClickListener, ScrollBarLayout.OnScrollBarListener, View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Delay in milliseconds between two steps of the order rotation in mHandler case 2, so each
     * order stays on screen for three seconds.
     */
    private final int SCROOL_TIME = 3000;
    /**
     * Upper bound on shortcuts shown in the custom grid; customFunction keeps only the first eight
     * entries of a longer server list, so ten entries become indices 0 to 7.
     */
    private static final int FUNCTION_INFO_COUNT = 8;

    /**
     * Index into mOrders of the order the scroll bar currently shows; case 1 shifts it down when
     * an earlier order is removed so it keeps pointing at the same order.
     */
    private int mPosition = 0;
    /**
     * True until the first case-2 message; that message fills the scroll bar's code, name and time
     * directly, and every later message only animates to the next order.
     */
    private boolean mIsFirst = true;

    /**
     * Created once and reused; init registers it for the goods-refresh broadcasts and onDestroy
     * unregisters it.
     */
    private MainReceiver receiver;
    private TextView mItemTextView;
    private TextView mTvDay;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private TextView mTvTitle;
    private TextView mTeamDay;
    private TextView mTeamHour;
    private TextView mTeamMinute;
    private TextView mTeamSecond;
    private TextView mBtnMsgNumText;
    private TextView mTvBuyingTitle;
    private ImageView imageRight;

    private FrameLayout framelayout;
    private OListView playlist;
    private ViewFlow viewFlow;
    private OGridView mTopGridView;
    private LinearLayout mConvenientLayout;
    private LinearLayout mBuyingLayout;
    private LinearLayout teambuying_parent_layout;
    private LinearLayout mAllBuying;
    private OGridView mHardwareGridView;
    private LinearLayout mBoutiqueLayout;
    private OGridView mBoutiqueGridView;
    private LinearLayout mBuyingParentLayout;
    private LinearLayout mTeamBuyingLayout;
    private CircleFlowIndicator indic;
    private OGridView mButtomGridView;
    private PullToRefreshView mPullToRefreshView;
    private ScrollBarLayout mScrollBarLayout;
    private LinearLayout mBoutiqueParentLayout;
    private LinearLayout mTimeBarLayout;
    private SquareImageView mIeamBuyingImage;

    private SquareImageView mIvBuyingImage;
    private GridView mGridView;
    private FunctionAdapter functionAdapter;

    /**
     * Three index-aligned lists rebuilt by initLists in the fixed order visitors, accident repair,
     * bill, phone; position k in each list belongs to the same tile.
     */
    private ArrayList<LinearLayout> mLayoutLists = new ArrayList<>();
    private ArrayList<ImageView> mImageLists = new ArrayList<>();
    private ArrayList<TextView> mTextLists = new ArrayList<>();

    private LinearLayout mBuyingContentLayout;
    private LinearLayout mTeamBuyingContentLayout;
    private CarouselAdapter mImageAdapter;

    private BaseAdapter mTopAdapter;
    private BaseAdapter mBoutiquedapter;
    private BaseAdapter mHardwaredapter;
    private BaseAdapter mBusinessAdapter;

    /**
     * Holds the list the top grid adapter displays; it is only changed on the UI thread in
     * LoadServiceThread.onPostExecute.
     */
    private ArrayList<Service> mServices;
    /**
     * Filled on the background thread by LoadServiceThread and copied into mServices afterwards,
     * so the adapter never reads a half-built list.
     */
    private ArrayList<Service> mServicesTemp;
    private ArrayList<Goods> mTeamBuyingGoods;
    private List<ServiceOrder> mOrders;
    /**
     * Banner items with a non-empty picture path; the carousel adapter keeps this list, so it is
     * refilled in place rather than replaced.
     */
    private List<HomeimageBean> mImages = new ArrayList<>();
    /**
     * Notice text and notice type kept as two parallel lists of equal length, one entry per pushed
     * message addressed to module 1, with placeholders filling any blank side.
     */
    private List<String> chatStr = new ArrayList<String>();
    private List<String> chatTypeStr = new ArrayList<String>();
    private List<AroundBusiness> mBusinesses;
    /**
     * chatNewBeans ends up with at most the first three parsed messages, while tempChatNewBeans
     * keeps the full parsed list it was cut from.
     */
    private ArrayList<ChatNewBeans1> chatNewBeans = new ArrayList<ChatNewBeans1>();
    private ArrayList<ChatNewBeans1> tempChatNewBeans = new ArrayList<ChatNewBeans1>();
    /**
     * Goods whose limit end time drives the countdown in mHandler case 3 (limited-time buy) and
     * case 4 (team buy); a null value stops that countdown.
     */
    private Goods mBuyingGoods;
    private Goods mTeamBuyGoods;
    /**
     * Parsed from the cached JSON in customFunction; onClick reads its URI and title fields only
     * when the matching flag is true, because a true flag means all three fields were non-empty.
     */
    private HomePageIconConfig iconConfig;
    /**
     * Static tick counter for the notice ticker; the shown index is sCount modulo the list size,
     * so the value keeps growing across ticks.
     */
    private static int sCount = 0;
    private Context mContext;
    private LinearLayout mPropertyPhone;
    private ImageView mIvPhone;
    private TextView mTvPhone;
    private LinearLayout mVisitors;
    private ImageView mIvVisitors;
    private TextView mTvVisitors;
    private LinearLayout mAccident;
    private ImageView mIvAccident;
    private TextView mTvAccident;
    private LinearLayout mPropertyBill;
    private ImageView mIvBill;
    private TextView mTvBill;
    private AutoTextView autoText;
    private AutoTextView autoType;

    private String mUserAccount;
    private String resultGetDataFromServer;
    /**
     * Default icons for built-in shortcuts, indexed by the server icon code minus one, so code "1"
     * maps to index 0; index-aligned with mTextviewArrayAll, seven entries each.
     */
    private int[] mImageViewArrayAll = {
            R.drawable.gj_yuanyang_visitors,
            R.drawable.gj_yuanyang_accident_repair,
            R.drawable.gj_yuanyang_property_bill,
            R.drawable.gj_yuanyang_phone,
            R.drawable.gj_yuanyang_property_info,
            R.drawable.gj_yuanyang_questionnaire,
            R.drawable.yuanyang_poi_click

    };

    /**
     * Default labels matching mImageViewArrayAll position by position, used when the server sends
     * no name for a built-in shortcut.
     */
    private int[] mTextviewArrayAll = {
            R.string.visitor_access,
            R.string.accident_repair,
            R.string.re_property_bill,
            R.string.common_telephone,
            R.string.propertinfo,
            R.string.questionnaire,
            R.string.yidiantong
    };


    /**
     * Message code that asks mHandler to start the door-opening sequence.
     */
    private static final int SENSOR_SHAKE = 10;
    /**
     * Message code under which getPushInfoCount posts the unread message count to mHandler.
     */
    private static final int PUSH_INFO_COUNT = 11;

    /**
     * Inflated once and reused by later onCreateView calls, so the view tree and its state survive
     * when the fragment's view is recreated.
     */
    private View rootView;

    private LinearLayout chatayout;
    private String projectId;
    private ImageView rinseImage;
    private ImageView limitBuyingImage;
    /**
     * Set by customFunction when the icon configuration gives the limited-time tile a picture,
     * link and title; it takes precedence over limitBuyingFlagFunc.
     */
    private boolean limitBuyingFlag = false;// 是否有此项配置
    /**
     * Set by RequestModuleImageTask when the module image service offers a type-3 entry and the
     * configuration did not already supply this tile.
     */
    private boolean limitBuyingFlagFunc = false;
    private ImageView secondHandImage;
    /**
     * Same pair of flags for the rinse/team-buy tile: the configuration flag comes first and the
     * module flag is used only when the configuration flag is false.
     */
    private boolean rinseFlag = false;
    private boolean rinseFlagFunc = false;
    private ImageView storeImage;
    private HomeGoodsHelper mGoodsHelper;
    /**
     * Configuration flags for the store and second-hand tiles; neither tile has a module-image
     * fallback, so when a flag is false the tile opens a built-in screen.
     */
    private boolean storeFlag = false;
    private boolean secondHandFlag = false;
    private LinearLayout ll_attachment;
    private FrameLayout mFlHuimin;
    private String userId;
    private AlertDialog alertDialog;
    private SensorManager sensorManager;
    /**
     * Entries chosen by RequestModuleImageTask for the two tiles; they start as empty beans in
     * init so onClick can call their getters before the task has finished.
     */
    private HomeimageBean tempRinseFuncBean;
    private HomeimageBean tempLimitFuncBean;
    /**
     * Door-key data parsed from the cached or freshly fetched JSON; keys is derived from it and
     * handed to the door-opening configuration in openDoor.
     */
    private OpenDoorKeys mKeyInfo;
    private String[] keys;

    /**
     * Keeps the supplied context so it is available before the fragment is attached; BaseFrag
     * receives the activity and context as well.
     */
    public HomeFragNew(Activity activity, Context context) {
        super(activity, context);
        mContext = context;
    }

    /**
     * Leaves mContext null, so onCreate and init fall back to getActivity().
     */
    public HomeFragNew() {
    }

    /**
     * Inflates only on the first call and otherwise returns the cached rootView, but init runs
     * every time to rebind listeners and re-register the receiver. The detach step matters because
     * Android lets a view have only one parent; adding a view that still sits in its old container
     * throws IllegalStateException.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == rootView) {
            rootView = inflater.inflate(R.layout.home_page_new, null);
        }
        init(rootView);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a context given to the constructor and otherwise uses the host activity.
        mContext = mContext == null ? getActivity() : mContext;
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        autoUpdateApp();
        // Clears the shake flag so the first shake after creation only arms openDoorLogic and does
        // not open the door.
        PublicFunction.setPrefBoolean("shakeStatus", false);
    }

    /**
     * One-shot update check: the preference is cleared right after the update starts, so later
     * creations skip it until something sets the flag again.
     */
    private void autoUpdateApp() {
        boolean autoUpdate = PublicFunction.getPrefBoolean("loginappupdate", false);
        if (autoUpdate) {
            AppUpdateVersionActivity update = new AppUpdateVersionActivity(mContext, 0);
            update.update();
            PublicFunction.setPrefBoolean("loginappupdate", false);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View view) {
        // The project id is read once per init; customFunction and load_icon_config use it to
        // build the preference key of the cached icon configuration.
        projectId = PublicFunction.getPrefString("default_project_id", "");

        int[] size = PublicFunction.getScreenSize(getActivity());
        mUserAccount = PublicFunction.getPrefString("userAccount", "");
        mContext = (mContext == null) ? getActivity() : mContext;
        mOrders = new ArrayList<ServiceOrder>();
        mServices = new ArrayList<Service>();
        mServicesTemp = new ArrayList<Service>();
        mTeamBuyingGoods = new ArrayList<Goods>();

        String projectName = PublicFunction.getPrefString("default_project_name", getString(R.string.home_page));
        view.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnLeft).setBackgroundResource(R.drawable.yuanyang_homepage_logo_new);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvTitle.setText(projectName);
        ImageView mImgTitle = (ImageView) view.findViewById(R.id.titleImage);
        mImgTitle.setVisibility(View.VISIBLE);

        mItemTextView = (TextView) view.findViewById(R.id.item_text);
        mScrollBarLayout = (ScrollBarLayout) view.findViewById(R.id.scroll_bar);
        mScrollBarLayout.setOnScrollBarClick(this);
        mTimeBarLayout = (LinearLayout) view.findViewById(R.id.time_bar);
        mTimeBarLayout.setVisibility(View.GONE);

        framelayout = (FrameLayout) view.findViewById(R.id.framelayout);
        // Banner height is two fifths of the screen width, for example 432 px on a 1080 px wide
        // screen; the placeholder background shows until banners arrive.
        framelayout.setLayoutParams(new LinearLayout.LayoutParams(size[0], size[0] * 2 / 5));
        framelayout.setBackgroundResource(R.drawable.homefrgnew_default);
        viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);

        chatayout = (LinearLayout) view.findViewById(R.id.chat_layout);
        chatayout.setOnClickListener(this);

        autoText = (AutoTextView) view.findViewById(R.id.auto_text);
        autoType = (AutoTextView) view.findViewById(R.id.auto_type);

        // 顶部轮播图指示
        indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        indic.setVisibility(View.GONE);
        viewFlow.setFlowIndicator(indic);
        // The carousel advances every 4.5 seconds; onPause stops this timer and onResume starts it
        // again.
        viewFlow.setTimeSpan(4500);
        viewFlow.setSelection(3000);
        viewFlow.startAutoFlowTimer();


        //顶部gridview
        mTopGridView = (OGridView) view.findViewById(R.id.topGridview);
        mTopGridView.setOnItemClickListener(this);
        mButtomGridView = (OGridView) view.findViewById(R.id.buttomGridview);
        mButtomGridView.setOnItemClickListener(this);


        // The top grid adapter is bound to mServices, which stays empty until LoadServiceThread
        // posts its result.
        if (mTopGridView != null) {
            mTopAdapter = new ServiceHomeAdapter(mServices, mContext);
            mTopGridView.setAdapter(mTopAdapter);
            mTopGridView.setOnItemClickListener(this);
        }

        mHardwareGridView = (OGridView) view.findViewById(R.id.hardwareGridview);
        mHardwareGridView.setOnItemClickListener(this);
        mBoutiqueGridView = (OGridView) view.findViewById(R.id.boutiqueGridview);
        mBoutiqueGridView.setVisibility(View.GONE);

        //便民设施
        mConvenientLayout = (LinearLayout) view.findViewById(R.id.convenient_layout);
        mConvenientLayout.setOnClickListener(this);

        //购买
        mBuyingLayout = (LinearLayout) view.findViewById(R.id.buying_layout);
        mBuyingLayout.setOnClickListener(this);

        //首页精选
        mBoutiqueLayout = (LinearLayout) view.findViewById(R.id.boutique_layout);
        mBoutiqueLayout.setOnClickListener(this);

        mBoutiqueParentLayout = (LinearLayout) view.findViewById(R.id.boutique_parent_layout);
        mBoutiqueParentLayout.setVisibility(View.GONE);

        // The receiver listens only for the goods helper's success and failure broadcasts, and
        // both end the pull-down refresh spinner.
        if (receiver == null) {
            receiver = new MainReceiver();
        }
        IntentFilter filter = null;
        filter = new IntentFilter();
        filter.addAction("refresh_home_goods");
        filter.addAction("load_home_goods_fail");
        mContext.registerReceiver(receiver, filter);

        //团购、限时抢
        mBuyingParentLayout = (LinearLayout) view.findViewById(R.id.buying_parent_layout);
        mBuyingParentLayout.setVisibility(View.GONE);
        teambuying_parent_layout = (LinearLayout) view.findViewById(R.id.teambuying_parent_layout);
        mTeamBuyingLayout = (LinearLayout) view.findViewById(R.id.teambuying_layout);
        mTeamBuyingLayout.setOnClickListener(this);
        mTeamBuyingContentLayout = (LinearLayout) view.findViewById(R.id.teambuyingContentLayout);
        mTeamBuyingContentLayout.setOnClickListener(this);
        // These countdown views are looked up inside the team-buy content layout, unlike the
        // limited-time ones further down, which are looked up from the root view.
        mIeamBuyingImage = (SquareImageView) mTeamBuyingContentLayout.findViewById(R.id.buyingImage);
        mTeamDay = (TextView) mTeamBuyingContentLayout.findViewById(R.id.day);
        mTeamHour = (TextView) mTeamBuyingContentLayout.findViewById(R.id.hour);
        mTeamMinute = (TextView) mTeamBuyingContentLayout.findViewById(R.id.minute);
        mTeamSecond = (TextView) mTeamBuyingContentLayout.findViewById(R.id.second);
        // Non-null empty beans so the tile click handlers can read picture and URL before
        // RequestModuleImageTask replaces them.
        tempRinseFuncBean = new HomeimageBean();
        tempLimitFuncBean = new HomeimageBean();


        // 限时抢
        mTvBuyingTitle = (TextView) view.findViewById(R.id.buying_first_title);
        mIvBuyingImage = (SquareImageView) view.findViewById(R.id.buyingImage);
        // Shared goods loader; pull-down refresh and an expired countdown both call its load
        // method, and its result comes back as a broadcast to MainReceiver.
        mGoodsHelper = HomeGoodsHelper.getInstance();
        mBuyingContentLayout = (LinearLayout) view.findViewById(R.id.buyingContentLayout);
        mBuyingContentLayout.setOnClickListener(this);

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pScrollView);
        // Pulling down reloads goods and the icon configuration; pulling up reloads the
        // nearby-business list.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        mTvDay = (TextView) view.findViewById(R.id.day);
        mTvHour = (TextView) view.findViewById(R.id.hour);
        mTvMinute = (TextView) view.findViewById(R.id.minute);
        mTvSecond = (TextView) view.findViewById(R.id.second);

        playlist = (OListView) view.findViewById(R.id.play_and_eat);
        playlist.setVisibility(View.GONE);
        playlist.setOnItemClickListener(this);
        // getResources needs an attached fragment, so the divider drawable is only set after
        // isAdded() is true.
        if (isAdded() && mContext != null) {
            playlist.setDivider(this.getResources().getDrawable(R.color.light_gray));
        }
        playlist.setDividerHeight(1);

        mBusinesses = new ArrayList<AroundBusiness>();
        // The adapter keeps the same list object as mBusinesses, so LoadEatePlayBusinessTask
        // updates the screen by mutating that list and calling notifyDataSetChanged.
        playlist.setAdapter(mBusinessAdapter = new BusinessAdapter(mContext, mBusinesses));


        mAllBuying = (LinearLayout) view.findViewById(R.id.all_buyingContentLayout);
        // The promotion area is five ninths of the screen width tall, for example 600 px on a 1080
        // px screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                size[0], (size[0] * 5) / 9);
        mAllBuying.setLayoutParams(params);

        rinseImage = (ImageView) view.findViewById(R.id.team_buying);
        rinseImage.setOnClickListener(this);

        limitBuyingImage = (ImageView) view.findViewById(R.id.limit_buying);
        limitBuyingImage.setOnClickListener(this);

        secondHandImage = (ImageView) view.findViewById(R.id.second_hand);
        secondHandImage.setOnClickListener(this);

        mFlHuimin = (FrameLayout) view.findViewById(R.id.fl_huimin);
        mFlHuimin.setOnClickListener(this);

        storeImage = (ImageView) view.findViewById(R.id.iv_huimin);
        LinearLayout vSlide = (LinearLayout) view.findViewById(R.id.v_slide);
        // A thin divider half a dip wide whose height is 5/18 of the width, half of the promotion
        // area, for example 300 px next to a 600 px area.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(PublicFunction.dip2px(getActivity(), 0.5f), (size[0] * 5) / 18);
        vSlide.setLayoutParams(para);

        mPropertyBill = (LinearLayout) view.findViewById(R.id.property_bill_layout);
        mIvBill = (ImageView) view.findViewById(R.id.iv_property_bill);
        mTvBill = (TextView) view.findViewById(R.id.tv_property_bill);

        mPropertyPhone = (LinearLayout) view.findViewById(R.id.phone_layout);
        mIvPhone = (ImageView) view.findViewById(R.id.iv_phone);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);

        mVisitors = (LinearLayout) view.findViewById(R.id.visitors_layout);
        mIvVisitors = (ImageView) view.findViewById(R.id.iv_visitors);
        mTvVisitors = (TextView) view.findViewById(R.id.tv_visitors);


        mAccident = (LinearLayout) view.findViewById(R.id.accident_repair_layout);
        mIvAccident = (ImageView) view.findViewById(R.id.iv_accident_repair);
        mTvAccident = (TextView) view.findViewById(R.id.tv_accident_repair);


        initLists(mPropertyBill, mIvBill, mTvBill, mPropertyPhone, mIvPhone, mTvPhone, mVisitors, mIvVisitors, mTvVisitors, mAccident, mIvAccident, mTvAccident);

        //自定义的8个功能
        mGridView = (GridView) view.findViewById(R.id.gv_function);
        ll_attachment = (LinearLayout) view.findViewById(R.id.attachment_layout);
    }

    /**
     * Clears before adding so repeated calls from init and refreshData never duplicate entries.
     * The insertion order is visitors, accident, bill, phone, not the parameter order, and all
     * three lists follow it.
     */
    private void initLists(LinearLayout mPropertyBill, ImageView mIvBill, TextView mTvBill,
                           LinearLayout mPropertyPhone, ImageView mIvPhone, TextView mTvPhone,
                           LinearLayout mVisitors, ImageView mIvVisitors, TextView mTvVisitors,
                           LinearLayout mAccident, ImageView mIvAccident, TextView mTvAccident) {
        mLayoutLists.clear();
        mImageLists.clear();
        mTextLists.clear();
        mLayoutLists.add(mVisitors);
        mLayoutLists.add(mAccident);
        mLayoutLists.add(mPropertyBill);
        mLayoutLists.add(mPropertyPhone);

        mImageLists.add(mIvVisitors);
        mImageLists.add(mIvAccident);
        mImageLists.add(mIvBill);
        mImageLists.add(mIvPhone);

        mTextLists.add(mTvVisitors);
        mTextLists.add(mTvAccident);
        mTextLists.add(mTvBill);
        mTextLists.add(mTvPhone);
    }

    /**
     * Vote and survey links require a logged-in user and open the vote web view with the user id
     * appended; every other link opens the general web view with its title.
     */
    private void openConnection(String mTitle, String mUrl) {
        String title = mTitle;
        String url = mUrl;

        String userid = PublicFunction.getPrefString("userId", "");
        if (url.contains("surveyvote/vote/default.do") || url.contains("surveyvote/survey/default.do")
                || url.contains("ownerWeixin/vote/") || url.contains("ownerWeixin/survery/")) {
            if (TextUtils.isEmpty(userid)) {
                Toast.makeText(mContext, "未登陆，请登录之后使用该功能!", Toast.LENGTH_LONG).show();
                return;
            } else {
                // The separator depends on whether a query string already exists; for a user id of
                // 42, "…/vote/default.do?x=1" becomes "…&appMId=42" and "…/vote/default.do"
                // becomes "…?appMId=42".
                if (url.contains("?")) {
                    url = url + "&appMId=" + userid;
                } else {
                    url = url + "?appMId=" + userid;
                }
            }
            Intent urlIntent = new Intent();
            urlIntent.setClass(mContext, WebViewVoteActivity.class);
            urlIntent.putExtra("extra_prefix", url);
            mContext.startActivity(urlIntent);
            return;
        }
        Intent urlIntent = new Intent();
        urlIntent.setClass(mContext, WebViewActivity.class);
        urlIntent.putExtra("extra_prefix", url);
        urlIntent.putExtra("isFromHomeFragNew", true);
        urlIntent.putExtra("moduleTitle", title);
        mContext.startActivity(urlIntent);
    }

    /**
     * Loads a remote image into a tile through BaseFrag.display with its boolean option off, the
     * same call the tiles use for configuration URLs.
     */
    private void getPrint(ImageView print, String url) {
        display(url, print, false);
    }

    /**
     * customFunction runs first and synchronously so the tile flags are set before any click. The
     * business task uses execute and therefore the serial executor, while the service and banner
     * tasks run on the thread pool in parallel. The lists are rebuilt at the end.
     */
    @SuppressLint("NewApi")
    private void refreshData() {
        customFunction();

        mItemTextView.setText(getString(R.string.today_is)
                + TimeRender.getCustomDate(getString(R.string.time_format)));

        LoadEatePlayBusinessTask task55 = new LoadEatePlayBusinessTask();
        task55.execute();


        LoadServiceThread task0 = new LoadServiceThread();
        task0.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        RequestImageUrlThread task = new RequestImageUrlThread();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        initLists(mPropertyBill, mIvBill, mTvBill, mPropertyPhone, mIvPhone, mTvPhone, mVisitors, mIvVisitors, mTvVisitors, mAccident, mIvAccident, mTvAccident);
    }

    /**
     * Resets the four tiles to built-in images first, so a configuration without a usable entry
     * leaves the defaults visible; the configuration then replaces each tile it fully describes.
     */
    private void customFunction() {
        // 自定义功能
        //获取到四个图片地址，默认值为缓存里值，没获取时保持原样，刷新后更新
        storeImage.setImageResource(R.drawable.new_sale_1);
        rinseImage.setImageResource(R.drawable.home_team_bug_2);
        secondHandImage.setImageResource(R.drawable.yvanyang_flea_market);
        limitBuyingImage.setImageResource(R.drawable.yvanyang_limited_time_new);
        String result = PublicFunction.getPrefString(("load_icon_config" + projectId), "");
        com.lornetro.util.Log.e("result=" + result);
        // An empty or "{}" cache means no configuration was saved for this project, so all four
        // tiles fall back to their built-in behaviour.
        if ("{}".equals(result) || TextUtils.isEmpty(result)) {
            //如果未获取到数据，四个图片地址都不可用
            limitBuyingFlag = false;
            secondHandFlag = false;
            rinseFlag = false;
            storeFlag = false;
        } else {
            try {
                Gson gson = new Gson();
                iconConfig = gson.fromJson(result, HomePageIconConfig.class);
                String store = iconConfig.leftUri;
                String storeTitle = iconConfig.leftTitle;
                String storeUrl = iconConfig.leftImgPath;//超市地址
                // A tile counts as configured only when picture, link and title are all non-empty;
                // if any one is missing, the flag stays false and the click falls back.
                if (TextUtils.isEmpty(storeUrl) || TextUtils.isEmpty(store) || TextUtils.isEmpty(storeTitle)) {
                    storeFlag = false;
                } else {
                    com.lornetro.util.Log.e("storeUrl=" + storeUrl);
                    getPrint(storeImage, storeUrl);
                    storeFlag = true;
                }

                String rinseUrl = iconConfig.rightUpImgPath;//清洗
                String rinse = iconConfig.rightUpUri;
                String rinseTitle = iconConfig.rightUpTitle;
                if (TextUtils.isEmpty(rinseUrl) || TextUtils.isEmpty(rinse) || TextUtils.isEmpty(rinseTitle)) {
                    rinseFlag = false;
                } else {
                    getPrint(rinseImage, rinseUrl);
                    rinseFlag = true;
                }

                String secondHandUrl = iconConfig.rightDowmLImgPath;
                String secondHand = iconConfig.rightDowmLUri;
                String secondHandTitle = iconConfig.rightDowmLTitle;
                if (TextUtils.isEmpty(secondHandUrl) || TextUtils.isEmpty(secondHand) || TextUtils.isEmpty(secondHandTitle)) {
                    secondHandFlag = false;
                } else {
                    getPrint(secondHandImage, secondHandUrl);
                    secondHandFlag = true;
                }

                String limitBuyingUrl = iconConfig.rightDowmRImgPath;//限时抢
                String limitBuying = iconConfig.rightDowmRUri;
                String limitBuyingTitle = iconConfig.rightDowmRTitle;
                if (TextUtils.isEmpty(limitBuyingUrl) || TextUtils.isEmpty(limitBuying) || TextUtils.isEmpty(limitBuyingTitle)) {
                    limitBuyingFlag = false;
                } else {
                    getPrint(limitBuyingImage, limitBuyingUrl);
                    limitBuyingFlag = true;
                }

                //获取自定义8个图标和内容
                temp = iconConfig.iconColumnList;
                if (temp != null) {
                    if (icons == null) {
                        icons = new ArrayList<HomePageIconConfig.IconColumnListEntity>();
                    } else {
                        icons.clear();
                    }

                    // Between one and eight entries are shown as they come; more than eight are
                    // cut to the first eight; an empty list hides the grid and shows the
                    // attachment layout instead; a null list leaves both untouched.
                    if (temp.size() > 0 && temp.size() <= FUNCTION_INFO_COUNT) {
                        icons.addAll(temp);
                        if (functionAdapter == null) {
                            functionAdapter = new FunctionAdapter();
                        }
                        mGridView.setAdapter(functionAdapter);
                        mGridView.setVisibility(View.VISIBLE);
                        ll_attachment.setVisibility(View.GONE);
                    } else if (temp.size() > FUNCTION_INFO_COUNT) {
                        //超过FUNCTION_INFO_COUNT个往后的不添加
                        int i = 0;
                        for (HomePageIconConfig.IconColumnListEntity icon : temp) {
                            if (i < FUNCTION_INFO_COUNT) {
                                icons.add(icon);
                                i++;
                            }
                        }
                        if (functionAdapter == null) {
                            functionAdapter = new FunctionAdapter();
                        }
                        mGridView.setAdapter(functionAdapter);
                        mGridView.setVisibility(View.VISIBLE);
                        ll_attachment.setVisibility(View.GONE);
                    } else {
                        mGridView.setVisibility(View.GONE);
                        ll_attachment.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JsonSyntaxException e) {
                limitBuyingFlag = false;
                secondHandFlag = false;
                rinseFlag = false;
                storeFlag = false;
                e.printStackTrace();
            }
        }

        //模块图片的配置，new走接口
        RequestModuleImageTask moudleTask = new RequestModuleImageTask();
        moudleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears the ticker lists first, so a failed request leaves the ticker with nothing to rotate.
     * The request asks for page 1 with five messages; the success path trims them to three, turns
     * them into parallel text and type lists and starts the ticker.
     */
    private void getPushDataFromServer() {
        chatStr.clear();
        chatTypeStr.clear();
        chatNewBeans.clear();
        final AsyncUtils client;
        client = new AsyncUtils(getActivity());
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String userId = PublicFunction.getPrefString("userId", "");
        String url = "http://wx.community.example/yjqapp/rest/goodsModuleInfo/getMsgPushDetail?projectId=" + projectId + "&userId=" + userId + "&toModule=1&pageNum=1&perSize=5";
        client.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String responseBody) {
                resultGetDataFromServer = responseBody;
                chatNewBeans = (ArrayList<ChatNewBeans1>) ParseTool.getPushMsgNew(resultGetDataFromServer);
                // tempChatNewBeans was created at declaration and is never set to null here, so it
                // is always cleared before it receives the freshly parsed list.
                if (tempChatNewBeans != null) {
                    tempChatNewBeans.clear();
                }
                tempChatNewBeans.addAll(chatNewBeans);
                // Keeps only the first three messages: with five parsed, indices 0 to 2 go back
                // into chatNewBeans.
                if (tempChatNewBeans != null && tempChatNewBeans.size() > 3) {//只获取前3条
                    chatNewBeans.clear();
                    for (int i = 0; i < 3; i++) {
                        chatNewBeans.add(tempChatNewBeans.get(i));
                    }
                }
                if (chatNewBeans != null) {
                    for (ChatNewBeans1 chatNewBeans1 : chatNewBeans) {
                        if (chatNewBeans1 != null && chatNewBeans1.getToModule() == 1) {
                            String title = chatNewBeans1.getTitlel();
                            // 标题形如 "[类型]内容"，取 "]" 之后的部分
                            String[] titleParts = title.split("]");
                            String titlel = titleParts.length > 1 ? titleParts[1] : "";
                            String newsType = chatNewBeans1.getNewsType();//消息类型

                            // Every qualifying message adds exactly one entry to each list, with
                            // the placeholders "暂无通知" or "无", so the two lists always stay the
                            // same length.
                            if (!TextUtils.isEmpty(titlel) && !TextUtils.isEmpty(newsType)) {//都不为空
                                chatStr.add(titlel);
                                chatTypeStr.add(newsType);
                            } else if (!TextUtils.isEmpty(titlel) && TextUtils.isEmpty(newsType)) {//只有titlel不为空
                                chatStr.add(titlel);
                                chatTypeStr.add("无");
                            } else if (TextUtils.isEmpty(titlel) && !TextUtils.isEmpty(newsType)) {//只有newsType不为空
                                chatStr.add("暂无通知");
                                chatTypeStr.add(newsType);
                            } else {//都为空
                                chatStr.add("暂无通知");
                                chatTypeStr.add("无");
                            }
                        }
                    }
                    // Starting the counter at the list size makes the index arithmetic begin near
                    // zero: with three notices sCount becomes 3, the first tick raises it to 4,
                    // and 4 % 3 shows index 1.
                    sCount = chatStr.size();
                    Activity activity = getActivity();
                    // A detached fragment has no activity, and then the lists are kept but the
                    // ticker is not started.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (chatStr.size() > 0 && chatTypeStr.size() > 0) {
                                // Removing pending callbacks first keeps a repeated fetch from
                                // running two ticker loops at once.
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 100);
                            } else {
                                autoText.setText("暂时没有新的物业通知哦~");
                                autoType.setVisibility(View.GONE);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Runs the notice ticker; it is separate from mHandler so onPause and onDestroy can cancel the
     * ticker with removeCallbacks.
     */
    final Handler handler = new Handler();

    /**
     * With two or more notices it animates both views, shows entry sCount modulo size and reposts
     * itself every five seconds; with exactly one it sets the text once and stops; with none it
     * does nothing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (chatStr.size() > 1 && chatTypeStr.size() > 1) {
                autoText.next();
                autoType.next();
                sCount++;
                // Resets the counter once it reaches Integer.MAX_VALUE, before the next increment
                // could wrap it to a negative number and produce a negative index.
                if (sCount >= Integer.MAX_VALUE) {
                    sCount = chatStr.size();
                }
                autoText.setText(chatStr.get(sCount % chatStr.size()));
                autoType.setText(chatTypeStr.get(sCount % chatTypeStr.size()));
                handler.postDelayed(this, 5000);
            } else if (chatStr.size() == 1 && chatTypeStr.size() == 1) {
                autoText.setText(chatStr.get(0));
                autoType.setText(chatTypeStr.get(0));
            }
        }
    };

    /**
     * Single timer loop keyed by msg.what: 1 counts down orders, 2 rotates the shown order, 3 and
     * 4 count down the two promotions, and SENSOR_SHAKE opens the door. Each timer case reposts
     * its own message, and onPause removes codes 1 to 4.
     */
    final Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            boolean isContinue;
            switch (msg.what) {
                case 1:
                    isContinue = false;
                    for (int i = 0; i < mOrders.size(); i++) {
                        ServiceOrder bean = mOrders.get(i);
                        // An order's deadline is its stamp plus 480 minutes, the same eight hours
                        // as COUNT_DOWN_TIME; miao is what remains of it in milliseconds.
                        long miao = bean.getStamp() + 480 * 60 * 1000 - new Date().getTime();
                        if (miao >= 1000 && bean.getStateId() != 1) {
                            isContinue = true;
                        } else {
                            // Orders with less than a second left that are not in state 1, and
                            // every order in state 3, are removed. If the shown order was the last
                            // one and is removed, the index wraps to 0; removing an earlier order
                            // moves mPosition down one, for example from 2 to 1 when index 0 goes.
                            if ((miao < 1000 && bean.getStateId() != 1) || bean.getStateId() == 3) {
                                if (mPosition == mOrders.size() - 1 && i == mOrders.size() - 1) {
                                    mPosition = 0;
                                } else {
                                    if (mPosition > i) {
                                        mPosition = mPosition - 1;
                                    }
                                }
                                mOrders.remove(bean);
                                mScrollBarLayout.setData(mOrders);
                                mScrollBarLayout.next(mPosition);
                                // Removal shifts the later orders left, so the loop steps back to
                                // examine the order that moved into position i.
                                i--;
                            }
                        }
                    }

                    if (mOrders.size() > 0) {
                        ServiceOrder order = mOrders.get(mPosition);
                        int state = order.getStateId();
                        long diff = order.getStamp() + 480 * 60 * 1000 - new Date().getTime();
                        // State 1 shows "待确认" without a clock; any other state shows the remaining
                        // time with the clock image visible.
                        if (1 != state) {
                            mScrollBarLayout.setImageVisible(0);
                            mScrollBarLayout.setTime(TimeRender.getScrollTime(diff));

                        } else {
                            mScrollBarLayout.setImageVisible(View.GONE);
                            mScrollBarLayout.setTime("待确认");
                        }
                    } else {
                        mScrollBarLayout.setVisibility(View.GONE);
                        mTimeBarLayout.setVisibility(View.GONE);
                    }

                    // The one-second tick is reposted only while at least one order is still
                    // counting, so the loop ends when none are left.
                    if (isContinue && mOrders.size() > 0) {
                        Message message = mHandler.obtainMessage(1);
                        mHandler.sendMessageDelayed(message, 1 * 1000);
                    }
                    break;

                case 2:
                    // The message carries the index to show; it is clamped to 0 when orders were
                    // removed since it was posted.
                    mPosition = (Integer) msg.obj;
                    if (mPosition > mOrders.size() - 1) {
                        mPosition = 0;
                    }

                    // Rotation runs only with two or more orders. The next index wraps, so with
                    // three orders index 2 is followed by 0.
                    if (mOrders.size() > 1) {
                        ServiceOrder order = mOrders.get(mPosition);
                        if (!mIsFirst) {
                            mScrollBarLayout.next(mPosition);
                        } else {
                            mScrollBarLayout.setCode(order.getCode());
                            mScrollBarLayout.setName(order.getServiceName());
                            int state = order.getStateId();
                            if (1 != state) {
                                mScrollBarLayout.setImageVisible(0);
                                mScrollBarLayout.setTime(TimeRender.getScrollTime(order.getStamp() + 480 * 60 * 1000 - new Date().getTime()));
                            } else {
                                mScrollBarLayout.setImageVisible(View.GONE);
                                mScrollBarLayout.setTime("待确认");
                            }
                        }
                        mIsFirst = false;

                        Message message = mHandler.obtainMessage(2);
                        message.obj = (mPosition + 1) % mOrders.size();
                        mHandler.sendMessageDelayed(message, SCROOL_TIME);
                    }
                    break;

                // Remaining time is the goods' end time minus now; while positive, the day label
                // appears only for a full day or more, and the other fields are zero-padded so 7
                // shows as "07".
                case 3:
                    if (mBuyingGoods != null) {

                        long endTime = TimeRender.stringTime2long(mBuyingGoods.getLimitEndTime());
                        long nowTime = System.currentTimeMillis();
                        long interval = endTime - nowTime;

                        if (interval > 0) {
                            int day = TimeRender.getDay(interval);
                            int hour = TimeRender.getHour(interval);
                            int minute = TimeRender.getMinute(interval);
                            int second = TimeRender.getSecond(interval);

                            if (day > 0) {
                                mTvDay.setVisibility(View.VISIBLE);
                                mTvDay.setText("("+day + getString(R.string.tian)+")");
                            } else {
                                mTvDay.setVisibility(View.GONE);
                            }
                            mTvHour.setText((hour < 10 ? "0" : "") + hour + "");
                            mTvMinute.setText((minute < 10 ? "0" : "") + minute + "");
                            mTvSecond.setText((second < 10 ? "0" : "") + second + "");

                            Message message = mHandler.obtainMessage(3);
                            mHandler.sendMessageDelayed(message, 1000);
                        } else {
                            if (mGoodsHelper != null) {
                                mGoodsHelper.load();
                            }
                        }
                    }
                    break;

                // Same countdown as case 3, applied to the team-buy goods and its own views.
                case 4:
                    if (mTeamBuyGoods != null) {
                        Log.e("mTeamBuyGoods != null", mTeamBuyGoods.getLimitEndTime());
                        long endTime = TimeRender.stringTime2long(mTeamBuyGoods.getLimitEndTime());
                        long nowTime = System.currentTimeMillis();
                        long interval = endTime - nowTime;

                        if (interval > 0) {
                            int day = TimeRender.getDay(interval);
                            int hour = TimeRender.getHour(interval);
                            int minute = TimeRender.getMinute(interval);
                            int second = TimeRender.getSecond(interval);

                            if (day > 0) {
                                mTeamDay.setVisibility(View.VISIBLE);
                                mTeamDay.setText("(" + day + PublicFunction.getResString(R.string.tian) + ")");
                            } else {
                                mTeamDay.setVisibility(View.GONE);
                            }
                            mTeamHour.setText((hour < 10 ? "0" : "") + hour + "");
                            mTeamMinute.setText((minute < 10 ? "0" : "") + minute + "");
                            mTeamSecond.setText((second < 10 ? "0" : "") + second + "");

                            Message message = mHandler.obtainMessage(4);
                            mHandler.sendMessageDelayed(message, 1000);
                        } else {
                            if (mGoodsHelper != null) {
                                mGoodsHelper.load();
                            }
                        }
                    }

                    break;

                // Door opening goes through mHandler so it runs on the handler's thread rather
                // than inside the sensor callback.
                case SENSOR_SHAKE:
                    openDoor();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 摇一摇：任一方向加速度超过阈值即触发开门
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            int medumValue = 15;
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                openDoorLogic();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        handler.removeCallbacks(runnable);
        if (viewFlow != null) {
            viewFlow.stopAutoFlowTimer();
        }
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Eight hours in milliseconds, 480 × 60 × 1000 = 28,800,000, the same window mHandler adds to
     * an order's stamp.
     */
    public static final int COUNT_DOWN_TIME = 480 * 60 * 1000;

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        getPushDataFromServer();
        //自定义功能
        getServerCustomFunc();

        if (viewFlow != null) {
            viewFlow.startAutoFlowTimer();
        }
        // The door keys are fetched from the server only when PublicFunction.isGetDataFromServer()
        // says so; otherwise the cached keys read below are used.
        if (PublicFunction.isGetDataFromServer()) {
            getDataFromServer();
        }
        PublicFunction.updateOpenDoorData(getActivity());
        getPushInfoCount();
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
        userId = PublicFunction.getPrefString("userId", "");
        String result = PublicFunction.getPrefString("opendoor_keys_info" + userId, "");
        // With no cached keys for this user, mKeyInfo and keys keep whatever they held before.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            mKeyInfo = gson.fromJson(result, OpenDoorKeys.class);
            keys = PublicFunction.processOpenDoorKeys(mKeyInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * Fetches the unread count for module 1 and posts it to mHandler as a PUSH_INFO_COUNT message
     * with the count in obj.
     */
    private void getPushInfoCount() {
        String url = "http://wx.community.example/yjqapp/rest/goodsModuleInfo/messageCount?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&toModule=1" + "&userId=" + PublicFunction.getPrefString("userId", "");
        AsyncUtils client = new AsyncUtils(mContext);
        client.get(url, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String responseBody) {
                int messageCount = ParseTool.getPushMsgCount(responseBody);
                Message message = Message.obtain();
                message.what = PUSH_INFO_COUNT;
                message.obj = messageCount;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                com.lornetro.util.Log.e("getPushInfoCount=onFailure");
            }
        });
    }

    /**
     * Asks the server whether the integral-mall switch is on for this project and stores the
     * answer as a boolean preference keyed by the endpoint URL plus the project id. A parse error
     * or network failure stores false, so the feature stays off when in doubt.
     */
    private void getServerCustomFunc() {
        final String projectid = PublicFunction.getPrefString("default_project_id", "");
        final String funcUrl = "http://wx.community.example/yjqapp/rest/funDic/checkFunDic";
        String url = funcUrl + "?projectId="
                + projectid + "&dicCode="
                + "integralmall_ingress_switch" + "&userId="
                + PublicFunction.getPrefString("userId", "") + "&"
                + "rst" + "="
                + PublicFunction.getManufactureRST(mContext) + "&"
                + "version" + "=" + "1.0";
        AsyncUtils client = new AsyncUtils(mContext);
        client.get(url, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String responseBody) {
                try {
                    Gson gson = new Gson();
                    ResultFunc fromJson = gson.fromJson(responseBody, ResultFunc.class);
                    boolean result = fromJson.isResult();
                    PublicFunction.setPrefBoolean(funcUrl + projectid, result);
                } catch (JsonSyntaxException e) {
                    PublicFunction.setPrefBoolean(funcUrl + projectid, false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                PublicFunction.setPrefBoolean(funcUrl + projectid, false);
            }
        });
    }

    /**
     * Gson target for the switch response; only the boolean result field is read.
     */
    class ResultFunc {
        boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    /**
     * Request 0 refreshes the title after the project name in preferences may have changed;
     * request 1 comes back from the login screen opened by the scroll bar and continues to the
     * order list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == OConstants.RESULT_OK) {
            if (requestCode == 0) {
                String projectName = PublicFunction.getPrefString("default_project_name", getString(R.string.home_page));
                mTvTitle.setText(projectName);
            } else if (requestCode == 1) {// 我的订单
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("mIsBtnRightHide", false);
                startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == mTopGridView) {
            Service service = (Service) parent.getAdapter().getItem(position);
            if (!PublicFunction.isStringNullOrEmpty(service.getId())) {
                Intent intent = new Intent();
                intent.putExtra("service", service);
                intent.setClass(mContext, ServiceDetailActivity.class);
                startActivity(intent);
            }
        } else if (parent == mButtomGridView) {
            Intent intent = new Intent(mContext, GoodsListActivity.class);
            startActivity(intent);
            return;
        } else if (parent == mHardwareGridView) {
            Goods goods = (Goods) parent.getAdapter().getItem(position);
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("extra_prefix", goods.getGoodsId());
            startActivityForResult(intent, 1);
        } else if (parent == playlist) {
            AroundBusiness ab = (AroundBusiness) parent.getAdapter().getItem(position);

            Intent intent = new Intent();
            intent.setClass(mContext, AroundBusinessDetailActivity.class);
            intent.putExtra("extra_prefix", ab.getBusinessId());
            startActivity(intent);
        }
    }

    @Override
    public void OnScrollBarClick() {
        String mUserAccount = PublicFunction.getPrefString("userAccount", "");
        if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(mContext, OrderActivity.class);
            intent.putExtra("mIsBtnRightHide", false);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.team_buying:
                if (rinseFlag) {
                    String rinse = iconConfig.rightUpUri;
                    String rinseTitle = iconConfig.rightUpTitle;
                    openConnection(rinseTitle, rinse);
                } else {
                    // The module fallback also needs a non-empty picture and URL on the stored
                    // bean; otherwise the built-in goods detail page opens.
                    if (rinseFlagFunc && !PublicFunction.isStringNullOrEmpty(tempRinseFuncBean.getPicPath())
                            && !PublicFunction.isStringNullOrEmpty(tempRinseFuncBean.getUrl())) {
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("extra_prefix", tempRinseFuncBean.getUrl());
                        intent.putExtra("TEAM_BUY_TITLE", tempRinseFuncBean.getTitle());
                        intent.putExtra("isFromHomePageTeamBuy", true);
                        intent.putExtra("Module", "teambuy");
                        startActivity(intent);
                    } else {
                        intent.setClass(mContext, GoodsDetailActivity.class);
                        intent.putExtra("extra_prefix", "213");//团购商品ID
                        startActivity(intent);
                    }
                }
                break;

            case R.id.second_hand:
                // The second-hand tile has only two choices: the configured link when
                // secondHandFlag is true, and the built-in second-hand screen otherwise.
                if (!secondHandFlag) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, SecondHandActivity.class);
                    startActivity(intent1);
                } else {
                    String secondHand = iconConfig.rightDowmLUri;
                    String secondHandTitle = iconConfig.rightDowmLTitle;
                    openConnection(secondHandTitle, secondHand);
                }
                break;

            case R.id.limit_buying://限时抢
                if (limitBuyingFlag) {
                    String limitBuying = iconConfig.rightDowmRUri;
                    com.lornetro.util.Log.e("limitBuying" + limitBuying);
                    String limitBuyingTitle = iconConfig.rightDowmRTitle;
                    openConnection(limitBuyingTitle, limitBuying);
                } else {
                    // The module entry's URL opens in the web view tagged as the limited-time
                    // module; without it, search opens in limited-time mode with moduleType "3".
                    if (limitBuyingFlagFunc) {
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("extra_prefix", tempLimitFuncBean.getUrl());
                        intent.putExtra("Module", "limitbuy");
                        startActivity(intent);
                    } else {
                        intent.setClass(mContext, SearchActivity.class);
                        intent.putExtra("is_limit_buying", true);
                        intent.putExtra("moduleType", "3");//moduleType=3,限时抢
                        intent.putExtra("title", "秒杀专区");
                        startActivity(intent);
                    }
                }

                break;

            case R.id.chat_layout:
                Intent intent1 = new Intent();
                intent1.setClass(mContext, ChatActivity.class);
                startActivity(intent1);
                break;

            case R.id.convenient_layout:
                intent.setClass(mContext, MoreServiceActivity.class);
                startActivity(intent);
                break;

            case R.id.buying_layout:
                intent.setClass(mContext, BuyingGoodsListActivity.class);
                startActivity(intent);
                break;

            case R.id.buyingContentLayout:// 限时抢
                // Taps are ignored until limited-time goods with an id have been loaded.
                if (mBuyingGoods != null && !PublicFunction.isStringNullOrEmpty(mBuyingGoods.getGoodsId())) {
                    Intent intent11 = new Intent();
                    intent11.setClass(mContext, GoodsDetailActivity.class);
                    intent11.putExtra("extra_prefix", mBuyingGoods.getGoodsId());
                    startActivity(intent11);
                }
                break;

            case R.id.boutique_layout:// 首页精选更多
                intent = new Intent();
                intent.setClass(mContext, GoodsListActivity.class);
                startActivity(intent);
                break;

            case R.id.teambuyingContentLayout:// 团购
                if (mTeamBuyGoods != null && !PublicFunction.isStringNullOrEmpty(mTeamBuyGoods.getGoodsId())) {
                    Intent intent112 = new Intent();
                    intent112.setClass(mContext, GoodsDetailActivity.class);
                    intent112.putExtra("extra_prefix", mTeamBuyGoods.getGoodsId());
                    startActivity(intent112);
                }
                break;

            case R.id.fl_huimin://便民商超：超市特惠
                // Without a full configuration entry, the store tile opens the built-in
                // recommendation screen.
                if (!storeFlag) {
                    Intent intent112 = new Intent();
                    intent112.setClass(mContext, GoodsRecommendActivity.class);
                    startActivity(intent112);
                } else {
                    String storeTitle = iconConfig.leftTitle;
                    String store = iconConfig.leftUri;
                    openConnection(storeTitle, store);

                }
                break;

            case R.id.teambuying_layout:
                intent.setClass(mContext, TeamBuyingGoodsListActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (mGoodsHelper != null) {
            mGoodsHelper.load();
        }
        //刷新是重新根据projectid获取图片
        load_icon_config();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        LoadEatePlayBusinessTask task55 = new LoadEatePlayBusinessTask();
        task55.execute();

    }

    /**
     * icons is what the grid shows and temp is the raw list from the last parsed configuration.
     */
    private List<HomePageIconConfig.IconColumnListEntity> icons;
    private List<HomePageIconConfig.IconColumnListEntity> temp;

    /**
     * Reads icons directly, so icons must be non-null before this adapter is set; customFunction
     * creates it before calling setAdapter.
     */
    public class FunctionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public Object getItem(int position) {
            return icons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only LinearLayout roots from this item layout are reused; any other recycled view is
            // inflated again so the holder tag is valid.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(mContext, R.layout.home_page_new_item, null);
                holder = new ViewHolder();

                holder.ll_function = (LinearLayout) convertView.findViewById(R.id.ll_function);
                holder.iv_home_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.tv_home_content = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomePageIconConfig.IconColumnListEntity icon = (HomePageIconConfig.IconColumnListEntity) getItem(position);
            // Type 1 is a built-in shortcut: the code must be a decimal integer, or
            // Integer.parseInt throws NumberFormatException, and "1" to "7" map to indices 0 to 6.
            // Codes outside that range get no content and no click handler.
            if (icon.iconType == 1) {
                final int number = Integer.parseInt(icon.code) - 1;
                if (number >= 0 && number < mImageViewArrayAll.length && number < mTextviewArrayAll.length) {
                    // A server picture and name override the built-in icon and label one by one,
                    // so an entry can rename a shortcut but keep its default icon.
                    if (!TextUtils.isEmpty(icon.imgPath)) {
                        display(icon.imgPath, holder.iv_home_icon, false);
                    } else {
                        holder.iv_home_icon.setBackgroundResource(mImageViewArrayAll[number]);
                    }
                    if (!TextUtils.isEmpty(icon.name)) {
                        holder.tv_home_content.setText(icon.name);
                    } else {
                        holder.tv_home_content.setText(mTextviewArrayAll[number]);
                    }

                    holder.ll_function.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            switch (number){
                                case 0://'访客到访',
                                    // Records an analytics event with a random value from 0 to 19,
                                    // the user and project ids and the minute of the tap.
                                    int kk = new Random().nextInt(20);
                                    HashMap<String, String> map1 = new HashMap<>();
                                    map1.put("userid_v", PublicFunction.getPrefString("userId", ""));
                                    map1.put("projectid_v", PublicFunction.getPrefString("default_project_id", ""));
                                    map1.put("time_v", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                                    MobclickAgent.onEventValue(mContext, "visitors_layout", map1, kk);
                                    String userId = PublicFunction.getPrefString("userId", "");
                                    // Users already authorised for this user id go straight to
                                    // visitor access; the others see the door dialog in a mode
                                    // chosen by the authing1 preference.
                                    boolean auth = PublicFunction.getPrefBoolean("auth" + userId, false);
                                    if (auth) {//如果已经auth长时间与路由器网络连接可直接开门的，无需再连接
                                        Intent intent1 = new Intent(getActivity(), VisitorAccessActivity.class);
                                        startActivity(intent1);
                                    } else {
                                        boolean authing = PublicFunction.getPrefBoolean("authing1", false);
                                        if (authing) {
                                            PublicFunction.showOpenDoorDialog(mContext, 8, 0, "");
                                        } else {
                                            PublicFunction.showOpenDoorDialog(mContext, 2, 0, "");
                                        }
                                    }
                                    break;
                                case 1://'保修报修',
                                    intent.setClass(mContext, MaintainReportActivity.class);
                                    startActivity(intent);
                                    break;
                                case 2://'物业缴费',
                                    new SaveUserInfoUtil().saveUserInfoAction("40");
                                    MobclickAgent.onEvent(mContext, "PropertyPayment_housekeeper_icon");
                                    // Without a network connection only a toast appears; the
                                    // payment page opens only when the network is available.
                                    if (!PublicFunction.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), R.string.unable_to_connect_network, Toast.LENGTH_SHORT).show();
                                    } else {
                                        intent.setClass(mContext, WebViewActivity.class);
                                        intent.putExtra("extra_prefix", "http://wx.community.example/yjqapp/page/ebei/propertyPayment_Payment_indexClientPage.do");
                                        intent.putExtra("isFromropertyBill", true);
                                        startActivity(intent);
                                    }
                                    break;
                                case 3://'常用电话',
                                    int mm = new Random().nextInt(30);
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("time_p", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));//精确到秒
                                    MobclickAgent.onEventValue(mContext, "phone_layout", map2, mm);
                                    intent.setClass(mContext, OftenPhoneActivity.class);
                                    startActivity(intent);
                                    break;
                                case 4://'物业资讯',
                                    intent.setClass(mContext, ChatActivity.class);
                                    intent.setAction("propertyNotice");
                                    startActivity(intent);
                                    break;
                                case 5://'问卷调查',
                                    new SaveUserInfoUtil().saveUserInfoAction("60");
                                    // Survey access needs a logged-in user; otherwise the login
                                    // screen opens with request code 2.
                                    if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
                                        intent.setClass(mContext, LoginActivity.class);
                                        startActivityForResult(intent, 2);
                                    } else {
                                        intent.setClass(mContext, QuestingInvestActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 6://'一点通'
                                    intent.setClass(mContext, PoiLocationActivity.class);
                                    startActivity(intent);
                            }
                        }
                    });
                }
            } else if (icon.iconType == 2) {
                display(icon.imgPath, holder.iv_home_icon, false);
                holder.tv_home_content.setText(icon.name);
                holder.ll_function.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String url = icon.funUri;
                        String title  = icon.name;
                        openConnection(title,url);
                    }
                });
            }
            return convertView;
        }
    }

    static class ViewHolder {
        ImageView iv_home_icon;
        TextView tv_home_content;
        LinearLayout ll_function;
    }

    /**
     * Broadcasts are matched by action string; the two registered goods actions both just close
     * the pull-down refresh.
     */
    private class MainReceiver extends BroadcastReceiver {

        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("refresh_permission".equals(action)) {
                mTopAdapter.notifyDataSetChanged();
            } else if ("refresh_home_goods".equals(action)) {
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if ("load_home_goods_fail".equals(action)) {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }
    }

    /**
     * Builds three fixed repair services off the UI thread and swaps them into the grid's list on
     * the UI thread; only the third is marked as having more.
     */
    private class LoadServiceThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            mServicesTemp.clear();

            Service self0 = new Service();
            self0.setId("64");
            self0.setCode("fangwuweixiu");
            self0.setName(getString(R.string.fangwuweixiu));
            self0.setDrawable(R.drawable.home_orange_selector);
            self0.setIsSelf(1);
            mServicesTemp.add(self0);

            Service self1 = new Service();
            self1.setId("63");
            self1.setCode("guandaosutong");
            self1.setName(getString(R.string.guandaosutong));
            self1.setDrawable(R.drawable.home_yellow_selector);
            self1.setIsSelf(1);
            mServicesTemp.add(self1);

            Service self2 = new Service();
            self2.setId("65");
            self2.setCode("shuidiannuanweixiu");
            self2.setMore(true);
            self2.setName(getString(R.string.shuidiannuanweixiu));
            self2.setDrawable(R.drawable.home_blue_selector);
            self2.setIsSelf(1);
            mServicesTemp.add(self2);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mServices.clear();
            mServices.addAll(mServicesTemp);
            mTopAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Downloads the banner list; any listed exception is printed and yields null, which leaves the
     * carousel as it was.
     */
    private class RequestImageUrlThread extends AsyncTask<Void, Void, List<HomeimageBean>> {

        @Override
        protected List<HomeimageBean> doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String url = "http://wx.community.example/yjqapp/rest/goodsSlideInfo/slideList?projectId=" + projectId;
            com.lornetro.util.Log.i("load image url:" + url);
            try {

                InputStream response = tool.getUrlDataOfGet(url, false);
                return tool.getHomePageUrlList(response);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<HomeimageBean> images) {
            super.onPostExecute(images);
            dismissLoadingDialog();
            if (null != images) {
                if (images != null && images.size() > 0) {
                    // Filters a copy while walking the original, so removals do not shift the
                    // indices being iterated; banners with an empty picture path are dropped.
                    List<HomeimageBean> temp = new ArrayList<>();
                    temp.addAll(images);
                    for (int i = 0; i < images.size(); i++) {
                        if (PublicFunction.isStringNullOrEmpty(images.get(i).getPicPath())) {
                            temp.remove(images.get(i));
                        }
                    }

                    mImages.clear();
                    mImages.addAll(temp);
                    // The adapter and indicator are set up only the first time banners arrive;
                    // later runs just refill mImages, which that adapter already holds.
                    if (mImageAdapter == null && mImages.size() > 0) {
                        mImageAdapter = new CarouselAdapter(mContext, mImages);
                        viewFlow.setAdapter(mImageAdapter);
                        viewFlow.setmSideBuffer(mImages.size());
                        // A fully transparent background replaces the placeholder image once real
                        // banners are shown.
                        framelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        indic.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Renders nearby businesses from the list it shares with mBusinesses; rows are recycled, so
     * every field that can vary is set again on each call.
     */
    private class BusinessAdapter extends BaseAdapter {

        private Context context;
        private List<AroundBusiness> list;

        public BusinessAdapter(Context context, List<AroundBusiness> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.around_business_frament_item2, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.picture = (ImageView) convertView.findViewById(R.id.picture);
                holder.perConsumption = (TextView) convertView.findViewById(R.id.perConsumption);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);
                holder.btnCall = (Button) convertView.findViewById(R.id.btnCall);
                holder.mStarsLayout = (StarsLayout) convertView.findViewById(R.id.starLayout);
                holder.mLableLayout = (LinearLayout) convertView.findViewById(R.id.lable_layout);
                holder.isVerfied = (TextView) convertView.findViewById(R.id.isVip);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AroundBusiness around = list.get(position);
            holder.name.setText(around.getBusinessName());
            holder.perConsumption.setText("\uffe5" + around.getPerConsumption() + "/" + getString(R.string.people));
            // The distance label is given fixed text but kept invisible, while still taking up its
            // space.
            holder.distance.setText("65km");
            holder.distance.setVisibility(View.INVISIBLE);

            // "0" hides the verified badge and "1" shows it; null or any other value leaves the
            // recycled row's badge as it was.
            if (around.getIsVerified() != null) {
                if (around.getIsVerified().equals("0")) {
                    holder.isVerfied.setVisibility(View.INVISIBLE);
                } else if (around.getIsVerified().equals("1")) {
                    holder.isVerfied.setVisibility(View.VISIBLE);
                }
            }

            String url = around.getImageUrl();
            if (!PublicFunction.isStringNullOrEmpty(url)) {
                // Image URLs are relative, so the thumbnail path is prefixed with the server base
                // before loading; with no URL the picture is cleared so a recycled row does not
                // keep an old image.
                display("http://wx.community.example/yjqapp/" + PublicFunction.getThumbnailUrl(url), holder.picture, true);
            } else {
                holder.picture.setImageBitmap(null);
            }

            holder.btnCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!PublicFunction.isStringNullOrEmpty(around.getPhone())) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + around.getPhone()));
                        startActivity(intent);
                    }
                }
            });

            holder.mStarsLayout.setScore(around.getScore());

            // Labels come as one "|"-separated string, so "Wi-Fi|Parking" becomes two chips; the
            // pipe is escaped because split takes a regular expression, where a bare "|" would
            // split between every character.
            String lables = around.getLable();
            if (!PublicFunction.isStringNullOrEmpty(lables)) {
                // Recycled rows still hold the previous business's chips, so they are removed
                // before adding new ones and also when there are no labels.
                holder.mLableLayout.removeAllViews();
                String[] services = lables.split("\\|");
                if (services.length > 0) {
                    for (int i = 0; i < services.length; i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.support_service, null);
                        TextView text = (TextView) view.findViewById(R.id.name);
                        text.setText(services[i]);
                        text.setTextSize(10);
                        holder.mLableLayout.addView(view);
                    }
                }
            } else {
                holder.mLableLayout.removeAllViews();
            }

            return convertView;
        }

        private class ViewHolder {
            private ImageView picture;
            private TextView name;
            private TextView distance;
            private Button btnCall;
            private TextView perConsumption;
            private StarsLayout mStarsLayout;
            private LinearLayout mLableLayout;
            private TextView isVerfied;// 商家认证
        }

    }

    /**
     * Result code 1 means a non-empty list was parsed, -1 an I/O failure, and 0 an empty list or a
     * parse, URI or security error; only 1 replaces the shown list.
     */
    @SuppressLint("NewApi")
    private class LoadEatePlayBusinessTask extends AsyncTask<Void, Void, Integer> {

        private List<AroundBusiness> serviceList;

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            InputStream input;
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String url = "http://wx.community.example/yjqapp/rest/crmManageSellerInfo/manageSellerList?projectId=" + projectId + "&isSupermarket=0";

            com.lornetro.util.Log.i("url:" + url);
            int rs = 0;

            try {
                input = tool.getUrlDataOfGet(url, false);
                serviceList = tool.getManageSellerList(input);
                if (serviceList != null && serviceList.size() > 0) {
                    rs = 1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                rs = -1;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                rs = 0;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                rs = 0;
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                rs = 0;
            }

            return rs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow())
                dismissLoadingDialog();
            // The footer spinner is closed whatever the result, so a failed reload does not leave
            // it spinning.
            mPullToRefreshView.onFooterRefreshComplete();
            if (result.intValue() == 1) {
                mBusinesses.clear();
                mBusinesses.addAll(serviceList);
                mBusinessAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the door-opening configuration with mode 2, the current keys and a fixed identifier
     * array, then starts the shared handler instance; keys may be null if none were loaded yet.
     */
    public void openDoor() {
        String[] strArr = {"6843528262"};
        LLingOpenDoorConfig config = new LLingOpenDoorConfig(2, keys, strArr);
        LLingOpenDoorHandler handler = LLingOpenDoorHandler.getSingle(mContext);
        handler.initConfig(config);
        handler.start();
    }

    /**
     * The first shake after onCreate only sets shakeStatus. After that a shake counts only if more
     * than three seconds passed since the last counted one, for example shakes at 10000 ms and
     * 11500 ms give 1500 ms and the second is ignored. A counted shake checks login, then
     * authorisation and Wi-Fi state before opening.
     */
    protected void openDoorLogic() {
        boolean shakeStatus = PublicFunction.getPrefBoolean("shakeStatus", false);
        if (!shakeStatus) {//防治一次摇一摇多次通知
            PublicFunction.setPrefBoolean("shakeStatus", true);
        } else {
            long shakeStartTime = System.currentTimeMillis();
            long prefLong = PublicFunction.getPrefLong("shakeStartTime", 0);
            long msTime = shakeStartTime - prefLong;
            if (msTime > 3000) {
                MobclickAgent.onEvent(mContext, "opendoor_homepage_shake");
            } else {
                return;
            }
            // The time is stored only for shakes that passed the three-second check, so ignored
            // shakes do not extend the wait.
            PublicFunction.setPrefLong("shakeStartTime", shakeStartTime);
            if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {//是否登录
                PublicFunction.showOpenDoorDialog(mContext, 6, 0, "");
            } else {
                // Uses the userId field that onResume loaded, not the id read just above.
                boolean auth = PublicFunction.getPrefBoolean("auth" + userId, false);
                if (auth) {//如果已经auth长时间与路由器网络连接可直接开门的，无需再连接
                    // With Wi-Fi state 1 the dialog opens in mode 1 instead of the door; any other
                    // state queues SENSOR_SHAKE so mHandler calls openDoor.
                    if (PublicFunction.checkWIFIState(mContext) == 1) {
                        PublicFunction.showOpenDoorDialog(mContext, 1, 0, "");
                    } else {
                        Message msg = new Message();
                        msg.what = SENSOR_SHAKE;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // Users still being authorised trigger a fresh key fetch along with the
                    // dialog.
                    boolean authing = PublicFunction.getPrefBoolean("authing1", false);
                    if (authing) {
                        getDataFromServer();
                        PublicFunction.showOpenDoorDialog(mContext, 8, 0, "");
                    } else {
                        PublicFunction.showOpenDoorDialog(mContext, 2, 0, "");
                    }
                }
            }
        }


    }

    /**
     * Posts the owner id and version, then sorts the reply by the prefix of its code. On
     * "IOD00000" it stores keys, the raw JSON and a timestamp, and on "IODB0002" it clears this
     * user's authorisation and cached keys. The other prefixes only print a message, and a network
     * failure changes nothing.
     */
    public void getDataFromServer() {
        AsyncUtils client = new AsyncUtils(mContext);
        RequestParams params = new RequestParams();
        // Refreshes the userId field, which the success callback then uses in its preference keys.
        userId = PublicFunction.getPrefString("userId", "");
        params.add("ownerId", userId);
        params.add("version", "1.0");
        client.post("https://wx.community.example/opendoormidface/owner/opendoor.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                PublicFunction.setPrefBoolean("opendoor_auth_frist_login", true);
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    mKeyInfo = gson.fromJson(result, OpenDoorKeys.class);
                    if (mKeyInfo.code.startsWith("IOD00000")) {
                        keys = PublicFunction.processOpenDoorKeys(mKeyInfo);
                        PublicFunction.setPrefString("opendoor_keys_info" + userId, result);
                        PublicFunction.setPrefLong("opendoor_key_week_once", System.currentTimeMillis());
                        PublicFunction.setPrefBoolean("opendoor_auth_location", false);
                    } else if (mKeyInfo.code.startsWith("IOD10000")) {
                        System.out.println(R.string.opendoor_net_failed_info);
                    } else if (mKeyInfo.code.startsWith("IOD00002")) {
                        System.out.println(R.string.opendoor_net_failed_info);
                    } else if (mKeyInfo.code.startsWith("IODB0002")) {//清空缓存的数据
                        PublicFunction.setPrefBoolean("auth" + userId, false);
                        PublicFunction.setPrefString("opendoor_keys_info" + userId, "");
                    }
                } else {
                    System.out.println(R.string.opendoor_net_failed_info);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //网络异常
                System.err.println("网络异常10000！");
            }
        });

    }

    /**
     * Fetches this project's home configuration and saves it only when it is non-empty and differs
     * from the cache, then calls refreshData even if nothing changed so the tiles are applied
     * again.
     */
    private void load_icon_config() {
        String url = "http://wx.community.example/yjqapp/rest/indexConfigInfo/getIndexConfigInfo?projectId=" + projectId + "&channel=1&client=" + PublicFunction.getManufactureRST(mContext) + "&version=" + PublicFunction.getVersionName(mContext);
        AsyncUtils client = new AsyncUtils(mContext);
        client.get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                if (OConstants.IS_OPENDOOR_OPEN) {
                    PublicFunction.checkIsOpenDoorExsit(result);
                }
                if (!TextUtils.isEmpty(result) && !result.equals(PublicFunction.getPrefString("load_icon_config" + projectId, ""))) {
                    PublicFunction.setPrefString("load_icon_config" + projectId, result);
                }
                refreshData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    /**
     * Second source for the limited-time and rinse tiles. Both module flags are reset first, so a
     * failed or empty response turns them off. Relate type must be numeric, and type 3 or 4 is
     * applied only while the configuration flag for that tile is false. If several entries share a
     * type, the last one wins.
     */
    private class RequestModuleImageTask extends AsyncTask<Void, Void, List<HomeimageBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HomeimageBean> doInBackground(Void... params) {
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String url = "http://wx.community.example/yjqapp/rest/goodsSlideInfo/getSlideListByWork?projectId=" + projectId;
            ParseTool tool = new ParseTool();
            com.lornetro.util.Log.i("load image url:" + url);
            try {
                InputStream response = tool.getUrlDataOfGet(url, false);
                return tool.getHomePageUrlList(response);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<HomeimageBean> result) {
            super.onPostExecute(result);
            //配置接口有数据就替换，无数据走原来配置的图标链接
            limitBuyingFlagFunc = false;
            rinseFlagFunc = false;
            new Intent();
            if (result != null && result.size() > 0) {
                for (HomeimageBean homeimageBean : result) {
                    if (!PublicFunction.isStringNullOrEmpty(homeimageBean.getRelatetype())) {
                        int type = Integer.valueOf(homeimageBean.getRelatetype());
                        switch (type) {
                            case 3://限时抢
                                if (!limitBuyingFlag) {
                                    limitBuyingFlagFunc = true;
                                    display("http://wx.community.example/yjqapp/" + homeimageBean.getPicPath(), limitBuyingImage, true);
                                    tempLimitFuncBean = homeimageBean;
                                }
                                break;
                            case 4://一站清洗，团购
                                if (!rinseFlag) {
                                    rinseFlagFunc = true;
                                    com.lornetro.util.Log.e("===http://wx.community.example/yjqapp/" + homeimageBean.getPicPath());
                                    display("http://wx.community.example/yjqapp/" + homeimageBean.getPicPath(), rinseImage, true);
                                    tempRinseFuncBean = homeimageBean;
                                }
                                break;
                        }
                    }
                }
            }
        }
    }
}
