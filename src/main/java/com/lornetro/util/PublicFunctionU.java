/*
 * Static helpers shared across screens. Preference reads and writes go through one
 * SharedPreferences instance held by ContextUtil, which is set up from the application context on
 * first use; writes use commit, so they block until stored. The rest are independent helpers:
 * connectivity checks, string and phone validation, date formatting, display metrics and unit
 * conversion, keyboard control, dialing, installing a downloaded package, counting local cart
 * items, and loading chat contact cards and avatars over the XMPP connection.
 */
package com.lornetro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lornetro.application.OApplication;
import com.talvifen.openfire.ConnectManager;
import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.welrara.util.ContextUtil;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smackx.packet.VCard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * PublicFunction 的基础部分：偏好设置("owner")、网络状态、校验、拨号、版本与设备信息、键盘、隐私选择等
 */
public class PublicFunctionU {

    /** 手机号：1开头的11位数字 */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Digits only, at least one; an empty string fails.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^[0-9]+$");
    /**
     * Preference key that getPrivicyChoice reads.
     */
    private static final String PRIVICY_CHOICE = "privicy_choice";

    private static SharedPreferences getSp() {
        // Sets up the shared preferences from the application context when nothing has set them
        // yet.
        if (ContextUtil.sharedPreferences == null) {
            ContextUtil.init(OApplication.context);
        }
        return ContextUtil.sharedPreferences;
    }

    public static String getPrefString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public static void setPrefString(String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        getSp().edit().putString(key, value).commit();
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public static int getPrefInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    public static void setPrefInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    public static long getPrefLong(String key, long defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

    public static void setPrefLong(String key, long value) {
        getSp().edit().putLong(key, value).commit();
    }

    /** 用户是否同意了隐私政策 */
    public static boolean getPrivicyChoice(Context context) {
        // Defaults to false, so the policy counts as not accepted until a true value is stored
        // under PRIVICY_CHOICE.
        return getPrefBoolean(PRIVICY_CHOICE, false);
    }

    public static void setPrivicyChoice(Activity activity, String key, boolean choice) {
        // Stores the value under the caller's key, so getPrivicyChoice sees the choice only when
        // that key equals PRIVICY_CHOICE.
        setPrefBoolean(key, choice);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network counts as available only when an active network exists and is connected, not
        // merely connecting.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailableNoShow(Context context) {
        return isNetworkAvailable(context);
    }

    /** 网络不可用时提示并返回true */
    public static boolean netWorkNotAvailabe(Context context) {
        if (!isNetworkAvailable(context)) {
            // Toast requires a thread with a Looper, normally the main thread.
            Toast.makeText(context, R.string.network_is_anavailable, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean isStringNullOrEmpty(String str) {
        // Blank strings and the literal text null in any case count as empty, for example ' NULL
        // '.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits that start with 1 and have a second digit from 3 to 9, with no
        // spaces or prefix.
        return mobiles != null && MOBILE_PATTERN.matcher(mobiles).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC_PATTERN.matcher(str).matches();
    }

    public static String getRandomUUID() {
        // Yields 32 hex characters once the four dashes are removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getResourceString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /** 把 start..end 的文字设为 size(dp) 大小，如价格前的"¥" */
    public static SpannableString formatString(String text, int size, int start, int end) {
        SpannableString ss = new SpannableString(text);
        // size is in dp because the second argument is true; start and end are character offsets,
        // with end exclusive.
        ss.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /** 用图片替换 start..end 的文字，如商品名前的"会员"标志 */
    public static SpannableString formatStringOfAddImage(String text, int start, int end, Drawable drawable) {
        SpannableString ss = new SpannableString(text);
        // Bounds must be set before the ImageSpan can draw; the drawable keeps its intrinsic size
        // and sits on the text baseline.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static String getString(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            // Reads in 4 KB chunks and decodes the whole buffer as UTF-8 only at the end, so
            // multibyte characters split across chunks stay intact.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed on success and on read failure alike, and errors from close
                // are swallowed.
                in.close();
            } catch (Exception ignored) {
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static InputStream getStringStream(String str) {
        if (str == null) {
            return null;
        }
        return new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String milMillis2String(long millis, String pattern) {
        // A new SimpleDateFormat per call means no formatter state is shared between threads;
        // formatting uses the default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** 门禁接口的时间可能以秒为单位 */
    public static String milMillis2StringOpenDoor(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        // Values below 10000000000 are treated as seconds, so 1500000000 becomes 1500000000000
        // milliseconds, while a 13-digit millisecond value passes through unchanged.
        long millis = time < 10000000000L ? time * 1000 : time;
        return milMillis2String(millis, pattern);
    }

    /** 把服务端时间串(yyyy-MM-dd HH:mm:ss 等)换成 pattern 格式，解析不了时原样返回 */
    public static String string2String(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String[] inputs = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        // Patterns are tried longest first: a value with only a date part fails the first two and
        // matches the third, and since parse accepts a matching prefix, any trailing text after a
        // match is ignored.
        for (String input : inputs) {
            Date d = stringToDate(date, input);
            if (d != null) {
                return new SimpleDateFormat(pattern).format(d);
            }
        }
        // Unparseable input is returned as it is, so callers may get the original format back.
        return date;
    }

    public static Date stringToDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // Returns null on a mismatch instead of throwing; parsing is lenient by default, so
            // out-of-range fields roll over.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 用作文件名的时间 */
    public static String getCurrentTime(long time) {
        // Yields 14 digits with no separators, usable in file names.
        return milMillis2String(time, "yyyyMMddHHmmss");
    }

    public static String getCurrentTime2(long time) {
        return milMillis2String(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns an empty string if the package lookup fails.
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 前台界面所在的包名，取不到时为null */
    public static String getPackageName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // On recent Android releases getRunningTasks reports only a restricted set of tasks,
            // mainly the caller's own, so the result is often this app's package.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            // Any failure, including a missing system service, ends in null.
            e.printStackTrace();
        }
        return null;
    }

    /** 接口参数 rst：终端的厂商、型号和系统版本 */
    public static String getManufactureRST(Context context) {
        return getManufactureRST(context, true);
    }

    public static String getManufactureRST(Context context, boolean encode) {
        // Joined as manufacturer_model_Android plus the release; spaces in the model are kept
        // until encoding.
        String rst = Build.MANUFACTURER + "_" + Build.MODEL + "_Android" + Build.VERSION.RELEASE;
        if (encode) {
            try {
                // URL encoding turns spaces into + and other unsafe characters into %XX so the
                // value fits a query parameter; if encoding fails, the raw string is returned.
                rst = URLEncoder.encode(rst, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return rst;
    }

    /** {宽, 高}，单位像素 */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel sizes from the current display metrics, which follow the current orientation.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isPad(Context context) {
        // Counts large and xlarge screen layouts as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses the same rounding with scaledDensity, which includes the user's font size setting.
        return (int) (spValue * fontScale + 0.5f);
    }

    /** 按id名取根视图中的控件 */
    public static <T extends View> T getViewFromString(Context context, View rootView, String name, Class<T> cls) {
        // Looks up an id resource by name in this package; 0 means there is no such id.
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id == 0) {
            return null;
        }
        // Throws ClassCastException if the found view is not a T, and returns null if the id
        // exists but is not under rootView.
        return cls.cast(rootView.findViewById(id));
    }

    public static void dialTelephone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void closeKeyBoard(Context context, Activity activity) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when the activity has no focused view.
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view must be attached to a window; otherwise its window token is null and
            // nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because the input method shows only for a focused view;
        // SHOW_IMPLICIT lets the system decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 安装外部存储根目录下已下载的安装包 fileName */
    public static void update(Context context, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API level N, file URIs handed to other apps are blocked, so the file is shared
        // through FileProvider with a read grant; the provider authority must be declared as the
        // package name plus .fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** 本地购物车(OProvider)中当前用户的商品件数 */
    public static int getShoppingCartCount(Context context) {
        int count = 0;
        // Sums goods_count over every row for the stored userId, so a row with count 2 adds 2;
        // with no stored user, the empty id is queried.
        Cursor cursor = context.getContentResolver().query(OProvider.SHOPPING_CARD_URI,
                new String[]{"goods_count"}, "user_id = ?",
                new String[]{getPrefString("userId", "")}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
            // Closing the cursor releases the provider's resources; a null cursor yields 0.
            cursor.close();
        }
        return count;
    }

    /** 从 openfire 取用户名片，未连接或失败时为null */
    public static VCard getVCard(String user) {
        try {
            Connection connection = ConnectManager.getConnection();
            // Returns null when there is no live connection, so load is never tried without one.
            if (connection == null || !connection.isConnected()) {
                return null;
            }
            VCard vCard = new VCard();
            // The address is user@domain, with the domain taken from the service_name preference
            // and falling back to the connection's service name.
            vCard.load(connection, user + "@" + getPrefString("service_name", connection.getServiceName()));
            return vCard;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 把名片中的头像存到本地，返回路径；没有头像时为"" */
    public static String getAvatarPathOfVCard(String user, VCard vCard) {
        // With no card or no avatar bytes there is nothing to write, so the empty string is
        // returned.
        if (vCard == null || vCard.getAvatar() == null) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), OConstants.AVATAR_ALBUM_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named after the user, so each call replaces that user's previous avatar; the
        // bytes are written as received under a .png name.
        File file = new File(dir, user + ".png");
        try {
            // try-with-resources closes the stream before the path is returned, and also when
            // write fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(vCard.getAvatar());
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
