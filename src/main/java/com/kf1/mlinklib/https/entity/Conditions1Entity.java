/*
 * Holds one condition row through plain getters and setters: a long condition_id, an int
 * condition_index, string id, key, name and value, and three int codes, compareAction,
 * conditionLink and conditionType. It has the same fields as ConditionsEntity except devid, and
 * the two classes are not related by inheritance.
 */
package com.kf1.mlinklib.https.entity;

public class Conditions1Entity {
    private int compareAction;

    private int condition_index;

    private int conditionLink;

    private int conditionType;


    /**
     * id is a String and condition_id is a long; they are separate fields and neither is derived
     * from the other.
     */
    private String id;
    private String key;
    private String name;
    /**
     * value is kept as a string whatever it represents, and nothing here parses it.
     */
    private String value;

    private long condition_id;

    public long getCondition_id() {
        return condition_id;
    }

    public String getId() {
        return id;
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
