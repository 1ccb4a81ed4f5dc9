/*
 * Token check result: id, private key, access and refresh tokens, their lifetime and a type flag,
 * all read-only. expire_second is a string, so any arithmetic on the lifetime needs parsing first.
 */
package com.kf1.mlinklib.https.entity;

/**
 * token 校验结果（type 为 1 表示仍有效）
 */
public class TokenEntity {
    private long id;
    private String private_key;
    private String access_token;
    private String refresh_token;
    private String expire_second;
    private int type;

    public long getId() {
        return id;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpire_second() {
        return expire_second;
    }

    public int getType() {
        return type;
    }
}
