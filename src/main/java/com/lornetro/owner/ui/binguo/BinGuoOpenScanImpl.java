/*
 * Forwards door-open outcomes to the OpenDoorInterface given at construction: openSuccess calls
 * openDoorSuccess and openFail calls openDoorFial, each with the same message.
 */
package com.lornetro.owner.ui.binguo;

import android.content.Context;

public class BinGuoOpenScanImpl implements BinGuoOpenDoorCallBack {
     public Context mContext;
     OpenDoorInterface mOpenDoorInterface;


    /**
     * The listener must not be null, because both callbacks call it without a check.
     */
    public BinGuoOpenScanImpl(Context context ,OpenDoorInterface openDoorInterface){
        mContext = context;
        mOpenDoorInterface = openDoorInterface;
    }

    @Override
    public void openSuccess(String msg) {
        mOpenDoorInterface.openDoorSuccess(msg);
    }

    @Override
    public void openFail(String msg) {
        mOpenDoorInterface.openDoorFial(msg);
    }


    public interface OpenDoorInterface{
        public void openDoorSuccess(String msg);

        public void openDoorFial(String msg);

    }

}
