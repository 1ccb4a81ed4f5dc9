/*
 * Holds an account id, a token and an expiry value, all as strings with plain getters and setters
 * and no checking.
 */
package com.kf1.mlinklib.https.entity;

public class EzvizAcountEntity {
    private String accountid;//萤石开放平台账号
    private String ys_token;//accessToken

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getYs_token() {
        return ys_token;
    }

    public void setYs_token(String ys_token) {
        this.ys_token = ys_token;
    }
    /**
     * The expiry is declared after the other accessors and kept as text. Nothing here parses it or
     * compares it with the current time.
     */
    private String expire_time;//过期时间

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
