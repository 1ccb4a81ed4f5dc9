/*
 * Describes one trigger of a linkage task. Only index and logic carry @Expose. setLogic stores
 * endpoint id, compare type and value, then rebuilds logic as
 * "endpointId|compareType|value|delay". Task id and the split-out fields are kept only alongside
 * the logic string.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.CompareType;

import java.io.Serializable;

public class LinkTaskTriggerObj implements Serializable {
    @Expose
    private int index; //触发器序号
    @Expose
    private String logic; //逻辑表达式，端点ID|比较类型|比较值|持续时间
    private String id; //所属任务ID
    private String endpointId; //端点ID
    private int compareType; //比较类型
    /**
     * No code in this class assigns delay after this line, so every logic string built here ends
     * in "|0".
     */
    private long delay = 0; //满足条件持续时间
    private String value; //比较值

    public LinkTaskTriggerObj() {

    }

    public String getTaskId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getLogic() {
        return logic;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public int getCompareType() {
        return compareType;
    }

    public String getValue() {
        return value;
    }

    public long getDelay() {
        return delay;
    }

    public void setTaskId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLogic(String endpointId, CompareType compareType, String value) {
        // Passes the enum's numeric value on to the int overload.
        setLogic(endpointId, compareType.value(), value);
    }

    public void setLogic(String endpointId, int compareType, String value) {
        this.endpointId = endpointId;
        this.compareType = compareType;
        this.value = value;
        setLogic();
    }

    private void setLogic() {
        StringBuilder sb = new StringBuilder();
        // For example, endpoint "E1", compare type 2 and value "30" give "E1|2|30|0". A null value
        // is written as "null".
        sb.append(endpointId).append("|")
                .append(compareType).append("|")
                .append(value).append("|")
                .append(delay);
        logic = sb.toString();
    }
}
