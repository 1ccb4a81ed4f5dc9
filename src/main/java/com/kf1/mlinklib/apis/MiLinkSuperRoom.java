/*
 * Handles room ("户") management by sending each request through ApiAction and turning the
 * asynchronous listener result into a call on the shared MiLinkCallback. Each request method
 * builds its arguments, registers an anonymous listener and returns Error_Code_0 at once, so the
 * real outcome always arrives later through the callback. In every failure branch an errorCode
 * equal to Error_Code_0 is reported as Error_Code_1, so a failure is never delivered with the
 * success code. The callback field is read when the response arrives, not when the request is
 * made, and a null callback drops results silently.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.RoomCurrentEntity;
import com.kf1.mlinklib.https.entity.RoomDataEntity;
import com.kf1.mlinklib.https.entity.RoomEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.RoomMemberEntity;

import java.util.List;

/**
 * 房间管理
 */
public class MiLinkSuperRoom {
    /**
     * Read inside every listener at response time, so its value then decides who receives the
     * result.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperRoom(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    /**
     * Replacing the callback also redirects requests already in flight, because their listeners
     * read this field only when they fire; passing null silences them.
     */
    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        this.mMiLinkCallback = callback;
    }

    /**
     * 创建户
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestAddUserRoomSuper(String roomName, String roomPhoto, String roomAddress, String roomType, String roomExtra) {
        // The uid is 0 here, while requestModfiyUserRoomSuper passes a real uid to the same
        // ApiAction call, so as built here the uid is the only difference between creating and
        // modifying.
        RoomEntity roomEntity = new RoomEntity(0, roomName, roomPhoto, roomAddress, roomType, roomExtra);
        ApiAction.actionRoomAddUserRoomSuper(roomEntity, new ApiInterface.IRequestListener<RoomDataEntity>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    // A failure that carries the success code is turned into Error_Code_1 so the
                    // caller cannot mistake it for success; the room uid is 0 in both failure
                    // branches.
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onAddUserRoom(ErrorCodeType.Error_Code_1.getId(), 0);
                    } else {
                        mMiLinkCallback.onAddUserRoom(errorCode, 0);
                    }
                }
            }

            @Override
            public void onSuccess(RoomDataEntity roomDataEntity) {
                if (mMiLinkCallback != null) {
                    if (roomDataEntity != null) {
                        // Only this path yields a real room uid; a success with a null body is
                        // reported as Error_Code_1 with uid 0.
                        mMiLinkCallback.onAddUserRoom(ErrorCodeType.Error_Code_0.getId(), roomDataEntity.getRoom_uid());
                    } else {
                        mMiLinkCallback.onAddUserRoom(ErrorCodeType.Error_Code_1.getId(), 0);
                    }
                }
            }
        });
        // The synchronous result is always Error_Code_0 here, so callers must wait for
        // onAddUserRoom to learn the outcome.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 户信息修改
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestModfiyUserRoomSuper(long room_uid, String roomName, String roomPhoto, String roomAddress, String roomType, String roomExtra) {
        RoomEntity roomEntity = new RoomEntity(room_uid, roomName, roomPhoto, roomAddress, roomType, roomExtra);
        // Uses the same endpoint as room creation, with the caller's room_uid placed in the
        // entity.
        ApiAction.actionRoomAddUserRoomSuper(roomEntity, new ApiInterface.IRequestListener<RoomDataEntity>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onModfiyUserRoom(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onModfiyUserRoom(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(RoomDataEntity roomDataEntity) {
                if (mMiLinkCallback != null) {
                    // Success is reported whatever the response body holds, including null, unlike
                    // creation, which checks for a null body.
                    mMiLinkCallback.onModfiyUserRoom(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 户图片上传
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestUploadRoomPhotoSuper(long roomUid, String filePath) {
        // The listener is typed Object and its payload is ignored; only the outcome code reaches
        // the callback.
        ApiAction.actionRoomPhotoUploadSuper(roomUid, filePath, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onUploadRoomPhoto(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onUploadRoomPhoto(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onUploadRoomPhoto(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 户信息查询
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestQueryUserRoomSuper(String account) {
        ApiAction.actionRoomQueryUserRoomSuper(account, new ApiInterface.IRequestListener<List<RoomInfoEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserRoom(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryUserRoom(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<RoomInfoEntity> roomInfoEntities) {
                if (mMiLinkCallback != null) {
                    // Only a null list becomes Error_Code_1; an empty but non-null list is passed
                    // through as success.
                    if (roomInfoEntities != null) {
                        mMiLinkCallback.onQueryUserRoom(ErrorCodeType.Error_Code_0.getId(), roomInfoEntities);
                    } else {
                        mMiLinkCallback.onQueryUserRoom(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 户成员添加
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestAddUserRoomMemberSuper(long roomUd, String name, String phone) {
        // Name and phone go to the server as given, with no checks here; the response body is
        // discarded on success.
        ApiAction.actionRoomAddUserRoomMemberSuper(roomUd, name, phone, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onAddUserRoomMember(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onAddUserRoomMember(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onAddUserRoomMember(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();

    }

    /**
     * 户成员查询
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestQueryUserRoomMemberSuper(long roomUid) {
        ApiAction.actionRoomQueryUserRoomMemberSuper(roomUid, new ApiInterface.IRequestListener<List<RoomMemberEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserRoomMember(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryUserRoomMember(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<RoomMemberEntity> roomMemberEntities) {
                if (mMiLinkCallback != null) {
                    // As with room queries, an empty member list still counts as success; only
                    // null maps to Error_Code_1.
                    if (roomMemberEntities != null) {
                        mMiLinkCallback.onQueryUserRoomMember(ErrorCodeType.Error_Code_0.getId(), roomMemberEntities);
                    } else {
                        mMiLinkCallback.onQueryUserRoomMember(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();

    }

    /**
     * 户删除
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestDelUserRoomSuper(long roomUid) {
        // Deletion reports only a code; the callback gets no data in either branch.
        ApiAction.actionRoomDelUserRoomSuper(roomUid, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onDelUserRoom(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onDelUserRoom(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onDelUserRoom(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 切换当前户
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestSelectUserRoomSuper(long roomUid, String phone) {
        // The phone is sent together with roomUid; success depends only on the request not
        // failing, not on the response body.
        ApiAction.actionRoomSelectUserRoomSuper(roomUid, phone, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSelectUserRoom(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onSelectUserRoom(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onSelectUserRoom(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 当前户查询
     *
     * @return 0需要等待回调，其它返回值为失败,参考ErrorCodeType.Error_Code_1.getId()，
     */
    int requestQueryCurrentRoomSuper(String phone) {
        // Looks up the current room by phone; the result entity or null reaches
        // onQueryCurrentRoom.
        ApiAction.actionRoomQueryCurrentRoomSuper(phone, new ApiInterface.IRequestListener<RoomCurrentEntity>() {
            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (mMiLinkCallback != null) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryCurrentRoom(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onQueryCurrentRoom(errorCode, null);
                    }
                }
            }

            @Override
            public void onSuccess(RoomCurrentEntity roomCurrentEntity) {
                if (mMiLinkCallback != null) {
                    if (roomCurrentEntity != null) {
                        // A non-null entity is passed on unchanged; a null one becomes
                        // Error_Code_1 with null data.
                        mMiLinkCallback.onQueryCurrentRoom(ErrorCodeType.Error_Code_0.getId(), roomCurrentEntity);
                    } else {
                        mMiLinkCallback.onQueryCurrentRoom(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }
}
