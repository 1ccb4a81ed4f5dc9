/*
 * Holds a fid plus the endpoint list, which getData and setData read and replace.
 */
package com.kf1.mlinklib.https.entity;

import java.util.ArrayList;
import java.util.List;

public class EndPointObjEntity {
    private String fid;

    private List<EndPointEntity> endpoint;

    public String getFid() {
        return fid;
    }

    public List<EndPointEntity> getData() {
        return endpoint;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setData(List<EndPointEntity> data) {
        this.endpoint = data;
    }

    /**
     * Skips null, creates an ArrayList on first use, and otherwise appends to the list setData
     * stored. getData stays null until either method runs.
     */
    public void addData(EndPointEntity endpoint) {
        if (endpoint != null) {
            if (this.endpoint == null) {
                this.endpoint = new ArrayList<>();
            }
            this.endpoint.add(endpoint);
        }
    }
}
