/*
 * Reports the smart-home login result: success, or failure naming the step.
 */
package com.lornetro.owner.ui.homepage;

public interface InitSmartHomeCallBack {
    void loginSmartSccuss();

    void loginSmartFail(String error);

}
