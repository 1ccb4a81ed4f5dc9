/*
 * Result of a token refresh: the new access and refresh tokens and their lifetime as a string,
 * with getters only.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 刷新 token 的结果
 */
public class TokenRefreshEntity {
    private String access_token;
    private String refresh_token;
    private String expire_second;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpire_second() {
        return expire_second;
    }
}
