/*
 * Keeps a list of DeviceStatus entries behind one lock, so puts, removals and lookups from
 * different threads each see a consistent list. An incoming status is merged into a stored entry
 * of the same class id when its devId or addr matches. Otherwise it is appended. Lookups hand back
 * the stored object itself, so a caller holding it also sees later merges into it.
 */
package com.kf1.mlinklib.core.cache;

import android.text.TextUtils;

import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.core.enums.ClassId;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusCache {
    /**
     * This is the only lock. Each method that touches mList either holds it or delegates to a
     * method that does.
     */
    private final Object mLock = new Object();

    private List<DeviceStatus> mList;

    public DeviceStatusCache() {
        mList = new ArrayList<DeviceStatus>();
    }

    /**
     * The first listed entry with the same class id whose non-empty devId, or failing that
     * non-empty addr, equals obj's absorbs obj via mergeDeviceStatus and obj is not stored;
     * otherwise obj is appended.
     */
    public void put(DeviceStatus obj) {
        synchronized (mLock) {
            for (DeviceStatus deviceStatus : mList) {
                if (deviceStatus.getClassId() == obj.getClassId()) {
                    if (!TextUtils.isEmpty(obj.getDevId()) && obj.getDevId().equals(deviceStatus.getDevId())) {
                        deviceStatus.mergeDeviceStatus(obj);
                        return;
                    }
                    if (!TextUtils.isEmpty(obj.getAddr()) && obj.getAddr().equals(deviceStatus.getAddr())) {
                        deviceStatus.mergeDeviceStatus(obj);
                        return;
                    }
                }
            }
            mList.add(obj);
        }
    }

    public void put(List<DeviceStatus> list) {
        // Holding the lock across the whole loop makes the batch appear at once to other threads.
        // The nested put takes the same lock again, which works because Java monitors are
        // reentrant.
        synchronized (mLock) {
            for (DeviceStatus obj : list) {
                put(obj);
            }
        }
    }

    //兼容基本子设备和智能设备
    //传不带'-'的ID时删除所有以该ID开头的子设备
    //传带'-' uuid时删除一个对应设备
    public void remove(String devID) {
        synchronized (mLock) {
            if (devID == null || devID.length() == 0) {
                return;
            }

            boolean smartDev = false;
            if (devID.contains("-")) {//智能设备
                smartDev = true;
            }
            // The loop walks from the end so that removing index i does not shift the entries
            // still to be visited. A forward loop would skip the element after each removal.
            for (int i = mList.size() - 1; i >= 0; i--) {
                DeviceStatus dev = mList.get(i);
                // Entries without a devId can never match either rule, so they are left in place
                // whatever their class id.
                if (dev.getDevId() == null || dev.getDevId().length() == 0) {
                    continue;
                }
                if (smartDev) {
                    if (dev.getDevId().equals(devID)) {
                        mList.remove(i);
                        return;
                    }
                } else {
                    // This is a prefix match with no class id filter, so removing "AB" also
                    // removes "AB-1" and "ABC".
                    if (dev.getDevId().startsWith(devID)) {
                        mList.remove(i);
                    }
                }
            }
        }
    }

    public void clear() {
        synchronized (mLock) {
            mList.clear();
        }
    }

    /**
     * Only Device class entries are searched. addr must not be null, since equals is called on it;
     * a stored entry with a null addr simply fails to match.
     */
    public DeviceStatus getByAddr(String addr) {
        synchronized (mLock) {
            for (DeviceStatus obj : mList) {
                if (ClassId.Device.value() == obj.getClassId() && addr.equals(obj.getAddr())) {
                    return obj;
                }
            }
            return null;
        }
    }

    /**
     * Inside this method the int parameter ClassId shadows the enum type, so the comparison uses
     * the argument. devId must not be null.
     */
    public DeviceStatus getByDevId(int ClassId, String devId) {
        synchronized (mLock) {
            for (DeviceStatus obj : mList) {
                if (ClassId == obj.getClassId() && devId.equals(obj.getDevId())) {
                    return obj;
                }
            }
            return null;
        }

    }

    public DeviceStatus getBySubDevId(String devId) {
        return this.getByDevId(ClassId.Device.value(), devId);
    }

    public DeviceStatus getByNetDevId(String devId) {
        return this.getByDevId(ClassId.NetDevice.value(), devId);
    }
}
