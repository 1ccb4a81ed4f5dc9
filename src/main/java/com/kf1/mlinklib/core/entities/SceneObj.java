/*
 * Gateway scene holding an id and a name; both fields carry @Expose, so a Gson instance limited to
 * exposed fields still reads and writes them.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 网关上的场景（本地协议对象）
 */
public class SceneObj implements Serializable {
    @Expose
    private String id;

    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
