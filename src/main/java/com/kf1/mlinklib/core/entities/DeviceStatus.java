/*
 * Tracks one device's status as a list of endpoint statuses plus a packed overall status inherited
 * from DeviceStatusObj. Lists arrive through setStatusString or setEndpointStatus, which give
 * entries ids built from class id, device id and key, and copy the key-10 entry into the overall
 * status. Merges combine reports for the same device by updating entries with matching keys and
 * appending new ones. The power, tamper and fault getters prefer endpoints 21, 22 and 23 over the
 * packed bits.
 */
package com.kf1.mlinklib.core.entities;

import android.text.TextUtils;

import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.enums.ValType;
import com.kf1.mlinklib.core.helper.EndpointHelper;
import com.kf1.mlinklib.core.helper.HexValue;

import java.util.List;
import java.util.Objects;

public class DeviceStatus extends DeviceStatusObj {

    private int classid;
    private String addr;
    private List<EndpointStatus> eStatusList;

    /**
     * An id containing a dash is taken as ClassId.Device, anything else as ClassId.NetDevice; for
     * example "ab-01" gives Device.
     */
    public DeviceStatus(String gDevId) {
        if (gDevId.contains("-")) {
            setClassId(ClassId.Device);
        } else {
            setClassId(ClassId.NetDevice);
        }
        setDevId(gDevId);
    }

    public DeviceStatus(int classId, String devId) {
        setClassId(classId);
        setDevId(devId);
    }

    public DeviceStatus(int classId, String devId, String statusString) {
        this(classId, devId);
        setStatusString(statusString);
    }


    public int getClassId() {
        return classid;
    }

    public String getAddr() {
        return addr;
    }

    public List<EndpointStatus> getEndpointStatus() {
        return eStatusList;
    }

    /**
     * Returns the first entry whose id or key equals idx, or null for an empty idx or when no list
     * is set.
     */
    public EndpointStatus getEndpointStatus(String idx) {
        if (TextUtils.isEmpty(idx) || eStatusList == null) {
            return null;
        }

        for (EndpointStatus eStatus : eStatusList) {
            if (idx.equals(eStatus.getId()) || idx.equals(eStatus.getKey())) {
                return eStatus;
            }
        }

        return null;
    }

    public void setClassId(ClassId classId) {
        this.classid = classId.value();
    }

    public void setClassId(int classId) {
        this.classid = classId;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setStatusString(String response) {
        setEndpointStatus(EndpointStatus.parse(response));
    }

    /**
     * Keeps the given list object itself, so later merges add to the caller's list. Ids are
     * rebuilt only when the class id is nonzero and the device id is non-empty. Key 10 sets the
     * overall status, read through HexValue for ValType.HEX and as a decimal long otherwise.
     */
    public void setEndpointStatus(List<EndpointStatus> statusList) {
        eStatusList = statusList;

        if (eStatusList != null) {
            for (EndpointStatus eStatus : eStatusList) {
                if (getClassId() != 0 && !TextUtils.isEmpty(getDevId())) {
                    eStatus.setId(EndpointHelper.createId(getClassId(), getDevId(), eStatus.getKey()));
                }

                if ("10".equals(eStatus.getKey())) {
                    if (eStatus.getValType() == ValType.HEX.value()) {
                        setStatus(HexValue.fromHexValue(eStatus.getValue()).longValue());
                    } else {
                        setStatus(Long.valueOf(eStatus.getValue()));
                    }
                }
            }
        }
    }

    /**
     * Merges only the same classid, matched by devid or by addr. A missing addr never matches, so
     * two statuses without addr match only by devid.
     */
    public void mergeDeviceStatus(DeviceStatus devStatus) {
        if (devStatus.getClassId() != getClassId()) {
            return;
        }

        if (Objects.equals(devStatus.getDevId(), getDevId()) ||
                (getAddr() != null && Objects.equals(devStatus.getAddr(), getAddr()))) {
            // An empty own device id is filled from the other status before merging, so ids
            // created for newly appended endpoints can include it.
            if (getDevId() == null || getDevId().length() == 0) {
                setDevId(devStatus.getDevId());
            }
            mergeEndpointStatus(devStatus.getEndpointStatus());
        }
    }

    /**
     * Matching is by key: an existing entry takes the new value and value type in place and keeps
     * its id, while an unmatched entry gets an id and is appended. The list must be non-null here;
     * the list overload checks that before looping.
     */
    public void mergeEndpointStatus(EndpointStatus eStatus) {
        boolean isChanged = false;
        for (EndpointStatus eStatus1 : eStatusList) {
            if (eStatus.getKey().equals(eStatus1.getKey())) {
                eStatus1.setValue(eStatus.getValue());
                eStatus1.setValType(eStatus.getValType());
                isChanged = true;
                break;
            }
        }

        if (!isChanged) {
            if (getClassId() != 0 && !TextUtils.isEmpty(getDevId())) {
                eStatus.setId(EndpointHelper.createId(getClassId(), getDevId(), eStatus.getKey()));
            }
            eStatusList.add(eStatus);
        }

        // KEY=10是全局状态
        if ("10".equals(eStatus.getKey())) {
            if (eStatus.getValType() == ValType.HEX.value()) {
                setStatus(HexValue.fromHexValue(eStatus.getValue()).longValue());
            } else {
                setStatus(Long.valueOf(eStatus.getValue()));
            }
        }
    }

    public void mergeEndpointStatus(List<EndpointStatus> eStatusList) {
        if (eStatusList == null || eStatusList.size() == 0) {
            return;
        } else if (this.eStatusList == null || this.eStatusList.size() == 0) {
            setEndpointStatus(eStatusList);
            return;
        }

        for (EndpointStatus eStatus : eStatusList) {
            mergeEndpointStatus(eStatus);
        }

    }

    @Override
    public int getPowerStatus() {
        // Endpoint 21's value is parsed as a decimal int when present; otherwise bits 8-15 of the
        // packed status are used. Tamper and fault below follow the same pattern with 22 and 23.
        EndpointStatus eStatus = getEndpointStatus("21");
        if (eStatus == null) {
            return super.getPowerStatus();
        } else {
            return Integer.valueOf(eStatus.getValue());
        }
    }

    @Override
    public int getTamperAlarm() {
        EndpointStatus eStatus = getEndpointStatus("22");
        if (eStatus == null) {
            return super.getTamperAlarm();
        } else {
            return Integer.valueOf(eStatus.getValue());
        }
    }

    @Override
    public int getFaultCode() {
        EndpointStatus eStatus = getEndpointStatus("23");
        if (eStatus == null) {
            return super.getFaultCode();
        } else {
            return Integer.valueOf(eStatus.getValue());
        }
    }

}
