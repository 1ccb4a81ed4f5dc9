package com.kf1.mlinklib.https.entity;

public class CommunityPrivatveItemDataEntity {
}
