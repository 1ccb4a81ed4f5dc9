/*
 * Wraps the list of a user's service items, returned by getItem as stored.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 用户服务
 */
public class CommunityUserServiceEntity {
    private List<CommunityUserServiceItemEntity> item;

    public List<CommunityUserServiceItemEntity> getItem() {
        return item;
    }
}
