/*
 * Builds CoAP-only discovery requests whose data is a free-form map: whoIs asks by uuid and whoHav
 * carries a timeout. getMqttPath returns null, so getTopic never yields a topic.
 */
package com.kf1.mlinklib.core.client;

import java.util.HashMap;

public class DiscoverCommand extends BaseCommand {

    private String cmd;
    private HashMap<String, Object> data;

    public DiscoverCommand() {
        data = new HashMap<>();
        // Set in the constructor; a later setComPriority call can still change it.
        setComPriority(COAP_ONLY);
    }

    public DiscoverCommand setCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public DiscoverCommand putData(String key, Object val) {
        this.data.put(key, val);
        return this;
    }

    @Override
    String getCmd() {
        return cmd;
    }

    @Override
    Object getData() {
        return data;
    }

    public static DiscoverCommand whoIs(String uuid) {
        return new DiscoverCommand().setCmd("who-is").putData("uuid", uuid);
    }

    public static DiscoverCommand whoHav(long timeout) {
        return new DiscoverCommand().setCmd("who-hav").putData("timeout", timeout);
    }

    @Override
    String getCoapPath() {
        return "discover";
    }

    @Override
    String getMqttPath() {
        return null;
    }
}
