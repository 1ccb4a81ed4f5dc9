/*
 * Describes one product model: its ids, device types, offline tolerance and network settings, plus
 * its capability and configuration lists. Capability lookups pass each result through
 * checkDevType. It copies the product devtype into any capability whose own devtype is empty, so
 * CapacityInfo.getDefaultDevType and getDevTypeArray then see the product types. The copy changes
 * the stored CapacityInfo, so it persists after the first lookup.
 */
package com.kf1.mlinklib.product;

import android.text.TextUtils;

import com.kf1.mlinklib.core.enums.DevType;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {

    private String modelid;     // 模型ID
    private String model;       // MCU版本号
    private String desc;        // 模型描述
    private String devtype;     // 设备类型
    private int channel;        // 默认通道数
    private long offline;       // 离线容忍时间
    private String comm;        // 速度等级
    private String net;         // 组网方式
    private List<CapacityInfo> capacitylist;            // 能力列表
    private List<ConfigInfo> config;                    // 配置列表

    public String getModelId() {
        return modelid;
    }

    public String getModel() {
        return model;
    }

    public String getDesc() {
        return desc;
    }

    public String getDevType() {
        return devtype;
    }

    public int getChannel() {
        return channel;
    }

    public long getOffline() {
        return offline;
    }

    public String getComm() {
        return comm;
    }

    public String getNet() {
        return net;
    }

    /**
     * Fills in empty capability devtypes across the whole list, then returns the field's own list.
     */
    public List<CapacityInfo> getCapacityList() {
        if (capacitylist != null) {
            for (CapacityInfo value : capacitylist) {
                checkDevType(value);
            }
        }

        return capacitylist;
    }

    public List<ConfigInfo> getConfigList() {
        return config;
    }

    public void setModelId(String modelid) {
        this.modelid = modelid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevType(String devtype) {
        this.devtype = devtype;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setOffline(long offline) {
        this.offline = offline;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setCapacityList(List<CapacityInfo> capacitylist) {
        this.capacitylist = capacitylist;
    }

    public void setConfigList(List<ConfigInfo> config) {
        this.config = config;
    }

    /**
     * Input model ids give DevType.CTRL. Otherwise the first '|' part of devtype is used, so "2|4"
     * gives 2, else DevType.UNKNOWN. modelid must be non-null.
     */
    public int getDefaultDevType() {
        if (ProductHelper.isInput(modelid)) {
            return DevType.CTRL.value();
        }

        int[] devTypeArr = ProductHelper.parseDevTypeArray(devtype);
        if (devTypeArr != null && devTypeArr.length > 0) {
            return devTypeArr[0];
        }

        return DevType.UNKNOWN.value();
    }

    /**
     * Returns the first capability whose key equals capacityKey, or null. capacityKey must be
     * non-null when the list has entries.
     */
    public CapacityInfo getCapacityInfo(String capacityKey) {
        if (capacitylist != null) {
            for (CapacityInfo item : capacitylist) {
                if (capacityKey.equals(item.getKey())) {
                    return checkDevType(item);
                }
            }
        }

        return null;

    }

    /**
     * Matches on key type instead of key; when key types repeat, the first listed wins.
     */
    public CapacityInfo getCapacityTemplate(int keyType) {
        if (capacitylist != null) {
            for (CapacityInfo item : capacitylist) {
                if (keyType == item.getKeyType()) {
                    return checkDevType(item);
                }
            }
        }

        return null;
    }

    /**
     * Returns the first config whose keytype_Contain equals the argument, or null. An unset
     * keytype_Contain reads as 0, so an argument of 0 matches such entries.
     */
    public ConfigInfo getConfigInfo(int keyTypeContain) {
        if (getConfigList() != null) {
            for (ConfigInfo value : config) {
                if (value.getKeyTypeContain() == keyTypeContain) {
                    return value;
                }
            }
        }

        return null;
    }

    /**
     * Only an empty or null devtype is replaced; an explicit one is kept, and the same instance is
     * returned.
     */
    private CapacityInfo checkDevType(CapacityInfo info) {
        if (TextUtils.isEmpty(info.getDevType())) {
            info.setDevType(devtype);
        }

        return info;
    }
}
