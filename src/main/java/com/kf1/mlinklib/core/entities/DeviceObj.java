/*
 * Extends SimpleDeviceObj with address, MAC, model id, a comm code, an offline value and a list of
 * endpoint channels. When Gson is set to require @Expose, fid, chs and channel are left out
 * because they lack it. The dotted addr string is split into network and short addresses on
 * demand.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DeviceObj extends SimpleDeviceObj {

    private String fid;

    @Expose
    private String addr;

    @Expose
    private String mac;

    @Expose
    private String modelid;

    @Expose
    private int comm;

    @Expose
    private long offline;


    private int chs;
    private List<? extends EndpointObj> channel;


    public String getFid() {
        return fid;
    }

    public String getAddr() {
        return addr;
    }

    public String getMac() {
        return mac;
    }

    public String getModelId() {
        return modelid;
    }

    public int getComm() {
        return comm;
    }

    public int getChs() {
        return chs;
    }

    public List<? extends EndpointObj> getChannel() {
        return channel;
    }

    public long getOffline() {
        return offline;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModelId(String modelid) {
        this.modelid = modelid;
    }

    public void setComm(int comm) {
        this.comm = comm;
    }

    public void setChs(int chs) {
        this.chs = chs;
    }

    /**
     * Keeps chs equal to the list size, or 0 for null; setChs can still set it apart from the
     * list.
     */
    public void setChannel(List<? extends EndpointObj> channel) {
        this.channel = channel;
        this.chs = channel==null ? 0 : channel.size();
    }

    public void setOffline(long offline) {
        this.offline = offline;
    }

    /**
     * Expects addr as two hex parts joined by a dot: "1A.2B" gives 26 here and 43 from
     * getShortAddr; any other number of parts gives 0.
     */
    public int getNetAddr() {
        String[] allAddr = getAddr().split("\\.");
        return allAddr.length == 2 ? Integer.valueOf(allAddr[0], 16) : 0;
    }

    public int getShortAddr() {
        String[] allAddr = getAddr().split("\\.");
        return allAddr.length == 2 ? Integer.valueOf(allAddr[1], 16) : 0;
    }

}
