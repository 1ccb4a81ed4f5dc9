/*
 * Bundles six string ids into one object, filled all at once by the constructor and changeable one
 * at a time through setters afterwards. The constructor has no defaults and no checks, so each
 * argument, null included, lands in its field exactly as passed.
 */
package com.kf1.mlinklib.https.entity;

public class PushEntity {

    private String app_id;
    private String user_id;
    private String channel_id;
    private String request_id;
    private String registration_id;
    private String client_id;

    /**
     * All six parameters are Strings, so the order matters: swapping user_id and channel_id
     * compiles but stores each in the other's field. No no-argument constructor is declared, so
     * code that needs one cannot create this class.
     */
    public PushEntity(String app_id,
                      String user_id,
                      String channel_id,
                      String request_id,
                      String registration_id,
                      String client_id) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.channel_id = channel_id;
        this.request_id = request_id;
        this.registration_id = registration_id;
        this.client_id = client_id;
    }

    /**
     * The getters are listed in a different order from the constructor parameters; each still
     * returns only its own field.
     */
    public String getApp_id() {
        return app_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
