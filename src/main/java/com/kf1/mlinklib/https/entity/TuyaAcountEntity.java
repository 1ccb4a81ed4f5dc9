/*
 * Third-party account credentials, set through setters and never read back in this class.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 涂鸦账号
 */
public class TuyaAcountEntity {
    private String account;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
