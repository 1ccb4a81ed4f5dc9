/*
 * Holds a list of IpcEntity records under the key device and one UrlEntity under h5_url, both as
 * nested static classes. Every setter returns this so calls can chain. The @SerializedName
 * annotations make Gson read and write snake_case keys such as video_addr into camelCase fields.
 * Fields without the annotation use their own names as keys.
 */
package com.kf1.mlinklib.https.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 摄像头列表
 */

public class IpcListEntity {

    /**
     * No annotation here, so with Gson's default naming the key is exactly device.
     */
    private List<IpcEntity> device;

    /**
     * The annotation makes the key h5_url while the Java field is named h5Url.
     */
    @SerializedName("h5_url")
    private UrlEntity h5Url;

    public List<IpcEntity> getDevice() {
        return device;
    }

    /**
     * Stores the list reference without copying it and returns this for chaining.
     */
    public IpcListEntity setDevice(List<IpcEntity> device) {
        this.device = device;
        return this;
    }

    public UrlEntity getH5Url() {
        return h5Url;
    }

    public IpcListEntity setH5Url(UrlEntity h5Url) {
        this.h5Url = h5Url;
        return this;
    }

    /**
     * Being static and nested, it can be created without an IpcListEntity instance, which lets
     * Gson build list elements on their own.
     */
    public static class IpcEntity {

        /**
         * The unannotated fields sn, channel and name map to keys of the same name.
         */
        private String sn;
        private String channel;
        private String name;
        /**
         * Both video_addr and video_url are separate string keys, and each one is stored
         * independently.
         */
        @SerializedName("video_addr")
        private String videoAddr;
        @SerializedName("video_url")
        private String videoUrl;
        /**
         * The key is snapshoot as spelled, and it must match the incoming data exactly.
         */
        private String snapshoot;
        /**
         * Coordinates stay strings with no numeric parsing or range check.
         */
        private String lng;
        private String lat;
        /**
         * Unannotated, so its key is addr, and it is stored as text.
         */
        private String addr;
        /**
         * Stays 0 when the online_status key is missing from the input, so a missing value reads
         * the same as an explicit 0.
         */
        @SerializedName("online_status")
        private int onlineStatus;
        /**
         * Also an int that reads 0 when its key is absent.
         */
        @SerializedName("capability_type")
        private int capabilityType;

        public String getSn() {
            return sn;
        }

        public IpcEntity setSn(String sn) {
            this.sn = sn;
            return this;
        }

        public String getChannel() {
            return channel;
        }

        public IpcEntity setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public String getName() {
            return name;
        }

        public IpcEntity setName(String name) {
            this.name = name;
            return this;
        }

        public String getVideoAddr() {
            return videoAddr;
        }

        public IpcEntity setVideoAddr(String videoAddr) {
            this.videoAddr = videoAddr;
            return this;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public IpcEntity setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public IpcEntity setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
            return this;
        }

        public String getAddr() {
            return addr;
        }

        public IpcEntity setAddr(String addr) {
            this.addr = addr;
            return this;
        }

        public String getLat() {
            return lat;
        }

        public IpcEntity setLat(String lat) {
            this.lat = lat;
            return this;
        }

        public String getLng() {
            return lng;
        }

        public IpcEntity setLng(String lng) {
            this.lng = lng;
            return this;
        }

        public String getSnapshoot() {
            return snapshoot;
        }

        public IpcEntity setSnapshoot(String snapshoot) {
            this.snapshoot = snapshoot;
            return this;
        }

        public int getCapabilityType() {
            return capabilityType;
        }

        public IpcEntity setCapabilityType(int capabilityType) {
            this.capabilityType = capabilityType;
            return this;
        }
    }

    /**
     * Wraps a single device_url string. Its setter returns this, just like the other setters in
     * this file.
     */
    public static class UrlEntity {

        @SerializedName("device_url")
        private String deviceUrl;

        public String getDeviceUrl() {
            return deviceUrl;
        }

        public UrlEntity setDeviceUrl(String deviceUrl) {
            this.deviceUrl = deviceUrl;
            return this;
        }
    }
}
