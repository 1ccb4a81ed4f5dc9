package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.core.enums.ClassId;

import java.io.Serializable;

/**
 * One scene step. toString writes it as six pipe-separated fields.
 */
public class SceneShowAction implements Serializable {

    private int objType;
    /**
     * objId and key start as "" so toString prints empty fields rather than "null" unless they are
     * set to null.
     */
    private String objId = "";
    private String key = "";
    private int type = 0;
    private String value;
    private int delay;

    /**
     * @return the objType
     */
    public int getObjType() {
        return objType;
    }

    /**
     * @return the objId
     */
    public String getObjId() {
        return objId;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @return the delay
     */
    public int getDelay() {
        return delay;
    }

    /**
     * @param objType the objType to set
     */
    public void setObjType(int objType) {
        this.objType = objType;
    }

    /**
     * @param objId the objId to set
     */
    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @param delay the delay to set
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(objType);
        // For DevNo, objId, key and type are left empty so the field count stays six. Value "1"
        // and delay 10 give "<objType>||||1|10" against "<objType>|id|key|0|1|10" otherwise.
        if(objType == ClassId.DevNo.value())
        {
            builder.append("|||");
        }
        else{
            builder.append("|");
            builder.append(objId);
            builder.append("|");
            builder.append(key);
            builder.append("|");
            builder.append(type);
        }
        builder.append("|");
        // A null value is appended as the text "null".
        builder.append(value);
        builder.append("|");
        builder.append(delay);
        return builder.toString();
    }
}
