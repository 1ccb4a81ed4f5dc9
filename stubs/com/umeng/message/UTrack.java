/*
 * Plain stand-in for the Umeng push SDK (not the original code; no push service here): alias callbacks.
 */
package com.umeng.message;

public class UTrack {

    /** Outcome of an alias call. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
