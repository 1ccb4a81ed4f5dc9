/*
 * SMS transaction id returned by the cloud, kept in DataPool and read through getTran_id.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 短信验证码交易号
 */
public class BasicTradeEntity {
    private String tran_id;

    public String getTran_id() {
        return tran_id;
    }
}
