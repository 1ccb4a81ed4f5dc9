/*
 * Holds the settings for one sub-device discovery run and turns each discovered SubDeviceModel
 * into a DeviceObjEntity. Public setters supply the serial number, model id, timeout and existing
 * sub-devices, and package-level setters supply the ProductInfo and gateway. create returns null
 * until setProductInfo has been called. Existing and newly created devices share one map keyed by
 * MAC, so each MAC yields a single entity per run.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.SubDeviceModel;
import com.kf1.mlinklib.core.enums.DevStatus;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.product.CapacityInfo;
import com.kf1.mlinklib.product.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceDiscoverParam {

	private String sn;
	private String modelId;
	/**
	 * Default 300, which the comment calls five minutes, so the unit is seconds.
	 */
	private long timeout = 5 * 60; // 默认5分钟
	private ProductInfo productInfo;
	private List<DeviceObjEntity> devList; // 已有的子设备
	private NetDeviceObj netDevice;
	private Map<String, DeviceObjEntity> macMap = new HashMap<String, DeviceObjEntity>(); // 已有的子设备列表

	public String getSN() {
		return sn;
	}

	public String getModelId() {
		return modelId;
	}

	public long getTimeout() {
		return timeout;
	}

	public List<DeviceObjEntity> getDevList() {
		return devList;
	}

	public void setSN(String sn) {
		this.sn = sn;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setTimeout(long timeout) {
		// Values of 60 or less are ignored and the old timeout kept; for example, 60 leaves 300 in
		// place, while 61 is stored.
		if (timeout > 60) { // 须大于一分钟
			this.timeout = timeout;
		}
	}

	public void setDevList(List<DeviceObjEntity> devList) {
		this.devList = devList;
		if (devList != null && devList.size() > 0) {
			for (DeviceObjEntity e : devList) {
				// Entries are added on top of earlier ones, so a later list keeps previously seen
				// MACs; for a duplicate MAC, the last entity wins.
				macMap.put(e.getMac(), e);
			}
		}
	}

	ProductInfo getProductInfo() {
		return productInfo;
	}

	NetDeviceObj getNetDevice() {
		return netDevice;
	}

	void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	void setNetDevice(NetDeviceObj netDevice) {
		this.netDevice = netDevice;
	}

	DeviceObjEntity create(SubDeviceModel discovery) {
		if (productInfo == null) {
			return null;
		}
		if (!discovery.getModelId().equals(modelId)) {
			return null;
		}

		// A MAC that is already known, whether from setDevList or an earlier create, returns that
		// same entity unchanged.
		DeviceObjEntity deviceObj = macMap.get(discovery.getMac());
		if (deviceObj != null) {
			return deviceObj;
		}

		deviceObj = new DeviceObjEntity();
		deviceObj.setModelid(discovery.getModelId());
		deviceObj.setName(productInfo.getDesc());
		deviceObj.setDevtype(productInfo.getDefaultDevType());
		deviceObj.setMac(discovery.getMac());
		deviceObj.setComm(discovery.getComm());
		deviceObj.setAddr(discovery.getAddr());
		deviceObj.setOffline((int) productInfo.getOffline());
		deviceObj.setStatus(DevStatus.ONLINE.value());

		List<CapacityInfo> capacityInfoList = productInfo.getCapacityList();
		if (capacityInfoList == null) {
			capacityInfoList = new ArrayList<CapacityInfo>();
		}

		// 创建endpoint
		List<EndPointEntity> endPointList = new ArrayList<EndPointEntity>();
		for (CapacityInfo endpointInfo : capacityInfoList) {
			String op = endpointInfo.getOp();

			if (endpointInfo.getKeyType() == 10) { // skip event keytype
				continue;
			}

			// Only capabilities whose op contains W or A become endpoints; for example, op "R" or
			// a null op is skipped.
			if (op == null || !(op.contains("W") || op.contains("A"))) { // 不存在 或者 无操作权限
				continue;
			}

			EndPointEntity endPointObj = new EndPointEntity();
			endPointObj.setName(endpointInfo.getDesc());
			endPointObj.setKeytype(endpointInfo.getKeyType());
			endPointObj.setDevtype(endpointInfo.getDefaultDevType());
			endPointObj.setKey(endpointInfo.getKey());
			endPointObj.setValue(endpointInfo.getValue());
			endPointList.add(endPointObj);
		}
		EndPointObjEntity epObj = new EndPointObjEntity();
		epObj.setData(endPointList);
		deviceObj.setChannel(epObj);

		// Caching the new entity makes a repeated discovery of the same MAC return it instead of
		// building another.
		macMap.put(discovery.getMac(), deviceObj);

		return deviceObj;
	}
}
