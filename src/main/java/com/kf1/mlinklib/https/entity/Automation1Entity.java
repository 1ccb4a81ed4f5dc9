/*
 * Automation in the shape uploaded to the cloud, the write-only mirror of AutomationEntity built
 * on Conditions1Entity and Results1Entity.
 */
package com.kf1.mlinklib.https.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 自动化（上传云端的形式）
 */
public class Automation1Entity {
    private long id;
    private long roomId;
    private String name;
    /**
     * Named with an underscore exactly like its counterpart in AutomationEntity.
     */
    private int automation_index;
    private List<Conditions1Entity> conditions;
    /**
     * Written under the JSON key "results" rather than under the field name.
     */
    @SerializedName("results")
    private List<Results1Entity> resultsEntity;

    public void setId(long id) {
        this.id = id;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAutomation_index(int automation_index) {
        this.automation_index = automation_index;
    }

    public void setConditions(List<Conditions1Entity> conditions) {
        this.conditions = conditions;
    }

    public void setResultsEntity(List<Results1Entity> resultsEntity) {
        this.resultsEntity = resultsEntity;
    }
}
