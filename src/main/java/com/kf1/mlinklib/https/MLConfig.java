/*
 * Supplies the MQTT host and port, the crash-report URL and the upgrade package folder. The three
 * server values are read from system properties on every call, so a property set later is seen by
 * the next call; an unparsable port such as "abc" falls back to 11883.
 */
package com.kf1.mlinklib.https;

/**
 * SDK 的配置项。服务器地址可由运行方通过系统属性设定：
 * mlink.mqtt.host（默认 203.0.113.10）、mlink.mqtt.port（默认 11883）、
 * mlink.bugly.url（默认 http://203.0.113.10:9990）。
 */
public class MLConfig {
    /**
     * 升级包下载目录（外部存储下）
     */
    public static final String DEFAULT_APK_DIR = "MiLink" + java.io.File.separator + "apk";

    public static String mqttHost() {
        return System.getProperty("mlink.mqtt.host", "203.0.113.10");
    }

    public static int mqttPort() {
        try {
            return Integer.parseInt(System.getProperty("mlink.mqtt.port", "11883"));
        } catch (NumberFormatException e) {
            return 11883;
        }
    }

    public static String buglyUrl() {
        return System.getProperty("mlink.bugly.url", "http://203.0.113.10:9990");
    }
}
