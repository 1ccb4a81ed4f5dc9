/*
 * Parses and formats endpoint status text in which entries are separated by commas and may be
 * wrapped in square brackets, each entry being "keytype|key|value" or "key|value". parse splits
 * the text and fills each EndpointStatus through setKey, setKeyType and setValue, and
 * getStatusString rebuilds one entry from the stored fields. setValue turns a HEX:-prefixed value
 * of up to 4 bytes into a decimal string. Longer hex values, and all values with keytype 604, stay
 * hex and are marked through valtype, so that getStatusString adds the prefix back.
 */
package com.kf1.mlinklib.core.entities;

import android.text.TextUtils;

import com.kf1.mlinklib.core.enums.ValType;
import com.kf1.mlinklib.utils.LogUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class EndpointStatus {
    /**
     * Marks a hex value; it is four characters long, which is why substring(4) strips it.
     */
    public static final String HEX_PREFIX = "HEX:";
    private String id;
    private int keytype;
    private String key;
    private String value;
    private int valtype;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getKeyType() {
        // A keytype of 0 means unset, so the key is read as a number and used as the keytype when
        // it is below 100. For example, key "12" gives 12 and key "150" gives 0. A non-numeric key
        // makes Integer.valueOf throw NumberFormatException.
        if (keytype == 0) {
            int k = Integer.valueOf(key); //未设置keytype时，key小于100则作为keytype
            return k < 100 ? k : keytype;
        } else {
            return keytype;
        }
    }

    public String getValue() {
        return value;
    }

    public int getValType() {
        return valtype;
    }

    public String getStatusString() {
        StringBuilder sb = new StringBuilder();
        // When the keytype resolves to 0 the leading field is dropped, giving "key|value", which
        // parse reads back with keytype 0.
        if (getKeyType() != 0) {
            sb.append(getKeyType()).append("|");
        }
        sb.append(getKey()).append("|");
        // Only values marked HEX get the prefix again; values that setValue turned into decimal
        // are written plain.
        if (getValType() == ValType.HEX.value()) {
            sb.append(HEX_PREFIX);
        }
        sb.append(getValue());
        return sb.toString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyType(int keytype) {
        this.keytype = keytype;
    }

    public void setValue(String value) {
        // A null value throws NullPointerException here.
        if (value.startsWith(HEX_PREFIX)) { //端点值为16进制字符串，前面带有 HEX:
            String s = value.substring(4);
            // More than 8 hex digits will not fit in 4 bytes, so the text is kept as hex and
            // marked HEX.
            if (s.length() > 8) { //超过4字节时保留16进制字符串
                this.value = s;
                this.valtype = ValType.HEX.value();
            } else {
                //按小端字节序转换为十进制字符串
                StringBuilder sb = new StringBuilder();
                // Reverses the order of the byte pairs to read the bytes little-endian. For
                // example, "HEX:3412" gives s = "3412", which becomes "1234" and then 4660. An odd
                // digit count throws at substring, and an empty s throws NumberFormatException in
                // BigInteger.
                for (int i = 0; i < s.length(); i += 2) {
                    sb.insert(0, s.substring(i, i + 2));
                }
                // valtype is not changed here, so a fresh object keeps 0 and getStatusString
                // writes this value without the prefix.
                this.value = new BigInteger(sb.toString(), 16).toString();
            }
        } else {
            this.value = value;
        }
    }

    public void setValType(int valtype) {
        this.valtype = valtype;
    }

    public static List<EndpointStatus> parse(String statuses) {
        List<EndpointStatus> list = new ArrayList<>();
        if (statuses != null && statuses.length() > 0) {
            // Brackets are removed only when both the opening and the closing one are present.
            String tmp = statuses.startsWith("[") && statuses.endsWith("]") ?
                    statuses.substring(1, statuses.length() - 1) : statuses;
            String[] strs = tmp.split(",");
            for (String str : strs) {
                String[] ss = str.split("\\|");
                // An entry with any empty field is skipped. For example, "1||5" splits to
                // ["1","","5"]. split also drops trailing empty strings, so "1|" becomes ["1"],
                // which the length check below skips.
                if (isEmpty(ss)) {
                    continue;
                }
                int keytype;
                String key;
                String value;
                if (ss.length == 3) {
                    // A non-numeric keytype throws NumberFormatException out of parse, and the
                    // entries already collected are lost.
                    keytype = Integer.valueOf(ss[0]);
                    key = ss[1];
                    value = ss[2];
                } else if (ss.length == 2) {
                    keytype = 0;
                    key = ss[0];
                    value = ss[1];
                } else {
                    continue;
                }
                EndpointStatus status = new EndpointStatus();
                status.setKey(key);
                status.setKeyType(keytype);
                // Keytype 604 keeps its raw hex at any length by setting the fields directly,
                // which bypasses the decimal conversion in setValue. Such an entry without the
                // prefix is logged and dropped.
                if (keytype == 604) { //keytype为604时，value必须以 HEX: 开头
                    if (value.startsWith(HEX_PREFIX)) {
                        status.value = value.substring(4);
                        status.valtype = ValType.HEX.value();
                    } else {
                        LogUtils.e("endpoint status error: " + str);
                        continue;
                    }
                } else {
                    status.setValue(value);
                }
                list.add(status);
            }
        }
        return list;
    }

    private static boolean isEmpty(String[] ss) {
        for (String s : ss) {
            // TextUtils.isEmpty is true for both null and zero-length strings.
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }
}
