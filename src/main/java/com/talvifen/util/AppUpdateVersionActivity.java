/*
 * Checks a remote version record off the main thread and, when the server's version is newer than
 * the installed one and marked online, either starts the APK download at once or first offers it
 * in a popup. update() needs a network, prepares the download notification, then runs
 * CheckVersionTask, whose onPostExecute compares versions and picks the path. downFile sets the
 * static IS_UPDATE_STATUS flag and hands the handler to PublicFunction.downFile on a new thread.
 * UPDATE messages redraw the notification's progress, and at 100 they hand over to
 * PublicFunction.update; ERR messages reopen the popup with retry texts. mNotificationManager,
 * mNotification and contentView are shared by update(), the popup's confirm button and the
 * handler, so one of the first two must have set them before a message arrives.
 */
package com.talvifen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.dialog.BaseDialog;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.VersionBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class AppUpdateVersionActivity {
	private VersionBean mResult;
	private Context mContext;
	private AlertDialog mDialog;
	private BaseDialog dialog;
	private PopWindowUtil popWindowUtil;
	private NotificationManager mNotificationManager;
	/**
	 * One id for both notify and cancel, so each progress update replaces the same notification
	 * instead of adding another.
	 */
	private static final int NOTIFY_ID = 10000;
	private Notification mNotification;
	private RemoteViews contentView;
	private int mFlag = 0;
	private int progressNums = 0;
	/**
	 * Starts at -1 so the first percentage, even 0, differs and gets drawn.
	 */
	private int progressNumsTemp = -1;
	public static final int UPDATE = 12;
	public static final int ERR = 13;
	/** 版本更新 */
	public static final String UPDATE_NAME = "DownLoadUpdate.Apk";
	/**
	 * Static, so it is shared by every instance in the process; once downFile sets it, later
	 * checks show a "downloading" toast instead of starting a second download.
	 */
	public static boolean IS_UPDATE_STATUS = false;
	private String updateUrl = "https://wx.community-app.example/apks/yjq.apk";

	/**
	 * A flag of 1 makes the check report "no new version" when the server's version is not newer;
	 * other values stay silent in that case.
	 */
	public AppUpdateVersionActivity(Context mContext, int flag) {
		this.mContext = mContext;
		this.mFlag = flag;
	}

	public void update() {
// Without a network only a toast is shown and no check task starts.
if (!PublicFunction.isNetworkAvailable(mContext)) {
	Toast.makeText(mContext, mContext.getString(R.string.unable_to_connect_network), Toast.LENGTH_SHORT).show();
} else {
	mNotificationManager = (NotificationManager) mContext
			.getSystemService(Context.NOTIFICATION_SERVICE);
	int icon = R.drawable.ic_launcher;
	CharSequence tickerText = "示例社区下载中";
	long when = System.currentTimeMillis();
	mNotification = new Notification();
	mNotification.icon = icon;
	mNotification.tickerText = tickerText;
	mNotification.when = when;
	mNotification.flags = Notification.FLAG_AUTO_CANCEL;
	contentView = new RemoteViews(mContext.getPackageName(),
			R.layout.update_noti);
	contentView.setTextViewText(R.id.fileName, UPDATE_NAME);
	mNotification.contentView = contentView;
	PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
			new Intent(), 0);
	mNotification.contentIntent = contentIntent;
	// The notification is only built here; it is posted later by the handler or the popup's
	// confirm button.
	CheckVersionTask check = new CheckVersionTask();
	check.execute();
}
	}

	private class CheckVersionTask extends AsyncTask<Void, Void, VersionBean> {

		@Override
		protected VersionBean doInBackground(Void... params) {
			// 创建服务URL
			String url = "http://wx.community-app.example/yjqapp/rest/versionInfo/getVersionInfo?flag=2";
			// Stays null if any of the four caught exceptions occurs, and onPostExecute then does
			// nothing.
			VersionBean result = null;
			ParseTool tool = new ParseTool();
			try {
				// 取得版本数据
				InputStream inputStream = tool.getUrlDataOfGet(url, false);
				// 解析版本数据
				result = tool.getVersionInfo(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(VersionBean result) {
			super.onPostExecute(result);
			// Kept so the ERR branch of the handler can reopen the popup for the same version.
			mResult = result;
			if (result != null) {
				// Dots become underscores, e.g. "2.1.0" becomes "2_1_0"; compareVersions splits on
				// both characters, so this does not change the comparison.
				String mNowVersion = PublicFunction.getVersionName(mContext).replace(".", "_");
				if (mNowVersion != null) {
					if (compareVersions(mNowVersion, result.getVersion()) < 0
							&& "1".equals(result.getIsOnline())) {
						// Any isUpdate value other than "0" downloads without asking; "0" shows
						// the popup, with each ';' in the description turned into a line break.
						if (!result.getIsUpdate().equals("0")) {
							if (!IS_UPDATE_STATUS) {
								downFile();
							} else {
								Toast.makeText(mContext, "正在下载", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							if (!IS_UPDATE_STATUS) {
								showDialog(
										result,
										mContext.getString(R.string.update_app_title),
										result.getDescription().replace(";",
												"\n"),
										mContext.getString(R.string.update_now),
										mContext.getString(R.string.update_then));
							} else {
								Toast.makeText(mContext, "正在下载",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						if (mFlag == 1) {
							noVersion();
						}
					}
				} else {
					noVersion();
				}
			}
		}
	}

	/**
	 * A null mData only shows the no-version toast. The context is cast to Activity, so this path
	 * needs an Activity passed to the constructor.
	 */
	private void showDialog(final VersionBean mData, String title,
			String msg, String ok, String cancel) {
		if (mData == null) {
			noVersion();
			return;
		}
		LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(R.layout.dialog_info_appupdate, null, false);
		popWindowUtil = new PopWindowUtil(mContext, popupWindow_view, false);
		TextView opendoor_info = (TextView) popupWindow_view
				.findViewById(R.id.opendoor_info);
		Button btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) popupWindow_view
				.findViewById(R.id.btn_cancel);
		opendoor_info.setText(msg);
		btn_ok.setText(ok);
		btn_cancel.setText(cancel);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds and posts the notification so progress has a visible target, including
				// after the ERR branch has cancelled it.
				mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_launcher;
				CharSequence tickerText = "示例社区下载中";
				long when = System.currentTimeMillis();
				mNotification = new Notification();
				mNotification.icon = icon;
				mNotification.tickerText = tickerText;
				mNotification.when = when;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				contentView = new RemoteViews(mContext.getPackageName(),
						R.layout.update_noti);
				contentView.setTextViewText(R.id.fileName, UPDATE_NAME);
				mNotification.contentView = contentView;
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
						new Intent(), 0);
				mNotification.contentIntent = contentIntent;
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				
				downFile();
				popWindowUtil.dismiss();
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});
	}

	private void noVersion() {
		Toast.makeText(mContext,
				mContext.getString(R.string.updated_content_of_version_no),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that constructs
	 * this object, and messages are handled on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE:
				int pro = (Integer) msg.obj;
				// Repeated percentages are skipped, e.g. 37, 37, 38 redraws only for 37 and 38.
				if (pro != progressNumsTemp) {
					progressNumsTemp = pro;
					contentView.setTextViewText(R.id.fileName, UPDATE_NAME);
					// The second text replaces the first, so the label reads e.g. "程序下载中     37%"
					// for pro 37.
					contentView.setTextViewText(R.id.fileName, "程序下载中     " + pro + "%");
					contentView.setProgressBar(R.id.progress, 100, pro, false);
					mNotificationManager.notify(NOTIFY_ID, mNotification);
					// At 100 the popup, if any, is dismissed, the notification is removed and
					// PublicFunction.update takes over.
					if (pro == 100) {
						if (popWindowUtil!=null)	
						{
							popWindowUtil.dismiss();
						}
						mNotificationManager.cancel(NOTIFY_ID);
						PublicFunction.update(mContext);
					}
				}
				break;

			case ERR:
				mNotificationManager.cancel(NOTIFY_ID);
				// If the version check had produced no result, mResult is null and showDialog only
				// shows the no-version toast.
				showDialog(mResult,
						mContext.getString(R.string.update_err),
						mContext.getString(R.string.update_err_des),
						mContext.getString(R.string.update_err_retry),
						mContext.getString(R.string.update_err_cancel));
				break;
			}
		}
	};

	/**
	 * Returns a negative, zero or positive value in the manner of a comparator. E.g. "2_1_0"
	 * against "2.10": parts [2,1,0] and [2,10]; at index 1, 1 < 10 gives a negative result.
	 * Missing parts count as "0", so "2_1" equals "2.1.0"; parts that are not numbers fall back to
	 * a case-insensitive string comparison.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("[._]");
		String[] pb = b.split("[._]");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private void downFile() {
		// Set before the thread starts, so a check that completes while the download runs sees it
		// at once.
		IS_UPDATE_STATUS = true;
		new Thread() {
			@Override
			public void run() {
				PublicFunction
				.downFile(updateUrl, handler,progressNums,popWindowUtil);
			}
		}.start();

	}
}
