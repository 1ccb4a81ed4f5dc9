/*
 * Runs the door-opening screen for the selected community. It checks the user's certification over
 * the network, fetches and stores a door key, and shows a daily QR code kept in a disk cache.
 * onResume starts the chain getAuthState → getOpenDoorSecretKey → dealCerAndKey →
 * setOpenDoorFragBg → initBackground, passing the certification flag, the key JSON and a per-user
 * auth status through shared preferences. The button and an accelerometer shake both go through
 * openDoorLogic, which uses the "shakeStatus" preference as a lock, asks for permissions and then
 * calls openDoor to show a full-screen popup and pass the keys to the door library. The receiver
 * registered in onCreate fills that popup from the flag and message it receives and closes it
 * after 1.5 s.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.talvelio.api.lling.LLingOpenDoorConfig;
import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.CertificationListBean;
import com.lornetro.model.OpenDoorKeys;
import com.lornetro.model.VisitorApplyBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.property.VisitorAccessActivity;
import com.lornetro.parking.cache.ACache;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.FastDoubleClickUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.view.GifView;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 主页--开门fragment
 *
 */
public class OpenDoorFrag extends BaseFrag implements View.OnClickListener, PermissionUtil.PermissionCallBack {
    /**
     * Set in onAttach by casting the host activity, so this fragment can only sit inside an
     * OpenDoorActivity. Any other host throws ClassCastException.
     */
    private OpenDoorActivity mContext;
    private View rootView;
    private LinearLayout mLlAllBg;
    private LinearLayout mLlNoDoorUnsupport;
    /**
     * Processed door keys passed to the door library. dealCerAndKey fills this when the key code
     * is valid, and openDoor rebuilds it from the saved key JSON if it is still null.
     */
    private String keys[];
    /**
     * Read once in init and appended to the preference names "opendoor_auth_status" and
     * "opendoor_keys_info", so each user's status and keys are stored apart.
     */
    private String userId;
    private OpendoorResultReceiver mOpendoorResultReceiver;
    /**
     * Static, so it is shared by every instance of this fragment. While one instance has its
     * receiver registered, another instance skips registration. onDestroy and onReceive both check
     * it.
     */
    private static boolean registerFlag;// 注册广播标志

    private ImageView mIvQrcode;// 二维码图标

    private ImageView mIvDefQrCode;

    /**
     * Request code passed to PermissionUtil. permissionGranted and permissionDenied only act when
     * they get this code back.
     */
    private static final int PERMS_REQUEST_CODE_OPENDOOR = 0x0111;
    private SensorManager sensorManager;
    /**
     * Cached certification flag for the current community. openDoorLogic decides between opening
     * the door and showing the certification popup from this field, and dealCerAndKey refreshes it
     * from preferences.
     */
    private boolean isCer;// 是否认证

    /**
     * Disk cache holding the QR bitmap under "opendoor_qr_cache_image" and its save time, in
     * milliseconds as a string, under "opendoor_qr_cache_time".
     */
    private ACache maCache;
    /**
     * Popup shown while a door is opening. It is rebuilt on every openDoor call, and its child
     * views are bound into the mPop… fields that setBackgroundDefault fills.
     */
    public PopupWindow mOpendoorPop;


    // popwindow控件
    private GifView mOpenDoorGifNew;
    private ImageView mPopOpenDoorIv;//开门锁图标
    private TextView mPopOpenDoorTvDes;//开门失败信息
    private TextView mPopOpenDoorTvStatu;//开门成功、失败
    private RelativeLayout mPopOpendoorIntegralRl;//积分layout
    private TextView mPopOpenDoorTvOnce;//本次积分
    private TextView mPopOpenDoorTvMost;//每日最多积分
    private Button mBtnOpendoorClick;
    private TextView tv_go_cer;
    private TextView mTvTitle;
    private TextView mTextRight;
    private LinearLayout mRightLayout;
    /**
     * Status codes shared by initBackground, setOpenDoorFragBg and the stored
     * "opendoor_auth_status" preference. Value 4 is not defined, and net_err is only used for the
     * background.
     */
    public static final int open_door_no_stuts = 0;//初始状态
    public static final int open_door_support = 1; // 支持开门
    public static final int open_door_unsupport = 2;// 不支持开门
    public static final int open_door_cering = 3; // 认证中
    public static final int net_err = 5;//网络连接失败状态

    /**
     * Has no members and no meta-annotations, so it marks the parameter of initBackground without
     * limiting which int values callers may pass.
     */
    public @interface open_door_bg {
    }

    private TextView tv_opendoor_top;
    private TextView mTvLoading; // 未加载二维码提示

    private TextView tvQuestion;// 开门遇到问题问号
    private TextView tvFreshCode;// 刷新二维码
    private LinearLayout mLlQrCodeBg;

    /**
     * Set true when a QR bitmap reaches mIvQrcode, from the cache or the network. onResume resets
     * it, and the 5-second check in isToLoadCodeAgain reads it to decide whether to offer a
     * refresh.
     */
    private boolean isQRCodeLoad; // 是否加载出二维码


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Uses getActivity rather than the parameter. onAttach runs before onCreate, so mContext
        // is ready when onCreate asks it for the sensor service.
        mContext = (OpenDoorActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so init binds the views and
        // listeners only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.open_door_frgment, null);
            init(rootView);
        }

        // A view can only have one parent. When a kept rootView is returned again it must first be
        // detached from its old container, or adding it throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds isCer from the last stored value so openDoorLogic has a value before the network
        // check in onResume finishes.
        isCer = PublicFunction.getPrefBoolean("is_cer_current_project", false);
        // Registering the receiver here rather than in onResume means it survives pause and
        // resume. It is only removed in onDestroy.
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // 注册广播
        registerOpenDoorResultReceiver();
    }

    /**
     * Binds every view used later and sets the fixed title and labels. It must run before
     * initBackground or any network callback touches these fields.
     */
    private void init(View view) {
        // 标题
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvTitle.setText(R.string.opendoor);
        mTvTitle.setTextColor(Color.BLACK);
        // 返回
        LinearLayout leftBtn = (LinearLayout) view.findViewById(R.id.leftLayout);
        leftBtn.setVisibility(View.VISIBLE);
        // 记录
        mRightLayout = (LinearLayout) view.findViewById(R.id.rightLayout);
        mTextRight = (TextView) view.findViewById(R.id.textRight);
        mTextRight.setTextSize(14);
        mTextRight.setText("访客开门");
        mTextRight.setTextColor(Color.parseColor("#ec6c00"));

        // 底部去认证弹框
        tv_go_cer = (TextView) view.findViewById(R.id.tv_go_cer);
        tv_go_cer.setText("去认证");
        tv_go_cer.setOnClickListener(this);

        // Cached for building preference names. The login checks in openDoorLogic and the requests
        // read "userId" from preferences again instead.
        userId = PublicFunction.getPrefString("userId", "");
        mIvQrcode = (ImageView) view.findViewById(R.id.iv_qrcode);

        mIvDefQrCode = (ImageView) view.findViewById(R.id.iv_def_qrcode);
        // The placeholder QR image starts visible. It stays visible until
        // initBackground(open_door_support) or a loaded QR bitmap hides it.
        mIvDefQrCode.setVisibility(View.VISIBLE);
        mLlAllBg = (LinearLayout) view.findViewById(R.id.ll_all_bg);
        mLlNoDoorUnsupport = (LinearLayout) view.findViewById(R.id.ll_no_door_unsupport);
        mLlNoDoorUnsupport.setVisibility(View.GONE);

        mBtnOpendoorClick = (Button) view.findViewById(R.id.btn_opendoor_click);
        mBtnOpendoorClick.setOnClickListener(this);

        tv_opendoor_top = (TextView) view.findViewById(R.id.tv_opendoor_top);
        mTvLoading = (TextView) view.findViewById(R.id.tv_qrcode_loading);

        mLlQrCodeBg = (LinearLayout) view.findViewById(R.id.ll_qrcode_bg);

        tvQuestion = (TextView) view.findViewById(R.id.tv_opendoor_question);
        tvQuestion.setOnClickListener(this);

        tvFreshCode = (TextView) view.findViewById(R.id.tv_refresh_qrcode);
        tvFreshCode.setOnClickListener(this);

        // Same cache instance read by visitorQRcodeProcess and setLocalQRCode and written by
        // requstQRcode.
        maCache = ACache.get(mContext);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
    }


    /**
     * Turns a status code into visibility and text for the main areas. open_door_unsupport hides
     * the whole QR area and shows the "unsupported" layout. open_door_support is the only state
     * that enables the QR image and shows the visitor entry on the right. Any other value changes
     * nothing.
     */
    private void initBackground(@open_door_bg int bgState) {
        if (bgState == open_door_no_stuts) { // 初始状态
            mLlAllBg.setVisibility(View.VISIBLE);
            mLlNoDoorUnsupport.setVisibility(View.GONE);
            tv_opendoor_top.setVisibility(View.INVISIBLE);
            mIvQrcode.setVisibility(View.GONE);
            mIvDefQrCode.setVisibility(View.VISIBLE);
            mTvLoading.setVisibility(View.VISIBLE);
            mTvLoading.setText("您还没有认证小区");

        } else if (bgState == open_door_support) { //显示正常布局
            mLlAllBg.setVisibility(View.VISIBLE);
            mLlNoDoorUnsupport.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.VISIBLE);
            mIvQrcode.setVisibility(View.VISIBLE);
            mIvQrcode.setEnabled(true);
            mIvDefQrCode.setVisibility(View.GONE);
            mBtnOpendoorClick.setVisibility(View.VISIBLE);
            tv_opendoor_top.setVisibility(View.VISIBLE);
            mTvLoading.setVisibility(View.GONE);
            tv_opendoor_top.setText("此码当天有效次数为20次");
        } else if (bgState == open_door_cering) { // 认证中
            mLlAllBg.setVisibility(View.VISIBLE);
            mLlNoDoorUnsupport.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
            mBtnOpendoorClick.setVisibility(View.VISIBLE);
            tv_opendoor_top.setVisibility(View.INVISIBLE);
            mTvLoading.setVisibility(View.VISIBLE);
            mTvLoading.setText("您还没有认证小区");
        } else if (bgState == open_door_unsupport) { // 不支持开门
            mLlAllBg.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
            mLlNoDoorUnsupport.setVisibility(View.VISIBLE);
        } else if (bgState == net_err) { // 网络异常
            mLlAllBg.setVisibility(View.VISIBLE);
            mLlNoDoorUnsupport.setVisibility(View.GONE);
            tv_opendoor_top.setVisibility(View.INVISIBLE);
            mIvDefQrCode.setVisibility(View.VISIBLE);
            mTvLoading.setVisibility(View.VISIBLE);
            mTvLoading.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * shake和click都走此方法.
     *
     * @param openType 开门类型，摇一摇&&点击开门
     */
    protected void openDoorLogic(String openType) {
        // Shared by shake and button. "shakeStatus" acts as a lock: the first call sets it true
        // and later calls do nothing until onResume, permissionDenied or the certification popup's
        // cancel button sets it back to false.
        boolean isPrefBoolean = PublicFunction.getPrefBoolean(
                "shakeStatus", false);
        if (!isPrefBoolean) {
            PublicFunction.setPrefBoolean("shakeStatus", true);
            // 1
            long shakeStartTime = System.currentTimeMillis();
            long preShakeTime = PublicFunction.getPrefLong("shakeStartTime",
                    0L);
            if ((shakeStartTime - preShakeTime) > 3000) {// 两次点击间隔大于3s进行统计
                if ("shake".equals(openType)) {
                    SaveClickInfoUtil.saveClickLog(mContext, 303, "", getClassName());
                    MobclickAgent.onEvent(mContext, "opendoor_opendoor_shake");

                } else if ("click".equals(openType)) {
                    SaveClickInfoUtil.saveClickLog(mContext, 305, "", getClassName(), "");
                    MobclickAgent.onEvent(mContext, "opendoor_button");
                }
            }
            PublicFunction.setPrefLong("shakeStartTime", shakeStartTime);

            // 2
            if (isCer) {// 此小区已认证

                // Certified but no stored userId: dialog type 6 is shown instead of reading the
                // per-user status.
                if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
                    PublicFunction.showOpenDoorDialog(mContext, 6, 0, "", "", "", "");
                } else {
                    // Status written by dealCerAndKey. It defaults to 0 (open_door_no_stuts) when
                    // nothing has been stored for this user.
                    int open_door_auth_status = PublicFunction.getPrefInt("opendoor_auth_status"+ userId, 0);
                    switch (open_door_auth_status) {
                        case open_door_no_stuts:
                            //真实认证状态为未认证
                            PublicFunction.showOpenDoorDialog(mContext, 2, 0, "", "", "", "");
                            break;
                        // Only this status goes on to open the door. After the location and
                        // storage permissions are granted, PermissionUtil calls permissionGranted,
                        // which calls openDoor.
                        case open_door_support:
                            //认证成功
                            PermissionUtil.requestPermisson(mContext, this, PERMS_REQUEST_CODE_OPENDOOR,
                                    getString(R.string.permission_request_opendoor),
                                    new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                                            "android.permission.WRITE_EXTERNAL_STORAGE"});
                            break;
                        case open_door_unsupport:
                            //业主信息不全无法生成钥匙信息
                            showCustomToast("设备连接失败!");
                            break;
                        case open_door_cering:
                            PublicFunction.showOpenDoorDialog(mContext, 8, 0, "", "", "", "");
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Not certified: the popup is posted through mHandler after 200 ms rather than
                // shown directly. showCerPop returns early if it is already showing, so repeated
                // shakes do not stack popups.
                mHandler.sendEmptyMessageDelayed(SHOW_CER_POP, 200);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so the 5-second check only counts a QR code loaded during this resume.
        isQRCodeLoad = false;
        // Without network the method returns before the auth request, before "shakeStatus" is
        // released and before the shake listener is registered. Shaking does nothing until a later
        // resume with network.
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            showCustomToast("网络连接失败!");
            initBackground(net_err);
            return;
        }
        // Asynchronous. The screen state is set later in the request callbacks through
        // dealCerAndKey.
        getAuthState();
        // Releases the open-door lock taken by openDoorLogic, so a new open can start each time
        // the screen comes back.
        PublicFunction.setPrefBoolean("shakeStatus", false);
        // Registered here and removed in onPause, so shakes are only detected while the fragment
        // is resumed.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    /**
     * 是否已认证
     * 1.已认证
     * 2.为认证
     */
    private void dealCerAndKey() {

        // Reads the flag again because getAuthState may have just rewritten it.
        isCer = PublicFunction.getPrefBoolean("is_cer_current_project", false);
        if (isCer) {
            tv_go_cer.setText("摇一摇开门");
            String currentSercretKey = PublicFunction.getPrefString("current_project_secret_key", "");
            if (!PublicFunction.isStringNullOrEmpty(currentSercretKey)) {// 钥匙不为空
                // Starts as the "supported" state and is lowered below when the key code does not
                // show a valid key.
                int bgState = open_door_support;
                PublicFunction.setPrefBoolean("opendoor_auth_frist_login", true);
                PublicFunction.setPrefBoolean("opendoor_auth_enter_page", false);
                // The stored preference holds the raw response of the key request, parsed here
                // into code, subCode and the key data.
                mKeyInfo = new Gson().fromJson(currentSercretKey, OpenDoorKeys.class);
                // Status is reset to 0 first, so a key code that matches none of the branches
                // below leaves the user at open_door_no_stuts.
                PublicFunction.setPrefInt("opendoor_auth_status" + userId, 0);
                // A code starting with "IOD00000" is treated as a valid key. Its processed keys go
                // into the keys field, and the JSON is saved under this user's name so openDoor
                // can rebuild the keys later.
                if (mKeyInfo.code.startsWith("IOD00000")) {//当前小区钥匙有效,
                    keys = PublicFunction.processOpenDoorKeys(mKeyInfo);
                    PublicFunction.setPrefLong("opendoor_key_week_once", System.currentTimeMillis());
                    PublicFunction.setPrefString("opendoor_keys_info" + userId, currentSercretKey);
                    PublicFunction.setPrefInt("opendoor_auth_status" + userId, open_door_support); //已认证成功
                } else if (mKeyInfo.code.startsWith("IOD0020") && mKeyInfo.subCode.startsWith("IOD0020.2")) { //业主信息不全无法生成钥匙信息
                    PublicFunction.setPrefInt("opendoor_auth_status" + userId, open_door_unsupport);//未成功
                    bgState = open_door_unsupport;
                } else if (mKeyInfo.code.startsWith("IODB0002") && mKeyInfo.subCode.startsWith("IODB0002.2")) {
                    PublicFunction.setPrefInt("opendoor_auth_status" + userId, open_door_cering);//认证中
                    bgState = open_door_cering;
                } else {
                    // Unrecognised codes show the uncertified layout and leave the stored status
                    // at 0.
                    bgState = open_door_no_stuts;
                }
                // Switches the layout from the status just decided. For open_door_support this
                // also starts the QR code load.
                setOpenDoorFragBg(bgState);
            } else { //钥匙为空,假性认证状态
                // Certified, but no key has been stored yet, so the uncertified layout is shown
                // and the stored status is not changed.
                setOpenDoorFragBg(open_door_no_stuts);
            }
        } else {//小区没有认证
            // Uncertified path: only hints are changed here. setOpenDoorFragBg is not called, so
            // the layout from earlier calls stays.
            showCustomToast("当前选择的小区，您还未认证，赶快去认证吧!");
            tv_opendoor_top.setVisibility(View.INVISIBLE);
            tvFreshCode.setVisibility(View.GONE);
            mTvLoading.setText("您还没有认证当前小区");
        }
        // Runs only when a key is present. For each key code the stored status equals bgState, so
        // this repeats the call above. The uncertified and empty-key paths, where nothing is
        // stored, skip it.
        if (isCer && !PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("current_project_secret_key", ""))) {
            setOpenDoorFragBg(PublicFunction.getPrefInt("opendoor_auth_status" + userId, 0));
        }
    }

    private void getAuthState() {
        // Read once before the request so the callback compares the responses against the
        // community selected when the request was sent.
        final String currentProjectId = PublicFunction.getPrefString("default_project_id", "");
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "crmAuthLocationList");
        HashMap<String, String> request = new HashMap<>();
        request.put("paymentFlag", "");
        params.put("request", request);
        params.put("userId", userId);
        String url = "https://wx.example/app/rest/crmServiceInfo/crmAuthLocationList";
        asyncUtils.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                CertificationListBean certificationListBean = new Gson().fromJson(response,
                        CertificationListBean.class);
                // The body is used only when the status is "0" and a response list is present.
                // Otherwise the code falls through to dealCerAndKey with the stored flags
                // unchanged.
                if (certificationListBean != null && "0".equals(certificationListBean.status) && certificationListBean
                        .response
                        != null) {
                    List<CertificationListBean.Response> responses = certificationListBean.response;
                    if (responses.size() > 0) {
                        for (int i = 0; i < responses.size(); i++) {
                            CertificationListBean.Response response1 = responses.get(i);
                            // Only the entry whose projectId matches the current community is
                            // checked. A null entry or any other project is skipped.
                            if (response1 != null && currentProjectId.equals(response1.projectId)) {
                                //认证通过，小区修改为已认证
                                if ("1"
                                        .equals(
                                                response1.authen)) {
                                    // authen "1" marks the community certified and fetches the
                                    // key. The return skips dealCerAndKey here because the key
                                    // callback calls it once the key is stored.
                                    PublicFunction.setPrefBoolean("is_cer_current_project", true);
                                    getOpenDoorSecretKey(mContext);// 获取开门密钥
                                    return;
                                } else if ("2"
                                        .equals(
                                                response1.authen)) {
                                    // authen "2" clears the flag. Any other authen value leaves
                                    // the stored flag as it was, and the loop goes on.
                                    PublicFunction.setPrefBoolean("is_cer_current_project", false);
                                }
                            }
                        }
                    }
                }
                // Reached when the community is not certified, not found, or the body was
                // unusable. The screen is then built from the stored preferences.
                dealCerAndKey();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                // Network failure also falls back to the last stored certification and key.
                dealCerAndKey();
            }
        });
    }

    /**
     * 从后台获取当前小区开门的密钥，并更新本地缓存
     *
     * @param context
     */
    private void getOpenDoorSecretKey(Context context) {
        AsyncUtils asyncUtils = new AsyncUtils(context);
        // Error toasts are turned off for this request. On failure the callback does nothing, so
        // dealCerAndKey is not called and the screen stays in its current state.
        asyncUtils.setErrToast(false);
        String url = "https://door.example/opendoormidface/owner/opendoor.do";
        RequestParams params = new RequestParams();
        params.add("ownerId", PublicFunction.getPrefString("userId", ""));
        asyncUtils.post(url, params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String response) {
                // The whole response body is stored without checks. dealCerAndKey parses it as
                // OpenDoorKeys and decides the status from its code.
                PublicFunction.setPrefString("current_project_secret_key", response);
                dealCerAndKey();
            }

            // Left empty, so a failed key request keeps whatever key was stored before.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
            }
        });
    }

    public static final int SHOW_CER_POP = 276;
    private PopWindowUtilNew cerPop;

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built the fragment. Only SHOW_CER_POP is handled.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SHOW_CER_POP:
                    showCerPop();
                    break;
            }
        }
    };

    private OpenDoorKeys mKeyInfo; // 开门秘钥json信息


    /**
     * 根据当前业主认证状态，设置fragBg
     *
     * @param open_door_auth_status open_door_auth_status，属性，将认证状态映射到页面
     */
    private void setOpenDoorFragBg(int open_door_auth_status) {
        // Maps a stored status to the layout. net_err and unknown values hit default and change
        // nothing.
        switch (open_door_auth_status) {
            case open_door_no_stuts://真实认证状态为未认证
                initBackground(open_door_no_stuts);
                break;
            case open_door_support: //认证成功
                // Starts the 5-second check before the QR request so a slow or failed load is
                // caught.
                isToLoadCodeAgain();
                // isCer must also be true before the dynamic QR code is requested or shown from
                // cache.
                if (isCer) { // 是否已认证
                    visitorQRcodeProcess();
                }
                // Runs last, so its settings win over those made synchronously by
                // visitorQRcodeProcess. For example, the loading text it showed is hidden again,
                // and the QR image is shown and enabled.
                initBackground(open_door_support);

                break;
            case open_door_unsupport://业主信息不全无法生成钥匙信息
                initBackground(open_door_unsupport);
                break;
            case open_door_cering: // 认证中
                initBackground(open_door_cering);
                break;


            // open_door_no_stuts, open_door_unsupport and open_door_cering only change the
            // background. No QR code is loaded for them.
            default:
                break;


        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionUtil, which calls back permissionGranted or
        // permissionDenied on this fragment.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext, this);
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMS_REQUEST_CODE_OPENDOOR: {

                // Stored before opening the door. The value is only written here, so its reader is
                // outside this code.
                PublicFunction.setPrefString("open_door_page_from", "02");
                openDoor();
                break;
            }
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMS_REQUEST_CODE_OPENDOOR: {
                // Releases the open-door lock so the user can try again after granting
                // permissions.
                PublicFunction.setPrefBoolean("shakeStatus", false);
                ToastUtil.show(mContext, "请在系统设置中授予邻里通(定位、存储)权限,才能开门！");
                // Flag 2 matches no case in setBackgroundDefault's switch. That call only stops
                // the animation and closes any open popup after 1.5 s; the layout does not switch
                // to "unsupported".
                setBackgroundDefault(open_door_unsupport, "");
                break;
            }
        }
    }

    /**
     * 动态获取二维码
     */

    private void visitorQRcodeProcess() {

        // Tapping the QR code opens the large view only when a cached bitmap exists, so a tap
        // before the first successful load does nothing.
        mIvQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmapfromCache = maCache.getAsBitmap("opendoor_qr_cache_image");
                if (bitmapfromCache != null) {
                    SaveClickInfoUtil.saveClickLog(mContext, 302, "",
                            getClassName());
                    startActivity(new Intent(mContext, QRImageActivity.class));
                }
            }
        });
        mTvLoading.setVisibility(View.VISIBLE);
        // The save time is kept in milliseconds as a string, next to the bitmap. If either one is
        // missing the cache counts as empty.
        String bitmapTime = maCache.getAsString("opendoor_qr_cache_time");
        Bitmap bitmapfromCache = maCache.getAsBitmap("opendoor_qr_cache_image");
        // No cached code: the network request is the only source, and setLocalQRCode cannot help
        // if that request fails.
        if (TextUtils.isEmpty(bitmapTime) || bitmapfromCache == null) { // 缓存为空，网络加载数据
            requstQRcode();
        } else { // 缓存不为空，判断缓存时间与现在时间作比较
            // DateUtils.isToday compares the saved time with the current local date. A code saved
            // at 23:50 yesterday is not today's, even ten minutes later.
            boolean today = DateUtils.isToday(Long.parseLong(bitmapTime));
            if (today) {
                mIvQrcode.setVisibility(View.VISIBLE);
                mTvLoading.setVisibility(View.GONE);
                mIvDefQrCode.setVisibility(View.GONE);
                mIvQrcode.setImageBitmap(bitmapfromCache);
                isQRCodeLoad = true;
            } else { // 不是当天的二维码，第一步显示本地二维码，同时请求网络
                mIvQrcode.setVisibility(View.VISIBLE);
                mTvLoading.setVisibility(View.GONE);
                mIvDefQrCode.setVisibility(View.GONE);
                mIvQrcode.setImageBitmap(bitmapfromCache);
                requstQRcode();
            }
        }

    }

    /**
     * 请求网络动态二维码
     */
    public void requstQRcode() {
        AsyncUtils asyncUtils = new AsyncUtils(
                mContext);

        RequestParams params = new RequestParams();
        String mOwnerId = PublicFunction.getPrefString("userId", "");
        String mProjectId = PublicFunction.getPrefString("default_project_id", "");

        // Blank visitor fields and a count of 20 ask the server for the owner's own code. The 20
        // matches the "20 uses per day" hint set in initBackground.
        params.add("ownerId", mOwnerId);
        params.add("projectId", mProjectId);
        params.add("visitorName", "");
        params.add("total", "");//人数
        params.add("target", "");//目的
        params.add("driveCar", "false");//是否有车
        params.add("times", "20");//有效次数
        params.add("startTime", "");//有效开始时间
        params.add("endTime", "");//有效结束时间
        params.add("version", "1.0");//接口版本号

        String requestUrl = "https://door.example/opendoormidface/visitor/opendoor.do";
        asyncUtils.post(requestUrl, params,
                new AsyncUtils.MyAsyncUtilInterface() {

                    // 请求成功
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("-------请求二维码成功----");
                        // An empty body hides the QR image but leaves isQRCodeLoad false, so the
                        // 5-second check shows the refresh option.
                        if (TextUtils.isEmpty(response)) { // 请求网络二维码成功，但是未返回数据
                            mIvQrcode.setVisibility(View.GONE);
                        } else { // 请求网络二维码成功，有二维码数据
                            VisitorApplyBean vap = gson.fromJson(response,
                                    VisitorApplyBean.class);
                            // Accepted only with a code starting with "IOD00000" and a non-empty
                            // keyUrl. Anything else falls back to the cached bitmap.
                            if (vap != null && !PublicFunction.isStringNullOrEmpty(vap.code) && vap.code.startsWith("IOD00000") &&
                                    vap.body != null && !PublicFunction.isStringNullOrEmpty(vap.body.keyUrl)) {
                                mIvQrcode.setVisibility(View.VISIBLE);
                                mIvDefQrCode.setVisibility(View.GONE);
                                mTvLoading.setVisibility(View.GONE);
                                // Writing the current time marks the cached code as today's, so
                                // the next visit on the same day skips the request.
                                maCache.remove("opendoor_qr_cache_time");
                                maCache.put("opendoor_qr_cache_time", System.currentTimeMillis() + "");
                                PublicFunction.saveBitmapToCacheAndDisplay(maCache, "opendoor_qr_cache_image", vap.body.keyUrl, mIvQrcode);
                                isQRCodeLoad = true;
                            } else {// 返回无效，显示本地缓存二维码
                                setLocalQRCode();
                            }
                        }
                    }

                    // 请求失败
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        LogUtils.i("-------请求二维码失败----" + e.getMessage());
                        // On failure the cached bitmap, even one from an earlier day, is shown if
                        // it exists.
                        setLocalQRCode();
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in init. onActivityCreated runs after onCreateView, so mRightLayout
        // is already bound.
        mRightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, VisitorAccessActivity.class));
            }
        });

    }

    private void setLocalQRCode() {
        // Sets the loaded flag only when a cached bitmap exists. Otherwise the 5-second check will
        // show the refresh option.
        Bitmap bitmapfromSdCard = maCache.getAsBitmap("opendoor_qr_cache_image");
        if (bitmapfromSdCard != null) {
            mIvQrcode.setImageBitmap(bitmapfromSdCard);
            isQRCodeLoad = true;
        }
    }


    /**
     * 请求网络二维码5s后，如果二维码还不存在的话，更新界面
     */

    private void isToLoadCodeAgain() {
        // Sleeps 5000 ms on a worker thread and then checks isQRCodeLoad on the UI thread. Each
        // call starts its own thread, so a refresh tap adds another check.
        new Thread() {
            public void run() {
                super.run();
                SystemClock.sleep(5000);
                PublicFunction.runOnUiThread(new Runnable() {
                    public void run() {
                        // If nothing loaded in 5 s, the placeholder and refresh link are shown and
                        // the QR image is hidden and disabled.
                        if (isQRCodeLoad) { // 成功从本地或者是网络加载二维码
                            tvFreshCode.setVisibility(View.GONE);
                        } else { // 显示两种提示
                            tvFreshCode.setVisibility(View.VISIBLE);
                            mIvDefQrCode.setVisibility(View.VISIBLE);
                            mIvQrcode.setVisibility(View.GONE);
                            mIvQrcode.setEnabled(false);
                            tv_opendoor_top.setVisibility(View.INVISIBLE);

                        }
                    }
                });
            }

        }.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh_qrcode: // 重新刷新加载二维码

                // Refresh re-runs the supported path: a new 5-second check, a cache check and
                // possibly a new request.
                setOpenDoorFragBg(open_door_support);
                tvFreshCode.setVisibility(View.GONE);

                break;

            case R.id.tv_opendoor_question: // 开门遇到问题

                Intent mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("isFromHomeFragNew", true);
                String url = "https://wx.example/app/page/ownerWeixin/actives/opendoor/index.html";
                mIntent.putExtra("extra_prefix", url);
                mIntent.putExtra("moduleTitle", "开门遇到问题");
                startActivity(mIntent);


                break;
            case R.id.tv_go_cer: // 去认证
                // Certification is only opened when the community is not yet certified. Otherwise
                // the label reads "shake to open" and tapping does nothing.
                if (!isCer) {
                    Intent gotoIntent = new Intent(getActivity(),
                            CertificationAddActivity.class);
                    startActivity(gotoIntent);
                }

                break;
            case R.id.btn_opendoor_click:
                // Repeated taps are dropped. Without network the click stops here, before
                // openDoorLogic takes the lock.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (PublicFunction.netWorkNotAvailabe(mContext)) {
                    return;
                }
                openDoorLogic("click");
                break;

            default:
                break;
        }
    }


    /**
     * 摇一摇开门
     */

    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(final SensorEvent event) {
            float[] values = event.values;
            // x轴正向右，y轴正向前，z轴正向上
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Each axis is in m/s². Gravity alone gives about 9.8 on one axis, so a resting phone
            // stays under 15. For example, z = 9.8 is ignored and x = 16 triggers. Further events
            // during one shake are blocked by the "shakeStatus" lock in openDoorLogic.
            if (Math.abs(x) > 15 || Math.abs(y) > 15 || Math.abs(z) > 15) {
                openDoorLogic("shake");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, an open door popup is closed and the button is made
        // clickable again.
        if (hidden) {
            if (mOpendoorPop != null) {
                mOpendoorPop.dismiss();
                setButtonbg(true);
            }
        }
    }


    public void onRightClicked(View v) {
        // 保存软认证开门记录
        SaveClickInfoUtil.saveClickLog(mContext, 301, "",
                getClassName());
        // Logs click type 301 before opening the visitor access screen. The right layout's own
        // listener opens the same screen without logging.
        Intent mIntent = new Intent(mContext, VisitorAccessActivity.class);
        startActivity(mIntent);
    }

    /**
     * 开门
     */
    public void openDoor() {
        // The popup is shown first so its views are bound before any result reaches
        // setBackgroundDefault.
        showOpendoorPopupWindow();
        String[] doorIds = new String[]{"6843528262"};
        // keys is null when dealCerAndKey did not run with a valid key in this instance. It is
        // rebuilt from the key JSON saved for this user, and stays null if none was saved.
        if (keys == null) { // keys为空的情况下，
            String keysInfo = PublicFunction.getPrefString("opendoor_keys_info" + userId, "");
            if (!TextUtils.isEmpty(keysInfo)) {
                mKeyInfo = new Gson().fromJson(keysInfo, OpenDoorKeys.class);
                keys = PublicFunction.processOpenDoorKeys(mKeyInfo);
            }

        }
        try {
            // Any exception from building the config or starting the open is dropped, leaving the
            // popup open with its animation.
            LLingOpenDoorConfig config = new LLingOpenDoorConfig(8, keys, doorIds);
            LLingOpenDoorHandler.getSingle(mContext).doOpenDoor(config, new OpenDoorState(mContext).listener);
        } catch (Exception e) {
        }
    }

    private void showOpendoorPopupWindow() {
        // A popup from an earlier attempt is closed before a new one is made. The button is
        // enabled and then disabled again right away, so it ends up disabled.
        if (mOpendoorPop != null) {
            mOpendoorPop.dismiss();
            setButtonbg(true);
        }
        setButtonbg(false);
        mOpendoorPop = new PopupWindow(mContext);

        View view = View.inflate(mContext, R.layout.popupowindow_opendoor, null);

        mOpendoorPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mOpendoorPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Full-screen, not focusable and not closed by outside touches. Only the delayed dismiss,
        // onPause or onHiddenChanged close it.
        mOpendoorPop.setBackgroundDrawable(new BitmapDrawable());

        mOpendoorPop.setFocusable(false);
        mOpendoorPop.setOutsideTouchable(false);

        mOpendoorPop.setContentView(view);
        mOpendoorPop.showAtLocation(view, Gravity.CENTER, 0, 0);

        // These fields are rebound for every new popup. setBackgroundDefault returns early until
        // they have been set once.
        mOpenDoorGifNew = (GifView) view.findViewById(R.id.opendoor_success_gif);
        mOpenDoorGifNew.setMovieResource(R.drawable.opendoor_opening);
        //各种初始化
        mPopOpenDoorIv = (ImageView) view.findViewById(R.id.opendoor_pop_lock);
        mPopOpenDoorTvDes = (TextView) view.findViewById(R.id.opendoor_pop_des);
        mPopOpenDoorTvStatu = (TextView) view.findViewById(R.id.opendoor_pop_statu);
        mPopOpendoorIntegralRl = (RelativeLayout) view.findViewById(R.id.opendoor_pop_integral_rl);
        mPopOpenDoorTvOnce = (TextView) view.findViewById(R.id.opendoor_pop_integral_once);
        mPopOpenDoorTvMost = (TextView) view.findViewById(R.id.opendoor_pop_integral_most);

        // The lock icon, error text and points row start hidden, and setBackgroundDefault shows
        // them by result flag.
        mPopOpenDoorIv.setVisibility(View.GONE);
        mPopOpenDoorTvDes.setVisibility(View.INVISIBLE);
        mPopOpendoorIntegralRl.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // 关闭内存中灵灵开门动画
        if (sensorManager != null) {
            // Stops shake detection. It is registered again in onResume, but only when network is
            // available.
            sensorManager.unregisterListener(sensorEventListener);
        }
        // The opening animation is paused and any open-door or certification popup is closed, so
        // neither outlives the paused screen.
        if (mOpenDoorGifNew != null && !mOpenDoorGifNew.isPaused()) {
            mOpenDoorGifNew.setPaused(true);
        }
        // pop
        if (mOpendoorPop != null && mOpendoorPop.isShowing()) {
            mOpendoorPop.dismiss();
            setButtonbg(true);
        }
        if (cerPop != null && cerPop.isShowing()) {
            cerPop.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Unregisters only if the static flag is still set and clears it, so a later instance can
        // register again.
        if (mOpendoorResultReceiver != null && registerFlag) {
            mContext.unregisterReceiver(mOpendoorResultReceiver);
            registerFlag = false;
        }
        super.onDestroy();
    }

    /**
     * 注册开门广播
     */
    private void registerOpenDoorResultReceiver() {
        // Skipped when the static flag shows a receiver is already registered by any instance. In
        // that case mOpendoorResultReceiver stays null here.
        if (!registerFlag) {
            mOpendoorResultReceiver = new OpendoorResultReceiver();
            registerFlag = true;
            IntentFilter filter = new IntentFilter();// 创建IntentFilter对象

            // Only broadcasts with this single action reach the receiver.
            filter.addAction("com.lornetro.owner.ui.opendoor.LLingResultReceiver.Success");
            // 注册一个广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 the flag form is used. Marking it not exported limits delivery
                // to broadcasts from within the app.
                mContext.registerReceiver(mOpendoorResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mOpendoorResultReceiver, filter);
            }

        }
    }

    /**
     * 开门成功、开门失败、关闭pop
     */
    private class OpendoorResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored once onDestroy has cleared the static flag.
            if (registerFlag) {
                // A missing "flag" extra gives 0, which matches no case in setBackgroundDefault,
                // so only the delayed popup close happens.
                int tipCode = intent.getIntExtra("flag", 0);
                String message = intent.getStringExtra("des");
                setBackgroundDefault(tipCode, message);
            }
        }

    }

    /**
     * 显示开门结果，1.5s后关闭pop
     *
     * @param flag
     * @param des
     */
    private void setBackgroundDefault(int flag, String des) {
        // Returns early until a popup has been shown and the main views bound, so results before
        // any openDoor call change nothing.
        if (mPopOpenDoorIv == null || mPopOpenDoorTvDes == null || mPopOpenDoorTvStatu == null
                || mPopOpendoorIntegralRl == null || mPopOpenDoorTvOnce == null || mPopOpenDoorTvMost == null
                || mBtnOpendoorClick == null) {
            return;
        }

        if (mLlAllBg == null || mLlNoDoorUnsupport == null || tv_opendoor_top == null) {
            return;
        }
        if (mIvDefQrCode == null || mTvLoading == null || mLlQrCodeBg == null) {
            return;
        }

        // The animation is stopped and hidden before the result icon and texts are shown in its
        // place.
        if (mOpenDoorGifNew != null && !mOpenDoorGifNew.isPaused()) {
            mOpenDoorGifNew.setPaused(true);
            mOpenDoorGifNew.setVisibility(View.GONE);
        }

        switch (flag) {
            case 1:
                //开门成功
                String open_door_rule = PublicFunction.getPrefString("opendoor_rule_count", "");
                String open_door_most = PublicFunction.getPrefString("opendoor_most_count", "");
                // The points row is hidden only when a value is null or the daily maximum is "0".
                // For example, rule "2" and maximum "10" show "积分\n +2" and "每日最多加10积分".
                if (open_door_rule == null || open_door_most == null || open_door_most.equals("0")) {
                    mPopOpendoorIntegralRl.setVisibility(View.INVISIBLE);
                } else {
                    mPopOpendoorIntegralRl.setVisibility(View.VISIBLE);
                    mPopOpenDoorTvOnce.setText("积分\n +" + open_door_rule);
                    mPopOpenDoorTvMost.setText("每日最多加" + open_door_most + "积分");
                }

                mPopOpenDoorIv.setVisibility(View.VISIBLE);
                mPopOpenDoorIv.setImageResource(R.drawable.opendoor_open);

                mPopOpenDoorTvDes.setVisibility(View.INVISIBLE);
                mPopOpenDoorTvStatu.setText("开门成功");
                break;
            case 3:
                mPopOpenDoorIv.setVisibility(View.VISIBLE);
                mPopOpenDoorTvDes.setVisibility(View.VISIBLE);
                // Failure flags 3 and 7 are handled the same way. A literal backslash-n in the
                // message is turned into a real line break.
                mPopOpenDoorTvDes.setText(des.replace("\\n", "\n"));
                mPopOpenDoorTvStatu.setText("开门失败");
                break;
            case 7:
                mPopOpenDoorIv.setVisibility(View.VISIBLE);
                mPopOpenDoorTvDes.setVisibility(View.VISIBLE);
                mPopOpenDoorTvDes.setText(des.replace("\\n", "\n"));
                mPopOpenDoorTvStatu.setText("开门失败");
                break;
            default:
                break;
        }
        // Every handled result, and every unhandled flag too, closes the popup after 1500 ms and
        // makes the button clickable again.
        new Thread() {
            public void run() {

                SystemClock.sleep(1500);
                PublicFunction.runOnUiThread(new Runnable() {
                    public void run() {
                        if (null != mOpendoorPop) {
                            mOpendoorPop.dismiss();
                            setButtonbg(true);
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * 设置开门按钮背景色
     *
     * @param isEnabled
     */
    private void setButtonbg(Boolean isEnabled) {
        // Enabled and disabled states differ in text colour and background as well as in
        // clickability, so the user sees when an open is in progress.
        if (isEnabled) {
            mBtnOpendoorClick.setTextColor(mContext.getResources().getColor(R.color.prepaid_click_color));
            mBtnOpendoorClick.setBackgroundResource(R.drawable.open_door_click);
            mBtnOpendoorClick.setClickable(true);
        } else {
            mBtnOpendoorClick.setTextColor(mContext.getResources().getColor(R.color.phone_type));
            mBtnOpendoorClick.setBackgroundResource(R.drawable.shape_opendoor_bg);
            mBtnOpendoorClick.setClickable(false);
        }
    }

    private void showCerPop() {
        // Returns early if the popup is already showing, so repeated shakes while uncertified do
        // not open a second one.
        if (cerPop != null && cerPop.isShowing()) {
            return;
        }
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
        final TextView dialog_title = (TextView) dialog_view.findViewById(R.id.dialog_generic_htv_title);
        final TextView dialog_message = (TextView) dialog_view.findViewById(R.id.dialog_generic_htv_message);
        Button dialog_button01 = (Button) dialog_view.findViewById(R.id.dialog_generic_btn_button1);
        Button dialog_button02 = (Button) dialog_view.findViewById(R.id.dialog_generic_btn_button2);

        dialog_title.setText(R.string.tips);
        dialog_message.setText("您还未认证，赶快去认证去吧!");
        dialog_button02.setText("去认证");
        dialog_button02.setVisibility(View.VISIBLE);
        // Built before the buttons are wired, because both button listeners call dismiss on this
        // field.
        cerPop = new PopWindowUtilNew(getActivity(), dialog_view, false);
        dialog_button02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going to certification closes the popup without releasing the "shakeStatus"
                // lock. onResume releases it when the screen comes back.
                startActivity(new Intent(getActivity(), CertificationAddActivity.class));
                cerPop.dismiss();
            }
        });
        dialog_button01.setText(com.yyzh.unifypay.R.string.cancel);
        dialog_button01.setVisibility(View.VISIBLE);
        dialog_button01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel also releases the open-door lock so the button or a shake can trigger
                // openDoorLogic again.
                cerPop.dismiss();
                PublicFunction.setPrefBoolean("shakeStatus", false);
            }
        });
    }

}
