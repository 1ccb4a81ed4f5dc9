/*
 * Pairs a domain name with a list of EventOssObjectEntity records. Both fields stay null until
 * their setters run.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 阿里云oss设备事件详情
 */

public class EventOssFileListEntity {

    private String domainName;
    /**
     * The setter stores the given list by reference without copying it.
     */
    private List<EventOssObjectEntity> ossobjects;

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public List<EventOssObjectEntity> getOssobjects() {
        return ossobjects;
    }

    public void setOssobjects(List<EventOssObjectEntity> ossobjects) {
        this.ossobjects = ossobjects;
    }
}
