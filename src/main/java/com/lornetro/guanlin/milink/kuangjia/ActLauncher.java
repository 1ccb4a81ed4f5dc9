/*
 * Starts the app's screens from a calling Activity. Each public launcher builds an explicit Intent
 * through getIntent and adds optional extras under the IntentExtraName keys. It then hands the
 * Intent to startAct or startActForResult, which call startActivity or startActivityForResult on
 * that same Activity. The two YunLan list launchers build the same Intent and differ only in
 * request code. actElecControlActivityResult works the other way: it closes the current screen and
 * hands back result code 1.
 */
package com.lornetro.guanlin.milink.kuangjia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lornetro.guanlin.milink.activity.AssementNetWorkActivity;
import com.lornetro.guanlin.milink.activity.ElecControlActivity;
import com.lornetro.guanlin.milink.activity.WifiListActivity;
import com.lornetro.guanlin.milink.activity.YunLanListActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.ClassificationInfoActivity;

public class ActLauncher {
    public static void actAssementNetWorkActivity(Activity activity, Integer type){
        Intent intent = getIntent(activity, AssementNetWorkActivity.class);
        // A null type leaves the TYPE key off the Intent entirely rather than storing a null.
        if(type != null){
            intent.putExtra(IntentExtraName.TYPE,type);
        }
        startAct(activity,intent);
    }
    public static void actWifiListActivity(Activity activity, String gl_scan){
        Intent intent = getIntent(activity, WifiListActivity.class);
        if(gl_scan != null){
            // The key here is the literal "gl_scan", not an IntentExtraName constant, so the
            // receiving side must use the same literal.
            intent.putExtra("gl_scan",gl_scan);
        }

        startAct(activity,intent);
    }
    public static void actElecControlActivity(Activity activity, Integer ElecType, int comefrom){
        Intent intent = getIntent(activity, ElecControlActivity.class);
        if(ElecType != null){
            intent.putExtra(IntentExtraName.TYPE,ElecType);
        }
        // COMEFROM is always added, as a primitive int, unlike the optional TYPE extra above it.
        intent.putExtra(IntentExtraName.COMEFROM,comefrom);


        startAct(activity,intent);
    }
    public static void actMainActivity(Activity activity){
        Intent intent = getIntent(activity, MainActivity.class);


        startAct(activity,intent);
    }
    public static void actCLASSIFICATION(Activity activity){
        Intent intent = getIntent(activity, ClassificationInfoActivity.class);


        startAct(activity,intent);
    }
    /**
     * 云澜列表
     * @param activity 当前Activity
     */
    public static void actYunLanListActivity(Activity activity, Integer ElecType){
        Intent intent = getIntent(activity, YunLanListActivity.class);
        if(ElecType != null){
            intent.putExtra(IntentExtraName.TYPE,ElecType);
        }
        // Request code ELEC_AND_YUNLAN (2) comes back to the calling Activity's onActivityResult
        // when the list screen finishes.
        startActForResult(activity, intent, RequestCode.ELEC_AND_YUNLAN);
    }

    /**
     * 云澜列表(带回调)
     */
    public static void actYunLanListActivityForResult(Activity activity, Integer ElecType){
        Intent intent = getIntent(activity, YunLanListActivity.class);
        if(ElecType != null){
            intent.putExtra(IntentExtraName.TYPE,ElecType);
        }
        // GET_YUNLIST (1) instead of 2, so a caller that uses both launchers can branch on the
        // request code.
        startActForResult(activity, intent, RequestCode.GET_YUNLIST);
    }
    /**
     * Sets result code 1 and then finishes, so whatever started this Activity for a result
     * receives resultCode 1.
     */
    public static void actElecControlActivityResult(Activity activity){
        activity.setResult(1);
        activity.finish();
    }
    /**
     * An explicit Intent naming the class, so the target is resolved directly without any intent
     * filter.
     */
    private static Intent getIntent(Context context, Class clz){
        return new Intent(context, clz);
    }
    /**
     * Both start helpers pass straight to their NoAnim variants, which call the platform method
     * with no transition override.
     */
    private static void startAct(Activity activity, Intent intent){
        startActNoAnim(activity, intent);
    }
    private static void startActNoAnim(Activity activity, Intent intent){
        activity.startActivity(intent);
    }
    private static void startActForResult(Activity activity, Intent intent, int requestCode){
        startActForResultNoAnim(activity, intent, requestCode);
    }
    private static void startActForResultNoAnim(Activity activity, Intent intent, int requestCode){
        activity.startActivityForResult(intent, requestCode);
    }
}
