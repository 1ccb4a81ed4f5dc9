package com.kf1.mlinklib.https.entity;

/**
 * 社区房间人员信息（community_query_room_person 的结果）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunityRoomInfoEntity {
}
