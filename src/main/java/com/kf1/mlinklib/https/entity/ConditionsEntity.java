/*
 * Holds one condition row through plain getters and setters: a long condition_id, an int
 * condition_index, string id, devid, key, name and value, and int codes compareAction,
 * conditionLink and conditionType. It matches Conditions1Entity field for field, plus devid. No
 * conversion exists between the two, so code moving data across must copy each field and decide
 * what devid becomes.
 */
package com.kf1.mlinklib.https.entity;

public class ConditionsEntity {
    private int compareAction;

    private int condition_index;

    private int conditionLink;

    private int conditionType;


    private String id;
    /**
     * devid is the only field missing from Conditions1Entity, and it reads null until setDevid is
     * called.
     */
    private String devid;
    private String key;
    private String name;
    private String value;

    /**
     * condition_id is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long condition_id;

    public long getCondition_id() {
        return condition_id;
    }

    public String getId() {
        return id;
    }

    public String getDevid() {
        return devid;
    }

    public int getCondition_index() {
        return condition_index;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getCompareAction() {
        return compareAction;
    }

    public int getConditionLink() {
        return conditionLink;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setCondition_id(long condition_id) {
        this.condition_id = condition_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setCondition_index(int condition_index) {
        this.condition_index = condition_index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCompareAction(int compareAction) {
        this.compareAction = compareAction;
    }

    public void setConditionLink(int conditionLink) {
        this.conditionLink = conditionLink;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }
}
