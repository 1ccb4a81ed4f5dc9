/*
 * Callbacks for a permission request: all granted, or the denied permission list.
 */
package com.lornetro.util.acp;

import java.util.List;

public interface AcpListener {

    //当所有权限授权时回调的方法
    void onGranted();
    /**
     * 拒绝权限的回调
     **/
    void onDenied(List<String> permissions);

}
