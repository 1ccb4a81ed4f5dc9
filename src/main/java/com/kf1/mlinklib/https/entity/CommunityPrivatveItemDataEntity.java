package com.kf1.mlinklib.https.entity;

/**
 * 私有服务项的上报数据（分页结果）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunityPrivatveItemDataEntity {
}
