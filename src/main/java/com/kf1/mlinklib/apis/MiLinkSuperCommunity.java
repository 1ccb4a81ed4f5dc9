/*
 * Forwards community requests (residents of a room, resident registration, face upload, the
 * community service list and resident photo deletion) to ApiAction and turns each listener result
 * into a call on the shared MiLinkCallback. Each request method hands ApiAction an anonymous
 * IRequestListener and then returns Error_Code_0 at once, so its return value says nothing about
 * the outcome. The outcome reaches the caller only through mMiLinkCallback. Failures whose code
 * equals Error_Code_0 are reported as Error_Code_1, so a caller never sees the success code for a
 * failed request.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.CommunityRoomInfoEntity;
import com.kf1.mlinklib.https.entity.CommunityServiceListEntity;

import java.util.List;

public class MiLinkSuperCommunity {

    /**
     * Read by every listener when it fires, not when the request starts, so a callback swapped in
     * through setCallback before a reply arrives gets that reply. While it is null, results are
     * dropped without notice.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperCommunity(MiLinkApiCallback.MiLinkCallback miLinkCallback) {
        this.mMiLinkCallback = miLinkCallback;
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback miLinkCallback) {
        this.mMiLinkCallback = miLinkCallback;
    }

    /**
     * 查询房屋住户信息
     */
    int requestCommunityQueryRoomPersonSuper(String communityId, String buildingId, String roomId) {
        // The three ids go to ApiAction unchanged as strings. The int returned below is always
        // Error_Code_0, and the resident list or error code is delivered later through
        // onCommunityQueryRoomPerson.
        ApiAction.actionCommunityQueryRoomPersonSuper(communityId, buildingId, roomId, new ApiInterface.IRequestListener<List<CommunityRoomInfoEntity>>() {
            @Override
            public void onFailure(int code, String error) {
                if (mMiLinkCallback != null) {
                    // A failure carrying Error_Code_0 would look like success to the caller, so it
                    // is replaced with Error_Code_1. Any other failure code passes through as
                    // given, and the list argument is always null on failure.
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onCommunityQueryRoomPerson(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onCommunityQueryRoomPerson(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<CommunityRoomInfoEntity> infoList) {
                if (mMiLinkCallback != null) {
                    // A success with a null list is reported as Error_Code_1 with null, so
                    // onCommunityQueryRoomPerson gets Error_Code_0 only with a non-null list. An
                    // empty list still counts as success.
                    if (infoList != null) {
                        mMiLinkCallback.onCommunityQueryRoomPerson(ErrorCodeType.Error_Code_0.getId(), infoList);
                    } else {
                        mMiLinkCallback.onCommunityQueryRoomPerson(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 住户注册
     */
    int requestCommunityRegisterRoomPersonSuper(long communityId, long buildingId, String roomNumber, int roomId, String name, String gender, String mobile, String cardNum, String address, String avatar, String remark) {
        // All eleven resident fields are passed to ApiAction in the order received. The success
        // payload is ignored, and onCommunityRegisterRoomPerson gets only a code, using the same
        // Error_Code_0-to-Error_Code_1 remap on failure.
        ApiAction.actionCommunityRegisterRoomPersonSuper(communityId, buildingId, roomNumber, roomId, name, gender, mobile, cardNum, address, avatar, remark, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int code, String error) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onCommunityRegisterRoomPerson(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onCommunityRegisterRoomPerson(code);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onCommunityRegisterRoomPerson(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 住户注册(上传人脸)
     */
    int requestCommunityRegisterRoomPersonFaceSuper(String communityId, String faceId, String personId, String photoUrl) {
        // Follows the same pattern as resident registration: the four ids and the photo URL go to
        // ApiAction, and only a result code reaches onCommunityRegisterRoomPersonFace.
        ApiAction.actionCommunityRegisterRoomPersonFaceSuper(communityId, faceId, personId, photoUrl, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int code, String error) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onCommunityRegisterRoomPersonFace(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onCommunityRegisterRoomPersonFace(code);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onCommunityRegisterRoomPersonFace(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 查询社区服务列表
     */
    int requestCommunityQuerySeviceListSuper() {
        // Takes no arguments. Like the room query, a null list on success is turned into
        // Error_Code_1, so onCommunityQuerySeviceList pairs Error_Code_0 only with a non-null
        // list.
        ApiAction.actionCommunityQuerySeviceListSuper(new ApiInterface.IRequestListener<List<CommunityServiceListEntity>>() {
            @Override
            public void onFailure(int code, String error) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onCommunityQuerySeviceList(ErrorCodeType.Error_Code_1.getId(), null);
                    } else {
                        mMiLinkCallback.onCommunityQuerySeviceList(code, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<CommunityServiceListEntity> devUnbindListEntities) {
                if (mMiLinkCallback != null) {
                    if (devUnbindListEntities != null) {
                        mMiLinkCallback.onCommunityQuerySeviceList(ErrorCodeType.Error_Code_0.getId(), devUnbindListEntities);
                    } else {
                        mMiLinkCallback.onCommunityQuerySeviceList(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }


    /**
     * 删除用户图像
     */
    int requestCommunityDeleteRoomPersonPhotoSuper(String communityId, String buildingId, String roomId, String personId) {
        // Reports only a code to onCommunityDeleteRoomPersonPhoto, with any failure carrying
        // Error_Code_0 rewritten to Error_Code_1.
        ApiAction.actionCommunityDeleteRoomPersonPhotoSuper(communityId, buildingId, roomId, personId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int code, String error) {
                if (mMiLinkCallback != null) {
                    if (code == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onCommunityDeleteRoomPersonPhoto(ErrorCodeType.Error_Code_1.getId());
                    } else {
                        mMiLinkCallback.onCommunityDeleteRoomPersonPhoto(code);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mMiLinkCallback != null) {
                    mMiLinkCallback.onCommunityDeleteRoomPersonPhoto(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }


}
