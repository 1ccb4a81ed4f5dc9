package com.kf1.mlinklib.https.entity;

/**
 * 历史用电记录的一项。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class ElectConsumeEntity {
}
