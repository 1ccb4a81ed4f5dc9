/*
 * Hosts the app's four main pages as fragments under a bottom tab bar and starts the services the
 * session relies on. onCreate runs init, which sets up push aliases, crash reporting, a logout
 * receiver, smart-home registration, location and a fetch of the property phone list. It then
 * clears any fragments the manager already holds and shows page 0. switchPage is the path both tab
 * clicks and onNewIntent use to change pages: it adjusts the status bar and swaps fragments by
 * hide and show, sharing currentFragment and the isLight/isDark pair. The phone list that
 * getPropertyPhone saves in preferences is read back when the bar's call button is tapped, and
 * onDestroy releases what init registered.
 */
package com.lornetro.owner.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.face.FaceRegisterFirstActivity;
import com.lornetro.owner.ui.homepage.InitSmartHomeClass;
import com.lornetro.owner.ui.main.mainFragment.HomeFragemnt;
import com.lornetro.owner.ui.main.mainFragment.YiPhoneFragemnt;
import com.lornetro.owner.ui.main.mainFragment.YiServiceFragemnt;
import com.lornetro.owner.ui.me.fragment.MyFragment;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.StatusBarUtil;
import com.lornetro.util.ToastUtils;
import com.lornetro.util.baidumap.BaiDuMapUtils;
import com.lornetro.weight.BottomTabBar;
import com.lornetro.weight.HousePhoneDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    public BottomTabBar bottomTabBar;
    /**
     * Index 0 is HomeFragemnt, 1 YiServiceFragemnt, 2 YiPhoneFragemnt and 3 MyFragment; switchPage
     * indexes this list directly, so a position outside 0 to 3 throws IndexOutOfBoundsException.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Together with isDark this records which status bar style was applied last, so switchPage
     * restyles only when moving between page 3 and any other page; the starting values make the
     * first non-3 page apply the light style.
     */
    private boolean isLight = true;
    private boolean isDark = false;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows it.
     */
    private long clickTime = 0l;
    private LogoutReceiver mLogoutReceiver;
    /**
     * True while mLogoutReceiver is registered; it keeps registration to once and lets onDestroy
     * unregister only what was registered.
     */
    private boolean mLogoutReceiverTag = false;

    private LocalBroadcastManager localBroadcastManager;
    private InitSmartHomeClass initSmartHomeClass;
    private BaiDuMapUtils baiduUtils;
    private String mUserId;//用户ID
    private String mProJectId;//当前小区ID
    /**
     * Fragment currently shown in fl_container; null until the first switchPage call.
     */
    private Fragment currentFragment;

    /**
     * clearCacheFramgents runs before switchPage(0), so fragments the manager still holds from an
     * earlier instance of this activity are removed rather than left under the new pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PushAgent.getInstance(this).onAppStart();

        bottomTabBar = findViewById(R.id.bottom_bar);
        init();
        fragments.add(new HomeFragemnt());
        fragments.add(new YiServiceFragemnt());
        fragments.add(new YiPhoneFragemnt());
        fragments.add(new MyFragment());
        clearCacheFramgents();
        bottomTabBar.setOnBottomBarItemClick(new BottomTabBar.OnBottomBarItemClick() {
            @Override
            public void onBottomBarItemClick(int position) {
                switchPage(position);
            }

            @Override
            public void onCallPhoneClick() {
                // The list is read under the fixed prefix plus the current project name, the same
                // key getPropertyPhone writes, so each project keeps its own list.
                String propertyPhoneListStr = PublicFunction.getPrefString("property_phone_number_list" + PublicFunction.getPrefString("default_project_name", ""), "");
                showPhoneDialog(propertyPhoneListStr);
            }
        });
        switchPage(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The page comes from the "setTab" extra and defaults to 0 when the extra is absent.
        int viewPagerItem = intent.getIntExtra("setTab", 0);
        if (viewPagerItem < 4)//防止intent出现异常
        {
            switchPage(viewPagerItem);
            // Bar indexes skip 2, so pages 0 and 1 keep their index while pages 2 and 3 move up by
            // one; for example setTab 2 highlights bar item 3. The same index goes into
            // currentItemIndex so the bar's own state matches.
            bottomTabBar.setTextAndImgColor(viewPagerItem > 1 ? viewPagerItem + 1 : viewPagerItem);
            bottomTabBar.currentItemIndex = viewPagerItem > 1 ? viewPagerItem + 1 : viewPagerItem;
        }
    }

    private void showPhoneDialog(String propertyPhoneListStr) {
        List<AroundBusiness> propertyPhoneList;
        // Gson rebuilds the AroundBusiness list from the JSON stored by getPropertyPhone; the
        // TypeToken supplies the generic element type that a plain Class object cannot carry.
        propertyPhoneList = new Gson().fromJson(propertyPhoneListStr, new TypeToken<List<AroundBusiness>>() {
        }.getType());
        HousePhoneDialog housePhoneDialog = new HousePhoneDialog(this);
        housePhoneDialog.builder().setPhoneList(propertyPhoneList).show();
    }

    //初始化各个第三方应用
    private void init() {
        // Runs once from onCreate; the receiver, smart-home object and location helper set up here
        // are released in onDestroy.
        initUM();
        CrashReport.initCrashReport(this, "BUGLY_APP_ID", false);//初始化bugly异常捕获
        registerLogoutReceiver();//注册注销广播
        sendBroadcast(new Intent("success"));//关闭开场页
        //设置请求获取厂商Key的参数
        setHttpApiParams();
        //初始化设备页面中的和智能家居的sdk相关的对象 并注册
        initSmartHomeClass = new InitSmartHomeClass(this, null);
        initSmartHomeClass.registerSHForMain(this, false);
        //百度地图
        baiduUtils = new BaiDuMapUtils(this);
        baiduUtils.initBaidui(5000);
        localBroadcast();
        //获取管家电话并保存到本地
        getPropertyPhone();
    }

    /**
     * Reads the stored user and project ids and binds the user id as a push alias twice, once with
     * the project id as the alias type and once with a fixed type. Both callbacks ignore the
     * outcome, and with no stored user the empty string is passed as the alias.
     */
    private void initUM() {//友盟配置
        //1,初始化推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mUserId = PublicFunctionU.getPrefString("userId", "");//得到用户Id
        mProJectId = PublicFunctionU.getPrefString("default_project_id", "");//得到小区Id
        mPushAgent.addAlias(mUserId, mProJectId, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });

        mPushAgent.addAlias(mUserId, "9527", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
        mPushAgent.onAppStart();
    }

    /**
     * @param position 页面下标
     */
    public void switchPage(int position) {
        // Page 3 gets the dark style with the orange bar colour; the other pages get the light
        // style with a white bar, or a translucent bar below API 23 (M). Because of the flags, 0 →
        // 1 restyles nothing, 1 → 3 switches to dark and 3 → 3 does nothing.
        if (position == 3) {
            if (isDark) {
                StatusBarUtil.setDarkMode(this);
                StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.orange_bar));
                isDark = false;
                isLight = true;
            }
        } else {
            if (isLight) {
                StatusBarUtil.setLightMode(this);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    StatusBarUtil.setTranslucent(this);
                } else {
                    StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, android.R.color.white));
                }
                isDark = true;
                isLight = false;
            }
        }
        // Pages are hidden and shown rather than replaced, so each page's view and state survive
        // switching; a page is added to fl_container only the first time it is shown.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment to = fragments.get(position);
        if (to.isAdded()) {
            if (currentFragment == null) {
                ft.show(to);
            } else {
                ft.hide(currentFragment).show(to);
            }
        } else {
            if (currentFragment == null) {
                ft.add(R.id.fl_container, to);
            } else {
                ft.hide(currentFragment).add(R.id.fl_container, to);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, for example when it is called from onNewIntent, where commit would throw
        // IllegalStateException.
        ft.commitAllowingStateLoss();
        currentFragment = to;
    }


    /**
     * Removes every fragment the manager already holds, each in its own transaction, such as ones
     * the framework re-created from saved state. The null and size check covers a manager with no
     * fragments.
     */
    private void clearCacheFramgents() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                FragmentTransaction mFragmentTransaction = fm.beginTransaction();
                mFragmentTransaction.remove(fragment);
                mFragmentTransaction.commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls run on every resume, not only the first, so the login broadcast, integral
        // query and click logging repeat on each return to this screen.
        sendLoginSuccessBroadcast();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        //进来需要递交积分 一次
        IntegralTipsUtil.getIntegral(this, "key6", "积分规则查询", "");
        SaveClickInfoUtil.saveClickLog(this, 100, "", getClass().getName());
        SaveClickInfoUtil.updateClickLog(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics session opened by the matching calls in onResume.
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    //发广播，通知其他应用已登录
    protected void sendLoginSuccessBroadcast() {
        // Sent as a global broadcast carrying only the action, with no extras.
        Intent it = new Intent();
        it.setAction("com.welrara.LoginSuccessBroadCast");
        sendBroadcast(it);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through exit, never to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Two back presses within 2000 ms close the activity. A press at t shows the toast and
        // records t; a second press at t+1500 finishes, while one at t+2500 shows the toast again
        // and restarts the window.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            ToastUtils.showToast(this, "再按一次后退键退出程序");
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消广播注销的接收
        if (null != mLogoutReceiver && mLogoutReceiverTag) {
            mLogoutReceiverTag = false;
            unregisterReceiver(mLogoutReceiver);
        }

        initSmartHomeClass.unRegisterSmartHomeSDK();
        //关闭百度定位
        if (null != baiduUtils) {
            baiduUtils.stopBaiDu();
        }
    }

    private void localBroadcast() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        final IntentFilter intentFileter = new IntentFilter();
        intentFileter.addAction("LOCAL_BROADCAST");
    }

    /**
     * 查询人脸识别注册状态，未注册时跳转采集页面
     */
    private void getInsider() {
        // optInt returns 0 for a missing key. A reply without "register" therefore counts as
        // unregistered and opens FaceRegisterFirstActivity when result is 1, and a reply without
        // "result" is logged as result=0. A register value other than 0 or 1 does nothing.
        String requestUrl = "https://community.example/app/rest/attenceInfo/isAttenceUser?ownerId="
                + PublicFunction.getPrefString("userId", "");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        asyncUtils.get(requestUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String successString) {

                try {
                    JSONObject jsonObject = new JSONObject(successString);
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        int register = jsonObject.optInt("register");
                        if (register == 1) {
                            LogUtils.i("人脸识别   register=1");
                        } else if (register == 0) {
                            LogUtils.i("人脸识别   register=0");
                            //去采集页面
                            Intent intent = new Intent(MainActivity.this, FaceRegisterFirstActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        LogUtils.i("人脸识别   result=0");
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON only logs here; no page is opened.
                    e.printStackTrace();
                    LogUtils.i("人脸识别接口解析异常");
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                LogUtils.i("人脸识别接口调用失败");

            }
        });
    }

    /**
     * 设置http请求的参数值
     */
    private void setHttpApiParams() {
        // Computes the manufacturer string once at startup and stores it under
        // api_params_getmanufacturerst, so it can be read from preferences afterwards.
        PublicFunction.setPrefString("api_params_getmanufacturerst", PublicFunction.getManufactureRST(this, false));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result unchanged to PermissionUtil, passing this activity for
        // both trailing arguments.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this,
                this);
    }


    /**
     * Any broadcast that matches the logout action closes this activity; the intent's contents are
     * ignored.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            finish();
        }
    }

    private void registerLogoutReceiver() {
        // The tag is set before registering, and together with the null check it allows at most
        // one registration per activity instance.
        if (null == mLogoutReceiver && !mLogoutReceiverTag) {
            mLogoutReceiver = new LogoutReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.welrara.send_logout_BroadCast");
            mLogoutReceiverTag = true;
            registerReceiver(mLogoutReceiver, filter);
        }
    }

    /**
     * 获取管家电话
     */
    private void getPropertyPhone() {
        // Fetches the manager phone list as XML and parses it with ParseTool. When the first entry
        // has a non-empty phone, that phone goes to property_phone_number and the whole list goes,
        // as JSON, to the list key for the current project name. An empty first phone, an empty
        // list, any exception or a failed request sets property_phone_number to "" and leaves the
        // stored list as it was.
        final ParseTool parse_tool = new ParseTool();
        AsyncUtils asyncUtils = new AsyncUtils(this);
        asyncUtils.get("https://community.example/app/rest/crmManagePhoneInfo/managePhoneList", new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    InputStream xml_stream = PublicFunction.getStringStream(result);
                    List<AroundBusiness> aroundBusinesses = parse_tool.
                            getManagePhoneList(xml_stream);
                    if (aroundBusinesses.size() > 0) {
                        LogUtils.i("管家电话   " + aroundBusinesses.size());
                    }
                    for (int i = 0; i < aroundBusinesses.size(); i++) {
                        LogUtils.i("管家电话   " + aroundBusinesses.get(i).getPhone());
                    }
                    if (null != aroundBusinesses && aroundBusinesses.size() > 0) {
                        if (!PublicFunction.isStringNullOrEmpty(aroundBusinesses.get(0).getPhone())) {
                            PublicFunction.setPrefString("property_phone_number", aroundBusinesses.get(0).getPhone());
                            Gson gson = new Gson();
                            String propertyPhoneList = gson.toJson(aroundBusinesses);
                            PublicFunction.setPrefString("property_phone_number_list" + PublicFunction.getPrefString("default_project_name", ""), propertyPhoneList);
                        } else {
                            PublicFunction.setPrefString("property_phone_number", "");
                        }
                    } else {
                        PublicFunction.setPrefString("property_phone_number", "");
                    }
                } catch (Exception e2) {
                    PublicFunction.setPrefString("property_phone_number", "");
                    e2.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                PublicFunction.setPrefString("property_phone_number", "");
            }
        });
    }

    /** openfire：是否需要重新登录、是否在等服务器的上线回执（由 openfire 的 MyPacketListener 设置/读取） */
    private static boolean ifToLogin = true;
    private static boolean ifGetReceipt = false;

    /**
     * Static, so the flag is shared by every instance and outlives any single activity.
     */
    public static void setIfToLogin(boolean ifLogin) {
        ifToLogin = ifLogin;
    }

    /**
     * Read-only access to the static receipt flag, shared across instances like ifToLogin.
     */
    public static boolean getIfGetReceipt() {
        return ifGetReceipt;
    }
}
