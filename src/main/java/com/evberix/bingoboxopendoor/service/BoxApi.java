/*
 * Declares the box backend calls: prepayment, opening a door by scanned code or by coordinates,
 * and finding nearby boxes. Each reports through a BaseRequestTask.ResultCallback rather than a
 * return value.
 */
package com.evberix.bingoboxopendoor.service;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;

public interface BoxApi {

    void prePay(BaseRequestTask.ResultCallback resultCallback, String phoneNo, String userId, String goodsOrderId, String appKey, boolean isPayTest, String payWay, boolean showDialog);

    void openDoorByScan(BaseRequestTask.ResultCallback resultCallback, String phone, String userId, String qrCode, String appKey, boolean isTest, boolean showDialog);

    void openDoorByCoordinate(BaseRequestTask.ResultCallback resultCallback, String latitude, String longitude, String phone, String userId, String appKey, boolean isTest, boolean showDialog);

    /**
     * Unlike the other three, takes no showDialog flag.
     */
    void queryNearBox(BaseRequestTask.ResultCallback resultCallback, String lat, String lng, String appKey, boolean isTest);

}
