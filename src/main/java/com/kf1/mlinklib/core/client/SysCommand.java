/*
 * Builds "sys" commands, each a command name plus a map of named parameters, sent only over CoAP
 * at path "sys" and with no MQTT path. Static factories fill in the name and the parameter keys
 * each command uses. putData calls chain on the returned instance.
 */
package com.kf1.mlinklib.core.client;

import java.util.HashMap;

/**
 * 存储"sys:"类型的指令
 */
public class SysCommand extends BaseCommand {

    private String cmd;
    /**
     * getData returns this map itself, not a copy, so later putData calls change what is sent;
     * putting an existing name replaces its value.
     */
    private HashMap<String, Object> data = new HashMap<>();

    public SysCommand() {
        // Fixes the transport to CoAP, and subclasses inherit this setting.
        setComPriority(COAP_ONLY);
    }

    public SysCommand setCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    public SysCommand putData(String name, Object value) {
        this.data.put(name, value);
        return this;
    }

    @Override
    String getCmd() {
        return cmd;
    }

    @Override
    HashMap<String, Object> getData() {
        return data;
    }

    /**
     * The boxed timeout is stored as given, so null ends up as a null value under "timeout".
     */
    public static SysCommand setmesh(String devId, int flag, Long timeout) {
        return new SysCommand()
                .setCmd("setmesh")
                .putData("devid", devId)
                .putData("flag", flag)
                .putData("timeout", timeout);
    }

    public static SysCommand setaddr(String devId, String addr) {
        return new SysCommand()
                .setCmd("setaddr")
                .putData("devid", devId)
                .putData("addr", addr);
    }

    public static SysCommand getDevInfo(String devId) {
        return new SysCommand()
                .setCmd("getdevinfo")
                .putData("devid", devId);
    }

    public static SysCommand reset(String devId) {
        return new SysCommand()
                .setCmd("reset")
                .putData("devid", devId);
    }

    public static SysCommand factory(String devId) {
        return new SysCommand()
                .setCmd("factory")
                .putData("devid", devId);
    }

    /**
     * Named restore but sends the command name "cleardata".
     */
    public static SysCommand restore(String devId) {
        return new SysCommand()
                .setCmd("cleardata")
                .putData("devid", devId);
    }

    /**
     * Same command name and keys as UpgradeCommand's setters, without the "urls" and "md5s" lists.
     */
    public static SysCommand upgrade(String ver, int vertype, String url, String md5,
                                     String innerId, int force) {
        return new SysCommand()
                .setCmd("upgrade")
                .putData("ver", ver)
                .putData("vertype", vertype)
                .putData("url", url)
                .putData("md5", md5)
                .putData("innerid", innerId)
                .putData("force", force);
    }

    @Override
    String getCoapPath() {
        return "sys";
    }

    @Override
    String getMqttPath() {
        // No MQTT path, in line with the CoAP-only priority set in the constructor.
        return null;
    }
}
