/*
 * Shows the result of a door-open attempt and records it. The flag passed to the five-argument
 * constructor picks the title, text, buttons and logged result reason in initView. The log bean is
 * filled from saved preferences, the current time, the shake duration and the key, then turned
 * into JSON and passed to PublicFunction.insertLog each time the dialog is created. Both buttons
 * clear the shakeStatus preference and cancel the dialog, and for flags 1, 2 and 6 the confirm
 * button first opens a follow-up screen.
 */
package com.talvifen.dialog;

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

public class OmyDialog extends AlertDialog {
	private Context mContext;
	private int flag;
	private long mOpenDoorShakeTime;
	private String key;
	/**
	 * Static, so it holds the log of the most recently created dialog and is replaced each time
	 * initView runs.
	 */
	public static OpenDoorLogBean mOpenLog = null;

	public OmyDialog(Context context, int theme, int flag,
			long mOpenDoorShakeTime, String key) {
		super(context, theme);
		mContext = context;
		this.flag = flag;
		this.mOpenDoorShakeTime = mOpenDoorShakeTime;
		this.key = key;
	}

	/**
	 * Leaves mContext and key unset, flag at 0 and the shake time at 0, so initView matches none
	 * of the flag branches.
	 */
	public OmyDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.opendoor_dialog_info_new);
		initView();
	}

	/**
	 * Called from onCreate after setContentView, because every findViewById here needs the
	 * inflated layout.
	 */
	private void initView() {
		mOpenLog = new OpenDoorLogBean();
		mOpenLog.ownerId = PublicFunction.getPrefString("userId", "");
		mOpenLog.projectid = PublicFunction.getPrefString(
				"default_project_id", "");
		mOpenLog.openTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));
		mOpenLog.useTime = mOpenDoorShakeTime;
		mOpenLog.key = key;
		// Starts as failure; only flag 4 changes it to "true".
		mOpenLog.result = "false";
		TextView opendoor_info = (TextView) findViewById(R.id.opendoor_info);
		TextView opendoor_title = (TextView) findViewById(R.id.opendoor_title);
		LinearLayout opendoor_btn = (LinearLayout) findViewById(R.id.opendoor_btn_linearlayout);
		LinearLayout title_bar_height = (LinearLayout) findViewById(R.id.title_bar_height);
		TextView opendoor_info2 = (TextView) findViewById(R.id.opendoor_info2);
		opendoor_title.setVisibility(View.VISIBLE);
		View openDoorDividerLine = findViewById(R.id.open_divide_line);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		// Flags outside 1 to 8 keep the layout's default texts and leave the reason unset. Flag 6
		// also sets no reason, yet the log below is still written.
		if (flag == 1) {// wifi弹框
			opendoor_title.setText(R.string.opendoor_setting_title1);
			opendoor_info.setText(R.string.opendoor_setting_info);
			btn_ok.setText(R.string.opendoor_setting);
			mOpenLog.resultReason = "未打开wifi";
		} else if (flag == 2) {// 未认证弹框
			opendoor_title.setText(R.string.opendoor_setting_title);
			opendoor_info.setText(R.string.opendoor_auth_info_new);
			btn_ok.setText(R.string.opendoor_setting_title);
			mOpenLog.resultReason = "未认证";
		} else if (flag == 3) {// 开门失败
			opendoor_title.setText(R.string.opendoor_setting_title5);
			opendoor_info.setText(R.string.opendoor_setting_info1);
			openDoorDividerLine.setVisibility(View.GONE);
			btn_ok.setVisibility(View.GONE);
			btn_cancel.setText(R.string.opendoor_setting_info_ok);
			mOpenLog.resultReason = "开门失败";
		} else if (flag == 4) {// 开门成功
			title_bar_height.setVisibility(View.GONE);
			opendoor_info2.setVisibility(View.VISIBLE);
			mOpenLog.result = "true";
			mOpenLog.resultReason = "开门成功";
		} else if (flag == 5) {// 认证项目与此门不符
			opendoor_title.setText(R.string.opendoor_setting_title1);
			// The project name is empty when the opendoorprojectName preference is unset. The
			// cancel button then shows the shake time, so a mOpenDoorShakeTime of 350 reads
			// "350ms".
			String projectName = PublicFunction.getPrefString("opendoorprojectName", "");
			opendoor_info.setText("您认证的是"+projectName+"项目，无法打开此门！");
			openDoorDividerLine.setVisibility(View.GONE);
			btn_ok.setVisibility(View.GONE);
			btn_cancel.setText(mOpenDoorShakeTime + "ms");
			mOpenLog.resultReason = "非认证项目";
		} else if (flag == 6) {// 登录
			opendoor_title.setText(R.string.login);
			opendoor_info.setText(R.string.login_info);
			btn_ok.setText(R.string.login);
		} else if (flag == 7) {// 未连接
			opendoor_title.setText(R.string.opendoor_setting_title6);
			opendoor_info.setText(R.string.opendoor_setting_info2);
			openDoorDividerLine.setVisibility(View.GONE);
			btn_ok.setVisibility(View.GONE);
			opendoor_btn.setVisibility(View.GONE);
			btn_cancel.setText(R.string.opendoor_setting_info_ok);
			mOpenLog.resultReason = "未连接";
		} else if (flag == 8) {// 认证中弹框
			opendoor_title.setText(R.string.opendoor_setting_title2);
			opendoor_info.setText(R.string.opendoor_setting_info3);
			openDoorDividerLine.setVisibility(View.GONE);
			btn_ok.setVisibility(View.GONE);
			opendoor_btn.setVisibility(View.GONE);
			btn_cancel.setText(R.string.opendoor_setting_info_ok);
			mOpenLog.resultReason = "认证中";
		}
		// Written while the dialog is built, before any button is pressed, so the record reflects
		// what was shown rather than what the user chose.
		PublicFunction.insertLog(mContext,JsonUtil.toJson(mOpenLog));
		btn_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (flag == 1) {
					// Above API 10 the general settings screen opens; on API 10 and below the
					// wireless settings screen opens directly.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						mContext.startActivity(new Intent(
								Settings.ACTION_SETTINGS));
					} else {
						mContext.startActivity(new Intent(
								Settings.ACTION_WIRELESS_SETTINGS));
					}
				} else if (flag == 2) {
					mContext.startActivity(new Intent(mContext
							.getApplicationContext(),
							AuthRoadAccessActivity.class));
				} else if (flag == 6) {
					mContext.startActivity(new Intent(mContext,
							LoginActivity.class));
				}
				// Cleared on every confirm path, including flags that open no follow-up screen,
				// before the dialog is cancelled.
				PublicFunction.setPrefBoolean("shakeStatus", false);
				cancel();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same reset as the confirm button, so either button ends the shake state.
				PublicFunction.setPrefBoolean("shakeStatus", false);
				cancel();
			}
		});
	}

}
