/*
 * Describes one capability of a product: its key, key type, access, data type, value range, unit
 * and the device types it applies to. The devtype string holds one or more device type numbers
 * joined by '|', which ProductHelper splits for getDevTypeArray and getDefaultDevType.
 * Per-device-type channel limits are looked up in channel_max, and paging limits come from
 * pagenum_max.
 */
package com.kf1.mlinklib.product;

import com.kf1.mlinklib.core.enums.DevType;

import java.io.Serializable;

public class CapacityInfo implements Serializable {

    private String key;         // 能力key
    private String op;          // 能力读写权限
    private int keytype;        // 能力类型
    private String devtype;     // 设备类型
    private int type;           // 数据类型
    private String range;       // 取值范围
    private int unit;           // 数据单位
    private String name;        // 名称
    private String desc;        // 描述
    /**
     * Defaults to 1 until it is set or overwritten.
     */
    private int visible = 1;    // 设备显示设置
    private String value;       // 能力值标识符
    private ChannelMax[] channel_max;           // 最大分区数
    private PageMax pagenum_max;                // 翻页

    public String getKey() {
        return key;
    }

    public String getOp() {
        return op;
    }

    public int getKeyType() {
        return keytype;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getDevType() {
        return devtype;
    }

    /**
     * Never null: an empty or null devtype yields an empty array, and a non-numeric part throws
     * NumberFormatException.
     */
    public int[] getDevTypeArray() {
        return ProductHelper.parseDevTypeArray(devtype);
    }

    /**
     * Input-endpoint key types (201 to 204, 402, 452 and 502) give DevType.CTRL. Otherwise the
     * first listed type is used, so devtype "3|5" gives 3. An empty devtype gives DevType.UNKNOWN.
     */
    public int getDefaultDevType() {
        if (ProductHelper.isInputEndpoint(keytype)) {
            return DevType.CTRL.value();
        }

        int[] devTypeArray = getDevTypeArray();
        if (devTypeArray != null && devTypeArray.length > 0) {
            return devTypeArray[0];
        }

        return DevType.UNKNOWN.value();
    }

    public int getType() {
        return type;
    }

    public String getRange() {
        return range;
    }

    public int getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public int getVisible() {
        return visible;
    }

    /**
     * Returns the first ChannelMax whose device types contain devType, or null when none does or
     * the array is empty. Each entry needs a non-null devtype array.
     */
    public ChannelMax getChannelMax(int devType) {
        if (channel_max != null && channel_max.length > 0) {
            for (ChannelMax channel : channel_max) {
                int[] devTypes = channel.getDevTypes();

                for (int item : devTypes) {
                    if (item == devType) {
                        return channel;
                    }
                }
            }
        }

        return null;
    }

    public PageMax getPageMax() {
        return pagenum_max;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setKeyType(int keytype) {
        this.keytype = keytype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevType(String devtype) {
        this.devtype = devtype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
