/*
 * Holds the fields read from a device QR code text made of key=value pairs joined by '&'. parse
 * splits the text into a map and fills each field through the setters, which return the same
 * instance so they can be chained.
 */
package com.kf1.mlinklib.core.helper;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiQRCode implements Serializable {

    private String vender;  // 厂商
    private String modelid; // 型号ID
    private String model;   // 型号
    private String comm;    // 通信方式
    private String sn;      // SN

    private static final String KEY_VENDER = "vender";
    /**
     * The model id is read from the key "type", not "modelid".
     */
    private static final String KEY_MODELID = "type";
    private static final String KEY_MODEL = "model";
    private static final String KEY_COMM = "comm";
    private static final String KEY_SN = "sn";

    public String getVender() {
        return vender;
    }

    public String getModelId() {
        return modelid;
    }

    public String getModel() {
        return model;
    }

    public String getComm() {
        return comm;
    }

    public String getSN() {
        return sn;
    }

    public MiQRCode setVender(String vender) {
        this.vender = vender;
        return this;
    }

    public MiQRCode setModelId(String modelid) {
        this.modelid = modelid;
        return this;
    }

    public MiQRCode setModel(String model) {
        this.model = model;
        return this;
    }

    public MiQRCode setComm(String comm) {
        this.comm = comm;
        return this;
    }

    public MiQRCode setSN(String sn) {
        this.sn = sn;
        return this;
    }

    /**
     * Always returns an object, even for null or empty text, and any absent key leaves its field
     * null. Example: "vender=A&type=7&sn=X" gives vender A, model id 7 and SN X, with model and
     * comm null.
     */
    public static MiQRCode parse(String text) {
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(text)) {
            String[] fields = text.split("&");
            for (String f : fields) {
                // A pair that does not split into exactly two parts is dropped. So "sn=" (split
                // drops the trailing empty string) and "a=b=c" are both ignored, and a repeated
                // key keeps its last value.
                String[] kv = f.split("=");
                if (kv.length == 2) {
                    map.put(kv[0], kv[1]);
                }
            }
        }

        return new MiQRCode()
                .setVender(map.get(KEY_VENDER))
                .setModelId(map.get(KEY_MODELID))
                .setModel(map.get(KEY_MODEL))
                .setComm(map.get(KEY_COMM))
                .setSN(map.get(KEY_SN));
    }
}
