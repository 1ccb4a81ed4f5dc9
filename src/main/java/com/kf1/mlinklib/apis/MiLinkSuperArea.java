/*
 * Sends room-area requests for a user to the server and reports each outcome later through one
 * method of the shared MiLinkCallback. Each request method passes its arguments to the matching
 * ApiAction call and returns Error_Code_0 at once, so the return value only means the request was
 * issued. On success the callback gets Error_Code_0, and the query also gets the list. A failure
 * whose code equals Error_Code_0 is reported as Error_Code_1, so a failure never looks like
 * success; any other failure code is passed on unchanged.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.RoomAreaEntity;

import java.util.List;

/**
 * @Description 超级房间
 */
public class MiLinkSuperArea {
    /**
     * Each listener reads this field when its response arrives, not when the request is made;
     * while it is null, responses are dropped without notice.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperArea(MiLinkApiCallback.MiLinkCallback mMiLinkCallback) {
        this.mMiLinkCallback = mMiLinkCallback;
    }

    /**
     * Requests already in flight report to the callback set here, because their listeners read the
     * field only when they fire.
     */
    void setCallback(MiLinkApiCallback.MiLinkCallback mMiLinkCallback) {
        this.mMiLinkCallback = mMiLinkCallback;
    }

    /**
     * The outcome arrives later through onAddUserRoomArea; the int returned here is Error_Code_0
     * even if the server later rejects the list.
     */
    int requestAddUserRoomAreaSuper(long userId, List<RoomAreaEntity> roomAreaEntityList) {
        ApiAction.actionAreaAddUserRoomAreaSuper(userId, roomAreaEntityList, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    // Remaps a failure that carries the success code: errCode equal to
                    // Error_Code_0's id is reported as Error_Code_1's id, while a code such as 5
                    // is reported as 5.
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onAddUserRoomArea(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onAddUserRoomArea(errCode);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onAddUserRoomArea(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        // Returned before the listener runs, so the caller cannot learn the server's answer from
        // this value.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Sends the photo path with the user id; the outcome goes to onUploadAreaPhoto, with the same
     * failure remapping.
     */
    int requestUploadAreaPhotoSuper(long userId, String path) {
        ApiAction.actionAreaPhotoUploadSuper(userId, path, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onUploadAreaPhoto(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onUploadAreaPhoto(errCode);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onUploadAreaPhoto(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Takes only the user id, with no area id; the outcome goes to onDeleteUserRoomArea.
     */
    int requestDeleteUserRoomAreaSuper(long userId) {
        ApiAction.actionAreaDeleteUserRoomAreaSuper(userId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onDeleteUserRoomArea(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onDeleteUserRoomArea(errCode);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onDeleteUserRoomArea(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Sends the area id, name and description together; the outcome goes to onModifyUserRoomArea.
     */
    int requestModifyUserRoomAreaSuper(long userId, String roomAreaId, String roomAreaName, String roomAreaDecs) {
        ApiAction.actionAreaModifyUserRoomAreaSuper(userId, roomAreaId, roomAreaName, roomAreaDecs, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onModifyUserRoomArea(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onModifyUserRoomArea(errCode);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onModifyUserRoomArea(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * The only area request that returns data: on success the server's list goes to
     * onQueryUserRoomArea, and on failure the list is null.
     */
    int requestQueryUserRoomAreaSuper(long userId) {
        ApiAction.actionAreaQueryUserRoomAreaSuper(userId, new ApiInterface.IRequestListener<List<RoomAreaEntity>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onQueryUserRoomArea(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onQueryUserRoomArea(errCode, null);
                }
            }

            @Override
            public void onSuccess(List<RoomAreaEntity> result) {
                if (mMiLinkCallback != null) {
                    // A null list on the success path is reported as Error_Code_1, so callers get
                    // a list only together with Error_Code_0; an empty list still counts as
                    // success.
                    if(result!=null){
                        mMiLinkCallback.onQueryUserRoomArea(ErrorCodeType.Error_Code_0.getId(), result);
                    }else{
                        mMiLinkCallback.onQueryUserRoomArea(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Sends the user id and the endpoint id list; the outcome goes to
     * onUpdateUserRoomAreaEndPoint.
     */
    int requestUpdateUserRoomAreaEndPointSuper(long userId, List<String> endPointList) {
        ApiAction.actionAreaUpdateUserRoomAreaEndPointSuper(userId, endPointList, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onUpdateUserRoomAreaEndPoint(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onUpdateUserRoomAreaEndPoint(errCode);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onUpdateUserRoomAreaEndPoint(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Unlike the other methods it takes no user id, only endpoint ids; the outcome goes to
     * onDeleteDeviceRoomArea.
     */
    int actionAreaDeleteDeviceRoomAreaSuper(List<String> endPointList) {
        ApiAction.actionAreaDeleteDeviceRoomAreaSuper(endPointList, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onDeleteDeviceRoomArea(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onDeleteDeviceRoomArea(errCode);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onDeleteDeviceRoomArea(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }
}
