package com.kf1.mlinklib.https.api;

import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.CommunityPrivatveItemDataEntity;
import com.kf1.mlinklib.https.entity.CommunityRoomInfoEntity;
import com.kf1.mlinklib.https.entity.CommunityServiceListEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceDataEntity;
import com.kf1.mlinklib.https.entity.EzvizAcountEntity;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventPage;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventQueryMap;
import com.kf1.mlinklib.https.entity.IpcListEntity;
import com.kf1.mlinklib.https.entity.TuyaAcountEntity;
import com.kf1.mlinklib.https.util.FileUtil;
import com.kf1.mlinklib.https.util.JsonUtil;
import com.kf1.mlinklib.https.util.StringUtils;
import com.kf1.mlinklib.utils.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API 功能实现 提供请求命令，参数封装，数据返回或异常
 */
public class ApiAction {


	/**
	 * 查询摄像头列表，视频地址后附加 access_token
	 * 
	 * @param listener    返回实现监听器
	 */
	public static void actionServicesQueryIpcList(long communityId,final ApiInterface.IRequestListener<IpcListEntity> listener) {
		// Login check shared by every method here except the scan error report. A missing token
		// object, or a user id of 0 or less, fails with 401 and sends nothing.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		// The uid check comes before the access token check, so a logged-out user gets 401 even
		// though the access token is also empty.
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		// Only a non-empty access token leads to a request. An empty one is reported to the
		// listener as 402.
		if (!StringUtils.isEmpty(access_token)) {
			Map<String, Object> map = new HashMap<>();
			map.put("access_token", access_token);
			// Here the token travels in the map argument, which plays the role the header map
			// plays in the other methods.
			ApiImpl.getInstance().requestServicesQueryIpcList(uid,communityId,map, new ApiInterface.IRequestListener<IpcListEntity>() {

				@Override
				public void onSuccess(IpcListEntity data) {
					for (IpcListEntity.IpcEntity entity: data.getDevice()) {
						// Every device's video URL gets the current session's access token
						// appended as a query parameter before the listener sees the list. Callers
						// therefore receive URLs tied to the token that was active when the
						// request was made.
						entity.setVideoUrl(entity.getVideoUrl() + "?access_token=" + access_token);
					}
					if (listener != null)
						listener.onSuccess(data);
				}

				@Override
				public void onFailure(int statusCode, String error) {
					// Failures from ApiImpl are passed through unchanged, so the listener sees the
					// server's status code and message rather than 401 or 402.
					if (listener != null)
						listener.onFailure(statusCode, error);
				}
			});
		} else  {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
		}
	}

	/**
	 * 查询用户私有服务项目数据
	 * 
	 */
	public static void actionServicesQueryPrivateItemDataSuper(String start_date,String end_date,String page,String record_type,String[] itemIds , final ApiInterface.IRequestListener<List<CommunityPrivatveItemDataEntity>> listener){
		// uid is checked before the access token is even read, so an unknown user never reaches
		// the 402 path.
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		// The access token travels in the header map, kept apart from the query fields in map.
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		Map<String, Object> map = new HashMap<>();
		map.put("start_date",start_date);
		map.put("end_date",end_date);
		map.put("page",page);
		map.put("record_type",record_type);
		// The itemIds array is serialized into one JSON string and sent as the single value of the
		// itemIds key, not as repeated parameters.
		map.put("itemIds",JsonUtils.toJson(itemIds));
		ApiImpl.getInstance().getServicesQueryPrivateItemDataSuper(uid, header, map,new ApiInterface.IRequestListener<List<CommunityPrivatveItemDataEntity>>() {
			@Override
			public void onSuccess(List<CommunityPrivatveItemDataEntity> data) {
				// The result list is forwarded as received. Any filtering by date, page or record
				// type comes from the request parameters alone.
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		});
	}

	/**
	 * 上报用户私有服务项目数据
	 *
	 */
	public static void actionServicesReportPrivateItemDataSuper(List<CommunityUserPrivateServiceDataEntity> dataParam, final ApiInterface.IRequestListener<Object> listener){
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		// The uid and token checks run before any use of dataParam, so the list is only handed to
		// ApiImpl for a logged-in user.
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// The caller's listener goes straight to ApiImpl instead of through the null-checking
		// wrapper the other methods build. Callbacks therefore come from ApiImpl directly.
		ApiImpl.getInstance().getServicesReportPrivateItemDataSuper(uid, dataParam,header,listener);
	}

	/**
	 * 查询房间用户
	 *
	 */
	public static void actionCommunityQueryRoomPersonSuper(String community_id,String room_id,String proprietor_id, final ApiInterface.IRequestListener<List<CommunityRoomInfoEntity>> listener){
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// The filters are optional. A null or empty id is left out of the map entirely rather than
		// sent as an empty string, so only the given filters reach the request.
		if((!StringUtils.isEmpty(community_id)))
			header.put("community_id", community_id);
		if(!StringUtils.isEmpty(room_id))
			header.put("room_id", room_id);
		if(!StringUtils.isEmpty(proprietor_id))
			header.put("proprietor_id", proprietor_id);
		ApiImpl.getInstance().getCommunityQueryRoomPersonSuper(uid, header,new ApiInterface.IRequestListener<List<CommunityRoomInfoEntity>>() {
			@Override
			public void onSuccess(List<CommunityRoomInfoEntity> data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		});
	}

	/**
	 * 住宅人员信息注册，图片
	 *
	 */
	public static void actionCommunityRegisterRoomPersonSuper(long communityId,long roomId,String proprietorId,int person_role,String name,String phone,String sex,String credential_type,String id_number,String idPhotoSecond,String idPhotoReverse, final ApiInterface.IRequestListener<Object> listener){
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		if(!StringUtils.isEmpty(proprietorId))
			header.put("proprietor_id", proprietorId);
		// person_role is always included, even when 0, because an int has no empty state. The text
		// fields around it are added only when they are non-empty.
		header.put("person_role", person_role);
		if(!StringUtils.isEmpty(name))
			header.put("name", name);
		if(!StringUtils.isEmpty(phone))
			header.put("phone", phone);
		if(!StringUtils.isEmpty(sex))
			header.put("sex", sex);
		if(!StringUtils.isEmpty(credential_type))
			header.put("credential_type", credential_type);
		if(!StringUtils.isEmpty(id_number))
			header.put("id_number", id_number);

		// The MIME type is derived from the path before any file checks. A null result blocks the
		// upload in the condition below.
		String idPhotoSecondType = FileUtil.getMimeType(idPhotoSecond);
		File idPhotoSecondFile = new File(idPhotoSecond);

		String idPhotoReverseType = FileUtil.getMimeType(idPhotoReverse);
		File idPhotoReverseFile = new File(idPhotoReverse);
		// The upload is issued only when both ID photos are existing regular files and FileUtil
		// can derive a MIME type for each. Both must pass, so one bad path means neither photo is
		// sent.
		if(idPhotoSecondFile.isFile() && idPhotoSecondFile.exists() && idPhotoSecondType != null
			&& idPhotoReverseFile.isFile() && idPhotoReverseFile.exists() && idPhotoReverseType != null)
			ApiImpl.getInstance().getCommunityRegisterRoomPersonSuper(uid, communityId,roomId,idPhotoSecondFile,idPhotoReverseFile,header, listener);
	}


	/**
	 * 录入小区住宅人员人脸照片
	 *
	 */
	public static void actionCommunityRegisterRoomPersonFaceSuper(String community_id,String room_id,String proprietor_id,String idPhotoPerson, final ApiInterface.IRequestListener<Object> listener){
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// Unlike the room person query, these ids are put into the map unconditionally. Null or
		// empty values are passed on exactly as given.
		header.put("community_id", community_id);
		header.put("room_id", room_id);
		header.put("proprietor_id", proprietor_id);
		String idPhotoPersonType = FileUtil.getMimeType(idPhotoPerson);
		File idPhotoPersonFile = new File(idPhotoPerson);
		// The face photo goes through the same check: it must be an existing regular file with a
		// MIME type FileUtil recognizes before the upload is issued.
		if(idPhotoPersonFile.isFile() && idPhotoPersonFile.exists() && idPhotoPersonType != null)
			ApiImpl.getInstance().getCommunityRegisterRoomPersonFaceSuper(uid,idPhotoPersonFile,header, listener);
	}


	/**
	 * 获取服务列表信息的列表数据
	 * 需要输入token
	 */
	public static void actionCommunityQuerySeviceListSuper(final ApiInterface.IRequestListener<List<CommunityServiceListEntity>> listener){
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// Only the token is sent here, so the service list depends solely on the logged-in user.
		ApiImpl.getInstance().getCommunityQuerySeviceListSuper(uid,header,new ApiInterface.IRequestListener<List<CommunityServiceListEntity>>() {
			@Override
			public void onSuccess(List<CommunityServiceListEntity> data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		});
	}

	/**
	 * 删除住宅人员照片
	 *
	 */
	public static void actionCommunityDeleteRoomPersonPhotoSuper(String community_id,String room_id,String identfier,String photo_type, final ApiInterface.IRequestListener<Object> listener){
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}

		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token", access_token);
		// All four values are put unconditionally, so null arguments are passed on as they are.
		header.put("community_id", community_id);
		header.put("room_id", room_id);
		// The identfier argument is sent under the key proprietor_id.
		header.put("proprietor_id", identfier);
		header.put("photo_type", photo_type);
		ApiImpl.getInstance().getCommunityDeleteRoomPersonPhotoSuper(uid, header, listener);
	}


	/**
	 * 扫码错误上报
	 * @param userPhone 当前用户手机号
	 * @param remoteID  设备的remoteID
	 * @param codeValue 码的value
	 * @param listener 返回情况监听
	 */
	public static void actionBuglyRedCodeErrorUpdataSuper(String userPhone, String remoteID, String codeValue, final ApiInterface.IRequestListener<Object> listener){
		// This report needs no login: there is no uid or token check, and the three values go out
		// as given, null included.
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("phone",userPhone);
		paramsMap.put("remoteid", remoteID);
		paramsMap.put("value", codeValue);
		ApiImpl.getInstance().getBuglyRedCodeErrorUpdataSuper(paramsMap, listener);
	}

	/**
	 * 登录萤石账号
	 * @param phone 手机号
	 * @param listener 监听
	 */
	public static void actionEzvizAccountLoginSuper(String phone, final ApiInterface.IRequestListener<EzvizAcountEntity> listener) {
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		Map<String, Object> map = new HashMap<>();
		// The phone number is sent under the key account.
		map.put("account", phone);
		ApiImpl.getInstance().getEzvizAccountLoginSuper(header,map, new ApiInterface.IRequestListener<EzvizAcountEntity>() {
			@Override
			public void onSuccess(EzvizAcountEntity data) {
				if (listener != null)
					listener.onSuccess(data);
			}
			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		} );
	}

	/**
	 * 注册萤石账号
	 * @param phone 账号手机号
	 * @param listener 监听
	 */
	public static void actionEzvizAccountRegisterSuper(String phone,final ApiInterface.IRequestListener<EzvizAcountEntity> listener) {
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		Map<String, Object> map = new HashMap<>();
		map.put("account", phone);
		ApiImpl.getInstance().getEzvizAccountRegisterSuper(header,map, new ApiInterface.IRequestListener<EzvizAcountEntity>() {
			@Override
			public void onSuccess(EzvizAcountEntity data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		} );
	}


	/**
	 * 萤石摄像头添加设备
	 */
	public static void actionEzvizAddDeviceSuper(String deviceSerial,String validateCode,String name,long room_id, final ApiInterface.IRequestListener<Object> listener) {
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		Map<String, Object> map = new HashMap<>();
		map.put("device_serial", deviceSerial);
		map.put("validate_code", validateCode);
		map.put("name", name);
		map.put("room_id", room_id);
		// user_id is taken from the logged-in session, not from the caller, so the device is
		// always added under the current user.
		map.put("user_id", uid);
		ApiImpl.getInstance().getEzvizAddDeviceSuper(header,map,listener);
	}


	/**
	 * 萤石摄像头删除设备
	 */
	public static void actionEzvizDelDeviceSuper(String deviceSerial, final ApiInterface.IRequestListener<Object> listener) {
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		Map<String, Object> map = new HashMap<>();
		map.put("device_serial", deviceSerial);
		// As with adding a device, user_id comes from the session, so only the current user's
		// device can be named here.
		map.put("user_id", uid);
		ApiImpl.getInstance().getEzvizDelDeviceSuper(header,map,listener);
	}

	/**
	 * 萤石摄像头告警信息查询
	 */
	public static void actionEzvizQueryAlarmEventSuper(EzvizAlarmEventQueryMap queryMap, final ApiInterface.IRequestListener<EzvizAlarmEventPage> listener) {
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		// A null query is replaced by a new EzvizAlarmEventQueryMap. The request is then built
		// from that object's default field values instead of being skipped.
		Map<String,Object> map = JsonUtil.toMap( null == queryMap ? new EzvizAlarmEventQueryMap() : queryMap, EzvizAlarmEventQueryMap.class);
		ApiImpl.getInstance().getEzvizQueryAlarmEventSuper(header,map,listener);
	}

	/**
	 * 涂鸦账号注册
	 */
	public static void actionTuyaAccountRegister(String user,String password, final ApiInterface.IRequestListener<TuyaAcountEntity> listener) {
		long uid = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getId() : 0;
		String access_token = DataPool.getInstance().getUserToken() != null ? DataPool.getInstance().getUserToken().getAccess_token() : "";
		if (uid <= 0) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
			return;
		}
		if (StringUtils.isEmpty(access_token)) {
			if (listener != null)
				listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
			return;
		}
		Map<String, Object> header = new HashMap<>();
		header.put("access_token",access_token);
		Map<String, Object> map = new HashMap<>();
		// Both the account name and the password go in the request map. Only the access token goes
		// in the header.
		map.put("account", user);
		map.put("password", password);
		ApiImpl.getInstance().requestTuyaRegister(header,map, new ApiInterface.IRequestListener<TuyaAcountEntity>() {
			@Override
			public void onSuccess(TuyaAcountEntity data) {
				if (listener != null)
					listener.onSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (listener != null)
					listener.onFailure(statusCode, error);
			}
		} );
	}


	
}
