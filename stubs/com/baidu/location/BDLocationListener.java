package com.baidu.location;

/**
 * Plain stand-in for the Baidu location SDK (not the original code): receives location fixes.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
