/*
 * Pairs a capability_type int with a collection_position string through plain getters and setters,
 * with no checks; unset, they read 0 and null. CommunityUserServiceItemEntity keeps a list of
 * these as its collection.
 */
package com.kf1.mlinklib.https.entity;

public class CommunityCollectionEntity {
    private int capability_type;
    private String collection_position;

    public String getCollection_position() {
        return collection_position;
    }

    public void setCollection_position(String collection_position) {
        this.collection_position = collection_position;
    }

    public int getCapability_type() {
        return capability_type;
    }

    public void setCapability_type(int capability_type) {
        this.capability_type = capability_type;
    }
}
