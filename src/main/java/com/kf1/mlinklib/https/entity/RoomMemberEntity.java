package com.kf1.mlinklib.https.entity;

/**
 * 户成员（room_query_user_room_member 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class RoomMemberEntity {
}
