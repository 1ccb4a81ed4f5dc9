/*
 * Decides the first real screen from a saved preference, then stays under it until a local
 * broadcast closes it. onCreate registers the receiver before calling startActivity, so a
 * "success" sent by the next screen is not missed. The receiver calls finish(), and onDestroy
 * unregisters it.
 */
package com.lornetro.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.util.PublicFunction;

/**
 * 开场页（启动入口）：未选择小区时进入选择小区界面，否则进入广告页，广告页再进入主界面。
 * 主界面与选择小区界面发出 "success" 广播时关闭本页。
 */
public class SplashActivity extends BaseActivity {

    /**
     * Set only between onCreate and onDestroy; onDestroy nulls it after unregistering, so a second
     * call does not unregister it again.
     */
    private SuccessReceiver mSuccessReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSuccessReceiver = new SuccessReceiver();
        // 广播来自本应用（主界面、选择小区界面）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver registered at runtime must declare whether it is
            // exported; RECEIVER_NOT_EXPORTED accepts only this app's broadcasts.
            registerReceiver(mSuccessReceiver, new IntentFilter("success"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSuccessReceiver, new IntentFilter("success"));
        }

        // With no saved id, the empty default sends the user to community selection.
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        Intent intent;
        if (PublicFunction.isStringNullOrEmpty(projectId)) {
            intent = new Intent(this, CommunityActivity.class);
        } else {
            intent = new Intent(this, AdvertActivity.class);
        }
        // No finish() follows, so this activity stays on the back stack until the broadcast
        // arrives.
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSuccessReceiver != null) {
            unregisterReceiver(mSuccessReceiver);
            mSuccessReceiver = null;
        }
    }

    /**
     * 收到 "success" 广播后关闭开场页
     */
    private class SuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver was registered without a Handler, so this runs on the main thread and
            // closes only this activity.
            finish();
        }
    }
}
