package com.lornetro.guanlin.milink.kuangjia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * 监听定位开关：定位服务开/关变化时回调 gpsSwitchState。用完调用 onDestroy 注销。
 */
public class GPS_Presenter {

    public interface GPS_Interface {
        void gpsSwitchState(boolean isOpen);
    }

    private Context mContext;
    private GPS_Interface mInterface;
    private BroadcastReceiver mReceiver;

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        mContext = context;
        mInterface = gpsInterface;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction()) && mInterface != null) {
                    mInterface.gpsSwitchState(isGpsOpen());
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    private boolean isGpsOpen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void onDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mInterface = null;
    }
}
