/*
 * Links an input endpoint key to an output endpoint key with a linkage control string and an id,
 * all exposed to Gson.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EndpointLinkObj implements Serializable {

    @Expose
    private String id;

    /**
     * 入端点（事件）Key
     */
    @Expose
    private String in;

    /**
     * 出端点（控制命令）Key
     */
    @Expose
    private String out;

    /**
     * 联动控制
     */
    @Expose
    private String ctrl;


    public EndpointLinkObj() {        }

    /**
     * Delegates to set, which replaces all four fields at once; the no-argument constructor leaves
     * them null.
     */
    public EndpointLinkObj(String id, String in, String out, String ctrl) {
        this();
        set(id, in, out, ctrl);
    }

    public String getId() {
        return id;
    }

    public String getIn() {
        return in;
    }

    public String getOut() {
        return out;
    }

    public String getCtrl() {
        return ctrl;
    }

    public void set(String id, String in, String out, String ctrl) {
        this.id = id;
        this.in = in;
        this.out = out;
        this.ctrl = ctrl;
    }

}
