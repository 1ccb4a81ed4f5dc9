/*
 * Plain stand-in for the Baidu location SDK (not the original code): start() delivers a fix to the registered listeners on
 * the main looper (once, or every scanSpan ms when that is 1000 or more, until stop()). The fix
 * is read from system properties: location.latitude, location.longitude (both needed for a position; without them
 * the fix has locType TypeCriteriaException), location.city, location.cityCode, location.province,
 * location.district, location.street, location.streetNumber, location.address, location.country,
 * location.countryCode, location.describe.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private String setting(String key) {
        String value = System.getProperty(key);
        return value == null || value.length() == 0 ? null : value;
    }

    private BDLocation readFix() {
        BDLocation loc = new BDLocation();
        loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        loc.coorType = option.coorType;
        String lat = setting("location.latitude");
        String lng = setting("location.longitude");
        if (lat == null || lng == null) {
            Log.i("LocationStandIn", "no location.latitude/location.longitude set: no fix");
            return loc;
        }
        try {
            loc.latitude = Double.parseDouble(lat);
            loc.longitude = Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            Log.i("LocationStandIn", "location setting is not a number: no fix");
            return loc;
        }
        loc.locType = BDLocation.TypeNetWorkLocation;
        loc.radius = 30f;
        loc.country = setting("location.country");
        loc.countryCode = setting("location.countryCode");
        loc.province = setting("location.province");
        loc.city = setting("location.city");
        loc.cityCode = setting("location.cityCode");
        loc.district = setting("location.district");
        loc.street = setting("location.street");
        loc.streetNumber = setting("location.streetNumber");
        loc.addrStr = setting("location.address");
        loc.locationDescribe = setting("location.describe");
        return loc;
    }
}
