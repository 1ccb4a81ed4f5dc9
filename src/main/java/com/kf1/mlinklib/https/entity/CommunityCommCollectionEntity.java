package com.kf1.mlinklib.https.entity;

/**
 * 社区服务项的常用位置。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunityCommCollectionEntity {
}
