/*
 * Abstract serializable base that carries a cache key with a getter and setter, an integer version
 * field that subclasses set, and a shared UTF-8 charset name.
 */
package com.kf1.mlinklib.https.entity;

import java.io.Serializable;

abstract public class Entity implements Serializable {

    /**
     * Only a getter is exposed here, so the value stays 0 unless a subclass assigns it.
     */
    protected int serialVersionUID;
    protected String cacheKey;

    public static final String CHAR_SET = "UTF-8";

    public int getSerialVersionUID() {
        return serialVersionUID;
    }


    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

}
