/*
 * Keeps one process-wide cache of gateway devices, backed by a NetDeviceCache. List loads, single
 * add or remove calls and mDNS IP updates all write into it, and release empties it without
 * discarding the instance.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.core.cache.NetDeviceCache;
import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;

import java.util.List;

// 网关相关缓存类
final class MiLinkCache {
    private static MiLinkCache mInstance = null;
    private NetDeviceCache mNetDevCache = new NetDeviceCache();
    public static MiLinkCache getInstance() {
        if (mInstance == null)
            mInstance = new MiLinkCache();
        return mInstance;
    }
    private MiLinkCache() {}
    // 释放资源
    public void release() {
        // Empties the cache but keeps the singleton, so later getInstance calls reuse the same,
        // now empty, cache.
        mNetDevCache.clear();
    }
    /** 设置网关设备列表 */
    public void setNetDevList(List<NetDeviceObj> devList) {
        // Null is ignored. A non-null list is added on top of the existing entries instead of
        // replacing them.
        if (devList == null)
            return;
        for (NetDeviceObj obj : devList) {
            mNetDevCache.put(obj);
        }
    }
    /** 设置网关设备列表 */
    public void setUserDevInfoList(List<UserDevInfoEntity> devList) {
        if (devList == null)
            return;
        for (UserDevInfoEntity entity : devList) {
            // Only the device part of each entry is converted and cached; the entity's other
            // fields are dropped.
            mNetDevCache.put(ConvertUtils.convert(entity.getDev()));
        }
    }
    /** 获取网关设备列表 */
    public List<NetDeviceObj> getNetDevList() {
        return mNetDevCache.getList();
    }
    /** 增加网关设备 */
    public void addNetDevice(NetDeviceObj obj) {
        mNetDevCache.put(obj);
    }
    /** 删除网关设备 */
    public void delNetDevice(String id) {
        mNetDevCache.remove(id);
    }
    /** 获取网关设备 */
    public NetDeviceObj getNetDevice(String id) {
        return mNetDevCache.getById(id);
    }
    /** 更新网关设备ip地址 */
    public void updateIp(List<MdnsObj> list) {
        mNetDevCache.updateIp(list);
    }
    /** 清空网关设备ip地址 */
    public void clearNetDeviceIp() {
        mNetDevCache.clearIp();
    }
}
