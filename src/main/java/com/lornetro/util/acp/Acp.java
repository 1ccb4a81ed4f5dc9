package com.lornetro.util.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接回调 onGranted；否则由 AcpActivity 向系统申请，
 * 结果回调 onGranted 或 onDenied(被拒绝的权限)
 */
public class Acp {

    private static Acp mInstance;
    private final Context mContext;
    private String[] mNames;
    private AcpListener mListener;

    private Acp(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Acp getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Acp(context);
        }
        return mInstance;
    }

    /**
     * @param names   权限的中文名，被拒绝时提示用户
     * @param options 要申请的权限
     */
    public void request(String[] names, AcpOptions options, AcpListener listener) {
        List<String> denied = getDeniedPermissions(options.getPermissions());
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        mNames = names;
        mListener = listener;
        Intent intent = new Intent(mContext, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, denied.toArray(new String[denied.size()]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** AcpActivity 收到系统结果后调用 */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        AcpListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            showDeniedTip();
            listener.onDenied(denied);
        }
    }

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void showDeniedTip() {
        List<String> names = new ArrayList<String>();
        if (mNames != null) {
            for (String name : mNames) {
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        if (!names.isEmpty()) {
            Toast.makeText(mContext, "未获得" + TextUtils.join("、", names) + "权限，请在设置中开启",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
