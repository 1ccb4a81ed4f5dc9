/*
 * Handles the door-opening result broadcasts and turns each one into a status broadcast of its
 * own, a dialog, or both. For each result it works out how long it has been since the stored shake
 * start time. Failures send flag 3, and success sends flag 1 and also plays sound and shake
 * feedback. For the open-door failure action, the error code decides whether the auth check runs,
 * whether dialog 7 is shown, or both. Whatever the action, the shared "shakeStatus" preference is
 * reset to false at the end.
 */
package com.talvifen.owner.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvifen.util.PublicFunction;

/** 
 * LL 开门结果广播接收,广播内不进行验证，只处理开门结果
 * */
public class LLingResultReceiver extends BroadcastReceiver {
    private long mShakeEndTime = 0l;

    private long mShakeStartTime = 0l;

    /**
     * Milliseconds from the stored shake start to the arrival of this broadcast; every dialog
     * call, including the one in processAuthing, takes this value.
     */
    private long mOpenDoorShakeTime = 0l;

    public LLingResultReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // If "shakeStartTime" was never stored, the default is the current time, so the measured
        // duration comes out near zero.
        mShakeStartTime = PublicFunction.getPrefLong("shakeStartTime", System.currentTimeMillis());
        mShakeEndTime = System.currentTimeMillis();
        // Example: a stored start of 1000 and a current time of 1800 give 800.
        mOpenDoorShakeTime = mShakeEndTime - mShakeStartTime;
        // 广播 flag: 1 成功, 3 失败
        if (action.equals("com.talvelio.act.LLING_KEY_ACCOUNT_VERIFY_ERROR")) { // 验证账户
        } else if (action.equals("com.talvelio.act.LLING_KEY_FORMAT_ERROR")) { // 钥匙格式错误
            sendOpenDoorBroadcast(context, 3);
            PublicFunction.showOpenDoorDialog(context, 3, mOpenDoorShakeTime, "");
        } else if (action.equals("com.talvelio.act.LLING_KEY_TIME_SOON_VERIFY_WARN")) { // 钥匙即将失效提示
        } else if (action.equals("com.talvelio.act.LLING_KEY_TIME_VERIFY_ERROR")) { // 钥匙时间验证失败
            sendOpenDoorBroadcast(context, 3);
            PublicFunction.showOpenDoorDialog(context, 3, mOpenDoorShakeTime, "");
        } else if (action.equals("com.talvelio.act.LLING_KEYS_NOFOUND_VERIFY_ERROR")) { // 钥匙未找到
            sendOpenDoorBroadcast(context, 3);
            PublicFunction.showOpenDoorDialog(context, 3, mOpenDoorShakeTime, "");
        } else if (action.equals("com.talvelio.act.LLING_OD_ON_CONNECT")) { // 正在连接
        } else if (action.equals("com.talvelio.act.LLING_OD_ON_FAILD")) { // 开门失败
            String errorDesc = bundle.getString("ERROR_DESC");
            int errorCode = bundle.getInt("ERROR_CODE");
            // Flag 3 is broadcast for every failure code, even the ones that show no dialog; codes
            // other than 2 to 5 only broadcast.
            sendOpenDoorBroadcast(context, 3);
            switch (errorCode) {
                case 2:
                    processAuthing(context, bundle.getString("OPEN_KEY"));
                    break;
                // Code 3 runs the auth dialog choice and then also shows dialog 7, so two dialog
                // calls happen in a row.
                case 3:
                    processAuthing(context, bundle.getString("OPEN_KEY"));
                    PublicFunction.showOpenDoorDialog(context, 7, mOpenDoorShakeTime, bundle.getString("OPEN_KEY"));
                    break;
                case 4:
                    PublicFunction.showOpenDoorDialog(context, 7, mOpenDoorShakeTime, bundle.getString("OPEN_KEY"));
                    break;
                case 5:
                    PublicFunction.showOpenDoorDialog(context, 7, mOpenDoorShakeTime, bundle.getString("OPEN_KEY"));
                    break;
                default:
                    break;
            }
        } else if (action.equals("com.talvelio.act.LLING_OD_ON_FOUND")) {
        } else if (action.equals("com.talvelio.act.LLING_OD_ON_SUCCESS")) { // 开门成功
            // The success flag is broadcast before the feedback and the dialog.
            sendOpenDoorBroadcast(context, 1);
            PublicFunction.openDoorSoundAndShake(context);
            PublicFunction.showOpenDoorDialog(context, 4, mOpenDoorShakeTime, bundle.getString("OPEN_KEY"));
        } else if (action.equals("com.talvelio.act.LLING_OPEN_REQ_PARAMS_ERROR")) { // 请求参数错误
        } else if (action.equals("com.talvelio.act.LLING_OD_RUNNING")) {
        } else if (action.equals("com.talvelio.act.OPEN_NOFOUND_OPERATOR_ERROR")) {
        }
        // This runs after every action, including the empty branches and actions that match none
        // of the branches.
        PublicFunction.setPrefBoolean("shakeStatus", false);
    }

    /**
     * Sends a broadcast with a fixed action, carrying the status in the int extra "flag" (1 or 3
     * as used above).
     */
    private void sendOpenDoorBroadcast(Context context, int status) {
        Intent intent = new Intent();
        intent.setAction("com.talvifen.owner.ui.homepage.LLingResultReceiver.Success");
        intent.putExtra("flag", status);
        context.sendBroadcast(intent);
    }

    /**
     * Shows dialog 3 with the key when the "authing1" preference is true, and otherwise dialog 8
     * with an empty key; it reads mOpenDoorShakeTime, so it depends on onReceive having set that
     * value first.
     */
    public void processAuthing(Context mContext, String key) {
        String userId = PublicFunction.getPrefString("userId", "");
        if (PublicFunction.getPrefBoolean("authing1", false)) {
            PublicFunction.showOpenDoorDialog(mContext, 3, mOpenDoorShakeTime, key);
        } else {
            PublicFunction.showOpenDoorDialog(mContext, 8, mOpenDoorShakeTime, "");
        }
    }

}
