/*
 * Routes scene requests from the SDK to two back ends: the device side through MiDeviceCommImpl,
 * and the cloud through ApiAction. Calls that change a scene or its actions run the device step
 * first and reach the cloud only if the device returns Error_Code_0. Queries, photo upload,
 * common-scene changes, relation lookup and scene-device removal go to the cloud alone. Every
 * outcome is reported through the one stored callback, read when the reply arrives. The int each
 * method returns only says whether the request was dispatched; the real result comes later through
 * the callback.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.core.entities.ActionArgs;
import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.ActionCloudEntity;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.CommonObjEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneEpRelationEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SuperSDK 场景
 */
public class MiLinkSuperScene {

    /**
     * Shared by every anonymous listener below and read only when a reply arrives, not when the
     * request starts. When it is null, every outcome, including device-side failures, is dropped
     * without notice.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    /**
     * Package-private, so instances are created inside this package; a null callback is accepted
     * and simply mutes all results.
     */
    MiLinkSuperScene(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    /**
     * Because listeners read the field at reply time, a request started before this call reports
     * to the new callback, or to none if null is passed.
     */
    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    /**
     * 请求添加用户场景
     *
     * @param oid          所有者Id
     * @param sceneIndex  本地场景Id
     * @param sceneName   场景名称
     * @return 接口错误码
     */
    int requestAddUserSceneSuper(long oid, int sceneIndex, String sceneName) {
        // 先在插件端创建场景
        int resultFromDev = MiDeviceCommImpl.getInstance().sceneAdd(sceneIndex, sceneName);
        // Device first, cloud second: the cloud scene is created only when the device accepted
        // sceneIndex. A device failure is reported as Error_Code_10 through the callback before
        // this method returns, and the cloud is never called. sceneName is passed to the cloud for
        // two parameters.
        if (resultFromDev == ErrorCodeType.Error_Code_0.getId()) {
            // 再在云端创建场景
            ApiAction.actionSceneAddUserSceneSuper(oid, sceneIndex, sceneName, sceneName, new ApiInterface.IRequestListener<SceneEntity>() {
                @Override
                public void onFailure(int errorCode, String errorMssage) {
                    // A failure that carries the success code is rewritten so the callback never
                    // sees failure reported as 0. For example, onFailure(0, msg) becomes
                    // onAddUserScene(Error_Code_1, null), while onFailure(7, msg) is passed on as
                    // (7, null).
                    if (mMiLinkCallback != null) {
                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                            mMiLinkCallback.onAddUserScene(ErrorCodeType.Error_Code_1.getId(), null);
                        } else {
                            mMiLinkCallback.onAddUserScene(errorCode, null);
                        }
                    }
                }

                @Override
                public void onSuccess(SceneEntity result) {
                    if (mMiLinkCallback != null) {
                        // A success reply with no entity is treated as a failure, so a caller that
                        // receives Error_Code_0 can rely on a non-null SceneEntity.
                        if (result != null) {
                            mMiLinkCallback.onAddUserScene(ErrorCodeType.Error_Code_0.getId(), result);
                        } else {
                            mMiLinkCallback.onAddUserScene(ErrorCodeType.Error_Code_1.getId(), null);
                        }
                    }
                }
            });
        } else {
            if (mMiLinkCallback != null) {
                mMiLinkCallback.onAddUserScene(ErrorCodeType.Error_Code_10.getId(), null);
            }
        }
        // This is returned on both branches, so a device failure is visible only through the
        // Error_Code_10 callback, not through this value.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 请求修改用户场景
     *
     * @param sceneObj 场景实体对象
     * @return 接口错误码
     */
    int requestModfiyUserSceneSuper(SceneEntity sceneObj) {
        // 先在插件端修改场景
        int resultFromDev = MiDeviceCommImpl.getInstance().sceneUpdate(sceneObj.getScene_index(), sceneObj.getName());
        // Two identifiers are used for one scene: the device is addressed by scene_index, the
        // cloud by id. Both must be set on sceneObj, and a null sceneObj throws before any request
        // is made.
        if (resultFromDev == ErrorCodeType.Error_Code_0.getId()) {
            // 再在云端修改场景
            ApiAction.actionSceneModifyUserSceneSuper(sceneObj.getId(), sceneObj.getName(), sceneObj.getDesc(), new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int errorCode, String errorMssage) {
                    if (mMiLinkCallback != null) {
                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                            // Same rewrite as the other failure handlers: a failure code of 0 is
                            // reported as Error_Code_1.
                            mMiLinkCallback.onModfiyUserScene(ErrorCodeType.Error_Code_1.getId());
                        } else {
                            mMiLinkCallback.onModfiyUserScene(errorCode);
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // Any success counts, whatever the payload, because this cloud call returns no
                    // entity the caller needs.
                    if (mMiLinkCallback != null) {
                        mMiLinkCallback.onModfiyUserScene(ErrorCodeType.Error_Code_0.getId());
                    }
                }
            });
        } else {
            if (mMiLinkCallback != null) {
                mMiLinkCallback.onModfiyUserScene(ErrorCodeType.Error_Code_10.getId());
            }
        }
        // The return value does not reflect the device result; check the callback.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 请求删除用户场景
     *
     * @param sceneObj 场景实体对象
     * @return 接口错误码
     */
    int requestDelUserSceneSuper(SceneEntity sceneObj) {
        // 先在插件里删除场景
        int resultFromDev = MiDeviceCommImpl.getInstance().sceneDel(sceneObj.getScene_index());
        // The cloud delete starts only after the device accepts the delete by scene_index. If the
        // cloud call then fails, the callback gets the cloud error code, and the device deletion
        // has already happened.
        if (resultFromDev == ErrorCodeType.Error_Code_0.getId()) {
            // 再在云端删除场景
            ApiAction.actionSceneDeleteUserSceneSuper(sceneObj.getId(), new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int errorCode, String errorMssage) {
                    if (mMiLinkCallback != null) {
                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                            mMiLinkCallback.onDelUserScene(ErrorCodeType.Error_Code_1.getId());
                        } else {
                            mMiLinkCallback.onDelUserScene(errorCode);
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (mMiLinkCallback != null) {
                        mMiLinkCallback.onDelUserScene(ErrorCodeType.Error_Code_0.getId());
                    }
                }
            });
        } else {
            if (mMiLinkCallback != null) {
                mMiLinkCallback.onDelUserScene(ErrorCodeType.Error_Code_10.getId());
            }
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 请求场景照片上传
     *
     * @param sceneObj       场景实体对象
     * @param photoImageFile 照片文件
     * @return 接口错误码
     */
    int requestScenePhotoUploadSuper(SceneEntity sceneObj, String photoImageFile) {
        // 直接在云端上传场景照片
        ApiAction.actionScenePhotoUploadSuper(sceneObj.getId(), photoImageFile, new ApiInterface.IRequestListener<Object>() {
            // Cloud only: there is no device step, so this needs only the scene id and a path or
            // name for the photo file.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onScenePhotoUpload(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onScenePhotoUpload(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onScenePhotoUpload(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        // Returned as soon as the upload request is handed to ApiAction.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 请求查询用户场景
     *
     * @return 接口错误码
     */
    int requestQueryUserSceneSuper(long oid) {
        // 直接在云端查询用户场景
        ApiAction.actionSceneQueryUserSceneSuper(oid, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            // Cloud-only query by owner id. Unlike the scene methods, there is no device step.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserScene(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryUserScene(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<SceneEntity> result) {
                if (mMiLinkCallback != null) {
                    // A null list is reported as Error_Code_1 with null. An empty list counts as
                    // success and is passed through.
                    if (result != null) {
                        mMiLinkCallback.onQueryUserScene(ErrorCodeType.Error_Code_0.getId(), result);
                    } else {
                        mMiLinkCallback.onQueryUserScene(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        // The scene list arrives only through onQueryUserScene.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 添加用户场景操作，批量
     *
     * @param actionObjs 场景操作实体对象列表
     * @return 接口错误码
     */
    @Deprecated
    int requestAddUserSceneActionSuper(SceneEntity sceneObj, List<ActionObjEntity> actionObjs) {
        // Blocking batch: each action is sent to the device synchronously, and the loop stops at
        // the first nonzero result. An empty list skips the loop, keeps 0, and sends an empty
        // action list to the cloud.
        int result = 0;
        for (ActionObjEntity actionObjTmp : actionObjs) {
            // The device takes its own id form and argument object (getIdForDev, getActionForDev),
            // while the cloud copy below uses the raw fields.
            String devid = actionObjTmp.getIdForDev();
            ActionArgs actionArgs = actionObjTmp.getActionForDev();
            result = MiDeviceCommImpl.getInstance().sceneSetDev(sceneObj.getScene_index(), devid, actionArgs);
            if (result != 0) {
                break;
            }
            // Runs after every successful device call, including the last, so it blocks the
            // calling thread: three actions take about 300 ms of sleep. If interrupted, the trace
            // is printed and the loop goes on, and the thread's interrupt status is left cleared.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (result == ErrorCodeType.Error_Code_0.getId()) {
            // Copies the eight cloud-facing fields of each action into a new ActionCloudEntity.
            // The whole list is sent to the scene-action update call in one request.
            List<ActionCloudEntity> act_list = new ArrayList<>();
            for (ActionObjEntity item : actionObjs) {
                ActionCloudEntity actObj = new ActionCloudEntity();
                actObj.setDevid(item.getDevid());
                actObj.setId(item.getId());
                actObj.setName(item.getName());
                actObj.setType(item.getType());
                actObj.setValtype(item.getValtype());
                actObj.setKey(item.getKey());
                actObj.setValue(item.getValue());
                actObj.setDelay(item.getDelay());
                act_list.add(actObj);
            }
            // 直接在云端更新用户场景操作
            ApiAction.actionSceneUpdateUserSceneActionSuper(sceneObj.getId(), act_list, new ApiInterface.IRequestListener<Object>() {
                // Failure code 0 becomes Error_Code_1, as in the other handlers.
                @Override
                public void onFailure(int errorCode, String errorMssage) {
                    if (mMiLinkCallback != null) {
                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                            mMiLinkCallback.onAddUserSceneAction(ErrorCodeType.Error_Code_1.getId());
                        } else {
                            mMiLinkCallback.onAddUserSceneAction(errorCode);
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (mMiLinkCallback != null) {
                        mMiLinkCallback.onAddUserSceneAction(ErrorCodeType.Error_Code_0.getId());
                    }
                }
            });
        } else {
            // Unlike the single-scene methods, a device failure here is returned directly as
            // Error_Code_10 and no callback fires. Actions that succeeded before the failing one
            // stay applied on the device.
            return ErrorCodeType.Error_Code_10.getId();
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 添加用户场景操作，单个
     *
     * @param sceneObj  场景实体对象
     * @param actionObj 场景操作实体对象
     * @return 接口错误码
     */
    int requestAddUserSceneActionSuper(SceneEntity sceneObj, ActionObjEntity actionObj) {
        // Asynchronous version: the device call takes an IResultListener, and the cloud update is
        // built inside it, so this method returns before either step finishes.
        String devid = actionObj.getIdForDev();
        ActionArgs actionArgs = actionObj.getActionForDev();
        MiDeviceCommImpl.getInstance().sceneSetDev(sceneObj.getScene_index(), devid, actionArgs,
                new IResultListener() {
                    @Override
                    public void onResult(int result) {
                        // Only a device result of Error_Code_0 leads to the cloud. Any other value
                        // is reported through the callback as Error_Code_10, not as the device's
                        // own code.
                        if (result == ErrorCodeType.Error_Code_0.getId()) {
                            ActionCloudEntity actObj = new ActionCloudEntity();
                            actObj.setDevid(actionObj.getDevid());
                            actObj.setId(actionObj.getId());
                            actObj.setName(actionObj.getName());
                            actObj.setType(actionObj.getType());
                            actObj.setValtype(actionObj.getValtype());
                            actObj.setKey(actionObj.getKey());
                            actObj.setValue(actionObj.getValue());
                            actObj.setDelay(actionObj.getDelay());
                            // 直接在云端更新用户场景操作
                            ApiAction.actionSceneUpdateUserSceneActionSuper(sceneObj.getId(), Collections.singletonList(actObj), new ApiInterface.IRequestListener<Object>() {
                                // The cloud update receives a one-element list with the same eight
                                // copied fields as the batch version.
                                @Override
                                public void onFailure(int errorCode, String errorMssage) {
                                    if (mMiLinkCallback != null) {
                                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                                            mMiLinkCallback.onAddUserSceneAction(ErrorCodeType.Error_Code_1.getId());
                                        } else {
                                            mMiLinkCallback.onAddUserSceneAction(errorCode);
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    if (mMiLinkCallback != null) {
                                        mMiLinkCallback.onAddUserSceneAction(ErrorCodeType.Error_Code_0.getId());
                                    }
                                }
                            });
                        } else {
                            if (mMiLinkCallback != null) {
                                mMiLinkCallback.onAddUserSceneAction(ErrorCodeType.Error_Code_10.getId());
                            }
                        }
                    }
                });

        // Returned right after the device request is queued. Every outcome, including a device
        // failure, comes through onAddUserSceneAction.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 清空用户场景操作
     *
     * @param sceneObj   场景实体对象
     * @param actionObjs 场景操作实体对象列表
     * @return 接口错误码
     */
    int requestClearUserSceneActionSuper(SceneEntity sceneObj, List<ActionObjEntity> actionObjs) {
        // Each action is removed from the device by its getId value, not getIdForDev as in the add
        // path. An empty list skips the loop and goes straight to the cloud.
        int result = 0;
        for (int i = 0; i < actionObjs.size(); i++) {
            result = MiDeviceCommImpl.getInstance().sceneDelDev(sceneObj.getScene_index(), actionObjs.get(i).getId());
            if (result != 0) {
                break;
            }
            // Same blocking 100 ms pause after each successful device removal; an interrupt is
            // printed and the loop continues.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The cloud clear takes only the scene id and empties that scene's actions as a whole,
        // whatever list was passed in.
        if (result == ErrorCodeType.Error_Code_0.getId()) {
            // 直接在云端清理用户场景操作
            ApiAction.actionSceneCleanUserSceneActionSuper(sceneObj.getId(), new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int errorCode, String errorMssage) {
                    if (mMiLinkCallback != null) {
                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                            mMiLinkCallback.onClearUserSceneAction(ErrorCodeType.Error_Code_1.getId());
                        } else {
                            mMiLinkCallback.onClearUserSceneAction(errorCode);
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (mMiLinkCallback != null) {
                        mMiLinkCallback.onClearUserSceneAction(ErrorCodeType.Error_Code_0.getId());
                    }
                }
            });
        } else {
            // A device failure is returned synchronously as Error_Code_10 without a callback.
            // Actions removed before the failure stay removed on the device.
            return ErrorCodeType.Error_Code_10.getId();
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 删除用户场景设备
     *
     * @param sceneObj 场景实体对象
     * @param devid    设备id
     * @return 接口错误码
     */
    int requestDeleteUserSceneDeviceSuper(SceneEntity sceneObj, String devid) {
        // 直接在云端删除用户场景设备
        ApiAction.actionSceneDeleteUserSceneDeviceSuper(sceneObj.getId(), devid, new ApiInterface.IRequestListener<Object>() {
            // Cloud only: no device-side removal runs here. The device is identified by the devid
            // string, the scene by its cloud id.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onDeleteUserSceneDevice(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onDeleteUserSceneDevice(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onDeleteUserSceneDevice(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        // The cloud outcome comes through onDeleteUserSceneDevice.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 查询用户场景操作
     *
     * @param sceneObj 场景实体对象
     * @return 接口错误码
     */
    int requestQueryUserSceneAcitonSuper(SceneEntity sceneObj) {
        // 直接在云端查询场景操作列表
        ApiAction.actionSceneQueryUserSceneActionSuper(sceneObj.getId(), new ApiInterface.IRequestListener<List<ActionObjEntity>>() {
            // Cloud-only query of a scene's actions by cloud id; the device is not consulted.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserSceneAciton(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryUserSceneAciton(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<ActionObjEntity> result) {
                if (mMiLinkCallback != null) {
                    // A null list is reported as Error_Code_1. Any non-null list, even an empty
                    // one, is passed on as success.
                    if (result != null) {
                        mMiLinkCallback.onQueryUserSceneAciton(ErrorCodeType.Error_Code_0.getId(), result);
                    } else {
                        mMiLinkCallback.onQueryUserSceneAciton(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 批量添加用户场景
     *
     * @param sceneObjs 场景实体对象列表
     * @return 接口错误码
     */
    int requestBatchAddUserSceneSuper(List<SceneObjEntity> sceneObjs) {
        // 先在插件端执行批量添加场景
        int result = 0;
        // Scenes are added to the device one at a time, by scene_index and name, with the same 100
        // ms pause after each success, stopping at the first nonzero result. With five scenes and
        // a failure on the third, two scenes stay on the device and the cloud is never called.
        for (int i = 0; i < sceneObjs.size(); i++) {
            result = MiDeviceCommImpl.getInstance().sceneAdd(sceneObjs.get(i).getScene_index(), sceneObjs.get(i).getName());
            if (result != 0) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The whole input list is sent to the cloud in one request. The list returned on success
        // is not passed to the callback.
        if (result == ErrorCodeType.Error_Code_0.getId()) {
            // 直接在云端执行批量添加用户场景
            ApiAction.actionSceneBatchAddUserSceneSuper(sceneObjs, new ApiInterface.IRequestListener<List<SceneEntity>>() {
                @Override
                public void onFailure(int errorCode, String errorMssage) {
                    if (mMiLinkCallback != null) {
                        // Failure code 0 becomes Error_Code_1, matching the other handlers.
                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                            mMiLinkCallback.onBatchAddUserScene(ErrorCodeType.Error_Code_1.getId());
                        } else {
                            mMiLinkCallback.onBatchAddUserScene(errorCode);
                        }
                    }
                }

                @Override
                public void onSuccess(List<SceneEntity> result) {
                    if (mMiLinkCallback != null) {
                        mMiLinkCallback.onBatchAddUserScene(ErrorCodeType.Error_Code_0.getId());
                    }
                }
            });
        } else {
            // Device failure is returned synchronously as Error_Code_10 with no callback.
            return ErrorCodeType.Error_Code_10.getId();
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 删除用户场景操作
     *
     * @param sceneObj   场景实体对象
     * @param actionObjs 场景操作实体对象列表
     * @return 接口错误码
     */
    @Deprecated
    int requestDelUserSceneActionSuper(SceneEntity sceneObj, List<ActionObjEntity> actionObjs) {
        // 先在插件端删除用户场景操作
        int result = 0;
        // Same device loop as the clear method. Here, though, the cloud call receives the action
        // list itself rather than clearing the whole scene.
        for (int i = 0; i < actionObjs.size(); i++) {
            result = MiDeviceCommImpl.getInstance().sceneDelDev(sceneObj.getScene_index(), actionObjs.get(i).getId());
            if (result != 0) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The cloud step runs only if every device removal returned 0, or if the list was empty.
        if (result == ErrorCodeType.Error_Code_0.getId()) {
            // 再直接在云端删除用户场景操作
            ApiAction.actionSceneDeleteUserSceneActionSuper(sceneObj.getId(), actionObjs, new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int errorCode, String errorMssage) {
                    if (mMiLinkCallback != null) {
                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                            mMiLinkCallback.onDelUserSceneAction(ErrorCodeType.Error_Code_1.getId());
                        } else {
                            mMiLinkCallback.onDelUserSceneAction(errorCode);
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (mMiLinkCallback != null) {
                        mMiLinkCallback.onDelUserSceneAction(ErrorCodeType.Error_Code_0.getId());
                    }
                }
            });
        } else {
            // As in the other batch loops, a device failure returns Error_Code_10 directly and
            // removals before it are not restored.
            return ErrorCodeType.Error_Code_10.getId();
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 删除用户场景操作
     *
     * @param sceneObj  场景实体对象
     * @param actionObj 场景操作实体对象
     * @return 接口错误码
     */
    int requestDelUserSceneActionSuper(SceneEntity sceneObj, ActionObjEntity actionObj) {
        // 先在插件端删除用户场景操作
        MiDeviceCommImpl.getInstance().sceneDelDev(sceneObj.getScene_index(), actionObj.getId(),
                new IResultListener() {
                    @Override
                    public void onResult(int result) {
                        // The device result arrives through the listener. Only 0 continues to the
                        // cloud delete, which receives a one-element list with this action.
                        if (result == ErrorCodeType.Error_Code_0.getId()) {
                            // 再直接在云端删除用户场景操作
                            ApiAction.actionSceneDeleteUserSceneActionSuper(sceneObj.getId(), Collections.singletonList(actionObj), new ApiInterface.IRequestListener<Object>() {
                                @Override
                                public void onFailure(int errorCode, String errorMssage) {
                                    if (mMiLinkCallback != null) {
                                        if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                                            mMiLinkCallback.onDelUserSceneAction(ErrorCodeType.Error_Code_1.getId());
                                        } else {
                                            mMiLinkCallback.onDelUserSceneAction(errorCode);
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    if (mMiLinkCallback != null) {
                                        mMiLinkCallback.onDelUserSceneAction(ErrorCodeType.Error_Code_0.getId());
                                    }
                                }
                            });
                        } else {
                            // Any nonzero device result is reported as Error_Code_10, not as the
                            // device's own code.
                            if (mMiLinkCallback != null) {
                                mMiLinkCallback.onDelUserSceneAction(ErrorCodeType.Error_Code_10.getId());
                            }
                        }
                    }
                });
        // Returned once the device request is queued; both outcomes are reported later through
        // onDelUserSceneAction.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 查询常用场景
     *
     * @return 接口错误码
     */
    int requestQueryCommonSceneSuper(long oid) {
        // 直接在云端查询常用场景
        ApiAction.actionSceneQueryCommonSceneSuper(oid, new ApiInterface.IRequestListener<List<SceneEntity>>() {
            // Cloud-only query of common scenes for the owner id, mapped the same way as the user
            // scene query.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryCommonScene(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryCommonScene(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<SceneEntity> result) {
                if (mMiLinkCallback != null) {
                    // A null list becomes Error_Code_1 with null; a non-null list is success.
                    if (result != null) {
                        mMiLinkCallback.onQueryCommonScene(ErrorCodeType.Error_Code_0.getId(), result);
                    } else {
                        mMiLinkCallback.onQueryCommonScene(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 添加常用场景
     *
     * @return 接口错误码
     */
    int requestAddCommonSceneSuper(CommonObjEntity commonObj) {
        // 直接在云端添加常用场景
        ApiAction.actionSceneAddCommonSceneSuper(commonObj, new ApiInterface.IRequestListener<Object>() {
            // Cloud only, with no device step. The whole CommonObjEntity goes to ApiAction as
            // given.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onAddCommonScene(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onAddCommonScene(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                // A success reply with a null result produces no callback at all. This differs
                // from the query methods, which report null as Error_Code_1.
                if (mMiLinkCallback != null && result != null) {
                    mMiLinkCallback.onAddCommonScene(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 删除常用场景
     *
     * @return 接口错误码
     */
    int requestDeleteCommonSceneSuper(CommonObjEntity commonObj) {
        // 直接在云端删除常用场景
        ApiAction.actionSceneDeleteCommonSceneSuper(commonObj, new ApiInterface.IRequestListener<Object>() {
            // Cloud-only removal that mirrors the add method. The same null-result rule below
            // applies.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onDeleteCommonScene(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onDeleteCommonScene(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                // As in the add method, a null success payload is dropped without calling
                // onDeleteCommonScene.
                if (mMiLinkCallback != null && result != null) {
                    mMiLinkCallback.onDeleteCommonScene(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 查询联动场景
     *
     * @param sceneId 场景ID
     * @return 接口错误码
     */
    int requestSceneQueryEndpointRelationSuper(String sceneId) {
        // 直接在云端查询联动场景
        ApiAction.actionSceneQueryEndpointRelationSuper(sceneId, new ApiInterface.IRequestListener<List<SceneEpRelationEntity>>() {
            // Looked up by the scene's string id. The cloud returns the endpoint relations linked
            // to that scene.
            @Override
            public void onFailure(int errorCode, String errorMssage) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryEndpointRelationScene(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryEndpointRelationScene(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<SceneEpRelationEntity> relations) {
                if (mMiLinkCallback != null) {
                    // A null list is reported as Error_Code_1; a non-null list, including an empty
                    // one, is success.
                    if (relations != null) {
                        mMiLinkCallback.onQueryEndpointRelationScene(ErrorCodeType.Error_Code_0.getId(), relations);
                    } else {
                        mMiLinkCallback.onQueryEndpointRelationScene(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        // The relation list is delivered only through onQueryEndpointRelationScene.
        return ErrorCodeType.Error_Code_0.getId();
    }
}
