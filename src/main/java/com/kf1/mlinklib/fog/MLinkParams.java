package com.kf1.mlinklib.fog;

import java.io.Serializable;

/*
    @params
    ssid : easylink的路由器名称
    password : easylink的路由器密码
    isSendIP : easylink过程中，是否需要携带IP信息
    runSecond : EasyLink发包的最长时间(ms)
    sleeptime : 两次发包之间的时间间隔（ms）
    extraData : EasyLink期间携带的一些其他参数，一般为空
    rc4key : easylink过程中的加密秘钥，默认空
 */
public class MLinkParams implements Serializable {
    /**
     * runSecond holds milliseconds, not seconds; the default 60 * 1000 is 60 s.
     */
    public String ssid = "";
    public String password = "";
    public boolean isSendIP = false;
    public int runSecond = 60 * 1000;
    public int sleeptime = 50;
    public String extraData = "";
    public String rc4key = "";
}
