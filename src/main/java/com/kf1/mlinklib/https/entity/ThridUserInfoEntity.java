package com.kf1.mlinklib.https.entity;

/**
 * 第三方用户信息获取
 */

public class ThridUserInfoEntity {
    private long id;

    private String private_key;

    private String access_token;

    private String refresh_token;

    private String expire_second;

    private String account;

    private String nickname;

    /**
     * 获取用户id
     * @return id
     */
    public long getId() {
        return id;
    }

    /**
     * 获取密钥
     * @return 密钥
     */
    public String getPrivate_key() {
        return private_key;
    }

    /**
     * 获取token
     * @return token
     */
    public String getAccess_token() {
        return access_token;
    }

    /**
     * 获取刷新token
     * @return refr token
     */
    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * 获取token过期时间
     * @return 过期时间
     */
    public String getExpire_second() {
        return expire_second;
    }

    /**
     * 获取用户账号
     * @return 用户账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 获取用户昵称
     * @return nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置用户ID
     * @param id 用户ID
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 设置私密钥匙
     * @param private_key 私钥
     */
    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    /**
     * 设置token
     * @param access_token token
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * 设置刷新token
     * @param refresh_token 刷新token
     */
    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * 设置token过期时间
     * @param expire_second token超时时间
     */
    public void setExpire_second(String expire_second) {
        this.expire_second = expire_second;
    }

    /**
     * 设置用户账号
     * @param account 用户账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 设置用户昵称
     * @param nickname 用户昵称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
