/*
 * Sets up a scanned smart device on a Wi‑Fi network and then registers it to a room through
 * MiLinkSuperApi. The submit button, or a room query or creation result, shows a loading dialog
 * and starts network distribution with the typed SSID and password. The SDK answers through
 * specialInterface. Entering distribution starts a local search for the device named by the scan
 * code. A found device ends distribution and is added to mRoomId. Each result becomes a message
 * code on mHandler, which updates dialogs and toasts and closes the screen two seconds after a
 * success or duplicate. On resume, location permission and location services are checked so the
 * current SSID can be filled in.
 */
package com.lornetro.guanlin.milink.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.kf1.mlinklib.apis.MiLinkSuperApi;
import com.kf1.mlinklib.core.entities.SetNetParam;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.lornetro.guanlin.milink.kuangjia.GPS_Presenter;
import com.lornetro.guanlin.milink.kuangjia.MyDialog;
import com.lornetro.guanlin.milink.kuangjia.MyMiLinkProxy;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiListActivity extends BaseActivity {

    ListView wifilist;

    public static final int LOGIN_2_WIFI = 0;

    private GPS_Presenter gps_presenter;

    private EditText wifiSSID,wifiPassword;

    private Button submitWifi;

    /**
     * Scan result handed in as the "gl_scan" intent extra; it is passed as-is to the local device
     * search and is null if the extra was not supplied.
     */
    private String code = "";

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });

    MyMiLinkProxy myMiLinkProxy = new MyMiLinkProxy();

    /**
     * Receives every SDK result for this screen; the callbacks that drive the flow close any
     * visible loading dialog first, so the next setConnectState call can open a fresh one with its
     * own message.
     */
    MyMiLinkProxy.SpecialInterface specialInterface = new MyMiLinkProxy.SpecialInterface() {
        @Override
        public void set(String wayName, int status) {
            if (isLoadingDialogShow()){
                dismissLoadingDialog();
            }
            // "DistributionNetworkIn" means configuration has started, so the device search starts
            // and the search dialog is shown; "DistributionNetworkOut" stops the search and
            // reports completion; any other name is only logged.
            switch (wayName) {
                case "DistributionNetworkIn":
                    searchDevice();
                    mHandler.sendEmptyMessage(MSG_SEARCH);
                    break;
                case "DistributionNetworkOut":
                    searchDeviceStop();
                    mHandler.sendEmptyMessage(MSG_INIT);
                    break;
                case "AddDevice":
                    // Status 0 is success and 4006 means the device is already added; every other
                    // status, including other nonzero codes, is reported as a failure.
                    if(status==0){
                        mHandler.sendEmptyMessage(MSG_SUCCES);
                    }else if(status==4006){
                        mHandler.sendEmptyMessage(MSG_EXISTED);
                    }else{
                        mHandler.sendEmptyMessage(MSG_FAIL);
                    }
                    break;
                default:
                    LogUtils.i("wayName====" + wayName);
                    break;
            }
        }

        @Override
        public void setonSearchLocalDevice(int resultCode, UserDevInfoEntity device, List<SceneObjEntity> objs) {
            if (isLoadingDialogShow()){
                dismissLoadingDialog();
            }
            // Distribution is ended before the add request, and the add uses whatever mRoomId
            // holds at that moment, which is 0 if no room was saved or received yet.
            if (myMiLinkProxy.isOk(resultCode)) {
                MiLinkSuperApi.requestDistributionNetworkOut();
                mHandler.sendEmptyMessage(MSG_ADD);
                addDevice(mRoomId, device, objs);
            } else {
                mHandler.sendEmptyMessage(MSG_NONE);
            }
        }

        @Override
        public void setonAddUserRoom(int resultCode, long roomId) {
            // The new room id is saved under "roomId" so a later onCreate restores it;
            // configuration then starts with the field values as they are now, not as they were
            // when the room was requested.
            if (resultCode == 0) {
                mRoomId = roomId;
                PublicFunctionU.setPrefLong("roomId",roomId);
                setConnectState(1);
                configNetWork(wifiSSID.getText().toString().trim(), wifiPassword.getText().toString().trim());
            } else {
                Toast.makeText(WifiListActivity.this,"创建房间失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void setonQueryUserRoom(int resultCode,List<RoomInfoEntity> roomList) {
            dismissLoadingDialog();
            if (resultCode == 0) {
                // Only the first room in the list is used; a null or empty list requests a default
                // room instead, and that result comes back through setonAddUserRoom to continue
                // the same flow.
                if (roomList != null && roomList.size() > 0) {
                    long roomid = roomList.get(0).getRoom_uid();
                    mRoomId = roomid;
                    PublicFunctionU.setPrefLong("roomId",roomid);
                    setConnectState(1);
                    configNetWork(wifiSSID.getText().toString().trim(), wifiPassword.getText().toString().trim());
                } else {
                    MiLinkSuperApi.requestAddUserRoom("我家", "", "", "", PublicFunction.getBindingPhoneNumber(getApplicationContext()));
                }
            } else {
                Toast.makeText(WifiListActivity.this,"查询房间失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void setonQueryAutoMation(int resultCode, List<AutomationEntity> automationList) {

        }

        @Override
        public void setonAddUserScene(int resultCode, SceneEntity scene) {

        }

        @Override
        public void setonQueryUserScene(int resultCode, List<SceneEntity> roomList) {

        }

        @Override
        public void setonQueryUserInfo(int resultCode, UserInfoEntity userInfoEntity) {

        }

        @Override
        public void setonQueryUserSceneAciton(int resultCode, List<ActionObjEntity> actionObjList) {

        }

        @Override
        public void setDeviceListFromPlatform(int i, List<UserDevInfoEntity> userDevInfoEntities) {

        }

        @Override
        public void setonDelUserRoom(int resultCode) {

        }
    };

    /**
     * Field initializers run in textual order, so specialInterface is already assigned when this
     * wrapper is built; moving this line above it would pass null.
     */
    MyMiLinkProxy.MyMiLinkProxyImp myMiLinkImp = myMiLinkProxy.getMyMiLinkProxyImp(specialInterface);

    @Override
    protected void onResume() {
        super.onResume();
        // Request runs on every resume, so permission and location state are checked again and the
        // SSID field is refilled after the user returns from settings.
        MiLinkSuperApi.registerMiLinkCallback(myMiLinkImp);
        Request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiLinkSuperApi.unRegisterMiLinkCallback(myMiLinkImp);
        if (gps_presenter != null) {
            gps_presenter.onDestroy();
        }

    }

    /**
     * Target room for added devices; 0 until restored from preferences in onCreate or set by a
     * room callback.
     */
    private long mRoomId = 0l;
    /**
     * Message codes posted to mHandler; only their distinctness matters, since handleMessage
     * switches on them.
     */
    private final int MSG_INIT = 4096;
    private final int MSG_SEARCH = 4097;
    private final int MSG_ADD = 4098;
    private final int MSG_NONE = 4099;
    private final int MSG_FAIL = 4100;
    private final int MSG_SUCCES = 4101;
    private final int MSG_EXISTED = 4102;

    /**
     * Turns result codes into UI steps: 0, 2 and 3 go to setConnectState, and the rest show
     * toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    setConnectState(0);
                    break;
                case MSG_SEARCH:
                    setConnectState(2);
                    break;
                case MSG_ADD:
                    setConnectState(3);
                    break;
                case MSG_NONE:
                    ToastUtil.show(WifiListActivity.this, "未搜索到匹配设备，请重试！");
                    break;
                case MSG_FAIL:
                    ToastUtil.show(WifiListActivity.this, "添加设备失败，请重试！");
                    break;
                case MSG_SUCCES:
                    ToastUtil.show(WifiListActivity.this, "添加设备成功！");
                    // The 2000 ms delay keeps the success toast visible before the activity
                    // closes; the duplicate case below uses the same delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                case MSG_EXISTED:
                    ToastUtil.show(WifiListActivity.this, "已添加过该设备！");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        code = getIntent().getStringExtra("gl_scan");
        MiLinkSuperApi.initMiLinkCallback(myMiLinkImp);
        // Restores the room from an earlier run, falling back to 0 when none was stored.
        mRoomId = PublicFunctionU.getPrefLong("roomId",0l);
        wifiSSID = (EditText) findViewById(R.id.wifiSSID);
        wifiPassword = (EditText) findViewById(R.id.wifiPassword);
        submitWifi = (Button) findViewById(R.id.submitWifi);
        submitWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading dialog first, then configuration; the dialog stays up until the first
                // SDK callback dismisses it.
                setConnectState(1);
                configNetWork(wifiSSID.getText().toString().trim(),wifiPassword.getText().toString().trim());
            }
        });

        // The presenter reports the location switch state; the SSID is read only when the switch
        // is on.
        gps_presenter = new GPS_Presenter(this, new GPS_Presenter.GPS_Interface() {
            @Override
            public void gpsSwitchState(boolean isOpen) {
                if (isOpen) {
                    getSingleSSID();
                }
            }
        });
    }



    /**
     * Fills the SSID field with quotes removed and moves focus to the password field; getWIFISSID
     * never returns null in its own fallback path, where it returns "unknown id".
     */
    private void getSingleSSID() {
        String single_ssid = getWIFISSID();
        if (wifiSSID != null) {
            wifiSSID.setText(single_ssid.replace("\"", ""));
            wifiPassword.setFocusable(true);
            wifiPassword.setFocusableInTouchMode(true);
            wifiPassword.requestFocus();

        }
    }

    /**
     * Picks the SSID source by API level: on level 27 the SSID comes from the active network's
     * extra info; on 26, 28 and any other level it comes from WifiManager.
     */
    public String getWIFISSID() {
        // Greater than O and less than P leaves only O_MR1 (level 27), so the inner check holds
        // whenever this branch is taken.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager conManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    if (activeNetwork.getExtraInfo() != null) {
                        return activeNetwork.getExtraInfo().replace("\"", "");
                    }
                }
            }
        } else {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Below KITKAT the SSID is returned as reported; from KITKAT up the surrounding double
            // quotes are stripped, so "\"Home\"" becomes "Home".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return wifiInfo.getSSID();
            } else {
                return wifiInfo.getSSID().replace("\"", "");
            }
        }
        // Reached only on level 27 when there is no connected active network or it carries no
        // extra info.
        return "unknown id";
    }


    /**
     * Asks for a password for the chosen SSID and starts configuration with what was typed;
     * cancelling does nothing.
     */
    private void showEditeDiaolog(String text) {
        MyDialog dialog = new MyDialog();
        dialog.inputContent(this, "请输入密码", null, text,
                new MyDialog.MyDialogCallBack() {
                    @Override
                    public void inputConfirm(String inputContent, String editTextContent) {
                        configNetWork(text,editTextContent);
                    }

                    @Override
                    public void inputCancel() {
                    }
                });
    }

    /**
     * Packs the credentials with a 60000 ms (60 s) timeout; progress comes back through set() as
     * the distribution in/out events.
     */
    private void configNetWork(String ssid, String key) {
        SetNetParam setNetParam = new SetNetParam();
        setNetParam.setSsid(ssid);
        setNetParam.setKey(key);
        setNetParam.setTimeout(60000);
        MiLinkSuperApi.requestDistributionNetworkIn(setNetParam);
    }


    /**
     * The scan code tells the SDK which local device to look for; results arrive in
     * setonSearchLocalDevice.
     */
    private void searchDevice() {
        MiLinkSuperApi.requestSearchLocalDevice(code);
    }

    private void searchDeviceStop() {
        MiLinkSuperApi.requestStopSearchLocalDevice();
    }

    private void addDevice(long roomId, UserDevInfoEntity userDevInfoEntity, List<SceneObjEntity> sceneList) {
        MiLinkSuperApi.requestAddDevice(roomId, userDevInfoEntity, sceneList);
    }

    /**
     * Takes the text between "sn=" and "&mac" from the scan code and compares it with the device
     * uuid; for "x?sn=ABC&mac=11" the serial is "ABC". A null code or a missing "sn=" throws
     * inside the try, and the method returns false.
     */
    private boolean isMatching(String code, UserDevInfoEntity userDevInfoEntity) {
        try {
            String[] split = null;
            split = code.split("sn=");
            String sn = split[1];
            sn = sn.split("&mac")[0];
            if (userDevInfoEntity != null && userDevInfoEntity.getDev() != null
                    && sn.equals(userDevInfoEntity.getDev().getUuid())) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns "" for null or empty input; otherwise substring(0, length) covers the whole string,
     * so the content comes back unchanged.
     */
    private String splitString(String s) {

        String str = "";
        if (s != null && !s.equals("")) {
            int lastIndex = s.length();
            str = s.substring(0, lastIndex);
        }
        return str;
    }

    /**
     * Result code 3 is returned on both this button and the back key, so the caller sees the same
     * result either way.
     */
    public void onLeftClicked(View v) {
        setResult(3);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here: the result is set and the activity finishes without passing the
        // key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(3);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * wifiList的adapter
     */
    class WifiListAdapter extends BaseAdapter {

        /**
         * Holds the caller's list by reference, so later changes to that list show up on the next
         * redraw.
         */
        List<ScanResult> scanResult = new ArrayList<ScanResult>();

        public WifiListAdapter(List<ScanResult> arr) {
            scanResult = arr;
        }

        @Override
        public int getCount() {
            return scanResult.size();
        }

        @Override
        public ScanResult getItem(int position) {
            return scanResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHandler vh = null;

            if (getCount() == 0) {
                inflate(R.layout.row_wifilist_no_item);
            } else {
                // A recycled row is reused only if it carries a ViewHandler tag; otherwise a new
                // row is inflated and tagged.
                if (convertView == null || convertView.getTag() == null) {
                    v = inflate(getLayout());
                    vh = getViewHandler(v);
                    v.setTag(vh);
                } else {
                    v = convertView;
                    vh = (ViewHandler) v.getTag();
                }

                setVh(vh, getItem(position));
                setOnClick(vh, getItem(position));
            }
            return v;
        }

        private int getLayout() {
            return R.layout.row_wifi;
        }

        protected ViewHandler getViewHandler(View v) {
            ViewHandler vh = new ViewHandler();
            vh.wifi_text = (TextView) v.findViewById(R.id.wifi_text);
            vh.wifi_item_ll = (LinearLayout) v.findViewById(R.id.wifi_item_ll);
            return vh;
        }

        protected View inflate(int resID) {
            View view = getLayoutInflater().inflate(resID, null);
            return view;
        }

        protected void setVh(ViewHandler vh, ScanResult sr) {
            String ssid = splitString(sr.SSID);
            vh.wifi_text.setText(ssid);
        }

        /**
         * The listener captures the label text after setVh has run, so a click opens the password
         * dialog for the SSID shown in that row.
         */
        protected void setOnClick(ViewHandler vh, ScanResult sr) {
            vh.wifi_item_ll
                    .setOnClickListener(new WifiItemClick(vh.wifi_text.getText()
                            .toString().trim()));
        }

        class WifiItemClick implements View.OnClickListener {
            String text;

            public WifiItemClick(String text) {
                this.text = text;
            }

            @Override
            public void onClick(View v) {
                showEditeDiaolog(text);
            }
        }

        class ViewHandler {
            TextView wifi_text;
            LinearLayout wifi_item_ll;
        }
    }

    /**
     * States 1–3 share the loading dialog with different messages, 0 shows a completion toast, and
     * any other value does nothing.
     */
    public void setConnectState(int state) {
        switch (state) {
            case 0:
                ToastUtil.show(this, "配网完毕");
                break;
            case 1:
                showLoadingDialog("设备接入中");
                break;
            case 2:
                showLoadingDialog("设备搜索中");
                break;
            case 3:
                showLoadingDialog("设备添加中");
                break;
        }
    }

    void Request() {
        // Below Android M no runtime permission is requested, so this path neither prompts nor
        // fills the SSID field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPermission = this.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
            if (checkCallPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 must match the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
            } else {
                openLocationService();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, such as after a cancelled prompt, counts as denial; the
                // SSID is still read, with a warning toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openLocationService();
                } else {
                    ToastUtil.show(this, "权限被拒绝，可能无法获取WiFi信息");
                    getSingleSSID();
                }
                break;
        }
    }

    public void openLocationService() {
        LocationManager locationManager;
        locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled is enough; both branches fill the SSID, and only the
        // warning toast differs.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            getSingleSSID();
        } else {
            ToastUtils.showToast(this, "您未开启GPS定位功能，可能无法获取wifi信息，请在设置中开启");
            getSingleSSID();
        }
    }


}
