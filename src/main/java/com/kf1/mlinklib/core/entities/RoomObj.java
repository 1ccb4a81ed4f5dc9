/*
 * Gateway room with an id and a name, both marked @Expose for Gson; it has no accessors.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 网关上的房间（本地协议对象）
 */
public class RoomObj implements Serializable {
    @Expose
    private String id;

    @Expose
    private String name;
}
