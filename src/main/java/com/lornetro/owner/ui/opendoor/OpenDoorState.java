/*
 * Turns door-open callbacks from a listener in the lling API package into feedback inside the app.
 * Depending on the callback, that feedback is a broadcast carrying a result flag and message, a
 * result dialog, a debug toast, and on success a sound and shake. Callers pass the public listener
 * field to the code that runs the open attempt. The RS_ constants serve two roles: they are the
 * failType values that the failure callback switches on, and some of them are also the broadcast
 * flags.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.Context;
import android.content.Intent;

import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.talvelio.api.lling.LLingOpenDoorStateListener;
import com.lornetro.util.PublicFunction;

public class OpenDoorState {
    private Context mContext;
    /**开门成功**/
    public static final int RS_OD_SUCCESS = 1;
    /**开门失败**/
    public static final int RS_OD_FAILD = 2;
    /**开门异常**/
    public static final int RS_OD_ERROR = 3;
    /**链接异常**/
    public static final int RS_CONN_ERROR = 4;
    /**附近未找到设备**/
    public static final int RS_CONN_NOFOUND = 5;

    public OpenDoorState(Context context) {
        mContext = context;
    }

    /**
     * The found and connecting callbacks only show debug toasts. The success and failure callbacks
     * call the base listener first and then report the outcome.
     */
    public LLingOpenDoorStateListener listener = new LLingOpenDoorStateListener() {

        @Override
        public void onOpenSuccess(String macAddress, String deviceId, int soundType) {
            super.onOpenSuccess(macAddress, deviceId, soundType);
            // On success the broadcast sends flag 1 with an empty description, and the dialog uses
            // type 4, code "0" and the time elapsed since the shake started.
            sendOpenDoorBroadcast(mContext, RS_OD_SUCCESS, "");
            PublicFunction.openDoorSoundAndShake(mContext);
            PublicFunction.showOpenDoorDialog(mContext, 4, getmOpenDoorShakeTime(), macAddress, deviceId, "0", "开门成功");
            ToastUtil.showDebug(mContext, "开门成功");
        }

        @Override
        public void onFoundDevice(String macAddress, String deviceId, int soundType) {
            ToastUtil.showDebug(mContext, "找到可用的设备");
        }

        @Override
        public void onConnectting(String macAddress, String deviceId, int soundType) {
            ToastUtil.showDebug(mContext, "开始连接");
        }

        @Override
        public void onRunning() {
            super.onRunning();
        }

        @Override
        public void onOpenFaild(int failType, int resultcode, String macAddress, String deviceId, String doorUrl) {
            super.onOpenFaild(failType, resultcode, macAddress, deviceId, doorUrl);
            // Only failType values 2 to 5 are handled, and any other value produces no feedback.
            // Types 2 and 3 both broadcast flag 3 and use dialog type 3, and only the codes "2"
            // and "3" tell them apart. Types 4 and 5 both use flag and dialog type 7, with codes
            // "4" and "5".
            switch (failType) {
                case RS_OD_FAILD:
				sendOpenDoorBroadcast(mContext, RS_OD_ERROR, "开门超时\n请重新试试哦");
                    PublicFunction.showOpenDoorDialog(mContext, 3, getmOpenDoorShakeTime(), macAddress, deviceId, "2", "开门失败");
                    ToastUtil.showDebug(mContext, "开门失败");
                    break;
                case RS_OD_ERROR:
				sendOpenDoorBroadcast(mContext, RS_OD_ERROR, "开门超时\n请重新试试哦");
                    PublicFunction.showOpenDoorDialog(mContext, 3, getmOpenDoorShakeTime(), macAddress, deviceId, "3", "开门异常");
                    ToastUtil.showDebug(mContext, "开门异常");
                    break;
                case RS_CONN_ERROR:
				sendOpenDoorBroadcast(mContext, 7, "设备连接失败\n请重新试试哦");
                    PublicFunction.showOpenDoorDialog(mContext, 7, getmOpenDoorShakeTime(), macAddress, deviceId, "4", "设备连接失败");
                    ToastUtil.showDebug(mContext, "设备连接失败");
                    break;
                case RS_CONN_NOFOUND:
				sendOpenDoorBroadcast(mContext, 7, "未检测到有效设备\n请靠近门禁哦");
                    PublicFunction.showOpenDoorDialog(mContext, 7, getmOpenDoorShakeTime(), macAddress, deviceId, "5", "设备未找到");
                    ToastUtil.showDebug(mContext, "设备未找到");
                    break;
            }
        }
    };

	/**
	 * Sends an implicit broadcast. The int extra "flag" carries the outcome and the extra "des"
	 * carries the message, which is empty on success.
	 */
	private void sendOpenDoorBroadcast(Context context,int flag,String des) {
		Intent i = new Intent();
		i.setAction("com.lornetro.owner.ui.opendoor.LLingResultReceiver.Success");
		i.putExtra("flag", flag);
		i.putExtra("des", des);
		context.sendBroadcast(i);
	}

    /**
     * Returns the milliseconds elapsed since the stored "shakeStartTime" preference. If none is
     * stored, the default is the current time, so the result is about 0. For example, a value
     * saved 1500 ms earlier gives about 1500.
     */
    private long getmOpenDoorShakeTime() {
        long startTime = System.currentTimeMillis();
        long prefLong = PublicFunction.getPrefLong("shakeStartTime", startTime);
        return System.currentTimeMillis() - prefLong;
    }
}
