package com.kf1.mlinklib.https.entity;

/**
 * AEP 社区（product_query_aep_community 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class ProductAepCommunityEntity {
}
