/*
 * Wraps the runtime-permission flow for activities and fragments. Each request first checks every
 * permission. If all are held, the granted callback is posted to the main looper; otherwise an
 * optional rationale dialog comes before the system request. The host must forward its
 * onRequestPermissionsResult to the static method of the same name, which splits the results and
 * calls at most one callback method. Callbacks reach the host only when it implements
 * PermissionCallBack.
 */
package com.lornetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：已有全部权限时(在主线程稍后)回调 permissionGranted，否则向系统申请，
 * 在 onRequestPermissionsResult 中回调 permissionGranted(全部授予) 或 permissionDenied(被拒绝的权限)
 */
public class PermissionUtil {

    public interface PermissionCallBack {
        /**
         * Receives the full requested list when every permission was already held, or the granted
         * list from a result.
         */
        void permissionGranted(int requestCode, List<String> perms);

        /**
         * Receives only the permissions that were not granted.
         */
        void permissionDenied(int requestCode, List<String> perms);
    }

    /** 在 Activity 中申请，Activity 实现 PermissionCallBack */
    public static void requestPermisson(final Activity activity, final int requestCode, String rationale,
                                        final String[] perms) {
        if (hasPermissions(activity, perms)) {
            // If the activity does not implement PermissionCallBack, a request whose permissions
            // are all held ends with no callback.
            if (activity instanceof PermissionCallBack) {
                // 与系统授权结果一样在调用返回后才回调(调用方常在申请之后才初始化回调里用到的对象)
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((PermissionCallBack) activity).permissionGranted(requestCode, Arrays.asList(perms));
                    }
                });
            }
            return;
        }
        if (shouldShowRationale(activity, perms)) {
            // Cancel dismisses the dialog without requesting, so neither callback fires for that
            // request.
            showRationale(activity, rationale, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /** 在 Fragment 中申请，Fragment 实现 PermissionCallBack */
    public static void requestPermisson(Context context, final Fragment fragment, final int requestCode,
                                        String rationale, final String[] perms) {
        // Permission state is checked against the passed context, while the rationale check and
        // the request go through the fragment.
        if (hasPermissions(context, perms)) {
            if (fragment instanceof PermissionCallBack) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((PermissionCallBack) fragment).permissionGranted(requestCode, Arrays.asList(perms));
                    }
                });
            }
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            // The rationale is shown if any single permission asks for it.
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale) {
            showRationale(context, rationale, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.requestPermissions(perms, requestCode);
                }
            });
        } else {
            fragment.requestPermissions(perms, requestCode);
        }
    }

    /** 转交系统的申请结果；receiver 实现 PermissionCallBack 时回调它 */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Context context, Object receiver) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array produces no callback.
        if (!(receiver instanceof PermissionCallBack) || permissions.length == 0) {
            return;
        }
        PermissionCallBack callBack = (PermissionCallBack) receiver;
        // Granted is reported only when nothing was denied; a mixed result reports just the denied
        // list.
        if (denied.isEmpty()) {
            callBack.permissionGranted(requestCode, granted);
        } else {
            callBack.permissionDenied(requestCode, denied);
        }
    }

    private static boolean hasPermissions(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(Activity activity, String[] perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void showRationale(Context context, String rationale, DialogInterface.OnClickListener ok) {
        // A framework AlertDialog needs a context that can show windows, such as an activity; an
        // application context cannot show it.
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
