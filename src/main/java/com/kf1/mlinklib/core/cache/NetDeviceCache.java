/*
 * Holds the discovered network devices in a list and the latest mdns records in a map keyed by SN.
 * A record's IP and CoAP port are copied onto any device whose uuid equals that key. A device
 * added through put picks up an already known address at once, and updateIp refreshes every stored
 * device after new records arrive. No method here takes a lock.
 */
package com.kf1.mlinklib.core.cache;

import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.core.entities.NetDeviceObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NetDeviceCache {

    private List<NetDeviceObj> netdevList = null;
    private Map<String, MdnsObj> mdnsMap = null;

    public NetDeviceCache() {
        mdnsMap = new HashMap<String, MdnsObj>();
        netdevList = new ArrayList<NetDeviceObj>();
    }

    /**
     * Returns the internal list itself, so changes made through it change the cache.
     */
    public List<NetDeviceObj> getList() {
        return netdevList;
    }

    public int getCount() {
        return netdevList.size();
    }

    public NetDeviceObj getByIndex(int index) {
        if (index < 0 || index >= netdevList.size()) {
            return null;
        }

        return netdevList.get(index);
    }

    /**
     * id可能不是原始的id, 可能带有以下组成部分:
     * 1. 前缀_原始id_后缀
     * 2. 原始id-后缀
     * 比较前先取出原始id
     */
    public NetDeviceObj getById(String id) {
        // Example: "p_DEV1-2_s" splits on '_' into three parts, giving "DEV1-2". That then splits
        // on '-' into two parts, giving "DEV1". An id with a different part count, such as "a_b"
        // or "A-B-C", is left unchanged at that step.
        String tmpId = new String(id);
        String[] strs1 = tmpId.split("_");
        if (strs1.length == 3) {
            tmpId = strs1[1];
        }
        String[] strs2 = tmpId.split("-");
        if (strs2.length == 2) {
            tmpId = strs2[0];
        }
        for (NetDeviceObj item : netdevList) {
            // A device matches on either uuid or devId, and the first match in list order is
            // returned.
            if (tmpId.equals(item.getUuid()) || tmpId.equals(item.getDevId())) {
                return item;
            }
        }

        return null;
    }

    public void put(NetDeviceObj value) {
        if (value == null) {
            return;
        }

        // A known mdns address is applied before storing, so a new or replaced entry carries the
        // latest IP and port.
        updateDevIp(value);

        for (int i = 0; i < netdevList.size(); i++) {
            // Replacement keeps the device at its position in the list. Whether two devices count
            // as equal is decided by NetDeviceObj.equals.
            if (netdevList.get(i).equals(value)) {
                netdevList.set(i, value);
                return;
            }
        }

        netdevList.add(value);
    }

    public void remove(String id) {
        for (int i = 0; i < netdevList.size(); i++) {
            // Objects.equals lets a null id match a device whose uuid or devId is null. Only the
            // first match is removed.
            if (Objects.equals(id, netdevList.get(i).getUuid()) || Objects.equals(id, netdevList.get(i).getDevId())) {
                netdevList.remove(i);
                break;
            }
        }
    }

    public void clear() {
        netdevList.clear();
    }

    public void updateIp(List<MdnsObj> devices) {
        for (MdnsObj dev : devices) {
            if (dev.isFactory()) {
                continue;
            }
            // Factory entries never reach the map. A later record with the same SN overwrites an
            // earlier one.
            mdnsMap.put(dev.getSN(), dev);
        }

        updateDevIp();
    }

    public void clearIp() {
        // Devices keep the IP and port they already have, because updateDevIp writes only when a
        // record is found.
        mdnsMap.clear();

        updateDevIp();
    }

    private void updateDevIp() {
        for (NetDeviceObj item : netdevList) {
            updateDevIp(item);
        }
    }

    private void updateDevIp(NetDeviceObj item) {
        MdnsObj mdnsObj = mdnsMap.get(item.getUuid());
        if (mdnsObj != null) {
            item.setIpAddr(mdnsObj.getIP());
            item.setCoapPort(mdnsObj.getCoapPort());
        }
    }
}
