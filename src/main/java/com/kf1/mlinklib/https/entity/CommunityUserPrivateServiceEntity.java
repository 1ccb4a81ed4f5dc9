/*
 * Wraps the list of a user's private service items; getItem returns that list as stored.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 用户私有服务
 */
public class CommunityUserPrivateServiceEntity {
    private List<CommunityUserPrivateServiceItemEntity> item;

    public List<CommunityUserPrivateServiceItemEntity> getItem() {
        return item;
    }
}
