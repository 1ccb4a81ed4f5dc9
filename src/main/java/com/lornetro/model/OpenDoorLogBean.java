/*
 * Holds one door opening log entry in public fields: the owner, the project, the time, the result
 * and its reason, the duration, the key, and the equipment number with its result code and
 * description.
 */
package com.lornetro.model;

import java.io.Serializable;

public class OpenDoorLogBean   implements Serializable {
    public String ownerId;
    public String projectid;
    public String openTime;
    public String result;
    public long useTime;
    public String key;

    public String resultReason;
    public String openaddr;
    public String equiNo;
    public String equiRstCode;
    public String equiRstDesc;
 

 

	@Override
	public String toString() {
		// Text fields are quoted and useTime is not, so a null result prints as result='null' and
		// a time of 350 prints as useTime=350.
		return "OpenDoorLogBean{" +
				"ownerId='" + ownerId + '\'' +
				", projectid='" + projectid + '\'' +
				", openTime='" + openTime + '\'' +
				", result='" + result + '\'' +
				", useTime=" + useTime +
				", key='" + key + '\'' +
				", resultReason='" + resultReason + '\'' +
				", openaddr='" + openaddr + '\'' +
				", equiNo='" + equiNo + '\'' +
				", equiRstCode='" + equiRstCode + '\'' +
				", equiRstDesc='" + equiRstDesc + '\'' +
				'}';
	}
}
