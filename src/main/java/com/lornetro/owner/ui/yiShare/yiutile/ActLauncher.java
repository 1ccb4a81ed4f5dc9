/*
 * Opens three screens from a given Activity, each optionally carrying one extra. Every public
 * method builds an explicit Intent through getIntent and adds its extra only when the argument is
 * non-null. Two of them call startActivity; actYunLanListActivity calls startActivityForResult
 * with RequestCode.ELEC_AND_YUNLAN.
 */
package com.lornetro.owner.ui.yiShare.yiutile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lornetro.guanlin.milink.activity.AssementNetWorkActivity;
import com.lornetro.guanlin.milink.activity.WifiListActivity;
import com.lornetro.guanlin.milink.activity.YunLanListActivity;

public class ActLauncher {


    /**
     * A null type sends no "type" extra, so the receiving screen sees no value for that key at
     * all.
     */
    public static void actAssementNetWorkActivity(Activity activity, Integer type) {
        Intent intent = getIntent(activity, AssementNetWorkActivity.class);

        if (type != null) {
            intent.putExtra("type", type);
        }
        startAct(activity, intent);
    }

    public static void actWifiListActivity(Activity activity, String gl_scan) {
        Intent intent = getIntent(activity, WifiListActivity.class);

        if (gl_scan != null) {
            intent.putExtra("gl_scan", gl_scan);
        }
        startAct(activity, intent);
    }

    public static void actYunLanListActivity(Activity activity, Integer type) {
        Intent intent = getIntent(activity, YunLanListActivity.class);

        if (type != null) {
            intent.putExtra("type", type);
        }
        // The request code tells the caller's onActivityResult which screen returned.
        startActForResult(activity, intent, RequestCode.ELEC_AND_YUNLAN);
    }

    /**
     * The Intent is explicit: it names the target class directly and does not rely on action
     * matching.
     */
    private static Intent getIntent(Context fromAct, Class toActivity) {
        return new Intent(fromAct, toActivity);
    }

    private static void startAct(Activity fromAct, Intent intent) {
        startActNoAnim(fromAct, intent);
    }

    private static void startActNoAnim(Activity fromAct, Intent intent) {
        fromAct.startActivity(intent);
    }

    /**
     * The request code must be non-negative for a result to be delivered.
     */
    private static void startActForResult(Activity fromAct, Intent intent, int requestCode) {
        startActForResultNoAnim(fromAct, intent, requestCode );
    }

    private static void startActForResultNoAnim(Activity fromAct, Intent intent, int requestCode) {
        fromAct.startActivityForResult(intent, requestCode);
    }

}
