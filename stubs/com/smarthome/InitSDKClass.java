/*
 * Stand-in for the smart-home module's entry interface (com.smarthome), which is not available.
 * Only the members that com.lornetro.owner.ui.homepage.InitSmartHomeClass implements are declared;
 * the work itself is done by that class.
 */
package com.smarthome;

import android.content.Context;

import com.lornetro.owner.ui.homepage.InitSmartHomeCallBack;

public interface InitSDKClass {

    void registerSHForMain(Context context, boolean isMainActivity);

    void registerSHForHomeFreg(Context context, boolean isMainActivity, int flag, InitSmartHomeCallBack initSmartHomeCallBack);

    void toSmartHome(Context context);

    void unRegisterSmartHomeSDK();
}
