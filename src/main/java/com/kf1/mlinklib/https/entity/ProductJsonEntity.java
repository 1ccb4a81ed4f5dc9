/*
 * Pairs a modelid with an attr_url, the same two string fields ProductEntity carries, each stored
 * and returned unchanged and null until set.
 */
package com.kf1.mlinklib.https.entity;

public class ProductJsonEntity {
    private String modelid;
    private String attr_url;

    public String getModelid() {
        return modelid;
    }

    public String getAttr_url() {
        return attr_url;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setAttr_url(String attr_url) {
        this.attr_url = attr_url;
    }
}
