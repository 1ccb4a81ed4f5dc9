package com.kf1.mlinklib.https.api;
import com.kf1.mlinklib.apis.ErrorCodeType;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.ActionCloudEntity;
import com.kf1.mlinklib.https.entity.RoomCurrentEntity;
import com.kf1.mlinklib.https.entity.RoomDataEntity;
import com.kf1.mlinklib.https.entity.RoomEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.RoomMemberEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.util.FileUtil;
import com.kf1.mlinklib.https.util.StringUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points for the room and scene calls. Each one checks the login state first, then
 * its own arguments, and then hands the request to ApiImpl. Every early failure reports through
 * the listener when one is given and sends nothing.
 */
public class ApiAction {


    /**
     * 新增房间
     */
    public static void actionRoomAddUserRoomSuper(RoomEntity entity, final ApiInterface.IRequestListener<RoomDataEntity> listener) {
        // Stays 0 when no token is stored, so the id <= 0 check below covers both a missing token
        // and a non-positive id.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        // Checks run in a fixed order: a missing user id reports Error_Code_401, then a missing
        // access token reports Error_Code_402, then a missing required argument reports
        // Error_Code_2. A caller without a login never gets an argument error.
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        // An empty token is rejected just like a missing one, because StringUtils.isEmpty is
        // applied after the fallback to "".
        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // The room name is the only required field. An entity with a null or empty name fails here
        // with Error_Code_2. The entity itself must not be null, because getName is called on it.
        if (StringUtils.isEmpty(entity.getName())) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        // apiMap holds the parameters and carries only the token. The request fields go separately
        // in map, below.
        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The name is encoded with the platform default charset and then decoded as UTF-8. The
        // string sent is that re-decoded text, not necessarily the original object.
        String name = "";
        if (entity.getName() != null) {
            byte[] byte_name = entity.getName().getBytes();
            name = new String(byte_name, StandardCharsets.UTF_8);
        }

        // Optional text fields are always sent, as "" when empty, so the request always carries
        // city, address, username and usertel keys.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            // A room_uid of 0 leaves the key out of the request entirely rather than sending 0.
            if (entity.getRoom_uid() != 0)
                map.put("room_uid", entity.getRoom_uid());
            map.put("name", name);
            if (!StringUtils.isEmpty(entity.getCity())) {
                map.put("city", entity.getCity());
            } else {
                map.put("city", "");
            }
            if (!StringUtils.isEmpty(entity.getAddress())) {
                map.put("address", entity.getAddress());
            } else {
                map.put("address", "");
            }
            if (!StringUtils.isEmpty(entity.getUsername())) {
                map.put("username", entity.getUsername());
            } else {
                map.put("username", "");
            }
            if (!StringUtils.isEmpty(entity.getUsertel())) {
                map.put("usertel", entity.getUsertel());
            } else {
                map.put("usertel", "");
            }
        }

        // The wrapper forwards both results unchanged. ApiImpl therefore always receives a
        // non-null listener, even when the caller passed null.
        ApiImpl.getInstance().getRoomAddUserRoomSuper(id, apiMap, map, new ApiInterface.IRequestListener<RoomDataEntity>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(RoomDataEntity roomBean) {
                if (listener != null)
                    listener.onSuccess(roomBean);
            }
        });

    }


    /**
     * 上传房间图片
     */
    public static void actionRoomPhotoUploadSuper(long room_uid, String path, final ApiInterface.IRequestListener<Object> listener) {

        // Only the access token is checked here. Unlike the other calls, no user id is required
        // and none is passed on.
        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // An empty path fails with Error_Code_2 before any file access.
        if (StringUtils.isEmpty(path)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The MIME type is derived from the path string, not from the file contents.
        String mimeType = FileUtil.getMimeType(path);
        File file = new File(path);
        // When the path is not an existing regular file or has no MIME type, nothing is sent and
        // the listener receives no callback at all. The caller's listener, possibly null, goes to
        // ApiImpl directly.
        if (file.isFile() && file.exists() && mimeType != null) {
            //send
            ApiImpl.getInstance().getRoomPhotoUploadSuper(room_uid, file, apiMap, listener);
        }

    }


    /**
     * 查询房间
     */
    public static void actionRoomQueryUserRoomSuper(String name, final ApiInterface.IRequestListener<List<RoomInfoEntity>> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
            // An empty or null name is sent as "", so the name key is always present.
            if (!StringUtils.isEmpty(name)) {
                apiMap.put("name", name);
            } else {
                apiMap.put("name", "");
            }
        }

        ApiImpl.getInstance().getRoomQueryUserRoomSuper(id, apiMap, new ApiInterface.IRequestListener<List<RoomInfoEntity>>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(List<RoomInfoEntity> roomBeans) {
                if (listener != null)
                    listener.onSuccess(roomBeans);
            }
        });

    }


    /**
     * 添加成员
     */
    public static void actionRoomAddUserRoomMemberSuper(long room_uid, String account, String nickname, final ApiInterface.IRequestListener<Object> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // Only the account is required. The nickname is passed through as given, including null.
        if (StringUtils.isEmpty(account)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }


        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            // The account is sent under the key username, and the nickname under userdesc.
            map.put("username", account);
            map.put("userdesc", nickname);
        }

        // The caller's listener is handed to ApiImpl directly, so it may be null there.
        ApiImpl.getInstance().getRoomAddUserRoomMemberSuper(id, room_uid, apiMap, map, listener);

    }


    /**
     * 查询成员
     */
    public static void actionRoomQueryUserRoomMemberSuper(long room_uid, final ApiInterface.IRequestListener<List<RoomMemberEntity>> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The results are forwarded unchanged through a null-safe wrapper.
        ApiImpl.getInstance().getRoomQueryUserRoomMemberSuper(id, room_uid, apiMap, new ApiInterface.IRequestListener<List<RoomMemberEntity>>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(List<RoomMemberEntity> memberBeans) {
                if (listener != null)
                    listener.onSuccess(memberBeans);
            }
        });

    }


    /**
     * 删除房间
     */
    public static void actionRoomDelUserRoomSuper(long room_uid, final ApiInterface.IRequestListener<Object> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }
        //send
        ApiImpl.getInstance().getRoomDelUserRoomSuper(id, room_uid, apiMap, listener);

    }


    /**
     * 设置当前房间
     */
    public static void actionRoomSelectUserRoomSuper(long room_uid, String account, final ApiInterface.IRequestListener<Object> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // Neither room_uid nor account is validated. A null account is put into the map as null.
        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            map.put("room_uid", room_uid);
            map.put("account", account);
        }

        ApiImpl.getInstance().getRoomSelectUserRoomSuper(id, apiMap, map, listener);

    }


    /**
     * 查询当前房间
     */
    public static void actionRoomQueryCurrentRoomSuper(String account, final ApiInterface.IRequestListener<RoomCurrentEntity> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            // The account is not validated and may be null.
            map.put("account", account);
        }

        ApiImpl.getInstance().getRoomQueryCurrentRoomSuper(id, apiMap, map, new ApiInterface.IRequestListener<RoomCurrentEntity>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(RoomCurrentEntity currentBean) {
                if (listener != null)
                    listener.onSuccess(currentBean);
            }
        });

    }


    /**
     * 新增情景接口
     */
    public static void actionSceneAddUserSceneSuper(long room_uid, int scene_index, String name, String desc, final ApiInterface.IRequestListener<SceneEntity> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // Adding a scene requires both name and desc. Editing a scene requires only the name.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(desc)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        // The same default-charset encode and UTF-8 decode as for room names applies to both the
        // scene name and the description.
        String scene_name = "";
        if (name != null) {
            byte[] byte_name = name.getBytes();
            scene_name = new String(byte_name, StandardCharsets.UTF_8);
        }

        String scene_desc = "";
        if (desc != null) {
            byte[] byte_desc = desc.getBytes();
            scene_desc = new String(byte_desc, StandardCharsets.UTF_8);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            // room_uid and scene_index are always sent, including 0 or negative values.
            map.put("room_uid", room_uid);
            map.put("scene_index", scene_index);
            // These guards cannot skip here, because both strings were required above. They only
            // matter in the edit call, where desc is optional.
            if (!StringUtils.isEmpty(scene_name)) {
                map.put("name", scene_name);
            }
            if (!StringUtils.isEmpty(scene_desc)) {
                map.put("desc", scene_desc);
            }
        }

        ApiImpl.getInstance().getSceneAddUserSceneSuper(id, apiMap, map, new ApiInterface.IRequestListener<SceneEntity>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(SceneEntity sceneBean) {
                if (listener != null)
                    listener.onSuccess(sceneBean);
            }
        });

    }


    /**
     * 编辑情景接口
     */
    public static void actionSceneModifyUserSceneSuper(long scene_uid, String name, String desc, final ApiInterface.IRequestListener<Object> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // desc may be null or empty when editing. It is then left out of the request, not sent as
        // "".
        if (StringUtils.isEmpty(name)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        String scene_name = "";
        if (name != null) {
            byte[] byte_name = name.getBytes();
            scene_name = new String(byte_name, StandardCharsets.UTF_8);
        }

        String scene_desc = "";
        if (desc != null) {
            byte[] byte_desc = desc.getBytes();
            scene_desc = new String(byte_desc, StandardCharsets.UTF_8);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        {  //send
            // Only the fields that are present go into the request. An empty desc is omitted
            // rather than cleared.
            if (!StringUtils.isEmpty(scene_name)) {
                map.put("name", scene_name);
            }
            if (!StringUtils.isEmpty(scene_desc)) {
                map.put("desc", scene_desc);
            }
        }

        //send
        ApiImpl.getInstance().getSceneModifyUserSceneSuper(id, scene_uid, apiMap, map, listener);

    }


    /**
     * 删除情景接口
     */
    public static void actionSceneDeleteUserSceneSuper(long scene_uid, final ApiInterface.IRequestListener<Object> listener) {

        // Deleting a scene has no arguments beyond the login to check. Any scene_uid is sent.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        //send
        ApiImpl.getInstance().getSceneDeleteUserSceneSuper(id, scene_uid, apiMap, listener);

    }


    /**
     * 上传情景图接口
     */
    public static void actionScenePhotoUploadSuper(long scene_uid, String path, final ApiInterface.IRequestListener<Object> listener) {

        // This upload requires a user id as well as a token, unlike the room photo upload, and
        // passes the id on to ApiImpl.
        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        if (StringUtils.isEmpty(path)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_2.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        String mimeType = FileUtil.getMimeType(path);
        File file = new File(path);
        // A missing file or an unknown MIME type sends nothing and produces no callback, as in the
        // room photo upload.
        if (file.isFile() && file.exists() && mimeType != null) {
            //send
            ApiImpl.getInstance().getScenePhotoUploadSuper(id, scene_uid, file, apiMap, listener);
        }

    }


    /**
     * 查询情景接口
     */
    public static void actionSceneQueryUserSceneSuper(long room_uid, final ApiInterface.IRequestListener<List<SceneEntity>> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
            // For this call room_uid travels with the token in apiMap, since there is no separate
            // request map.
            apiMap.put("room_uid", room_uid);
        }

        ApiImpl.getInstance().getSceneQueryUserSceneSuper(id, apiMap, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (listener != null)
                    listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(List<SceneEntity> sceneBeans) {
                if (listener != null)
                    listener.onSuccess(sceneBeans);
            }
        });

    }


    /**
     * 更新情景逻辑接口
     */
    public static void actionSceneUpdateUserSceneActionSuper(long scene_uid, List<ActionCloudEntity> actions, final ApiInterface.IRequestListener<Object> listener) {

        long id = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            id = DataPool.getInstance().getUserToken().getId();
        }
        if (id <= 0) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_401.getId(), "");
            return;
        }

        String access_token = "";
        if (DataPool.getInstance().getUserToken() != null) {
            access_token = DataPool.getInstance().getUserToken().getAccess_token();
        }
        if (StringUtils.isEmpty(access_token)) {
            if (listener != null)
                listener.onFailure(ErrorCodeType.Error_Code_402.getId(), "");
            return;
        }

        // The actions list is not checked. It is passed on as given, whether null or empty,
        // together with the caller's listener.
        Map<String, Object> apiMap = new HashMap<String, Object>();
        {  //Parameter
            apiMap.put("access_token", access_token);
        }

        //send
        ApiImpl.getInstance().getSceneUpdateUserSceneActionSuper(id, scene_uid, actions, apiMap, listener);

    }

}
