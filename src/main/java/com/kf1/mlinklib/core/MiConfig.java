/*
 * Process-wide settings holder for protocol version and app id, kept in a key-value map seeded
 * with "1.0" and "0000" when the single instance is built. Setters return this for chaining. set
 * rejects null keys and values, so a getter falls back to its default only for a key that was
 * never stored.
 */
package com.kf1.mlinklib.core;

import java.util.HashMap;

public final class MiConfig {

    public class Keys{

        public static final String PROTOCOL = "KEY_PROTOCOL";
        public static final String APPID = "KEY_APPID";
    }

    private static final String PROTOCOL = MiConst.MiProtocol.V1_0;
    private static final String APPID = "0000";

    private final HashMap<String, Object> mMap = new HashMap();

    /**
     * volatile makes the double-checked locking below work: other threads never see a partly
     * constructed instance.
     */
    private static volatile MiConfig instance;

    public static MiConfig getInstance(){

        if(instance == null){
            synchronized(MiConfig.class){

                if(instance == null){
                    instance = new MiConfig();
                }
            }
        }
        return instance;
    }

    private MiConfig(){
        set(Keys.PROTOCOL, PROTOCOL);
        set(Keys.APPID, APPID);
    }

    public MiConfig setProtocol(String protocol){
        set(Keys.PROTOCOL, protocol);
        return this;
    }

    public MiConfig setAppId(String id){
        set(Keys.APPID, id);
        return this;
    }

    public String getProtocol(){
        return get(Keys.PROTOCOL, PROTOCOL);
    }

    public String getAppId(){
        return get(Keys.APPID, APPID);
    }

    /**
     * Throws NullPointerException rather than storing null, so later reads never return null.
     */
    protected MiConfig set(String key, Object value) {

        if (key == null){
            throw new NullPointerException("key must not be null");
        }

        if (value == null){
            throw new NullPointerException("value must not be null");
        }

        mMap.put(key, value);

        return this;
    }

    @SuppressWarnings("unchecked")
    protected <T> T get(String key, T defaultValue) {
        Object value = mMap.get(key);
        if (value == null) {
            return defaultValue;
        } else {
            // Unchecked cast: a value of another type stored under a key fails with
            // ClassCastException at the caller, not here.
            return (T) value;
        }
    }
}
