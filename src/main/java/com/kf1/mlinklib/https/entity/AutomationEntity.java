/*
 * Automation as queried from the cloud: id, room, name, index, its conditions and its results,
 * with getters only.
 */
package com.kf1.mlinklib.https.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 自动化（云端查询结果）
 */
public class AutomationEntity {
    private long id;
    private long roomId;
    private String name;
    private int automation_index;
    private List<ConditionsEntity> conditions;
    /**
     * Read from the JSON key "results", the same key Automation1Entity writes.
     */
    @SerializedName("results")
    private List<ResultsEntity> resultsEntity;

    public long getId() {
        return id;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public int getAutomation_index() {
        return automation_index;
    }

    public List<ConditionsEntity> getConditions() {
        return conditions;
    }

    public List<ResultsEntity> getResultsEntity() {
        return resultsEntity;
    }
}
