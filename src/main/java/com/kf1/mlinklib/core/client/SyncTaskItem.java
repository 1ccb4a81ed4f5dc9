/*
 * Holds one command for SyncTask, plus a description and the pause in milliseconds that SyncTask
 * sleeps before running the following item.
 */
package com.kf1.mlinklib.core.client;

/**
 * 同步命令项
 */
public class SyncTaskItem {

    private BaseCommand cmd; // 待执行的指令
    private long rest;       // 执行完成之后的休息时间
    private String desc;     // 指令的描述

    public BaseCommand getCmd() {
        return cmd;
    }

    public long getRest() {
        return rest;
    }

    public String getDesc() {
        return desc;
    }

    public SyncTaskItem setCmd(BaseCommand cmd) {
        this.cmd = cmd;
        return this;
    }

    public SyncTaskItem setRest(long rest) {
        this.rest = rest;
        return this;
    }

    /**
     * Adds to the existing pause; SyncTask.addRest extends the last item this way.
     */
    public SyncTaskItem addRest(long rest) {
        this.rest += rest;
        return this;
    }

    public SyncTaskItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
