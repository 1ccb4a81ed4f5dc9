/*
 * Checks a server for a newer app version, asks the user whether to update, then downloads the
 * package while showing progress in a notification. update() checks the network and starts
 * CheckVersionTask, whose onPostExecute compares the local and server versions and picks a dialog
 * or toast. The dialog's confirm button runs getFile(), which requests storage permission and on
 * grant calls permissionToDown() to post the notification and start downFile(). The download
 * thread reports back through handler, which redraws the notification and optional progress
 * dialog, then hands off at 100% or reopens the dialog on error. Fields such as mResult,
 * updateUrl, isCanDismiass and popWindowUtil are set by earlier steps and read by later ones, so
 * these calls must run in that order on one instance.
 */
package com.lornetro.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.VersionBean;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
import com.lornetro.weight.DownapkAlertDialog;

import java.util.List;

/**
 * @Description: APP检测最新版本
 */

/***
 * 还定义了一个View ,借用到通知框里；
 */
public class AppUpdateVersionActivity{

    public static final int DOWNFILE = 273;
    /**
     * The same id is used to post, refresh and cancel the download notification, so every update
     * replaces one entry instead of adding new ones.
     */
    private static final int NOTIFY_ID = 10000;
    // 要更新的消息
    public static final int UPDATE = 12;
    // 出现错误
    public static final int ERR = 13;
    /**
     * Created only for a forced update started from MainActivity and null otherwise, which is why
     * the handler null-checks it before pushing progress.
     */
    private DownapkAlertDialog builder;
    // 判断是否升级状态
    public static boolean IS_UPDATE_STATUS = false;

    /**
     * When 1, the "already latest" toast is shown for a missing, offline or not-newer server
     * version; any other value keeps those outcomes silent.
     */
    private int mFlag = 0;
    private Context mContext;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private RemoteViews contentView;
    /**
     * Last server result, kept so the ERR branch of handler can reopen the update dialog with the
     * same data; null if the check failed.
     */
    private VersionBean mResult;
    /**
     * Caller tag compared against "settingactivity" and "homeFragNew" to decide whether an
     * optional update shows a dialog; any other value shows nothing for optional updates.
     */
    private String isFrom;
    /**
     * Built by showDialog and dismissed by the buttons, getFile and permissionToDown, so those
     * must run after showDialog has set it.
     */
    private PopWindowUtilNew popWindowUtil;
    /**
     * A popup supplied by the caller, dismissed before the home-page or forced update dialog opens
     * so the two do not overlap.
     */
    public PopWindowUtilNew pushPopWindowUtil;
    /**
     * Default download address, replaced by the server's filePath whenever that is non-empty.
     */
    private String updateUrl = "https://downloads.example/apks/yjq.apk";
    /**
     * Passed to PublicFunction.downFile as the starting progress; nothing in this class changes it
     * from 0.
     */
    private int progressNums = 0;
    /**
     * Last progress drawn; starts at -1 so the first report, even 0%, differs and is shown.
     */
    private int progressNumsTemp = -1;
    // 是否强制更新
    private boolean isCanDismiass = false;
    private Fragment fromFragment;
    /**
     * Entry view disabled by the last constructor while a check runs and re-enabled on no network,
     * a failed check, no newer version or dialog dismissal, so it cannot be tapped again until the
     * check ends.
     */
    private RelativeLayout relativeLayout;

    public AppUpdateVersionActivity(Context context, int flag) {
        this.mContext = context;
        this.mFlag = flag;
    }

    public AppUpdateVersionActivity(Context context, int flag, PopWindowUtilNew pushPopWindowUtil) {
        this.mContext = context;
        this.mFlag = flag;
        this.pushPopWindowUtil = pushPopWindowUtil;
    }

    public AppUpdateVersionActivity(Context context, int flag, PopWindowUtilNew pushPopWindowUtil, String isFrom, Fragment fromFragment) {
        this.mContext = context;
        this.mFlag = flag;
        this.pushPopWindowUtil = pushPopWindowUtil;
        this.isFrom = isFrom;
        this.fromFragment = fromFragment;
    }

    /**
     * The layout is disabled at once, so it must be non-null when this constructor is used.
     */
    public AppUpdateVersionActivity(Context context, int flag, PopWindowUtilNew pushPopWindowUtil, String isFrom, RelativeLayout relativeLayout) {
        this.mContext = context;
        this.mFlag = flag;
        this.pushPopWindowUtil = pushPopWindowUtil;
        this.isFrom = isFrom;
        this.relativeLayout = relativeLayout;
        relativeLayout.setEnabled(false);
    }

    /**
     * When offline it only re-enables relativeLayout; otherwise it prepares the channel and
     * notification, then runs the version check asynchronously, so the outcome arrives later in
     * onPostExecute on the main thread.
     */
    public void update() {
        // 先判断网络，再检测更新
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            if (relativeLayout != null) {
                relativeLayout.setEnabled(true);
            }
            return;
        } else {
            // Android 8.0 and later require a channel; the same "updata" id is used by the builder
            // below and again in permissionToDown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android 8.0适配
                NotificationChannel notificationChannel = new NotificationChannel("updata", "更新包", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(notificationChannel);
            } else {
                mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            long timeNow = System.currentTimeMillis();
            /**
             * 设置属性
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotification = new Notification.Builder(mContext, "updata").build();
            } else {
                mNotification = new Notification();
            }
            // The notification prepared here is not posted; permissionToDown builds a fresh one
            // with the same settings and posts it under NOTIFY_ID.
            mNotification.icon = R.drawable.ic_launcher;
            mNotification.tickerText = "示例应用下载中";
            mNotification.when = timeNow;
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            /**
             * 自定义View
             */
            contentView = new RemoteViews(mContext.getPackageName(), R.layout.update_noti);
            contentView.setTextViewText(R.id.fileName, UPDATE_NAME);
            mNotification.contentView = contentView;
            Intent intent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            mNotification.contentIntent = contentIntent;
            // 检查最新版本
            new CheckVersionTask().execute();
        }
    }

    /**
     * update file name
     */
    public static final String UPDATE_NAME = "DownLoadUpdate.Apk";

    /**
     * dialog to view update info
     *
     * @param msg
     * @param titleStr
     * @param cancelStr
     * @param okStr
     */
    private void showDialog(final VersionBean bean, String msg, String titleStr, String okStr, String cancelStr) {
        // A null bean, for example mResult after a failed check reaching the ERR branch, falls
        // back to the "already latest" toast instead of a dialog.
        if (bean == null) {
            noVersion();
            return;
        }
        // mContext must be an Activity here, since the layout inflater is taken from it.
        Activity activity = (Activity) mContext;
        View popView = activity.getLayoutInflater().inflate(R.layout.dialog_info_appupdate, null, false);
        // isCanDismiass true marks a forced update: it is passed to PopWindowUtilNew and also
        // records login_app_update in preferences.
        if (isCanDismiass) {
            popWindowUtil = new PopWindowUtilNew(mContext, popView, true);
            PublicFunction.setPrefBoolean("login_app_update", true);
        } else {
            popWindowUtil = new PopWindowUtilNew(mContext, popView, false);
        }
        TextView textViewUserName = popView.findViewById(R.id.opendoor_info);
        Button button_ok = (Button) popView.findViewById(R.id.btn_ok);
        Button btn_cancle = (Button) popView.findViewById(R.id.btn_cancel);
        // titleStr fills the opendoor_info text; the callers pass the server description here,
        // with ";" already turned into line breaks.
        textViewUserName.setText(titleStr);
        button_ok.setText(okStr);
        btn_cancle.setText(cancelStr);
        //如果是强制更新，就隐藏取消按钮解决需求
        if (isCanDismiass) {
            // Forced updates hide the cancel button and its divider, leaving only the confirm
            // action.
            btn_cancle = (Button) popView.findViewById(R.id.btn_cancel);
            View divideLine = popView.findViewById(R.id.open_divide_line);
            btn_cancle.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }
        //强制更新和非强制更新的点击事件
        button_ok.setOnClickListener(new View.OnClickListener() {
            // Confirm starts the permission request and download flow in getFile, then closes the
            // dialog.
            @Override
            public void onClick(View v) {
                if (fromFragment != null) {
                    getFile();
                    popWindowUtil.dismiss();
                } else {
                    getFile();
                    popWindowUtil.dismiss();
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
            }
        });
        // On any dismissal the entry view is re-enabled if one was given; otherwise, when opened
        // from the home page, login_app_update is recorded.
        popWindowUtil.setDismissListner(new PopWindowUtilNew.OnDismissListner() {
            @Override
            public void dismissListner() {
                if (relativeLayout != null) {
                    relativeLayout.setEnabled(true);
                } else {
                    if ("homeFragNew".equals(isFrom)) {
                        PublicFunction.setPrefBoolean("login_app_update", true);
                    }
                }
            }
        });
    }

    private void getFile() {
        String[] requestPermissionOrder = new String[]{"存储"};
        // Asks only for WRITE_EXTERNAL_STORAGE; the result arrives asynchronously in onGranted or
        // onDenied.
        Acp.getInstance(mContext).request(requestPermissionOrder, new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpListener() {
            @Override
            public void onGranted() {
                // The notification and download start before the dialog closes; for a forced
                // update launched from MainActivity a non-cancelable progress dialog appears,
                // which the handler then feeds.
                permissionToDown();
                popWindowUtil.dismiss();
                if (isCanDismiass && mContext instanceof MainActivity) {//假如是强制更新，弹出等待下载框
                    MainActivity ma = (MainActivity) mContext;
                    builder = new DownapkAlertDialog(ma).builder(); //dialog进度条
                    builder.setCancelable(false).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                // Denial only closes the dialog and shows a toast naming the denied permissions;
                // no download starts.
                popWindowUtil.dismiss();
                ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
            }
        });
    }


    /**
     * 已经是最新版本
     */
    private void noVersion() {
        // Called when no newer version is found and when showDialog gets a null bean; also
        // re-enables the entry view.
        ToastUtil.show(mContext, mContext.getString(R.string.updated_content_of_version_no));
        if (relativeLayout != null) {
            relativeLayout.setEnabled(true);
        }
    }

    /**
     * Compares dot-separated versions segment by segment, returning negative, zero or positive
     * like compareTo. A shorter version is padded with "0", so "1.2" equals "1.2.0", and "1.2.9"
     * against "1.2.10" is negative because 9 < 10 numerically.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Long parsing keeps numeric order; a segment that is not a number, such as "2a"
                // or an empty string, makes parseLong throw and falls back to case-insensitive
                // text order, where "2a" against "2b" is negative.
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            // The first differing segment decides; later segments are not examined.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    // 子线程，执行下载任务
    public void downFile() {
        // 开启子线程下载安装包，不占用ui线程
        IS_UPDATE_STATUS = true; // 更新状态
        // PublicFunction.downFile runs on a plain thread and reports through handler, whose
        // no-argument Handler is bound to the looper of the thread that built this object, so
        // progress handling runs there. IS_UPDATE_STATUS is set true first and nothing in this
        // class clears it, so later checks by any instance in the process treat a download as
        // running.
        new Thread() {
            public void run() {
                PublicFunction.downFile(updateUrl, handler, progressNums, popWindowUtil);
            }
        }.start();
    }

    /**
     * Fetches version info off the main thread, then decides in onPostExecute whether to show a
     * dialog, a toast or nothing.
     */
    private class CheckVersionTask extends AsyncTask<Void, Void, VersionBean> {

        @Override
        protected VersionBean doInBackground(Void... versions) {
            ParseTool mTool = new ParseTool();
            VersionBean haha = null;
            try {
                // Any exception from fetching or parsing is printed and yields null.
                haha = mTool.getVersionInfo(mTool.getUrlDataOfGet("https://api.example/yjqapp/rest/versionInfo/getVersionInfo?flag=2", false));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return haha;
        }

        @Override
        protected void onPostExecute(VersionBean result) {
            super.onPostExecute(result);
            mResult = result;
            // A null result re-enables the entry view and returns silently, even when mFlag is 1.
            if (result == null) {
                if (relativeLayout != null) {
                    relativeLayout.setEnabled(true);
                }
                return;
            }

            String mNowVersion = PublicFunction.getVersionName(mContext);// 本地版本号
            LogUtils.i("本地版本号：" + mNowVersion + "   来自服务器的版本号" + result);
            // Underscores become dots so both versions share one format, e.g. "2_3_1" becomes
            // "2.3.1" before compareVersions.
            if (mNowVersion.contains("_")) {
                mNowVersion = mNowVersion.replace("_", ".");
            }
            String nowServerVersion = "";
            if (!TextUtils.isEmpty(result.getVersion())) {
                nowServerVersion = result.getVersion();
                if (nowServerVersion.contains("_")) {
                    nowServerVersion = nowServerVersion.replace("_", ".");
                }
            }
            /***
             * 本地版本号和服务器的版本号按数字逐段比较，小于0表示服务器有新版本
             */

            if (mNowVersion != null) {
                // A missing server version or missing isOnline value is treated as no update.
                if (TextUtils.isEmpty(nowServerVersion) || TextUtils.isEmpty(result.getIsOnline())) {
                    if (mFlag == 1) {
                        noVersion();
                    }
                } else if (compareVersions(mNowVersion, nowServerVersion) < 0) {
                    // Only isOnline "1" offers the update; any other value falls to the no-update
                    // branch.
                    if (!TextUtils.isEmpty(result.getIsOnline()) && "1".equals(result.getIsOnline())) {
                        // Empty or "0" isUpdate means an optional update, shown only from
                        // settingactivity, or from homeFragNew when PublicFunction.isToday()
                        // holds; anything else is a forced update shown whatever isFrom is.
                        if (TextUtils.isEmpty(result.getIsUpdate()) || result.getIsUpdate().equals("0")) {
                            // While a download is running the user only gets a "正在下载" toast
                            // instead of a second dialog.
                            if (!IS_UPDATE_STATUS) {
                                if (!TextUtils.isEmpty(result.getFilePath()))
                                    updateUrl = result.getFilePath();
                                if ("settingactivity".equals(isFrom)) {//来自我的里面
                                    isCanDismiass = false;
                                    showDialog(result, mContext.getString(R.string.update_app_title), result.getDescription().replace(";", "\n"), mContext.getString(R.string.update_now), mContext.getString(R.string.update_then));
                                } else if (("homeFragNew".equals(isFrom) && PublicFunction.isToday())) {//来自首页
                                    if (pushPopWindowUtil != null) {
                                        pushPopWindowUtil.dismiss();
                                    }
                                    // The home-page path records that the prompt was shown and
                                    // saves the update info before opening the dialog.
                                    PublicFunction.setPrefBoolean("app_update_version_isshow", true);
                                    PublicFunction.saveAppUpdateVersionMsg();//保存版本更新信息
                                    isCanDismiass = false;
                                    showDialog(result, mContext.getString(R.string.update_app_title), result.getDescription().replace(";", "\n"), mContext.getString(R.string.update_now), mContext.getString(R.string.update_then));
                                }
                            } else {
                                ToastUtil.show(mContext, "正在下载");
                            }
                        } else {
                            if (!IS_UPDATE_STATUS) {
                                if (!TextUtils.isEmpty(result.getFilePath()))
                                    updateUrl = result.getFilePath();
                                if (pushPopWindowUtil != null) {
                                    pushPopWindowUtil.dismiss();
                                }
                                PublicFunction.setPrefBoolean("app_update_version_isshow", true);
                                // Marks the update as forced, so showDialog hides cancel and the
                                // later download path checks for a running download.
                                isCanDismiass = true;
                                showDialog(result, mContext.getString(R.string.update_app_title), result.getDescription().replace(";", "\n"), mContext.getString(R.string.update_now), mContext.getString(R.string.update_then));
                            } else {
                                ToastUtil.show(mContext, "正在下载");
                            }
                        }
                    } else {
                        if (mFlag == 1) {
                            noVersion();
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

    /**
     * Rebuilds the notification as update() does and posts it under NOTIFY_ID, so handler has a
     * posted contentView to redraw, then starts the download.
     */
    public void permissionToDown() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0适配
            NotificationChannel notificationChannel = new NotificationChannel("updata", "更新包", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        } else {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        long timeNow = System.currentTimeMillis();
        /**
         * 设置属性
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotification = new Notification.Builder(mContext, "updata").build();
        } else {
            mNotification = new Notification();
        }
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.tickerText = "示例应用下载中";
        mNotification.when = timeNow;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        /**
         * 自定义View
         */
        contentView = new RemoteViews(mContext.getPackageName(), R.layout.update_noti);
        contentView.setTextViewText(R.id.fileName, UPDATE_NAME);
        mNotification.contentView = contentView;
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
        // Optional updates start a download unconditionally; forced updates start one only if none
        // is running, otherwise a toast is shown.
        if (!isCanDismiass) {
            downFile();
            popWindowUtil.dismiss();
        } else {
            if (IS_UPDATE_STATUS) {
                ToastUtil.show(mContext, "正在下载");
            } else {
                downFile();
            }
        }
        // The prompt flag is cleared in both branches, whether or not a new download was started.
        PublicFunction.setPrefBoolean("app_update_version_isshow", false);
    }

    /**
     * handler to message
     */
    Handler handler = new Handler() {
        // Handles messages from the download thread: UPDATE carries an Integer percentage in
        // msg.obj, while the ERR branch reads nothing from the message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE:
                    int value = (Integer) msg.obj;
                    // Identical percentages reported in a row are skipped, avoiding redundant
                    // notification redraws.
                    if (value != progressNumsTemp) { // 太快回掉有时候进度没变，不通知
                        progressNumsTemp = value;
                        contentView.setTextViewText(R.id.fileName, UPDATE_NAME);
                        contentView.setTextViewText(R.id.fileName, "程序下载中" + "     " + value + "%");
                        // Maximum 100, so value is a percentage; 50 fills half the bar.
                        contentView.setProgressBar(R.id.progress, 100, value, false);
                        mNotificationManager.notify(NOTIFY_ID, mNotification);
                        if (null != builder)
                            builder.setporgess(value);
                        // At 100 the flags are reset, the notification removed, and
                        // PublicFunction.update is called with the context.
                        if (value == 100) {
                            if (null != popWindowUtil) {
                                PublicFunction.setPrefBoolean("app_update_version_isshow", false);
                            }
                            // commit writes synchronously, so these flags are stored before
                            // PublicFunction.update runs.
                            SharedPreferences firstPrefs = mContext.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = firstPrefs.edit();
                            editor.putBoolean("isFirstIn", true);
                            editor.putString("isNull", "");
                            editor.commit();
                            mNotificationManager.cancel(NOTIFY_ID);
                            PublicFunction.update(mContext);
                        }
                    }
                    break;
                // On error the notification is removed, the prompt flag set again and the dialog
                // reopened with error texts and mResult, so a retry goes through the same getFile
                // path.
                case ERR:
                    mNotificationManager.cancel(NOTIFY_ID);
                    PublicFunction.setPrefBoolean("app_update_version_isshow", true);
                    showDialog(mResult, mContext.getString(R.string.update_err), mContext.getString(R.string.update_err_des), mContext.getString(R.string.update_err_retry), mContext.getString(R.string.update_err_cancel));
                    break;
            }


        }

    };

}
