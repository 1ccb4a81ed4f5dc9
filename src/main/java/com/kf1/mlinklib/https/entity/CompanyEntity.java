package com.kf1.mlinklib.https.entity;

/**
 * 产品厂商信息（product_query_company_info 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CompanyEntity {
}
