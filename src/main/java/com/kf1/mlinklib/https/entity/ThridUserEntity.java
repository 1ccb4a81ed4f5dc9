package com.kf1.mlinklib.https.entity;

/**
 * 第三方登录返回用户信息
 */

public class ThridUserEntity {
    private long id;

    private String private_key;

    private String access_token;

    private String refresh_token;

    private String expire_second;

    private String account;

    private String nickname;

    private int have_bind;

    /**
     * 是否已绑定过米联的账号
     * @return 0：没有， 1:已绑定
     */
    public int getHave_bind() {
        return have_bind;
    }

    /**
     * 获取用户id
     * @return Id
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
     * @return Token
     */
    public String getAccess_token() {
        return access_token;
    }

    /**
     * 刷新Token
     * @return RefrToken
     */
    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * 获取token失效时间
     * @return 失效时间
     */
    public String getExpire_second() {
        return expire_second;
    }

    /**
     * 获取用户账号
     * @return  账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 获取第三方联合登录用户昵称
     * @return nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置是否已绑定过米联的账号
     * @param have_bind 0：没有， 1:已绑定
     */
    public void setHave_bind(int have_bind) {
        this.have_bind = have_bind;
    }

    /**
     * 设置用户Id
     * @param id 用户id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 设置密钥
     * @param private_key 密钥
     */
    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    /**
     * 设置Token
     * @param access_token token
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * 设置刷新Token
     * @param refresh_token 刷新Token
     */
    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * 设置Token失效时间
     * @param expire_second 失效时间
     */
    public void setExpire_second(String expire_second) {
        this.expire_second = expire_second;
    }

    /**
     * 设置用户账号
     * @param account 账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 设置用户昵称
     * @param nickname 昵称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
