package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 获取单个网关或子设备信息返回
 */

public class UserDevInfoEntity {
    private NetDevObjEntity dev;
    private EndPointObjEntity endpointlist;
    private List<DeviceObjEntity> subdev;
    private String ipAddr;//网关IP地址

    /**
     * 获取网关信息
     * @return  网关信息
     */
    public NetDevObjEntity getDev() {
        return dev;
    }

    /**
     * 获取网关点位
     * @return 网关点位信息
     */
    public EndPointObjEntity getEndpointlist() {
        return endpointlist;
    }

    /**
     * 获取子设备信息
     * @return 子设备信息
     */
    public List<DeviceObjEntity> getSubdev() {
        return subdev;
    }

    /**
     * 获取网关IP地址
     * @return 网关IP地址
     */
    public String getIpAddr() {
        return ipAddr;
    }

    /**
     * 设置网关信息
     * @param dev 网关信息
     */
    public void setDev(NetDevObjEntity dev) {
        this.dev = dev;
    }

    /**
     * 设置网关点位信息
     * @param endpointlist 点位信息
     */
    public void setEndpointlist(EndPointObjEntity endpointlist) {
        this.endpointlist = endpointlist;
    }

    /**
     * 设置子设备信息
     * @param subdev 子设备信息
     */
    public void setSubdev(List<DeviceObjEntity> subdev) {
        this.subdev = subdev;
    }

    /**
     * 设置网关IP地址
     * @param ipAddr 网关IP地址
     */
    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }
}
