package com.kf1.mlinklib.https.entity;

/**
 * VChip 授权的用户。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunityVChipUserEntity {
}
