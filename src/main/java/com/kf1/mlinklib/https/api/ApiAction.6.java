package com.kf1.mlinklib.https.api;

import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.CommonObjEntity;
import com.kf1.mlinklib.https.entity.EventEntity;
import com.kf1.mlinklib.https.entity.RoomAreaEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneEpRelationEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.util.FileUtil;
import com.kf1.mlinklib.https.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points for scene, area and event calls. Each one reads the session from the
 * DataPool singleton and rejects the call locally when the session is missing. Otherwise it puts
 * the access token into a fresh parameter map and hands the work to the ApiImpl singleton. A local
 * rejection calls onFailure synchronously with an empty message, so callers should branch on the
 * error code, not the text. A null listener is accepted everywhere, and a rejection then just
 * returns.
 */
public class ApiAction {

    /**
     * The listener goes to ApiImpl unwrapped, so a null listener reaches ApiImpl as null. The
     * wrapped methods further down never pass null on.
     */
    public static void actionSceneCleanUserSceneActionSuper(long scene_id, final ApiInterface.IRequestListener<Object> listener) {
        // Zero stands for "no session": a missing token leaves uid at 0 and fails the check below.
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        // The uid check runs before the token check, so with no session at all the caller sees
        // 401, never 402. Keep this order in every method that checks both.
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        // A new map per call, so no two requests share parameter state.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneCleanUserSceneActionSuper(uid, scene_id, map, listener);
    }

    /**
     * device_id is passed through without a local check. Only the session is validated here.
     */
    public static void actionSceneDeleteUserSceneDeviceSuper(long scene_id, String device_id, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneDeleteUserSceneDeviceSuper(uid, scene_id, device_id, map, listener);
    }

    /**
     * The caller's listener is wrapped, so ApiImpl always receives a non-null listener. Results
     * are relayed only when the caller supplied one, and the list is forwarded exactly as
     * received.
     */
    public static void actionSceneQueryUserSceneActionSuper(long scene_id, final ApiInterface.IRequestListener<List<ActionObjEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneQueryUserSceneActionSuper(uid, scene_id, map, new ApiInterface.IRequestListener<List<ActionObjEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<ActionObjEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * body is passed through unchecked, so an empty or null list reaches ApiImpl as is.
     */
    public static void actionSceneBatchAddUserSceneSuper(List<SceneObjEntity> body, final ApiInterface.IRequestListener<List<SceneEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneBatchAddUserSceneSuper(uid, body, map, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<SceneEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * Unlike the clean call above, this one takes an explicit list of actions in body alongside
     * scene_id.
     */
    public static void actionSceneDeleteUserSceneActionSuper(long scene_id, List<ActionObjEntity> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneDeleteUserSceneActionSuper(uid, scene_id, body, map, listener);
    }

    /**
     * room_uid travels in the same map as the token. The area query passes room_uid to ApiImpl as
     * its own argument instead.
     */
    public static void actionSceneQueryCommonSceneSuper(long room_uid, final ApiInterface.IRequestListener<List<SceneEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // Autoboxed to Long in the map, so ApiImpl sees a Long value, not an int.
        map.put("room_uid", room_uid);
        ApiImpl.getInstance().getSceneQueryCommonSceneSuper(uid, map, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<SceneEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * ApiImpl takes the map before body here, while the scene and area calls put body before the
     * map. Check the argument order when copying between them.
     */
    public static void actionSceneAddCommonSceneSuper(CommonObjEntity body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneAddCommonSceneSuper(uid, map, body, listener);
    }

    /**
     * Same argument order as the add call: map first, then body.
     */
    public static void actionSceneDeleteCommonSceneSuper(CommonObjEntity body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getSceneDeleteCommonSceneSuper(uid, map, body, listener);
    }

    /**
     * endpoint_id is put into the map even when null. HashMap accepts null values, so the key is
     * still present.
     */
    public static void actionSceneQueryEndpointRelationSuper(String endpoint_id, final ApiInterface.IRequestListener<List<SceneEpRelationEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("endpoint_id", endpoint_id);
        ApiImpl.getInstance().getSceneQueryEndpointRelationSuper(uid, map, new ApiInterface.IRequestListener<List<SceneEpRelationEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<SceneEpRelationEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * room_uid goes to ApiImpl as a direct argument. body is passed through unchecked.
     */
    public static void actionAreaAddUserRoomAreaSuper(long room_uid, List<RoomAreaEntity> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaAddUserRoomAreaSuper(uid, room_uid, body, map, listener);
    }

    /**
     * filePath is checked only after the session. An empty path yields Error_Code_2, and only when
     * both 401 and 402 were passed.
     */
    public static void actionAreaPhotoUploadSuper(long area_id, String filePath, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        if (StringUtils.isEmpty(filePath)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // The MIME type serves only as a gate in the check below. It is not passed on to ApiImpl.
        String mimeType = FileUtil.getMimeType(filePath);
        // A File is built from the path without touching the disk. The existence and regular-file
        // tests below do the actual check.
        File file = new File(filePath);
        if (!file.isFile() || !file.exists() || mimeType == null) return;
        ApiImpl.getInstance().getAreaPhotoUploadSuper(uid, area_id, file, map, listener);
    }

    /**
     * area_id is sent in a second map, not as a direct argument as in the modify call.
     */
    public static void actionAreaDeleteUserRoomAreaSuper(long area_id, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // area_id lives in a separate map from the token. ApiImpl receives the two maps as
        // distinct arguments, so they must not be merged.
        Map<String, Object> map2 = new HashMap<>();
        map2.put("area_id", area_id);
        ApiImpl.getInstance().getAreaDeleteUserRoomAreaSuper(uid, map, map2, listener);
    }

    /**
     * area_id goes to ApiImpl as a direct argument, while the edited fields ride in map2.
     */
    public static void actionAreaModifyUserRoomAreaSuper(long area_id, String area_name, String img_url, String img_index, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        Map<String, Object> map2 = new HashMap<>();
        // All three fields are put even when null, so a null value stays in map2 as a key with a
        // null value rather than being left out.
        map2.put("area_name", area_name);
        map2.put("img_url", img_url);
        map2.put("img_index", img_index);
        ApiImpl.getInstance().getAreaModifyUserRoomAreaSuper(uid, area_id, map, map2, listener);
    }

    /**
     * The caller's listener is wrapped, so ApiImpl never receives null. room_uid is a direct
     * argument here, not a map entry.
     */
    public static void actionAreaQueryUserRoomAreaSuper(long room_uid, final ApiInterface.IRequestListener<List<RoomAreaEntity>> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaQueryUserRoomAreaSuper(uid, room_uid, map, new ApiInterface.IRequestListener<List<RoomAreaEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<RoomAreaEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

    /**
     * body is passed through unchecked alongside area_id. An empty list reaches ApiImpl unchanged.
     */
    public static void actionAreaUpdateUserRoomAreaEndPointSuper(long area_id, List<String> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaUpdateUserRoomAreaEndPointSuper(uid, area_id, body, map, listener);
    }

    /**
     * No area or room id is passed. Only body and the session go to ApiImpl.
     */
    public static void actionAreaDeleteDeviceRoomAreaSuper(List<String> body, final ApiInterface.IRequestListener<Object> listener) {
        long uid = 0;
        if (DataPool.getInstance().getUserToken() != null) uid = DataPool.getInstance().getUserToken().getId();
        if (uid <= 0) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        ApiImpl.getInstance().getAreaDeleteDeviceRoomAreaSuper(uid, body, map, listener);
    }

    /**
     * This call needs only the access token. There is no uid check and no uid passed, so a token
     * with uid <= 0 still goes through. The only local rejection is 402.
     */
    public static void actionEventQueryEventListSuper(String modelid, final ApiInterface.IRequestListener<List<EventEntity>> listener) {
        String accessToken = "";
        if (DataPool.getInstance().getUserToken() != null) accessToken = DataPool.getInstance().getUserToken().getAccess_token();
        if (StringUtils.isEmpty(accessToken)) {
            if (listener != null) listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // modelid is put even when null, like the other optional map entries.
        map.put("modelid", modelid);
        ApiImpl.getInstance().getEventQueryEventListSuper(map, new ApiInterface.IRequestListener<List<EventEntity>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) listener.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(List<EventEntity> data) {
                if (listener != null) listener.onSuccess(data);
            }
        });
    }

}
