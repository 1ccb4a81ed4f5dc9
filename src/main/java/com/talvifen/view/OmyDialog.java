/*
 * Shows the outcome of a door-opening attempt in a dialog and records that outcome. The flag given
 * to the five-argument constructor picks one of eight contents: title, message and which buttons
 * show, and for most flags a reason text for an OpenDoorLogBean. initView fills that bean from
 * stored preferences, the current time, the shake duration and the key. It then serializes the
 * bean to JSON and hands it to PublicFunction.insertLog once per onCreate. Both button listeners
 * reset the shakeStatus preference and cancel the dialog, and the OK button first opens a
 * settings, authentication or login screen for some flags.
 */
package com.talvifen.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.OpenDoorLogBean;
import com.lornetro.login.LoginActivity;
import com.talvifen.owner.ui.me.AuthRoadAccessActivity;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.PublicFunction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 开门提示信息框
 */

public class OmyDialog extends AlertDialog {

    private Context mContext;
    private int flag;
    private long mOpenDoorShakeTime;
    private String key;
    /**
     * This field is static, so the most recent log built by any instance stays reachable from
     * other classes, and each initView replaces it.
     */
    public static OpenDoorLogBean mOpenLog = null;

    /**
     * theme is passed to AlertDialog. mOpenDoorShakeTime is in milliseconds, as flag 5's button
     * text shows.
     */
    public OmyDialog(Context context, int theme, int flag, long mOpenDoorShakeTime, String key) {
        super(context, theme);
        this.mContext = context;
        this.flag = flag;
        this.mOpenDoorShakeTime = mOpenDoorShakeTime;
        this.key = key;
    }

    /**
     * This constructor leaves flag at 0, so no branch in initView matches, the log keeps result
     * "false" with no reason, and mContext stays null.
     */
    public OmyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because every findViewById there searches
        // this layout.
        setContentView(R.layout.opendoor_dialog_info_new);
        initView();
    }

    private void initView() {
        // A new bean is built on each onCreate with the owner id and default project id from
        // preferences, each defaulting to "".
        mOpenLog = new OpenDoorLogBean();
        mOpenLog.ownerId = PublicFunction.getPrefString("userId", "");
        mOpenLog.projectid = PublicFunction.getPrefString("default_project_id", "");
        // The timestamp uses a 24-hour pattern in the device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mOpenLog.openTime = sf.format(new Date(System.currentTimeMillis()));
        mOpenLog.useTime = mOpenDoorShakeTime;
        mOpenLog.key = key;
        // Failure is the default result, and only flag 4 sets it to "true".
        mOpenLog.result="false";
        final TextView opendoor_info = (TextView) findViewById(R.id.opendoor_info); //图标下方的错误提示
        final TextView opendoor_title = (TextView) findViewById(R.id.opendoor_title); //错误提示Dialog的Title
        final LinearLayout opendoor_btn = (LinearLayout) findViewById(R.id.opendoor_btn_linearlayout);
        final LinearLayout title_bar_height = (LinearLayout) findViewById(R.id.title_bar_height);
        final TextView opendoor_info2 = (TextView) findViewById(R.id.opendoor_info2);
        opendoor_title.setVisibility(View.VISIBLE);
        final View openDoorDividerLine = findViewById(R.id.open_divide_line);// 分割线
        final Button btn_ok = (Button) findViewById(R.id.btn_ok);
        final Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // variable "flag" equals 1 indicate whether the wifi network status
        // is off
        if (flag == 1) {
            opendoor_title.setText(R.string.opendoor_setting_title1);
            opendoor_info.setText(R.string.opendoor_setting_info);
            btn_ok.setText(R.string.opendoor_setting);
            mOpenLog.resultReason="未打开wifi";
        } else if (flag == 2) {
            opendoor_title.setText(R.string.opendoor_setting_title);
            opendoor_info.setText(R.string.opendoor_auth_info_new);
            btn_ok.setText(R.string.opendoor_setting_title);
            mOpenLog.resultReason="未认证";
        } else if (flag == 3) {
            opendoor_title.setText(R.string.opendoor_setting_title5);
            opendoor_info.setText(R.string.opendoor_setting_info1);
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            btn_cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason="开门失败";
        } else if (flag == 4) {
            // Flag 4 is the success case: it hides the title bar and shows the second info line
            // instead.
            title_bar_height.setVisibility(View.GONE);
            opendoor_info2.setVisibility(View.VISIBLE);
            mOpenLog.result="true";
            mOpenLog.resultReason="开门成功";
        } else if (flag == 5) {
            opendoor_title.setText(R.string.opendoor_setting_title1);
            String projectName = PublicFunction.getPrefString("opendoorprojectName", "");
            // The project name comes from preferences, and the message says the door cannot be
            // opened from that project.
            opendoor_info.setText("您认证的是" + projectName + "项目，无法打开此门！");
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            // The cancel button shows the shake time, so 350 becomes "350ms".
            btn_cancel.setText(mOpenDoorShakeTime + "ms");
            mOpenLog.resultReason="非认证项目";
        } else if (flag == 6) {
            // Flag 6 asks for login and sets no resultReason, so that field stays unset in the
            // logged JSON.
            opendoor_title.setText(R.string.login);
            opendoor_info.setText(R.string.login_info);
            btn_ok.setText(R.string.login);
        } else if (flag == 7) {
            opendoor_title.setText(R.string.opendoor_setting_title6);
            opendoor_info.setText(R.string.opendoor_setting_info2);
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            // Flags 7 and 8 also hide the opendoor_btn layout on top of the OK button and divider.
            opendoor_btn.setVisibility(View.GONE);
            btn_cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason="未连接";
        }else if (flag == 8) {
            opendoor_title.setText(R.string.opendoor_setting_title2);
            opendoor_info.setText(R.string.opendoor_setting_info3);
            openDoorDividerLine.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            opendoor_btn.setVisibility(View.GONE);
            btn_cancel.setText(R.string.opendoor_setting_info_ok);
            mOpenLog.resultReason="认证中";
        }
        // Logging comes after the branches so that the JSON carries the reason and result they
        // set.
        PublicFunction.insertLog(mContext, JsonUtil.toJson(mOpenLog));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    // Above API 10 the general Settings screen opens, and older versions open the
                    // wireless settings directly.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                        mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } else {
                        mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                } else if (flag == 2) {
                    // The authentication screen is addressed through the application context.
                    // Flags other than 1, 2 and 6 start nothing here.
                    mContext.startActivity(new Intent(mContext.getApplicationContext(), AuthRoadAccessActivity.class));
                } else if (flag == 6) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                // Both button listeners clear shakeStatus before cancelling, so the preference
                // reads false whichever button closed the dialog.
                PublicFunction.setPrefBoolean("shakeStatus", false);
                cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicFunction.setPrefBoolean("shakeStatus", false);
                cancel();
            }
        });
    }

}
