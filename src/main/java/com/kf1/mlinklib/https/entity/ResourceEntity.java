package com.kf1.mlinklib.https.entity;

/**
 * 公共资源（public_query_resources_list 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class ResourceEntity {
}
