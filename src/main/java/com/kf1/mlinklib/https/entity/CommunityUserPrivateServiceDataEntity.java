package com.kf1.mlinklib.https.entity;

/**
 * 私有服务项的持有用户。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunityUserPrivateServiceDataEntity {
}
