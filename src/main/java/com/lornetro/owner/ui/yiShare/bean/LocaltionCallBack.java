/*
 * Declares a one-method callback that receives an address string.
 */
package com.lornetro.owner.ui.yiShare.bean;

public interface LocaltionCallBack {
    void getAddress(String address);
}
