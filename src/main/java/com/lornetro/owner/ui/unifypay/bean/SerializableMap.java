/*
 * Wraps a HashMap so it can be passed between pages as one Serializable object.
 */
package com.lornetro.owner.ui.unifypay.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 序列化穿页面使用
 */

public class SerializableMap implements Serializable {
    private HashMap<String,Object> hashMap;

    /**
     * Returns the stored map itself, so changes to it show up in this wrapper.
     */
    public HashMap<String,Object> getMap(){
        return hashMap;
    }

    public void setMap(HashMap<String,Object> map){
        this.hashMap=map;
    }
}
