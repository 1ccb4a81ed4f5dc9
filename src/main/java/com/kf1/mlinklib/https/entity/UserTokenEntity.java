/*
 * Holds the result of a login: a numeric user id plus a private key, access and refresh tokens, a
 * token expiry and a child account. All of these except the id are kept as strings, and values
 * arrive only through the setters.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 登入获取token信息
 */

public class UserTokenEntity {
    private long id;

    private String private_key;

    private String access_token;

    private String refresh_token;

    /**
     * The expiry is stored as the raw string it was given, and nothing here parses it, so callers
     * must convert it before doing any time arithmetic.
     */
    private String expire_second;

    private String child_account;
    /*

    获取用户Id
    */
    public long getId() {
        return id;
    }

    /*
    获取私密钥匙
     */
    public String getPrivate_key() {
        return private_key;
    }

    /*
    获取Token
     */
    public String getAccess_token() {
        return access_token;
    }

    /*
    获取刷新Token
     */
    public String getRefresh_token() {
     return refresh_token;
    }

    /*
   获取token过期时间
    */
    public String getExpire_second() {
        return expire_second;
    }

    /*
    获取子账号
     */
    public String getChild_account() {
        return child_account;
    }

    /**
     * The setters store values exactly as given, with no validation, so null and empty strings are
     * accepted.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setExpire_second(String expire_second) {
        this.expire_second = expire_second;
    }

    public void setChild_account(String child_account) {
        this.child_account = child_account;
    }
}
