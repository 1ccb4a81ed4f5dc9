/*
 * Builds, checks and parses device identifiers made of colon-free MAC parts joined by '#' and
 * ending in a tag, which is characters 4 to 7 of an MD5 string. A gateway id is mac#tag. A
 * sub-device id is gatewayMac#comm.subMac.channel#tag, with the tag hashed over the first two
 * parts joined together. toUuid builds the string, check compares only the tag, parse checks the
 * tag and splits the id back into fields, and toString rebuilds the string from those fields.
 */
package com.kf1.mlinklib.core.helper;

import android.text.TextUtils;

import com.kf1.mlinklib.utils.MD5Utils;

import java.util.Locale;

public class UuidInfo {
    private String gatewayMac;  // 网关MAC地址
    private String subMac;      // 子设备MAC地址
    private Integer comm;       // 通信方式
    private Integer channel;    // 对接渠道

    private UuidInfo() {}

    public String getGatewayMac() {
        return gatewayMac;
    }

    public String getSubMac() {
        return subMac;
    }

    public Integer getComm() {
        return comm;
    }

    public Integer getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        // Uses the gateway form when subMac is null or empty. The sub-device branch unboxes comm
        // and channel.
        return TextUtils.isEmpty(subMac)
                ? UuidInfo.toUuid(gatewayMac)
                : UuidInfo.toUuid(gatewayMac, comm, subMac, channel);
    }

    /**
     * Only the part count and the tag are compared. Any count of '#' parts other than 2 or 3
     * returns false.
     */
    public static boolean check(String uuid) {
        String[] items = uuid.split("#");
        // 网关的uuid
        if(items.length == 2) {
            return MD5Utils.toMD5String(items[0]).substring(4, 8).equals(items[1]);
        }
        // 子设备
        else if(items.length == 3) {
            return MD5Utils.toMD5String(items[0] + items[1]).substring(4, 8).equals(items[2]);
        }

        return false;
    }

    /**
     * Returns null when the part count is not 2 or 3 or the tag differs. Example: a middle part
     * "1.AABB.2" gives comm 1, subMac "AA:BB" and channel 2. A middle part without three
     * dot-separated fields, or with non-numeric ends, throws.
     */
    public static UuidInfo parse(String uuid) {
        String[] items = uuid.split("#");
        // 网关的uuid
        if(items.length == 2) {
            // 验证
            String message = items[0];
            if(MD5Utils.toMD5String(message).substring(4, 8).equals(items[1])) {
                UuidInfo uuidInfo = new UuidInfo();
                uuidInfo.gatewayMac = insertColon(items[0]);
                return uuidInfo;
            }
        }
        // 子设备
        else if(items.length == 3) {
            // 验证
            String message = items[0] + items[1];
            if(MD5Utils.toMD5String(message).substring(4, 8).equals(items[2])) {
                // 解析uuid
                String[] items2 = items[1].split("\\.");
                UuidInfo uuidInfo = new UuidInfo();
                uuidInfo.gatewayMac = insertColon(items[0]);
                uuidInfo.comm = Integer.parseInt(items2[0]);
                uuidInfo.subMac = insertColon(items2[1]);
                uuidInfo.channel = Integer.parseInt(items2[2]);

                return uuidInfo;
            }
        }

        return null;
    }

    public static String toUuid(String gatewayMacAddress) {
        // Colons are removed first, so "AA:BB" and "AABB" give the same id.
        gatewayMacAddress = gatewayMacAddress.replace(":", "");

        return gatewayMacAddress + "#"
                + MD5Utils.toMD5String(gatewayMacAddress).substring(4, 8).toUpperCase(Locale.getDefault());
    }

    public static String toUuid(String gatewayMacAddress, int comm, String subMacAddress, int channel) {
        gatewayMacAddress = gatewayMacAddress.replace(":", "");
        subMacAddress = subMacAddress.replace(":", "");
        subMacAddress = comm+"."+subMacAddress+"."+channel;

        return gatewayMacAddress +"#"+subMacAddress +"#"
                + MD5Utils.toMD5String(gatewayMacAddress + subMacAddress).substring(4, 8).toUpperCase(Locale.getDefault());
    }

    /**
     * Inserts a colon every two characters, working from the right so the earlier offsets do not
     * move: "AABBCC" becomes "AA:BB:CC". Input of odd length is returned unchanged.
     */
    public static String insertColon(String mac) {
        if(mac.length()%2 == 0) {
            StringBuilder builder = new StringBuilder(mac);
            for(int i=mac.length()-2; i > 0; i-=2) {
                builder.insert(i, ':');
            }
            mac = builder.toString();
        }
        return mac;
    }
}
