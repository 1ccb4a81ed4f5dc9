/*
 * User profile with nickname, real name and sex, all strings set through setters; DataPool keeps
 * one instance of it.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 用户信息
 */
public class UserInfoEntity {
    private String nickname;
    private String realname;
    private String sex;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
