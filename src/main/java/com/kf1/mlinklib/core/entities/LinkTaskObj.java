/*
 * Bean for a linkage task: id, name, condition-logic flag and the list of LinkTaskActionObj
 * actions to run, all marked @Expose for JSON.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class LinkTaskObj implements Serializable {
    @Expose
    private String id; //任务ID
    @Expose
    private String name; //任务名称
    @Expose
    private int cflag; //条件逻辑
    @Expose
    private List<LinkTaskActionObj> output; //执行的命令列表

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCflag() {
        return cflag;
    }

    public List<LinkTaskActionObj> getOutput() {
        return output;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCflag(int cflag) {
        this.cflag = cflag;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this task.
     */
    public void setOutput(List<LinkTaskActionObj> output) {
        this.output = output;
    }
}
