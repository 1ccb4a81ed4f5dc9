/*
 * Wraps each super-level ApiAction request (community services, private service items,
 * virtual-chip licenses, door-lock records, account and IPC lookups) and sends every asynchronous
 * result to a single MiLinkCallback. Each request method gives ApiAction an anonymous
 * IRequestListener and returns Error_Code_0's id at once, so the return value only means the
 * request was issued; the real outcome arrives later through the matching callback method. In
 * methods that return data, a null success body becomes Error_Code_1. In every method, a failure
 * carrying Error_Code_0's id also becomes Error_Code_1. The two service-list queries decode a MAC
 * and PIN from each item's license with the private key in DataPool's user token before forwarding
 * the list.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.entity.CommunityAllUserServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityDouItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemUserEntity;
import com.kf1.mlinklib.https.entity.CommunityPrivateServiceIdEntity;
import com.kf1.mlinklib.https.entity.CommunityPrivatveItemDataEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceDataEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceItemEntity;
import com.kf1.mlinklib.https.entity.CommunityUserServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityUserServiceItemEntity;
import com.kf1.mlinklib.https.entity.CommunityVChipServiceEntity;
import com.kf1.mlinklib.https.entity.DongUserAccountEntity;
import com.kf1.mlinklib.https.entity.IpcListEntity;
import com.kf1.mlinklib.https.util.AES128Util;
import com.kf1.mlinklib.https.util.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 小区上层级业务处理入口类
 * 提供服务服务业务功能操作接口
 */

public class MiLinkSuperServices {

    /**
     * Receives every result. It is read when each response arrives, not when the request is made,
     * so replacing it with setCallback redirects replies to requests already in flight. While it
     * is null, every result is dropped silently.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback = null;

    /**
     * Package-private, so only code in this package creates the instance. The callback may be
     * null, in which case results are discarded until setCallback supplies one.
     */
    MiLinkSuperServices(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    /**
     * Swaps the receiver for all later responses, including those for requests already sent,
     * because the listeners look up the field only at callback time.
     */
    void setCallback(MiLinkApiCallback.MiLinkCallback callback) {
        mMiLinkCallback = callback;
    }

    /**
     * (SUPER) 查询个人服务列表
     *
     * @param qid 自定义参数 用于下面gui返回
     * @return 返回码
     */
    int requestServicesUserSeviceSuper(long qid) {
        // Issues the personal service list query for qid. The listener below fills in each item's
        // MAC and PIN before the list reaches onServicesUserSevice.
        ApiAction.actionServicesUserSeviceSuper(qid, new ApiInterface.IRequestListener<List<CommunityUserServiceEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Only a failure code equal to Error_Code_0's id is rewritten, to Error_Code_1's
                // id, so a failed request can never look successful. Any other code, for example
                // 5, is passed on unchanged with a null list.
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesUserSevice(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesUserSevice(errorCode, null);
                }
            }

            @Override
            public void onSuccess(List<CommunityUserServiceEntity> data) {
                // With no callback the response is dropped, and the license decoding below is
                // skipped as well.
                if (null != mMiLinkCallback) {
                    if (data != null) {
                        // One AES128Util instance serves every item of every service in the
                        // response.
                        AES128Util aes128Util = new AES128Util();
                        Iterator<CommunityUserServiceEntity> serviceIterator = data.iterator();
                        while (serviceIterator.hasNext()) {
                            // Each service entity carries its own item list. Items are changed in
                            // place, so the list handed to the callback is the same object
                            // received from ApiAction.
                            List<CommunityUserServiceItemEntity> items = serviceIterator.next().getItem();
                            for (CommunityUserServiceItemEntity item : items) {
                                String s = item.getLicense();
                                // Items without a license get empty strings rather than null for
                                // MAC and PIN, so consumers can treat both fields as always set.
                                if (!StringUtils.isEmpty(s)) {
                                    try {
                                        // Both values come from the same license and the private
                                        // key in DataPool's user token, so a user token must be
                                        // present when the response arrives.
                                        item.setMac(aes128Util.getMacFromLicense(s, DataPool.getInstance().getUserToken().getPrivate_key()));
                                        item.setPin(aes128Util.getPinFromLicense(s, DataPool.getInstance().getUserToken().getPrivate_key()));
                                    } catch (Exception e) {
                                        item.setMac("");
                                        item.setPin("");
                                    }
                                } else {
                                    item.setMac("");
                                    item.setPin("");
                                }
                            }
                        }
                        // Success is reported even if every item ended with empty MAC and PIN, as
                        // long as the response list itself was not null.
                        mMiLinkCallback.onServicesUserSevice(ErrorCodeType.Error_Code_0.getId(), data);
                    } else
                        mMiLinkCallback.onServicesUserSevice(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }
        });
        // Returned before any response arrives; it only states that the request was handed to
        // ApiAction.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 查询私有服务项
     *
     * @return 返回码
     */
    int requestServicesQueryUserPrivateServiceSuper() {
        // Queries the user's private service items. As with the personal service list, each item's
        // license is turned into a MAC and PIN before the result is forwarded.
        ApiAction.actionServicesQueryUserPrivateServiceSuper(new ApiInterface.IRequestListener<List<CommunityUserPrivateServiceEntity>>() {

            @Override
            public void onSuccess(List<CommunityUserPrivateServiceEntity> data) {
                if (null != mMiLinkCallback) {
                    if (data != null) {
                        AES128Util aes128Util = new AES128Util();
                        Iterator<CommunityUserPrivateServiceEntity> privateServiceIterator = data.iterator();
                        while (privateServiceIterator.hasNext()) {
                            // Items of every private service entity are visited, so one response
                            // may hold items from several services, and all of them are modified
                            // in place.
                            List<CommunityUserPrivateServiceItemEntity> items = privateServiceIterator.next().getItem();
                            for (CommunityUserPrivateServiceItemEntity item : items) {
                                String s = item.getLicense();
                                // A license is decoded with the private key from DataPool's user
                                // token. An empty license yields empty strings for MAC and PIN, as
                                // in the personal service list.
                                if (!StringUtils.isEmpty(s)) {
                                    item.setMac(aes128Util.getMacFromLicense(s, DataPool.getInstance().getUserToken().getPrivate_key()));
                                    item.setPin(aes128Util.getPinFromLicense(s, DataPool.getInstance().getUserToken().getPrivate_key()));
                                } else {
                                    item.setMac("");
                                    item.setPin("");
                                }
                            }
                        }

                        // The same list object, now carrying a MAC and PIN per item, is handed to
                        // the callback with Error_Code_0's id.
                        mMiLinkCallback.onServicesQueryUserPrivateService(ErrorCodeType.Error_Code_0.getId(), data);
                    } else
                        mMiLinkCallback.onServicesQueryUserPrivateService(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    // Same remapping: a failure reporting Error_Code_0's id becomes Error_Code_1,
                    // so the callback can test for the success id alone.
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesQueryUserPrivateService(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesQueryUserPrivateService(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 添加私有服务项
     *
     * @param qid         用户服务项ID
     * @param type        类型
     * @param serviceType 业务服务类型
     * @param serviceId   业务服务id
     * @param mac         mac地址
     * @param customName  用户自定义名称
     * @param devicename  用户自定义设备名称
     * @param pin         pin码
     * @return 返回码
     */
    int requestServicesAddUserPrivateServiceItemsSuper(long qid, String type, String serviceType, long serviceId,
                                                       String mac, String customName, String devicename, String pin, String sn) {
        // Forwards all nine values in order, sn included, and expects a
        // CommunityPrivateServiceIdEntity back. This method does not read or check any of the
        // values itself.
        ApiAction.actionServicesAddUserPrivateServiceItemsSuper(qid, type, serviceType, serviceId, mac, customName, devicename, pin, sn, new ApiInterface.IRequestListener<CommunityPrivateServiceIdEntity>() {
            @Override
            public void onSuccess(CommunityPrivateServiceIdEntity data) {
                if (null != mMiLinkCallback) {
                    // A non-null entity is forwarded as is. A null one becomes Error_Code_1 even
                    // though the request itself succeeded.
                    if (data != null)
                        mMiLinkCallback.onServicesAddUserPrivateServiceItems(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesAddUserPrivateServiceItems(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    // A failure that arrives with Error_Code_0's id is sent on as Error_Code_1,
                    // and other codes pass through with a null entity.
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesAddUserPrivateServiceItems(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesAddUserPrivateServiceItems(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 修改私有服务项
     *
     * @param qid        用户服务项ID
     * @param customName 用户自定义名称
     * @param mac        mac地址
     * @param devicename 用户自定义设备名称
     * @param pin        pin码
     * @return 返回码
     */
    int requestServicesModifyUserPrivateServiceItemsSuper(long id, long qid, String type, String serviceType, String customName,
                                                          String mac, String devicename, String pin, String sn) {
        // Passes id and qid together with the edited fields. The response body is ignored, so
        // onSuccess reports only the success code and no data.
        ApiAction.actionServicesModifyUserPrivateServiceItemsSuper(id, qid, type, serviceType, customName, mac, devicename, pin, sn, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Any successful response counts, even a null body, because this callback takes
                // only a code.
                if (null != mMiLinkCallback)
                    mMiLinkCallback.onServicesModifyUserPrivateServiceItems(ErrorCodeType.Error_Code_0.getId());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    // A failure arriving with Error_Code_0's id is reported as Error_Code_1, and
                    // other codes pass through unchanged.
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesModifyUserPrivateServiceItems(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onServicesModifyUserPrivateServiceItems(errorCode);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 删除私有服务项
     *
     * @param itemId 用户服务项ID
     * @return 返回码
     */
    int requestServicesDeleteUserPrivateServiceItemsSuper(long id, long itemId) {
        // Deletion takes both id and itemId. As with modify, only a result code reaches the
        // callback.
        ApiAction.actionServicesDeleteUserPrivateServiceItemsSuper(id, itemId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (null != mMiLinkCallback)
                    mMiLinkCallback.onServicesDeleteUserPrivateServiceItems(ErrorCodeType.Error_Code_0.getId());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    // Same remapping rule. The errorMsg text is never forwarded to the callback by
                    // any method here, so callers see only the numeric code.
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesDeleteUserPrivateServiceItems(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onServicesDeleteUserPrivateServiceItems(errorCode);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 查询虚拟芯片授权列表
     *
     * @param qid 自定义参数
     * @return 返回码
     */
    int requestServicesQueryUserLicenseForVChipSuper(long qid) {
        // Fetches the virtual-chip license list for qid and forwards it unchanged. Unlike the
        // service lists, no MAC or PIN is decoded here.
        ApiAction.actionServicesQueryUserLicenseForVChipSuper(qid, new ApiInterface.IRequestListener<List<CommunityVChipServiceEntity>>() {
            @Override
            public void onSuccess(List<CommunityVChipServiceEntity> data) {
                if (null != mMiLinkCallback) {
                    if (data != null)
                        mMiLinkCallback.onServicesQueryUserLicenseForVChip(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesQueryUserLicenseForVChip(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override

            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesQueryUserLicenseForVChip(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesQueryUserLicenseForVChip(errorCode, null);
                }

            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 删除虚拟芯片授权
     *
     * @param deviceUuid 虚拟芯片设备uuid
     * @param qid        自定义参数
     * @return 返回码
     */
    int requestServicesDeleteUserLicenseForVChipSuper(String deviceUuid, long qid) {
        // The deletion goes through ApiAction's product device-owner removal action with the
        // device uuid and qid. The result is still reported through
        // onServicesDeleteUserLicenseForVChip.
        ApiAction.actionProductDeleteDeviceOwnerSuper(deviceUuid, qid, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onServicesDeleteUserLicenseForVChip(ErrorCodeType.Error_Code_0.getId());
                }
            }

            @Override

            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesDeleteUserLicenseForVChip(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onServicesDeleteUserLicenseForVChip(errorCode);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 增加或更新门锁信息
     *
     * @return 返回码
     */
    int requestServicesAddOrUpdateItemOwnUserSuper(long qid, Integer id, String blueLockId, String userName, String lockName, String lockFea, int userOwnId,
                                                   int monitorId, String douAdminId, String dousetCode, String devTypeId, int mwId) {
        // All twelve lock fields go straight to ApiAction. id is a boxed Integer and is passed on
        // as given, null included. A returned CommunityDouItemEntity is forwarded, and a null one
        // becomes Error_Code_1.
        ApiAction.actionServicesAddOrUpdateItemOwnUserSuper(qid, id, blueLockId, userName, lockName, lockFea, userOwnId, monitorId, douAdminId, dousetCode, devTypeId, mwId, new ApiInterface.IRequestListener<CommunityDouItemEntity>() {
            @Override
            public void onSuccess(CommunityDouItemEntity data) {
                if (null != mMiLinkCallback) {
                    if (data != null)
                        mMiLinkCallback.onServicesAddOrUpdateItemOwnUser(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesAddOrUpdateItemOwnUser(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesAddOrUpdateItemOwnUser(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesAddOrUpdateItemOwnUser(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 批量获取门锁信息
     *
     * @return 返回码
     */
    int requestServicesQueryItemOwnUserSuper(long qid) {
        // Lock records for qid are forwarded as received. An empty list still counts as success;
        // only a null list becomes Error_Code_1.
        ApiAction.actionServicesQueryItemOwnUserSuper(qid, new ApiInterface.IRequestListener<List<CommunityLockItemUserEntity>>() {
            @Override
            public void onSuccess(List<CommunityLockItemUserEntity> data) {
                if (null != mMiLinkCallback) {
                    if (data != null)
                        mMiLinkCallback.onServicesQueryItemOwnUser(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesQueryItemOwnUser(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesQueryItemOwnUser(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesQueryItemOwnUser(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 删除一条云端门锁信息
     *
     * @return 返回码
     */
    int requestServicesDeleteItemOwnUserSuper(long id) {
        // Removes one record by id. Success carries no data, only the code.
        ApiAction.actionServicesDeleteItemOwnUserSuper(id, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onServicesDeleteItemOwnUser(ErrorCodeType.Error_Code_0.getId());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesDeleteItemOwnUser(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onServicesDeleteItemOwnUser(errorCode);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 批量删除门锁信息
     *
     * @return 返回码
     */
    int requestServicesBatchDeleteItemOwnUserDataSuper(long userId, int startIndex, int endIndex) {
        // userId, startIndex and endIndex are forwarded unchanged. No check on their order or
        // range is made here.
        ApiAction.actionServicesBatchDeleteItemOwnUserDataSuper(userId, startIndex, endIndex, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onServicesBatchDeleteItemOwnUserData(ErrorCodeType.Error_Code_0.getId());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesBatchDeleteItemOwnUserData(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onServicesBatchDeleteItemOwnUserData(errorCode);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 批量保存门锁信息
     *
     * @return 返回码
     */
    int requestServicesBatchSaveItemOwnUserSuper(List<CommunityLockItemEntity> list) {
        // The caller's list is passed to ApiAction as is, without validation here, and the
        // callback receives only a code.
        ApiAction.actionServicesBatchSaveItemOwnUserSuper(list, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (null != mMiLinkCallback) {
                    mMiLinkCallback.onServicesBatchSaveItemOwnUser(ErrorCodeType.Error_Code_0.getId());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesBatchSaveItemOwnUser(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onServicesBatchSaveItemOwnUser(errorCode);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * (SUPER) 查询全部用户小区设备
     *
     * @return 返回码
     */
    int requestServicesQueryAllUserCommunityDevSuper() {
        // Queries community devices of all users, with no parameters supplied from this side. It
        // forwards the list, or Error_Code_1 when the list is null.
        ApiAction.actionServicesQueryAllUserCommunityDevSuper(new ApiInterface.IRequestListener<List<CommunityAllUserServiceEntity>>() {

            @Override
            public void onSuccess(List<CommunityAllUserServiceEntity> data) {
                if (null != mMiLinkCallback) {
                    if (data != null)
                        mMiLinkCallback.onServicesQueryAllUserCommunityDev(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesQueryAllUserCommunityDev(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesQueryAllUserCommunityDev(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesQueryAllUserCommunityDev(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    int requestServicesYunAccountSuper(String mobileKey) {
        // Account lookup keyed by mobileKey. A null DongUserAccountEntity on success is reported
        // as Error_Code_1 with no data.
        ApiAction.actionServicesYunAccountSuper(mobileKey, new ApiInterface.IRequestListener<DongUserAccountEntity>() {

            @Override
            public void onSuccess(DongUserAccountEntity data) {
                if (null != mMiLinkCallback) {
                    if (data != null)
                        mMiLinkCallback.onServicesQueryYunAccount(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesQueryYunAccount(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesQueryYunAccount(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesQueryYunAccount(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    int requestServicesGetIpcList(long userId) {
        // Requests the IPC list for userId through actionServicesQueryIpcList. The IpcListEntity
        // is forwarded whole, or Error_Code_1 is sent when it is null.
        ApiAction.actionServicesQueryIpcList(userId, new ApiInterface.IRequestListener<IpcListEntity>() {
            @Override
            public void onSuccess(IpcListEntity data) {
                if (null != mMiLinkCallback) {
                    if (data != null)
                        mMiLinkCallback.onServicesQueryIpcList(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesQueryIpcList(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesQueryIpcList(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesQueryIpcList(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    int requestServicesQueryPrivateItemDataSuper(String qid, String city, String serviceid, String deviceuuid, String[] operators) {
        // All five filters, including the operators array, go to ApiAction unchanged. Here qid and
        // serviceid are strings, not longs as in the other methods.
        ApiAction.actionServicesQueryPrivateItemDataSuper(qid, city, serviceid, deviceuuid, operators, new ApiInterface.IRequestListener<List<CommunityPrivatveItemDataEntity>>() {
            @Override
            public void onSuccess(List<CommunityPrivatveItemDataEntity> data) {
                if (null != mMiLinkCallback) {
                    if (data != null)
                        mMiLinkCallback.onServicesQueryPrivateItemData(ErrorCodeType.Error_Code_0.getId(), data);
                    else
                        mMiLinkCallback.onServicesQueryPrivateItemData(ErrorCodeType.Error_Code_1.getId(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesQueryPrivateItemData(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onServicesQueryPrivateItemData(errorCode, null);
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    int requestServicesReportPrivateItemDataSuper(final List<CommunityUserPrivateServiceDataEntity> userPrivateServiceDataEntities) {
        // The list parameter is final because both listener methods below send it back to the
        // callback.
        ApiAction.actionServicesReportPrivateItemDataSuper(userPrivateServiceDataEntities, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (null != mMiLinkCallback) {
                    // The response body is ignored. The callback receives the caller's own list so
                    // it can tell which entries the report covered.
                    mMiLinkCallback.onServicesReportPrivateItemData(ErrorCodeType.Error_Code_0.getId(), userPrivateServiceDataEntities);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != mMiLinkCallback) {
                    // On failure the same list is returned with the remapped code, so the caller
                    // still holds the entries the failed report carried.
                    if (errorCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onServicesReportPrivateItemData(ErrorCodeType.Error_Code_1.getId(), userPrivateServiceDataEntities);
                    else
                        mMiLinkCallback.onServicesReportPrivateItemData(errorCode, userPrivateServiceDataEntities);
                }
            }
        });
        // Like every method here, this returns Error_Code_0's id whether or not the report later
        // succeeds.
        return ErrorCodeType.Error_Code_0.getId();
    }
}
