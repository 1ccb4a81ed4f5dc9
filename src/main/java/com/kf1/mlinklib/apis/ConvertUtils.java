/*
 * Translates field by field between the core device, endpoint, gateway, scene and automation
 * objects and the entity classes of the https package. Most convert overloads come in pairs for
 * the two directions, and the list forms call the single-item forms, so every nested endpoint goes
 * through the same mapping. The user-device-info conversion groups a flat endpoint list under the
 * gateway and its sub-devices by matching each endpoint's fid to their ids, then converts them.
 * The automation helpers split one AutomationEntity into a LinkTaskObj of output actions and a
 * separate trigger array, and both carry the same task id.
 */
package com.kf1.mlinklib.apis;

import android.text.TextUtils;

import com.kf1.mlinklib.core.entities.CtrlArgs;
import com.kf1.mlinklib.core.entities.DeviceObj;
import com.kf1.mlinklib.core.entities.EndpointObj;
import com.kf1.mlinklib.core.entities.LinkTaskActionObj;
import com.kf1.mlinklib.core.entities.LinkTaskObj;
import com.kf1.mlinklib.core.entities.LinkTaskTriggerObj;
import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.SceneObj;
import com.kf1.mlinklib.core.enums.CompareType;
import com.kf1.mlinklib.core.enums.ValType;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.ConditionsEntity;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.NetDevObjEntity;
import com.kf1.mlinklib.https.entity.ResultsEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {
	
	/**
	 * Copies six endpoint fields one to one; fid is not copied here, because the list form below
	 * records it once on the wrapper.
	 */
	public static EndPointEntity convert(EndpointObj obj){
		EndPointEntity entity = new EndPointEntity();
		entity.setId(obj.getId());
		entity.setName(obj.getName());
		entity.setDevtype(obj.getDevType());
		entity.setKeytype(obj.getKeyType());
		entity.setKey(obj.getKey());
		entity.setValue(obj.getValue());
		
		return entity;
	}

	/**
	 * Wraps the endpoints under the owner id fid; a null list gives a wrapper whose data list is
	 * empty rather than null.
	 */
	public static EndPointObjEntity convert(String fid, List<? extends EndpointObj> objs){
		List<EndPointEntity> datas = new ArrayList<EndPointEntity>();
		if(objs != null){
			for (EndpointObj obj: objs){
				datas.add(convert(obj));
			}
		}
		EndPointObjEntity endpointObj = new EndPointObjEntity();
		endpointObj.setFid(fid);
		endpointObj.setData(datas);
		
		return endpointObj;
	}
	
	/**
	 * Reverse of the endpoint mapping; the result carries no fid, so callers that need one must
	 * set it themselves.
	 */
	public static EndpointObj convert(EndPointEntity entity){
		EndpointObj endpointObj = new EndpointObj();
		endpointObj.setId(entity.getId());
		endpointObj.setName(entity.getName());
		endpointObj.setDevType(entity.getDevtype());
		endpointObj.setKeyType(entity.getKeytype());
		endpointObj.setKey(entity.getKey());
		endpointObj.setValue(entity.getValue());
		
		return endpointObj;
	}
	
	public static DeviceObjEntity convert(DeviceObj obj){
		DeviceObjEntity entity = new DeviceObjEntity();
		entity.setDevid(obj.getDevId());
		entity.setUuid(obj.getUuid());
		entity.setName(obj.getName());
		entity.setDevtype(obj.getDevType());
		entity.setModelid(obj.getModelId());
		entity.setMac(obj.getMac());
		entity.setAddr(obj.getAddr());
		entity.setComm(obj.getComm());
		entity.setStatus(obj.getStatus());
		entity.setChs(obj.getChs());
		// The device id becomes the channel wrapper's fid, and a null channel list still yields a
		// wrapper with empty data.
		entity.setChannel(convert(obj.getDevId(), obj.getChannel()));
		entity.setOffline((int) obj.getOffline());
		
		return entity;
	}
	
	public static DeviceObj convert(DeviceObjEntity entity){
		DeviceObj device = new DeviceObj();
		device.setDevId(entity.getDevid());
		device.setUuid(entity.getUuid());
		device.setName(entity.getName());
		device.setDevType(entity.getDevtype());
		device.setModelId(entity.getModelid());
		device.setMac(entity.getMac());
		device.setAddr(entity.getAddr());
		device.setComm(entity.getComm());
		device.setStatus(entity.getStatus());
		device.setChs(entity.getChs());
		device.setOffline(entity.getOffline());
		
		// The channel is set only when at least one endpoint is present; a null wrapper or empty
		// data leaves the DeviceObj's channel as constructed, so empty channels do not round-trip
		// exactly.
		if(entity.getChannel() != null){
			if(entity.getChannel().getData() != null && entity.getChannel().getData().size() > 0){
				List<EndpointObj> endpoints = new ArrayList<EndpointObj>();
				for(EndPointEntity endPoint: entity.getChannel().getData()){
					endpoints.add(convert(endPoint));
				}
				device.setChannel(endpoints);
			}
		}
		
		return device;
	}
	
	public static NetDevObjEntity convert(NetDeviceObj obj){
		NetDevObjEntity entity = new NetDevObjEntity();
		entity.setDevid(obj.getDevId());
		entity.setUuid(obj.getUuid());
		entity.setName(obj.getName());
		entity.setDevtype(obj.getDevType());
		entity.setModelid(obj.getModelId());
		entity.setModelname(obj.getModelName());
		entity.setMac(obj.getMac());
		entity.setCh(obj.getChannel());
		entity.setAddr(obj.getAddr());
		entity.setPsk(obj.getPSK());
		entity.setDsk(obj.getDSK());
		// A null or empty room uid is stored as 0; any other text is parsed with Long.valueOf,
		// which throws NumberFormatException for non-decimal text.
		if(TextUtils.isEmpty(obj.getRoomUid())){
			entity.setRoom_uid(0L);
		} else {
			entity.setRoom_uid(Long.valueOf(obj.getRoomUid()));
		}
		entity.setCloudhost(obj.getCloudHost());
		entity.setStatus(obj.getStatus());
		entity.setRestored(obj.getActivation());
		
		return entity;
	}
	
	public static NetDeviceObj convert(NetDevObjEntity entity){
		NetDeviceObj device = new NetDeviceObj();
		device.setDevId(entity.getDevid());
		device.setUuid(entity.getUuid());
		device.setName(entity.getName());
		device.setAddr(entity.getAddr());
		device.setMac(entity.getMac());
		device.setChannel(entity.getCh());
		device.setDevType(entity.getDevtype());
		device.setModelId(entity.getModelid());
		device.setModelName(entity.getModelname());
		device.setDSK(entity.getDsk());
		device.setCloudHost(entity.getCloudhost());
		device.setPSK(entity.getPsk());
		// The numeric room uid comes back as text, so an empty uid that was sent out as 0 returns
		// as "0".
		device.setRoomUid(Long.toString(entity.getRoom_uid()));
		device.setStatus(entity.getStatus());
		device.setActivation(entity.getRestored());
		
		return device;
	}
	
	/**
	 * Every endpoint needs a non-null fid, since equals is called on it. Side effect: each
	 * DeviceObj in devList has its channel replaced by the endpoints whose fid equals its devId,
	 * possibly an empty list. Example: fids [G, D1, D1], netDev id G and devList [D1, D2] give the
	 * gateway one endpoint, D1 two and D2 none.
	 */
	public static UserDevInfoEntity convert(NetDeviceObj netDev, List<DeviceObj> devList, List<EndpointObj> netEndpoints){
		List<EndpointObj> devNetEndpoints = new ArrayList<EndpointObj>();
		if(netEndpoints != null){
			for(EndpointObj endpoint: netEndpoints){
				if(endpoint.getFid().equals(netDev.getId())){
					devNetEndpoints.add(endpoint);
				}
			}
		}
		
		if(devList != null){
			for(DeviceObj deviceObj: devList){
				List<EndpointObj> devEndpoints = new ArrayList<EndpointObj>();
				if(netEndpoints != null){
					for(EndpointObj endpoint: netEndpoints){
						if(endpoint.getFid().equals(deviceObj.getDevId())){
							devEndpoints.add(endpoint);
						}
					}
				}
				deviceObj.setChannel(devEndpoints);
			}
		}
		
		UserDevInfoEntity entity = new UserDevInfoEntity();
		entity.setDev(convert(netDev));
		entity.setIpAddr(netDev.getIpAddr());
		// No gateway endpoints, or no sub-devices, are sent as null fields rather than empty ones.
		if(devNetEndpoints.size() == 0){
			entity.setEndpointlist(null);
		} else {
			entity.setEndpointlist(convert(netDev.getId(), devNetEndpoints));
		}
		
		List<DeviceObjEntity> devs = new ArrayList<DeviceObjEntity>();
		if(devList == null || devList.size() == 0){
			entity.setSubdev(null);
		} else {
			for(DeviceObj obj: devList){
				devs.add(convert(obj));
			}
			entity.setSubdev(devs);
		}
		
		return entity;
	}
	
	public static SceneObjEntity convert(SceneObj obj){
		SceneObjEntity entity = new SceneObjEntity();
		entity.setScene_index(Integer.valueOf(obj.getId()));
		entity.setName(obj.getName());
		entity.setDesc(obj.getName());
		
		return entity;
	}
	
	public static LinkTaskObj toLinkTask(AutomationEntity entity){
		List<LinkTaskActionObj> outputs = new ArrayList<>();
		List<ResultsEntity> results = entity.getResultsEntity();
		if(results != null && results.size() > 0){
			for(ResultsEntity resultsEntity : results){
				int expandIndex = resultsEntity.getExpand_index();
				String key = resultsEntity.getKey();
				String value = resultsEntity.getValue();
				// Each result becomes one action on its devid, with expand_index as the CtrlArgs
				// type and the value string tagged HEX as received.
				CtrlArgs ctrlArgs = new CtrlArgs().setType(expandIndex).setKey(key).setValType(ValType.HEX).setValue(value);
				outputs.add(new LinkTaskActionObj(resultsEntity.getDevid(), ctrlArgs));
			}
		}
		LinkTaskObj taskObj = new LinkTaskObj();
		// The task id is the automation index as decimal text, the same string toLinkTaskTriggers
		// puts on each trigger.
		taskObj.setId(String.valueOf(entity.getAutomation_index()));
		taskObj.setName(entity.getName());
		taskObj.setOutput(outputs);
		
		return taskObj;
	}
	
	public static LinkTaskTriggerObj[] toLinkTaskTriggers(AutomationEntity entity){
		List<LinkTaskTriggerObj> triggers = new ArrayList<>();
		List<ConditionsEntity> conditionsEntities = entity.getConditions();
		if(conditionsEntities != null && conditionsEntities.size() > 0){
			String automationIndex = String.valueOf(entity.getAutomation_index());
			for(ConditionsEntity condition: entity.getConditions()){
				String devId = condition.getDevid();
				CompareType compareType = CompareType.valueOf(condition.getCompareAction());
				String value = condition.getValue();
				LinkTaskTriggerObj triggerObj = new LinkTaskTriggerObj();
				triggerObj.setTaskId(automationIndex);
				triggerObj.setIndex(condition.getCondition_index());
				triggerObj.setLogic(devId, compareType, value);
				
				triggers.add(triggerObj);
			}
		}
		// With no conditions the result is a zero-length array, never null.
		return triggers.toArray(new LinkTaskTriggerObj[triggers.size()]);
	}
}
