/*
 * Plain stand-in for the Baidu location SDK (not the original code): receives location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
