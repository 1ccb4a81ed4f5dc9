/*
 * Holds cloud connection settings for Gson: a host, an app id and three key strings (psk, ask,
 * dsk), with plain getters and void setters.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CloudParam implements Serializable {

    /**
     * Gson by default uses the field names as written, such as cloudhost and appid, while the
     * accessors use camel-case names like getCloudHost.
     */
    @Expose
    private String cloudhost;

    @Expose
    private String psk;

    @Expose
    private String ask;

    @Expose
    private String dsk;

    @Expose
    private String appid;


    public String getAppId() {
        return appid;
    }

    public String getASK() {
        return ask;
    }

    public String getDSK() {
        return dsk;
    }

    public String getCloudHost() {
        return cloudhost;
    }

    public String getPSK() {
        return psk;
    }

    public void setAppId(String appid) {
        this.appid = appid;
    }

    public void setASK(String ask) {
        this.ask = ask;
    }

    public void setDSK(String dsk) {
        this.dsk = dsk;
    }

    public void setCloudHost(String cloudhost) {
        this.cloudhost = cloudhost;
    }

    public void setPSK(String psk) {
        this.psk = psk;
    }

}
