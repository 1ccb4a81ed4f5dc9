/*
 * Subclasses share fixed paths: lowercase ctrl in CoAP URIs, capitalized Ctrl in MQTT topics.
 */
package com.kf1.mlinklib.core.client;

/**
 * 通用控制命令。提供 CoAP 与 MQTT 的控制路径。
 */
public abstract class CtrlCommand extends BaseCommand {
    @Override
    String getCoapPath() {
        return "ctrl";
    }

    @Override
    String getMqttPath() {
        return "Ctrl";
    }
}
