/*
 * Holds one result row: a long result_id, string id, name, key and value, and three ints. It has
 * the same fields as ResultsEntity except devid, and none of ResultsEntity's control helpers, so
 * value and expand_index here change only through their setters.
 */
package com.kf1.mlinklib.https.entity;

public class Results1Entity {

    /**
     * result_id is a long while id is a String; they are separate fields and neither is derived
     * from the other.
     */
    private long result_id;
    private String id;
    private int result_index;
    private String name;
    private String key;
    private String value;
    private int expand_index;
    /**
     * resultType is camel case unlike the other fields, so any name-based mapping must use that
     * exact spelling.
     */
    private int resultType;


    public long getResult_id() {
        return result_id;
    }

    public String getId() {
        return id;
    }

    public int getResult_index() {
        return result_index;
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

    public int getExpand_index() {
        return expand_index;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResult_id(long result_id) {
        this.result_id = result_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult_index(int result_index) {
        this.result_index = result_index;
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

    public void setExpand_index(int expand_index) {
        this.expand_index = expand_index;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

}
