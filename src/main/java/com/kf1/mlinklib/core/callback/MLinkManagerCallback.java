/*
 * Receives add, delete, get and update results by reqId. onGet also carries paging info, a class
 * code and an untyped result.
 */
package com.kf1.mlinklib.core.callback;

import com.kf1.mlinklib.core.helper.PageInfo;
import com.kf1.mlinklib.interfaces.ErrorCallback;

public interface MLinkManagerCallback extends ErrorCallback {
    void onAdd(int reqId);

    void onDel(int reqId);

    void onGet(int reqId, PageInfo pageInfo, int cls, Object objs);

    void onUpdate(int reqId);
}
