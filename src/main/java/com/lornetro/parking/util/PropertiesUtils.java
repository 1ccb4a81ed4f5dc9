/*
 * Loads the properties file through the class loader on the first call only, then answers every
 * lookup from that cached copy; a missing key returns null.
 */
package com.lornetro.parking.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取随应用发布的 yjq.properties(类路径资源，src/main/resources)中的配置(YjqManger 的实现类名)
 */
public class PropertiesUtils {

    private static final String FILE_NAME = "yjq.properties";
    private static Properties properties;

    public static synchronized String getValue(Context context, String key) {
        if (properties == null) {
            Properties p = new Properties();
            try {
                InputStream in = PropertiesUtils.class.getClassLoader().getResourceAsStream(FILE_NAME);
                // A missing file or a read error leaves an empty set cached, so every later lookup
                // returns null without another load.
                if (in != null) {
                    p.load(in);
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            properties = p;
        }
        return properties.getProperty(key);
    }
}
