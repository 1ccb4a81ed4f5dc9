package com.kf1.mlinklib.https.entity;

/**
 * 用户全部社区设备（services_query_all_user_community_dev 的结果）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunityAllUserServiceEntity {
}
