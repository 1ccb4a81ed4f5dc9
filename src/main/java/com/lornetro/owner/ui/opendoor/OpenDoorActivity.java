/*
 * Hosts the open-door fragment and turns "show_opendoor_dialog_pop" broadcasts into a result popup
 * plus an open-door log record. The receiver registered in onCreate reads the outcome code and
 * device details from the intent and hands them to the UI thread. showOpenDoorPop closes any
 * earlier popup and drops its pending log, then initPopView fills a new log, sets up the popup for
 * that outcome and asks for storage permission. Once permissionGranted arrives for that request
 * code, the log is written as JSON, but only while mOpenLog is still set. The static
 * mPopWindowUtil and mOpenLog are shared by the receiver path, the button handlers, the
 * delayed-dismiss thread and the permission callback.
 */
package com.lornetro.owner.ui.opendoor;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.OpenDoorLogBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OpenDoorActivity extends BaseActivity implements PermissionUtil.PermissionCallBack {
    /**
     * Links the storage permission request made in initPopView to the log insertion in
     * permissionGranted; any other code is ignored there.
     */
    public static final int PERMS_REQUEST_CODE_INSERT_LOG = 0x113;
    /**
     * Static, so the delayed-dismiss thread and later broadcasts reach whichever popup was built
     * most recently.
     */
    public static PopWindowUtilNew mPopWindowUtil;
    /**
     * Plain PopupWindow built by the two-argument showOpenDoorPop overload; flags 3 and 4 and
     * dismissPop close it only when it is non-null.
     */
    private static PopupWindow popupWindow;
    /**
     * Log for the latest broadcast; set to null when a newer popup replaces it and two seconds
     * after an auto-closing outcome, after which permissionGranted writes nothing.
     */
    public static OpenDoorLogBean mOpenLog ;
    /**
     * Set just before registerReceiver and cleared in onDestroy, so the receiver is registered at
     * most once and only unregistered if it was registered.
     */
    private boolean mOpenDoorReceiverTag = false;
    private  ReceiverOpendoor mReceiverOpendoor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_to_activity_layout);
        init();
        registerOpenDoorReceiver();
    }

    private void init(){
        mOpenDoorFrag = new OpenDoorFrag();
        // The fragment goes into framentLayout, which is where onRightClicked later looks it up.
        getSupportFragmentManager().beginTransaction().replace(R.id.framentLayout,mOpenDoorFrag).commit();
    }

    @Override
    public void permissionGranted(int requestCode, List<String> list) {
        switch (requestCode){
            case PERMS_REQUEST_CODE_INSERT_LOG:
                // Permission can be granted after the two-second timer has cleared the log, in
                // which case nothing is inserted.
                if (mOpenLog != null){
                    PublicFunction.insertLog(this, JsonUtil.toJson(mOpenLog));
                }

                break;
        }
    }

    /**
     * A refusal is ignored, so the log for that outcome is never written.
     */
    @Override
    public void permissionDenied(int requestCode, List<String> list) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: any child screen that returns RESULT_OK makes
        // this activity return RESULT_OK to its own caller.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                break;
        }
    }


    private OpenDoorFrag mOpenDoorFrag;
    public void onLeftClicked(View v) {
        this.finish();
    }

    public void onRightClicked(View v) {
        // Goes through the fragment manager rather than mOpenDoorFrag; the cast assumes the
        // container still holds an OpenDoorFrag.
        OpenDoorFrag fragmentAt = (OpenDoorFrag) getSupportFragmentManager().findFragmentById(R.id.framentLayout);
        fragmentAt.onRightClicked(v);
    }


    private void registerOpenDoorReceiver(){
        /**扫描开门广播*/
        if(mReceiverOpendoor == null && !mOpenDoorReceiverTag){
            // Runs only when no receiver exists yet and the tag is false.
            mReceiverOpendoor = new ReceiverOpendoor();
            IntentFilter filter = new IntentFilter();
            filter.addAction("show_opendoor_dialog_pop");
            mOpenDoorReceiverTag = true;
            registerReceiver(mReceiverOpendoor, filter);
        }
    }


    /**
     * Missing extras fall back to flag 0 and shake time 0, and the string extras may be null.
     */
    private class ReceiverOpendoor extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            try {
                // Flag 0 matches no branch in initPopView, so the popup keeps its layout defaults
                // and the log result stays "false".
                final int flag = paramAnonymousIntent.getIntExtra("flag", 0);
                final long mOpenDoorShakeTime = paramAnonymousIntent.getLongExtra("mOpenDoorShakeTime",0);
                final String key = paramAnonymousIntent.getStringExtra("key");
                final String equiNo = paramAnonymousIntent.getStringExtra("equiNo");
                final String equiRstCode = paramAnonymousIntent.getStringExtra("equiRstCode");
                final String equiRstDesc = paramAnonymousIntent.getStringExtra("equiRstDesc");
                // runOnUiThread keeps the popup work on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOpenDoorPop(flag,mOpenDoorShakeTime,key,equiNo,equiRstCode,equiRstDesc);
                    }
                });
            } catch (Exception e) {
                // An exception while reading the extras is printed and the broadcast is dropped
                // without a popup.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only one popup at a time: the old one is dismissed and its unsaved log discarded before
     * initPopView builds a new one.
     */
    private void showOpenDoorPop(int flag,long useTime,String key,String equiNo,String equiRstCode,String equiRstDesc){
        if(mPopWindowUtil != null) {
            mPopWindowUtil.dismiss();
            mOpenLog = null;
        }
        initPopView(flag,useTime,key,equiNo,equiRstCode,equiRstDesc);
    }


    /**
     * Branch meanings from their comments: 1 Wi-Fi off, 2 not certified, 3 open failed, 4 opened,
     * 5 project mismatch, 6 log in, 7 no network, 8 certification pending, 9 no device. Each
     * branch sets texts, visibility and the log reason.
     */
    private void initPopView(final int flag,long useTime, String key, String equiNo, String equiRstCode, String equiRstDesc){
        View mPopView = LayoutInflater.from(this).inflate(R.layout.opendoor_dialog_info_new,null,false);
        mPopWindowUtil = new PopWindowUtilNew(this, mPopView, false);
        mPopWindowUtil.setDismissListner(new PopWindowUtilNew.OnDismissListner() {
            @Override
            public void dismissListner() {
                // Whatever closes the popup (a button, the timer, a new broadcast or onDestroy),
                // the shared "shakeStatus" preference is reset to false.
                PublicFunction.setPrefBoolean("shakeStatus", false);
            }
        });
        mOpenLog = new OpenDoorLogBean();
        mOpenLog.ownerId = PublicFunctionU.getPrefString("userId","");
        // Owner and project ids fall back to empty strings; openaddr falls back to "02".
        mOpenLog.projectid = PublicFunctionU.getPrefString("default_project_id","");
        SimpleDateFormat strDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Local time at second precision, in the 19-character pattern shown.
        mOpenLog.openTime = strDataFormat.format(new Date(System.currentTimeMillis()));
        mOpenLog.useTime = useTime;
        mOpenLog.key = key;
        mOpenLog.equiNo = equiNo;
        mOpenLog.equiRstCode = equiRstCode;
        mOpenLog.equiRstDesc = equiRstDesc;
        // Default outcome; only flag 4 later sets "true".
        mOpenLog.result = "false";
        mOpenLog.openaddr = PublicFunctionU.getPrefString("open_door_page_from","02");

        TextView mPop_tv_info = (TextView) mPopView.findViewById(R.id.opendoor_info);
        TextView mPop_tv_title = (TextView) mPopView.findViewById(R.id.opendoor_title);
        LinearLayout mPop_layout_btn = (LinearLayout) mPopView.findViewById(R.id.opendoor_btn_linearlayout);
        LinearLayout layout = (LinearLayout) mPopView.findViewById(R.id.title_bar_height);
        TextView mPop_tv_online = (TextView) mPopView.findViewById(R.id.opendoor_info2);
        mPop_tv_title.setVisibility(View.VISIBLE);
        final View view = mPopView.findViewById(R.id.open_divide_line);
        // These two button ids come from another package's R class, so the inflated layout must
        // contain them.
        Button ok = (Button) mPopView.findViewById(com.yyzh.unifypay.R.id.btn_ok);
        Button cancel = (Button) mPopView.findViewById(com.yyzh.unifypay.R.id.btn_cancel);

        if(flag == 1){//打开wifi
            mPop_tv_title.setText(R.string.opendoor_setting_title1);
            mPop_tv_info.setText(R.string.opendoor_setting_info);
            ok.setText(R.string.opendoor_setting);
            mOpenLog.resultReason = "未打开wifi";
            mOpenLog.result = "false";
        }else if(flag == 2){//去认证
            mPop_tv_title.setText(R.string.opendoor_setting_title);
            mPop_tv_info.setText(R.string.opendoor_auth_info_new);
            ok.setText(R.string.opendoor_setting_title);
            mOpenLog.resultReason = "未认证";
            mOpenLog.result = "false";

        }else if(flag == 3){//开门失败
            // A failure shows no dialog content: both popups close at once and only the log record
            // is kept.
            mPopWindowUtil.dismiss();
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            mOpenLog.resultReason = "开门失败";
            mOpenLog.result = "false";
        }else if(flag == 4){//开门成功
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            mOpenLog.result = "true";
            mOpenLog.resultReason = "开门成功";
        }else if(flag == 5){//项目不匹配
            mOpenLog.result = "false";
            mPop_tv_title.setText(R.string.opendoor_setting_title1);
            // Built from the cached project name, so an empty preference yields the message with a
            // blank name.
            mPop_tv_info.setText("您认证的是" + PublicFunctionU.getPrefString("opendoorprojectName", "") + "项目，无法打开此门！");
            view.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            // The cancel button shows the elapsed shake time, e.g. useTime 350 gives "350ms".
            cancel.setText(useTime + "ms");
            mOpenLog.resultReason = "非认证项目";
        }else if(flag == 6){//去登录
            mOpenLog.result = "false";
            mPop_tv_title.setText(R.string.login);
            mPop_tv_info.setText(R.string.login_info);
            ok.setText(R.string.login);
        }else if (flag == 7){//手机没有连接网络
            mPopWindowUtil.dismiss();
            mOpenLog.resultReason = "未连接";
            mOpenLog.result = "false";
        }else if (flag == 8){//还没认证成功

            mPop_tv_title.setText(R.string.opendoor_setting_title2);
            mPop_tv_info.setText(R.string.opendoor_setting_info3);
            view.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            mPop_layout_btn.setVisibility(View.GONE);
            cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason = "认证中";
            mOpenLog.result = "false";

        }else if (flag == 9){//没有设备
            mPop_tv_title.setText("没有设备");
            mPop_tv_info.setText("认证项目无设备");
            view.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            mPop_layout_btn.setVisibility(View.GONE);
            cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason = "没有设备";
            mOpenLog.result = "false";
        }

        // Requested for every flag, so each broadcast can lead to a log insert through
        // permissionGranted.
        PermissionUtil.requestPermisson(this, PERMS_REQUEST_CODE_INSERT_LOG, getString(R.string.permission_request_external_storage),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // Flags 3 and 4 never stay visible; this closes the popup again after the permission
        // request.
        if(flag == 4 || flag == 3){
            mPopWindowUtil.dismiss();
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag == 1){
                    // Devices newer than API 10 get the general settings screen; older ones get
                    // wireless settings.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    } else {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }else if(flag == 2){
                    startActivity(new Intent(OpenDoorActivity.this, CertificationListActivity.class));
                }else if(flag == 6){
                    startActivity(new Intent(OpenDoorActivity.this, MyAuthenticationAddressActivity.class));
                }
                // Every OK tap closes the popup after any navigation; for flags other than 1, 2
                // and 6 it only closes it.
                mPopWindowUtil.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindowUtil.dismiss();
            }
        });

        // Auto-closing outcomes: after 2000 ms the popup is dismissed on the UI thread. Flags 1, 2
        // and 6 wait for a tap.
        if(flag == 3 || flag == 4 || flag == 5 || flag == 7 || flag == 8 || flag== 9){
            new Thread(){
                @Override
                public void run() {
                    android.os.SystemClock.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mPopWindowUtil != null) {
                                mPopWindowUtil.dismiss();
                            }
                        }
                    });
                    // Cleared on the worker thread right after the dismissal is posted, so a later
                    // permission grant writes nothing.
                    mOpenLog = null;
                }
            }.start();
        }
    }

    /**
     * Full-screen popup. The success variant shows points from preferences; the failure variant
     * swaps in the fail image, shows the phone icon and hides the points rows.
     */
    private void showOpenDoorPop(Context context,boolean is_true){
        popupWindow = new PopupWindow(context);
        View view = View.inflate(context, R.layout.pop_opendoor, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置了背景才能点击外部PopupWindow消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        View parentView = view.findViewById(R.id.opendoor_pop_parent);

        TextView tv1 = (TextView) view.findViewById(R.id.pop_opendoor_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.pop_opendoor_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.pop_opendoor_tv3);
        TextView last_tv = (TextView) view.findViewById(R.id.pop_opendoor_last_tv);
        ImageView fail_iv = (ImageView) view.findViewById(R.id.pop_opendoor_flag_iv);
        ImageView tel_iv = (ImageView) view.findViewById(R.id.pop_opendoor_tel_iv);
        LinearLayout success_ll = (LinearLayout) view.findViewById(R.id.pop_opendoor_success_ll);

        if(is_true){

            String points = PublicFunctionU.getPrefString("opendoor_rule_count","");
            String mostPoint = PublicFunctionU.getPrefString("opendoor_most_count","");

            // Hidden when either preference is null or the daily maximum is "0"; e.g. mostPoint
            // "5" shows "每日最多5积分" under the points row.
            if(points == null || mostPoint == null || mostPoint.equals("0")){
                success_ll.setVisibility(View.GONE);
                last_tv.setVisibility(View.GONE);
            }else {
                success_ll.setVisibility(View.VISIBLE);

                tv1.setVisibility(View.VISIBLE);
                tv2.setText(points);
                tv3.setVisibility(View.VISIBLE);

                last_tv.setText("每日最多" + mostPoint + "积分");
            }
        }else {
            fail_iv.setImageResource(R.drawable.open_door_fail);
            tel_iv.setVisibility(View.VISIBLE);
            success_ll.setVisibility(View.GONE);
            last_tv.setVisibility(View.GONE);
        }

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissPop(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tag before unregistering, matching the guard in registerOpenDoorReceiver.
        if(mReceiverOpendoor != null && mOpenDoorReceiverTag){
            mOpenDoorReceiverTag = false;
            unregisterReceiver(mReceiverOpendoor);
        }
        // Closes a popup still showing so it does not outlive the activity window.
        if (mPopWindowUtil != null && mPopWindowUtil.isShowing()){
            mPopWindowUtil.dismiss();
        }
    }
}
