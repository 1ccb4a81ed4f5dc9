/*
 * Builds a "get" request that travels over CoAP to the manager path set by ManagerCommand. Its
 * chained setters fill the exposed fields, and getData returns the command itself, so those fields
 * form the request body.
 */
package com.kf1.mlinklib.core.client;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.ClassId;

public class GetCommand extends ManagerCommand {
    @Expose
    private int classid;
    @Expose
    private String objid;
    /**
     * limit and page are boxed, so they stay null when never set, unlike classid, which defaults
     * to 0.
     */
    @Expose
    private Integer limit;
    @Expose
    private Integer page;

    @Override
    String getCmd() {
        return "get";
    }

    /**
     * get data to sdk
     *
     * @return return data to sdk
     */
    @Override
    Object getData() {
        return this;
    }

    public GetCommand setClassId(int classid) {
        this.classid = classid;
        return this;
    }

    public GetCommand setClassId(ClassId classid) {
        this.classid = classid.value();
        return this;
    }

    public GetCommand setObjId(String objid) {
        this.objid = objid;
        return this;
    }

    public GetCommand setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public GetCommand setPage(Integer page) {
        this.page = page;
        return this;
    }
}
