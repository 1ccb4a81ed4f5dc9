/*
 * Callback pair through which the helpers hand a JSON response string or an error string back to
 * the caller.
 */
package com.evberix.bingoboxopendoor.listener;

public interface IResultInfo {

    public void onSuccess(String response);

    public void onError(String errInfo);

}
