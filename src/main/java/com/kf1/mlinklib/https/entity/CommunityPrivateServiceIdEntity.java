package com.kf1.mlinklib.https.entity;

/**
 * 新增私有服务项的返回 id。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunityPrivateServiceIdEntity {
}
