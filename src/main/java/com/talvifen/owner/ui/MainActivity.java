/*
 * Shows the app's main screen as a bottom tab bar whose tabs come from a per-project label string
 * saved in preferences, falling back to five fixed tabs when that string is missing or invalid.
 * onCreate must fill the three parallel tab arrays before initView builds the tabs from them. On
 * every resume the activity sends the user to login or community selection if the user id or
 * project id is missing, and runs a two-step cash coupon request whose success reaches the handler
 * as message 3. A broadcast receiver shows the open-door result popup, which writes an
 * OpenDoorLogBean to the log and closes itself for most outcomes.
 */
package com.talvifen.owner.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.welrara.community.R;
import com.talvifen.dialog.BaseDialog;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.HomePageIconConfig;
import com.talvifen.model.OpenDoorLogBean;
import com.talvifen.model.SendCashCoupon;
import com.talvifen.owner.ui.homepage.BackHomeNewFrag;
import com.talvifen.owner.ui.homepage.HomeFragNew;
import com.talvifen.owner.ui.homepage.HousekeeperFrag;
import com.talvifen.owner.ui.homepage.OpenDoorFrag;
import com.talvifen.owner.ui.homepage.SendCashCouponActivity;
import com.talvifen.owner.ui.me.AuthRoadAccessActivity;
import com.talvifen.owner.ui.me.PropertyMeFrag;
import com.talvifen.owner.ui.property.MaintainReportActivity;
import com.talvifen.owner.ui.property.OftenPhoneActivity;
import com.talvifen.owner.ui.property.PoiLocationActivity;
import com.talvifen.owner.ui.property.PropertyAccountActivity;
import com.talvifen.owner.ui.property.QuestingInvestActivity;
import com.talvifen.owner.ui.property.VisitorAccessActivity;
import com.talvifen.owner.ui.property.VisitorTrafficActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.IntegralTipsUtil;
import com.talvifen.util.JsonUtil;
import com.talvifen.util.Log;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.k;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import com.lornetro.util.OConstants;

public class MainActivity extends FragmentActivity {
    /**
     * Set to the newest instance in onCreate; onDestroy does not reset it, so it keeps pointing at
     * the last created activity.
     */
    public static MainActivity instance = null;

    /**
     * Static flag read and written only through setIfToLogin/getIfToLogin; it starts as true.
     */
    private static boolean ifToLogin = true;
    /**
     * Static flag read and written only through setIfGetReceipt/getIfGetReceipt; it starts as
     * false.
     */
    private static boolean ifGetReceipt = false;
    /**
     * Static, so one popup is shared by every instance; initPopView creates it, and the buttons,
     * the timed close thread, showOpenDoorPop and onDestroy dismiss it.
     */
    public static PopWindowUtil mPopWindowUtil;
    /**
     * Log record for the popup currently shown; showOpenDoorPop and initPopView both rebuild it,
     * and the timed close thread sets it back to null.
     */
    public static  OpenDoorLogBean mOpenLog = null;
    private LayoutInflater mLayoutInflater;
    /**
     * The message_num view taken from the tab item at position 1 in getTabItemView.
     */
    private TextView mNum;
    /**
     * Indicator view of the tab at position 2, which gets its own click listener in
     * getTabItemView.
     */
    private View mView;

    private IntentFilter mFilter;
    private MainReceiver mReceiver;
    private ChatObserver mChatObserver;
    private SendCashCoupon mSendCashCoupon;

    /**
     * clickTime is compared with the current time in exit() to decide whether a back press falls
     * inside the 2000 ms double-press window.
     */
    private long clickTime = 0;// 记录第一次点击的时间
    private Gson gson;

    /**
     * Set to "03" only when the launch intent carries the extra key8 equal to "key8"; initView
     * uses it once to choose the start tab and then empties it.
     */
    private String lableIndexFromIntent;
    private SendCashCoupon mCheckCashCoupon;
    private BaseDialog msgDialog;



    // 动态可配置模块数据
    private Class[] mFragmentArray;
    /**
     * Drawable ids that run parallel to mFragmentArray, one per tab position.
     */
    private int[] mImageViewArray;
    /**
     * Tab label texts that also serve as tab tags, one per tab position.
     */
    private String[] mTextviewArray;
    /**
     * Position of the tab for label code "04"; it stays -1 when a custom config has no such label.
     */
    private int backHomeIndex = -1;
    /**
     * Tab selected when the activity is opened with key8; the default 2 is the open-door position
     * in the default layout.
     */
    private int openDoorIndex = 2;


    /**
     * Registration callback passed to the push agent's enable; it only writes a log line.
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onRegistered(String registrationId) {
            Log.e("===注册回调==");
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String key = getIntent().getStringExtra("key8");
        if ("key8".equals(key)) {
            lableIndexFromIntent = "03";
        }

        instance = this;
        mChatObserver = new ChatObserver();
        gson = new GsonBuilder().disableHtmlEscaping().create();

        // The config key is "load_icon_config" followed by the default project id, so each project
        // keeps its own tab layout.
        String homepageIconConfig = PublicFunction.getPrefString("load_icon_config" + PublicFunction.getPrefString("default_project_id", ""), "");
        // 先检测是否有开门
        PublicFunction.checkIsOpenDoorExsit(homepageIconConfig);
        if (!TextUtils.isEmpty(homepageIconConfig)) {
            try {
                HomePageIconConfig mHomePageIconConfig = gson.fromJson(homepageIconConfig, HomePageIconConfig.class);
                // labelColumns holds comma-separated "code:name" pairs. For example, "01:Home,
                // 03:Door" splits into two entries, giving arrays of length 2 with HomeFragNew at
                // 0 and OpenDoorFrag at 1.
                if (!TextUtils.isEmpty(mHomePageIconConfig.labelColumns)) {
                    String[] iconLabel = mHomePageIconConfig.labelColumns.split(",");
                    mFragmentArray = new Class[iconLabel.length];
                    mImageViewArray = new int[iconLabel.length];
                    mTextviewArray = new String[iconLabel.length];
                    for (int i = 0; i < iconLabel.length; i++) {
                        // An entry without a colon makes index [1] on the next line throw
                        // ArrayIndexOutOfBoundsException, which the catch below turns into the
                        // default layout.
                        String labelIndex = iconLabel[i].trim().split(":")[0].trim();
                        String labelName = iconLabel[i].trim().split(":")[1].trim();
                        mTextviewArray[i] = labelName;
                        if (!TextUtils.isEmpty(labelIndex)) {
                            // When the launch intent asked for label "03", the position where that
                            // label appears becomes the start tab.
                            if (lableIndexFromIntent != null && lableIndexFromIntent.equals(labelIndex)) {
                                openDoorIndex = i;
                            }
                            // Codes "01" to "05" map to indices 0 to 4 of the fixed arrays; an
                            // unknown or empty code leaves a null class at that position.
                            switch (labelIndex) {
                                case "01":
                                    mFragmentArray[i] = mFragmentArrayAll[0];
                                    mImageViewArray[i] = mImageViewArrayAll[0];
                                    break;
                                case "02":
                                    mFragmentArray[i] = mFragmentArrayAll[1];
                                    mImageViewArray[i] = mImageViewArrayAll[1];
                                    break;
                                case "03":
                                    mFragmentArray[i] = mFragmentArrayAll[2];
                                    mImageViewArray[i] = mImageViewArrayAll[2];
                                    break;
                                case "04":
                                    backHomeIndex = i;
                                    mFragmentArray[i] = mFragmentArrayAll[3];
                                    mImageViewArray[i] = mImageViewArrayAll[3];
                                    break;
                                case "05":
                                    mFragmentArray[i] = mFragmentArrayAll[4];
                                    mImageViewArray[i] = mImageViewArrayAll[4];
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // A single unknown label throws away the whole custom layout. The fallback
                    // also resets openDoorIndex to 2.
                    if (Arrays.asList(mFragmentArray).contains(null)) {
                        config_default_label();
                    }
                } else {
                    config_default_label();
                }
            } catch (JsonSyntaxException | ArrayIndexOutOfBoundsException e) {
                config_default_label();
                e.printStackTrace();
            }

        } else {
            config_default_label();
        }

        // The layout must be set before initView, because initView looks up the tab host by
        // android.R.id.tabhost.
        setContentView(R.layout.main_tab_layout);

        // Clears the isToLoginActivity preference each time the main screen is created.
        PublicFunction.setPrefBoolean("isToLoginActivity", false);
        initView();
        refreshData();
        uuMengPush();

        // Sets up crash reporting with debug output turned off.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        // Registered last in onCreate and unregistered in onDestroy together with the other
        // receivers.
        registerOpenDoorReceiver();
    }

    /**
     * 注册开门结果弹窗广播
     */
    private void registerOpenDoorReceiver(){
        // Listens for "showOpenDoorDialog1_pop"; the sender supplies the flag, mOpenDoorShakeTime
        // and key extras that ReceiverOpendoor reads.
        mReceiverOpendoor = new ReceiverOpendoor();
        IntentFilter filter = new IntentFilter();
        filter.addAction("showOpenDoorDialog1_pop");
        registerReceiver(mReceiverOpendoor, filter);
    }

    /**
     * 配置默认首页标签
     */
    private void config_default_label() {
        // Builds the five default tabs in the order of the fixed arrays; backHomeIndex 3 and
        // openDoorIndex 2 match the positions of BackHomeNewFrag and OpenDoorFrag there.
        mFragmentArray = new Class[5];
        mImageViewArray = new int[5];
        mTextviewArray = new String[5];
        backHomeIndex = 3;
        openDoorIndex = 2;
        for (int i = 0; i < 5; i++) {
            mFragmentArray[i] = mFragmentArrayAll[i];
            mImageViewArray[i] = mImageViewArrayAll[i];
            mTextviewArray[i] = getString(mTextviewArrayAll[i]);
        }
    }

    @Override
    protected void onResume() {
        // goLogin and gocommunity may call finish(), but finish() does not return early, so the
        // coupon check, the broadcast and the analytics calls still run on that resume.
        super.onResume();
        goLogin();
        gocommunity();
        checkanSendCashCoupon();
        sendLoginSuccessBroadcast();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        PublicFunction.getPrefBoolean("is_conflict", false);
        // Reads the previous foreground flag only to log it, then marks the app as foreground;
        // onStop and offline() set it back to false.
        boolean isRunningForeground = PublicFunction.getPrefBoolean("isRunningForeground", true);
        Log.i("BaseActivity isRunningForeground=" + isRunningForeground);
        PublicFunction.setPrefBoolean("isRunningForeground", true);

    }

    /**
     * Turns on push without merged notifications or a local notification interval limit. The alias
     * (user id as alias, project id as type) is added on a separate thread, and any exception is
     * only printed.
     */
    private void uuMengPush() {
        final PushAgent mPushAgent = PushAgent.getInstance(MainActivity.this);
        mPushAgent.enable(mRegisterCallback);
        mPushAgent.setMergeNotificaiton(false);
        mPushAgent.setLocalNotificationIntervalLimit(false);
        PushAgent.getInstance(this).onAppStart();
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("--USER_ID--" + PublicFunction.getPrefString("userId", "") + "--PROJECT_ID--" + PublicFunction.getPrefString("default_project_id", ""));
                    mPushAgent.addAlias(PublicFunction.getPrefString("userId", ""), PublicFunction.getPrefString("default_project_id", ""));
                } catch (k.e e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        mThread.start();
    }

    /**
     * First coupon step: posts owner id, project id, appType "30" and version "1.0". Only code 0
     * with subCode 10 moves on to getCashCoupon; codes 100 and 200 do nothing.
     */
    private void checkanSendCashCoupon() {

        AsyncUtils client = new AsyncUtils(this);
        RequestParams params = new RequestParams();
        String userId = PublicFunction.getPrefString("userId", "");
        String projectId = PublicFunction.getPrefString("default_project_id", "");

        params.add("ownerId", userId);
        params.add("projectId", projectId);
        params.add("appType", "30");
        params.add("version", "1.0");

        client.post("http://wx.owner-app.example/appmarketactive/appcashcoupon/validateOwner.do", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    mCheckCashCoupon = gson.fromJson(result, SendCashCoupon.class);
                    if (mCheckCashCoupon.code == 0) {
                        if (mCheckCashCoupon.subCode == 10) {// 可以免费领取
                            getCashCoupon();
                        }
                    } else if (mCheckCashCoupon.code == 100) {
                    } else if (mCheckCashCoupon.code == 200) {
                    }

                } else {
                    System.out.println(R.string.opendoor_net_failed_info);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the response body, if any, is decoded as UTF-8 and only logged; no
                // retry or message is shown.
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody, "utf-8");
                        Log.i("onFailure" + result + error);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 领取现金券
    protected void getCashCoupon() {
        AsyncUtils client = new AsyncUtils(this);
        RequestParams params = new RequestParams();
        String userId = PublicFunction.getPrefString("userId", "");
        String projectId = PublicFunction.getPrefString("default_project_id", "");

        params.add("ownerId", userId);
        params.add("projectId", projectId);
        params.add("appType", "30");
        params.add("version", "1.0");

        client.post("http://wx.owner-app.example/appmarketactive/appcashcoupon/assignAppFirstLoginCashCoupon.do", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    mSendCashCoupon = gson.fromJson(result, SendCashCoupon.class);
                    // Code 0 with subCode 0 sends message 3 with the coupon to the handler, which
                    // opens SendCashCouponActivity; every other combination only prints.
                    if (mSendCashCoupon.code == 0) {
                        if (mSendCashCoupon.subCode == 0) {
                            Log.e("mSendCashCoupon---"+mSendCashCoupon);
                            // The message goes through the handler created with the activity, so
                            // the screen change runs on that handler's thread and not inside the
                            // HTTP callback.
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = mSendCashCoupon;
                            handler.sendMessage(msg);
                        }
                    } else if (mSendCashCoupon.code == 100) {
                        System.out.println(R.string.activeList_user_information_perfection_tips + mSendCashCoupon.subCode);
                    } else if (mSendCashCoupon.code == 200) {
                        System.out.println(R.string.sensysapp_net_error + mSendCashCoupon.subCode);
                    }

                } else {
                    System.out.println(R.string.opendoor_net_failed_info);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody, "utf-8");
                        Log.i("getCashCoupon.onFailure:" + result + error);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * With no stored user id, this sets communityactivitylogin, starts LoginActivity with request
     * code 9 and finishes; onActivityResult has no branch for 9.
     */
    private void goLogin() {
        String mUserAccount = PublicFunction.getPrefString("userId", "");
        if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
            PublicFunction.setPrefBoolean("communityactivitylogin", true);
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(intent, 9);
            finish();
        }

    }

    /**
     * Registers MainReceiver for four actions and GoHomeReceiver for one, observes the chat
     * provider URI with its descendants, then adds one tab per entry of mFragmentArray.
     */
    private void initView() {


        mFilter = new IntentFilter();
        mFilter.addAction("has.new.version.unread");
        mFilter.addAction("login_is_conflict");
        mFilter.addAction("refresh_main_bottom_data");
        mFilter.addAction("chatmessage");
        mReceiver = new MainReceiver();
        registerReceiver(mReceiver, mFilter);
        
        goHomeReceiver=new GoHomeReceiver();
        goHomeFilter = new IntentFilter();
        goHomeFilter.addAction("finish_auth_road_access_go_homefragnew");
        registerReceiver(goHomeReceiver, goHomeFilter);
        
        mLayoutInflater = LayoutInflater.from(this);
        getContentResolver().registerContentObserver(OProvider.CHAT_URI, true, mChatObserver);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // The tab count comes from the config array length, 5 by default; position i uses entry i
        // of each of the three arrays.
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]);
            tabSpec.setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
            // getChildAt(i) matches tab i because tabs are added to the widget in order.
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.homepage_selected_bg);
        }

        // Only a key8 launch changes the start tab; the field is then emptied so the same value
        // cannot select a tab again.
        if (lableIndexFromIntent != null && !"".equals(lableIndexFromIntent)) {
            mTabHost.setCurrentTab(openDoorIndex);
            if (lableIndexFromIntent != null) {
                lableIndexFromIntent = "";
            }
        }

    }

    private FragmentTabHost mTabHost;


    /**
     * Inflates one tab indicator with its icon and label. Positions 1 and 2 are special-cased by
     * their position in the bar, not by label code, so in a custom layout they may be different
     * tabs.
     */
    private View getTabItemView(int index) {
        View view = mLayoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setBackgroundResource(mImageViewArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(mTextviewArray[index]);
        textView.setTextColor(getResources().getColorStateList(R.color.tab_selector_tv_color));

        if (index == 1) {
            mNum = (TextView) view.findViewById(R.id.message_num);

        } else if (index == 2) {
            mView = view;
            mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(MainActivity.this, "你确定？", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return view;
    }


    /**
     * Handles the property shortcuts by view id. Property payment first records action "40" and
     * needs a network before opening the payment page. The questionnaire records "60" and, without
     * a user id, goes to LoginActivity with code 2, which onActivityResult turns into
     * QuestingInvestActivity.
     */
    public void onPropertyClick(View view) {
        Intent intent = new Intent();
        if (view.getId() == R.id.accident_repair_layout) {// 故障申报
            intent.setClass(this, MaintainReportActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.property_bill_layout) {// 缴纳物业费
            new SaveUserInfoUtil().saveUserInfoAction("40");
            if (!PublicFunction.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.unable_to_connect_network, Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(MainActivity.this, "PropertyPayment_homepage_icon");
                intent.setClass(MainActivity.this, WebViewActivity.class);
                intent.putExtra("extra_prefix", "http://wx.owner-app.example/app/page/portal/propertyPayment_Payment_indexClientPage.do");
                intent.putExtra("isFromropertyBill", true);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.questionnaireLayout) {// 质量调查

            new SaveUserInfoUtil().saveUserInfoAction("60");
            if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 2);
            } else {
                intent.setClass(this, QuestingInvestActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.phone_layout) {// 常用电话
            intent.setClass(this, OftenPhoneActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.visitors_layout) {// 访客来访
            // For visitor access, an "auth"+userId flag opens the visitor screen; otherwise
            // "authing1" shows open-door dialog type 8 (authentication in progress), and any other
            // case shows type 2.
            String userId = PublicFunction.getPrefString("userId", "");
            if (PublicFunction.getPrefBoolean("auth" + userId, false)) {
                Intent intent1 = new Intent(MainActivity.this, VisitorAccessActivity.class);
                startActivity(intent1);
            } else if (PublicFunction.getPrefBoolean("authing1", false))// 正在认证中
            {
                PublicFunction.showOpenDoorDialog(MainActivity.this, 8, 0, "");
            } else {
                PublicFunction.showOpenDoorDialog(MainActivity.this, 2, 0, "");
            }
        }
    }

    public void onLeftClicked(View view) {

    }

    /**
     * Only on the first tab does the title open CommunityActivity with code 8; an OK result then
     * finishes this activity.
     */
    public void onTitleClicked(View view) {
        int tab = mTabHost.getCurrentTab();
        if (tab == 0) {
            Intent intent = new Intent(MainActivity.this, CommunityActivity.class);
            startActivityForResult(intent, 8);
        }
    }

    private ReceiverOpendoor mReceiverOpendoor;
    /**
     * Clears shakeStatus, fills a log record and closes any popup already open before building the
     * new one. initPopView then creates its own record, which replaces the one left here.
     */
    private void showOpenDoorPop(int flag, long mOpenDoorShakeTime, String key){
        // 关掉阻止弹框的标志
        PublicFunction.setPrefBoolean("shakeStatus", false);
        mOpenLog = new OpenDoorLogBean();
        mOpenLog.ownerId = PublicFunction.getPrefString("userId", "");
        mOpenLog.projectid = PublicFunction.getPrefString("default_project_id", "");
        mOpenLog.openTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        mOpenLog.useTime = mOpenDoorShakeTime;
        mOpenLog.key = key;
        mOpenLog.result = "false";
        if (mPopWindowUtil != null) {
            mPopWindowUtil.dismiss();
            mOpenLog = null;
        }
        initPopView(flag, mOpenDoorShakeTime, key);
    }
    public void onRightClicked(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the platform RESULT_OK and OConstants.RESULT_OK count as success. Codes 1 to 4 open
        // their follow-up screens and 8 finishes this activity; any other code, and any other
        // result, is ignored.
        if (resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) {
            Intent intent = new Intent();
            if (1 == requestCode) {
                intent.setClass(this, PropertyAccountActivity.class);
                startActivity(intent);
            } else if (2 == requestCode) {
                intent.setClass(this, QuestingInvestActivity.class);
                startActivity(intent);
            } else if (3 == requestCode) {
                intent.setClass(this, PoiLocationActivity.class);
                startActivity(intent);
            } else if (4 == requestCode) {
                intent.setClass(this, VisitorTrafficActivity.class);
                startActivity(intent);
            } else if (8 == requestCode) {
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the package on top is another app, the app is marked as not running in the
        // foreground; if either name is null the flag is left as it is.
        String topPackageName = PublicFunction.getPackageName(this);
        String thisPackageName = getPackageName();
        Log.i("thisPackageName:" + thisPackageName);
        if (topPackageName != null && thisPackageName != null) {
            if (!thisPackageName.equals(topPackageName)) {
                PublicFunction.setPrefBoolean("isRunningForeground", false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    /**
     * Broadcast on every resume, whether or not a login just happened.
     */
    protected void sendLoginSuccessBroadcast() {
        Intent intentResult = new Intent();
        intentResult.setAction("com.welrara.LoginSuccessBroadCast");
        sendBroadcast(intentResult);
    }

    /**
     * With no default project stored, this opens CommunityActivity to choose one and finishes.
     */
    private void gocommunity() {
        String projectid = PublicFunction.getPrefString("default_project_id", "");
        if (TextUtils.isEmpty(projectid)) {
            Intent intent = new Intent();
            intent.setClass(this, CommunityActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public static void setIfToLogin(boolean ifLogin) {
        ifToLogin = ifLogin;
    }

    public static boolean getIfToLogin() {
        return ifToLogin;
    }

    public static void setIfGetReceipt(boolean getReceipt) {
        ifGetReceipt = getReceipt;
    }

    public static boolean getIfGetReceipt() {
        return ifGetReceipt;
    }

    @Override
    public void onBackPressed() {
        // A back press that reaches this method also marks the app as not running in the
        // foreground.
        super.onBackPressed();
        offline();
    }

    private void offline() {
        Log.i("to be offline");
        PublicFunction.setPrefBoolean("isRunningForeground", false);
    }

    private class GoHomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
    private GoHomeReceiver goHomeReceiver;
    private IntentFilter goHomeFilter;
    
    /**
     * Receives the four actions registered in initView. Only "refresh_main_bottom_data" and
     * "chatmessage" have branches; the other two are received and ignored.
     */
    private class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("refresh_main_bottom_data".equals(action)) {
                refreshData();
            } else if ("chatmessage".equals(action)) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Pattern entries alternate off/on in milliseconds: wait 800, vibrate 40, wait
                // 400, vibrate 30. The repeat index -1 plays it once.
                long[] pattern = {800, 40, 400, 30}; // OFF/ON/OFF/ON...
                vibrator.vibrate(pattern, -1);
                Notification notification = new Notification();
                notification.icon = R.drawable.ic_launcher;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.sound = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM);
                NotificationManager mNotificationManager = (NotificationManager) MainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                notification.defaults = Notification.DEFAULT_SOUND;
                // Id 0 is fixed, so each chat notification replaces the previous one.
                // FLAG_AUTO_CANCEL removes it when tapped.
                mNotificationManager.notify(0, notification);

            }
        }
    }

    private void refreshData() {
    }

    /**
     * Created as a field, so it is bound to the thread that constructs the activity. Message -1
     * shows the "error" string from the data bundle; message 3 opens the coupon screen with module
     * type "7". Other values go straight to super.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        // msg.obj is the SendCashCoupon from getCashCoupon; a null object skips
                        // the screen.
                        SendCashCoupon actionSellerobj = (SendCashCoupon) msg.obj;
                        if (actionSellerobj != null) {
                            Intent goSendCashCouponIntent = new Intent(MainActivity.this, SendCashCouponActivity.class);
                            goSendCashCouponIntent.putExtra("actionSellerName", actionSellerobj.body.actionSellerName);
                            goSendCashCouponIntent.putExtra("muduleType", "7");//首页类型
                            startActivity(goSendCashCouponIntent);
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends flag as what and c as arg1; handleMessage reads only what.
     */
    private void sendMsg(int flag, int c) {
        Message msg = new Message();
        msg.what = flag;
        msg.arg1 = c;
        handler.sendMessage(msg);
    }

    // 全部
    private Class[] mFragmentArrayAll = {HomeFragNew.class, HousekeeperFrag.class, OpenDoorFrag.class, BackHomeNewFrag.class, PropertyMeFrag.class};
    private int[] mImageViewArrayAll = {R.drawable.tab_selector_homepage, R.drawable.tab_selector_housekeeper, R.drawable.tab_selector_opendoor, R.drawable.tab_selector_backhome, R.drawable.tab_selector_mine};
    private int[] mTextviewArrayAll = {R.string.home_page, R.string.housekeeper, R.string.opendoor, R.string.backhome, R.string.mine};


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("main onDestroy");
        // Undoes each registration from onCreate and initView: the chat observer and three
        // receivers. The popup is static, so it is dismissed here rather than left to outlive the
        // window.
        getContentResolver().unregisterContentObserver(mChatObserver);
        unregisterReceiver(mReceiver);
        unregisterReceiver(goHomeReceiver);
        unregisterReceiver(mReceiverOpendoor);
        if(mPopWindowUtil!= null && mPopWindowUtil.isShowing()){
            mPopWindowUtil.dismiss();
        }
    }


    /**
     * Its Handler is created in onCreate, so onChange runs on the main thread and calls
     * refreshData there.
     */
    private class ChatObserver extends ContentObserver {
        public ChatObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.i("selfChange" + selfChange);
            refreshData();
        }

    }


    protected void setCurrentTab(FragmentTabHost tabHost) {
    }


    /**
     * The back key is consumed here on every tab, because both branches call exit(), and it
     * returns true; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backHomeIndex == mTabHost.getCurrentTab()) {
                exit();
            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: a press at 10,000 ms shows the toast and stores 10,000. A press at 11,500 is 1,500
     * ms later, within 2000, so the activity finishes. A press at 12,500 instead would restart the
     * window. Since clickTime starts at 0, the first press always shows the toast.
     */
    private void exit() {
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 初始化开门结果弹窗
     */
    private void initPopView(int flag, long mOpenDoorShakeTime, String key) {

        View popupWindow_view = LayoutInflater.from(MainActivity.this).inflate(R.layout.opendoor_dialog_info_new, null, false);
        mPopWindowUtil = new PopWindowUtil(this, popupWindow_view, false);

        mOpenLog = new OpenDoorLogBean();
        mOpenLog.ownerId = PublicFunction.getPrefString("userId", "");
        mOpenLog.projectid = PublicFunction.getPrefString("default_project_id", "");
        mOpenLog.openTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        mOpenLog.useTime = mOpenDoorShakeTime;
        mOpenLog.key = key;
        mOpenLog.result = "false";

        TextView opendoor_info = (TextView) popupWindow_view.findViewById(R.id.opendoor_info);
        TextView opendoor_title = (TextView) popupWindow_view.findViewById(R.id.opendoor_title);
        LinearLayout opendoor_btn = (LinearLayout) popupWindow_view.findViewById(R.id.opendoor_btn_linearlayout);
        LinearLayout title_bar_height = (LinearLayout) popupWindow_view.findViewById(R.id.title_bar_height);
        TextView opendoor_info2 = (TextView) popupWindow_view.findViewById(R.id.opendoor_info2);
        opendoor_title.setVisibility(View.VISIBLE);
        View openDoorDividerLine = popupWindow_view.findViewById(R.id.open_divide_line);
        Button btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.btn_cancel);
        if (flag == 1) {
            opendoor_title.setText(R.string.opendoor_setting_title1);
            opendoor_info.setText(R.string.opendoor_setting_info);

            btn_ok.setText(R.string.opendoor_setting);
            mOpenLog.resultReason = "未打开wifi";
        } else if (flag == 2) {
            opendoor_title.setText(R.string.opendoor_setting_title);
            opendoor_info.setText(R.string.opendoor_auth_info_new);
            btn_ok.setText(R.string.opendoor_setting_title);
            mOpenLog.resultReason = "未认证";
        } else if (flag == 3) {

            opendoor_title.setText(R.string.opendoor_setting_title5);
            opendoor_info.setText(R.string.opendoor_setting_info1);
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            btn_cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason = "开门失败";
        } else if (flag == 4) {
            // On success this requests the points tip for "key6", hides the title bar and shows
            // the second info line.
            IntegralTipsUtil.getIntegral(MainActivity.this, "key6", "", "");
            title_bar_height.setVisibility(View.GONE);
            opendoor_info2.setVisibility(View.VISIBLE);
            mOpenLog.result = "true";
            mOpenLog.resultReason = "开门成功";
        } else if (flag == 5) {
            opendoor_title.setText(R.string.opendoor_setting_title1);
            String projectName = PublicFunction.getPrefString("opendoorprojectName", "");
            opendoor_info.setText("您认证的是" + projectName + "项目，无法打开此门！");
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            // For flag 5 the cancel button shows the shake time, for example "350ms" when
            // mOpenDoorShakeTime is 350.
            btn_cancel.setText(mOpenDoorShakeTime + "ms");
            mOpenLog.resultReason = "非认证项目";

        } else if (flag == 6) {
            opendoor_title.setText(R.string.login);
            opendoor_info.setText(R.string.login_info);

            btn_ok.setText(R.string.login);
        } else if (flag == 7) {
            opendoor_title.setText(R.string.opendoor_setting_title6);
            opendoor_info.setText(R.string.opendoor_setting_info2);
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            opendoor_btn.setVisibility(View.GONE);
            btn_cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason = "未连接";
        } else if (flag == 8) {
            opendoor_title.setText(R.string.opendoor_setting_title2);
            opendoor_info.setText(R.string.opendoor_setting_info3);
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            opendoor_btn.setVisibility(View.GONE);
            btn_cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason = "认证中";
        }

        // 写入日志数据
        PublicFunction.insertLog(this, JsonUtil.toJson(mOpenLog));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 opens the general settings on API levels above GINGERBREAD_MR1 and the
                // wireless settings below; flags 2 and 6 open authentication and login. Every
                // click clears shakeStatus and closes the popup.
                if (flag == 1) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        MainActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    } else {
                        MainActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                } else if (flag == 2) {
                    // 跳转到认证界面
                    MainActivity.this.startActivity(new Intent(MainActivity.this, AuthRoadAccessActivity.class));
                } else if (flag == 6) {
                    // 登录界面
                    MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }

                PublicFunction.setPrefBoolean("shakeStatus", false);
                mPopWindowUtil.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicFunction.setPrefBoolean("shakeStatus", false);
                mPopWindowUtil.dismiss();
            }
        });

        // 开门成功2秒后关闭弹窗，其余5秒后关闭
        if (flag == 3 || flag == 4 || flag == 5 || flag == 7 || flag == 8) {
            new Thread() {
                @Override
                public void run() {
                    if (flag == 4) {
                        SystemClock.sleep(2000);
                    } else {
                        SystemClock.sleep(5000);
                    }
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mPopWindowUtil != null) {
                                mPopWindowUtil.dismiss();
                            }
                        }
                    });
                    mOpenLog = null;
                }
            }.start();
        }


    }

    /**
     * Reads the flag and shake time, both defaulting to 0, and the key, which may be null, then
     * shows the popup through runOnUiThread.
     */
    private class ReceiverOpendoor extends BroadcastReceiver {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {

            final int flag = intent.getIntExtra("flag", 0);
            final long mOpenDoorShakeTime = intent.getLongExtra("mOpenDoorShakeTime", 0);
            final String key = intent.getStringExtra("key");

            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    showOpenDoorPop(flag, mOpenDoorShakeTime, key);
                }
            });
        }
    }

}
