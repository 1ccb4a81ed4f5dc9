/*
 * Holds UI configuration entries for a product, optionally gated by a key type condition. Each
 * ConfigItem carries gateway and device data strings, an optional condition or key used for
 * filtering, and nested LinkItem entries looked up by link key. Both filtered getters follow one
 * rule: items whose filter field matches win, and only when none match are the items with an empty
 * filter field returned.
 */
package com.kf1.mlinklib.product;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigInfo implements Serializable {

    /**
     * Boxed so that an absent value stays null, which hasCondition() reports.
     */
    private Integer keytype;                                // 配置条件
    private int keytype_Contain;
    private List<ConfigItem> item;                          // 默认UI配置

    /**
     * Call only when hasCondition() is true, because a null keytype throws NullPointerException on
     * unboxing.
     */
    public int getKeyType() {
        return keytype;
    }

    public int getKeyTypeContain() {
        return keytype_Contain;
    }

    public boolean hasCondition() {
        return keytype != null;
    }

    public List<ConfigItem> getConfigList() {
        return item;
    }

    /**
     * Example: with items whose conditions are "a", "b" and empty, condition "a" gives only the
     * "a" item, and condition "c" gives only the empty-condition item. Returns null when item is
     * null. The condition must be non-null once any item has a condition.
     */
    public List<ConfigItem> getConfigList(String condition) {
        if (item == null) {
            return null;
        }

        List<ConfigItem> filterList = new ArrayList<>();
        List<ConfigItem> commonList = new ArrayList<>();

        for (ConfigItem value : item) {
            if (TextUtils.isEmpty(value.getCondition())) {
                commonList.add(value);
            } else {
                if (condition.equals(value.getCondition())) {
                    filterList.add(value);
                }
            }
        }

        if (filterList.size() != 0) {
            return filterList;
        } else {
            return commonList;
        }
    }

    /**
     * Uses the same matching as getConfigList(String), but on the item key instead of the
     * condition.
     */
    public List<ConfigItem> getConfigListByKey(String mainKey) {
        if (item == null) {
            return null;
        }

        List<ConfigItem> filterList = new ArrayList<>();
        List<ConfigItem> commonList = new ArrayList<>();

        for (ConfigItem value : item) {
            if (TextUtils.isEmpty(value.getKey())) {
                commonList.add(value);
            } else {
                if (mainKey.equals(value.getKey())) {
                    filterList.add(value);
                }
            }
        }

        if (filterList.size() != 0) {
            return filterList;
        } else {
            return commonList;
        }
    }

    /**
     * 配置项
     */
    public static class ConfigItem implements Serializable {

        /**
         * The JSON field "if" maps onto condition through Gson.
         */
        @SerializedName("if")
        private String condition;                               // 条件

        private String key;                                     // 主串类型
        private int key_index;                                  // 主串索引
        private String data_gw;                                 // 网关配置
        private String data_dev;                                // 设备配置
        private String[] data_dev_ex;                           // 备用子设备配置
        private String sendaddr_dev;                            // 设置发送地址

        private List<LinkItem> linkItem;                        // 联动主串配置

        public String getCondition() {
            return condition;
        }

        public String getKey() {
            return key;
        }

        public int getKeyIndex() {
            return key_index;
        }

        public String getGatewayData() {
            return data_gw;
        }

        /**
         * Without data_dev_ex this returns data_dev. Otherwise an entry "n|text" returns text when
         * n equals keyIndex. An entry without '|' becomes the fallback, and the last such entry
         * wins. Example: {"1|A","B"} gives "A" for 1 and "B" for 2. With no match and no fallback
         * it returns an empty string. A non-numeric n throws NumberFormatException.
         */
        public String getDeviceData(int keyIndex) {
            if (data_dev_ex == null) {
                return data_dev;
            }

            String lastData = "";

            for (String value : data_dev_ex) {
                // Entries that split into more than two parts are skipped.
                String[] splitItem = value.split("\\|");
                if (splitItem.length == 1) {
                    lastData = value;
                } else if (splitItem.length == 2) {
                    if (keyIndex == Integer.parseInt(splitItem[0])) {
                        return splitItem[1];
                    }
                }
            }

            return lastData;
        }

        public String getDeviceAddr() {
            return sendaddr_dev;
        }

        /**
         * Returns the first LinkItem whose key_link equals keyLink, else null. keyLink must be
         * non-null when the list has entries.
         */
        public LinkItem getLinkItem(String keyLink) {
            if (linkItem != null) {
                for (LinkItem value : linkItem) {
                    if (keyLink.equals(value.getKeyLink())) {
                        return value;
                    }
                }
            }

            return null;
        }
    }

    /**
     * 联动主串配置
     */
    public static class LinkItem implements Serializable {

        private String key_link;                                // 联动主串类型
        private String key_out;                                 // 联动输入主串类型
        private String data_gw;                                 // 网关配置
        private String data_dev_ex;                             // 备用子设备配置

        public String getKeyLink() {
            return key_link;
        }

        public String getKeyOut() {
            return key_out;
        }

        public String getGatewayData() {
            return data_gw;
        }

        public String getDevExtData() {
            return data_dev_ex;
        }
    }
}
