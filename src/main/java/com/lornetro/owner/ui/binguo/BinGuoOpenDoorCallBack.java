/*
 * Adds a success and a failure door-open callback, each carrying a message, to
 * BinGuoScanSuperInterface.
 */
package com.lornetro.owner.ui.binguo;

public interface BinGuoOpenDoorCallBack extends BinGuoScanSuperInterface{

    void openSuccess(String msg);

    void openFail(String msg);
}
