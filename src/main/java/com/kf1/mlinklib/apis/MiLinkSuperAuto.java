/*
 * Keeps automations in step between the local device layer and the server. Add, modify and delete
 * first apply the change locally through MiDeviceCommImpl; only if that returns Error_Code_0 is
 * the change sent to the server. If the local step fails, the callback gets Error_Code_10 at once
 * and the server is never contacted. Before add and modify are uploaded, the automation and its
 * conditions and results are copied field by field into the Automation1Entity family. The two
 * query methods go only to the server. Every method returns Error_Code_0 at once, and server
 * failures that carry Error_Code_0 are reported as Error_Code_1.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.core.entities.LinkTaskObj;
import com.kf1.mlinklib.core.entities.LinkTaskTriggerObj;
import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.Automation1Entity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.Conditions1Entity;
import com.kf1.mlinklib.https.entity.ConditionsEntity;
import com.kf1.mlinklib.https.entity.Results1Entity;
import com.kf1.mlinklib.https.entity.ResultsEntity;

import java.util.ArrayList;
import java.util.List;

/*<p>
 *  @Description 超级自动化
 */
public class MiLinkSuperAuto {
    /**
     * Read when each server response arrives; while it is null, results from both the local and
     * the server path are dropped.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperAuto(MiLinkApiCallback.MiLinkCallback mMiLinkCallback) {
        this.mMiLinkCallback = mMiLinkCallback;
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback mMiLinkCallback) {
        this.mMiLinkCallback = mMiLinkCallback;
    }

    /**
     * The entity is turned into a local task and its triggers by ConvertUtils, added on the
     * device, then copied and uploaded; onAddAutoMation gets exactly one result on each path.
     */
    int requestAddAutoMationSuper(AutomationEntity automationEntity) {
        LinkTaskObj linkTaskObj = ConvertUtils.toLinkTask(automationEntity);
        LinkTaskTriggerObj[] linkTaskTriggerObjs = ConvertUtils.toLinkTaskTriggers(automationEntity);

        // The local add is the gate: the server request below is made only when this returns
        // Error_Code_0.
        int lalError = MiDeviceCommImpl.getInstance().linkTaskAdd(linkTaskObj, linkTaskTriggerObjs);

        if (lalError == ErrorCodeType.Error_Code_0.getId()) {
            // Builds the upload form by copying id, room id, name and automation_index from the
            // input entity.
            Automation1Entity automation1Entity = new Automation1Entity();

            automation1Entity.setId(automationEntity.getId());
            automation1Entity.setRoomId(automationEntity.getRoomId());
            automation1Entity.setName(automationEntity.getName());
            automation1Entity.setAutomation_index(automationEntity.getAutomation_index());

            List<Conditions1Entity> conditionsList = new ArrayList<>();
            List<ConditionsEntity> conditionsEntityList = automationEntity.getConditions();
            // getConditions must not be null, or this for-each loop throws NullPointerException
            // after linkTaskAdd has already run. An empty list uploads no conditions.
            for (ConditionsEntity conditionsEntity : conditionsEntityList) {
                Conditions1Entity conditions1Entity = new Conditions1Entity();

                conditions1Entity.setCondition_id(conditionsEntity.getCondition_id());
                conditions1Entity.setId(conditionsEntity.getId());
                conditions1Entity.setCondition_index(conditionsEntity.getCondition_index());
                conditions1Entity.setName(conditionsEntity.getName());
                conditions1Entity.setKey(conditionsEntity.getKey());
                conditions1Entity.setValue(conditionsEntity.getValue());
                conditions1Entity.setCompareAction(conditionsEntity.getCompareAction());
                conditions1Entity.setConditionLink(conditionsEntity.getConditionLink());
                conditions1Entity.setConditionType(conditionsEntity.getConditionType());

                // Each condition is copied with all nine fields, so the list keeps the input's
                // length and order.
                conditionsList.add(conditions1Entity);
            }

            automation1Entity.setConditions(conditionsList);

            List<Results1Entity> resultsEntityList = new ArrayList<>();
            List<ResultsEntity> resultsEntityList1 = automationEntity.getResultsEntity();
            // The results list has the same rule as the conditions: non-null, and copied in order,
            // expand_index and resultType included.
            for (ResultsEntity resultsEntity : resultsEntityList1) {
                Results1Entity results1Entity = new Results1Entity();

                results1Entity.setResult_id(resultsEntity.getResult_id());
                results1Entity.setId(resultsEntity.getId());
                results1Entity.setResult_index(resultsEntity.getResult_index());
                results1Entity.setName(resultsEntity.getName());
                results1Entity.setKey(resultsEntity.getKey());
                results1Entity.setValue(resultsEntity.getValue());
                results1Entity.setExpand_index(resultsEntity.getExpand_index());
                results1Entity.setResultType(resultsEntity.getResultType());

                resultsEntityList.add(results1Entity);
            }

            automation1Entity.setResultsEntity(resultsEntityList);


            // The server outcome goes to onAddAutoMation; a failure carrying Error_Code_0 becomes
            // Error_Code_1.
            ApiAction.actionAutomationAddSuper(automation1Entity, new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int errCode, String msg) {
                    if (mMiLinkCallback == null)
                        return;
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onAddAutoMation(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onAddAutoMation(errCode);
                }

                @Override
                public void onSuccess(Object result) {
                    if (mMiLinkCallback != null)
                        mMiLinkCallback.onAddAutoMation(ErrorCodeType.Error_Code_0.getId());
                }
            });
        } else {
            // The actual local error in lalError is discarded: any non-zero local code is reported
            // as Error_Code_10, and this happens inside the call, before it returns.
            if (mMiLinkCallback != null) {
                mMiLinkCallback.onAddAutoMation(ErrorCodeType.Error_Code_10.getId());
            }
        }
        // Error_Code_0 is returned even on the local-failure path, so the callback is the only
        // place a failure shows up.
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * The local task is found by automation_index, while the server record is found by id, so the
     * entity must carry both.
     */
    int requestDelAutoMationSuper(final AutomationEntity automationEntity) {

        // The index is turned into text by string concatenation, because linkTaskDel takes a
        // String key.
        int lalError = MiDeviceCommImpl.getInstance().linkTaskDel(automationEntity.getAutomation_index() + "");

        if (lalError == ErrorCodeType.Error_Code_0.getId()) {
            // Runs only after the local delete succeeded, so the server record is removed only if
            // the device removed its task.
            ApiAction.actionAutomationDeleteSuper(automationEntity.getId(), new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int errCode, String msg) {
                    if (mMiLinkCallback == null)
                        return;
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onDelAutoMation(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onDelAutoMation(errCode);
                }

                @Override
                public void onSuccess(Object result) {
                    if (mMiLinkCallback != null)
                        mMiLinkCallback.onDelAutoMation(ErrorCodeType.Error_Code_0.getId());
                }
            });
        } else {
            if (mMiLinkCallback != null) {
                // Any local delete failure is reported as Error_Code_10, before this method
                // returns.
                mMiLinkCallback.onDelAutoMation(ErrorCodeType.Error_Code_10.getId());
            }
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Follows the same steps as the add: convert, then linkTaskUpdate locally, then copy and
     * upload through actionAutomationUpdateSuper, with results going to onModfiyAutoMation.
     */
    int requestModfiyAutoMationSuper(AutomationEntity automationEntity) {
        LinkTaskObj linkTaskObj = ConvertUtils.toLinkTask(automationEntity);
        LinkTaskTriggerObj[] linkTaskTriggerObjs = ConvertUtils.toLinkTaskTriggers(automationEntity);
        // If the local update fails, the server copy is left unchanged and the callback gets
        // Error_Code_10.
        int lalError = MiDeviceCommImpl.getInstance().linkTaskUpdate(linkTaskObj, linkTaskTriggerObjs);

        if (lalError == ErrorCodeType.Error_Code_0.getId()) {
            Automation1Entity automation1Entity = new Automation1Entity();

            automation1Entity.setId(automationEntity.getId());
            automation1Entity.setRoomId(automationEntity.getRoomId());
            automation1Entity.setName(automationEntity.getName());
            automation1Entity.setAutomation_index(automationEntity.getAutomation_index());

            List<Conditions1Entity> conditionsList = new ArrayList<>();
            List<ConditionsEntity> conditionsEntityList = automationEntity.getConditions();
            // The conditions and results must not be null, as in the add; the copying is field for
            // field the same as there.
            for (ConditionsEntity conditionsEntity : conditionsEntityList) {
                Conditions1Entity conditions1Entity = new Conditions1Entity();

                conditions1Entity.setCondition_id(conditionsEntity.getCondition_id());
                conditions1Entity.setId(conditionsEntity.getId());
                conditions1Entity.setCondition_index(conditionsEntity.getCondition_index());
                conditions1Entity.setName(conditionsEntity.getName());
                conditions1Entity.setKey(conditionsEntity.getKey());
                conditions1Entity.setValue(conditionsEntity.getValue());
                conditions1Entity.setCompareAction(conditionsEntity.getCompareAction());
                conditions1Entity.setConditionLink(conditionsEntity.getConditionLink());
                conditions1Entity.setConditionType(conditionsEntity.getConditionType());

                conditionsList.add(conditions1Entity);
            }

            automation1Entity.setConditions(conditionsList);

            List<Results1Entity> resultsEntityList = new ArrayList<>();
            List<ResultsEntity> resultsEntityList1 = automationEntity.getResultsEntity();
            for (ResultsEntity resultsEntity : resultsEntityList1) {
                Results1Entity results1Entity = new Results1Entity();

                results1Entity.setResult_id(resultsEntity.getResult_id());
                results1Entity.setId(resultsEntity.getId());
                results1Entity.setResult_index(resultsEntity.getResult_index());
                results1Entity.setName(resultsEntity.getName());
                results1Entity.setKey(resultsEntity.getKey());
                results1Entity.setValue(resultsEntity.getValue());
                results1Entity.setExpand_index(resultsEntity.getExpand_index());
                results1Entity.setResultType(resultsEntity.getResultType());

                resultsEntityList.add(results1Entity);
            }

            automation1Entity.setResultsEntity(resultsEntityList);

            // Sent only after the local update succeeded; a failure carrying Error_Code_0 is
            // reported as Error_Code_1.
            ApiAction.actionAutomationUpdateSuper(automation1Entity, new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int errCode, String msg) {
                    if (mMiLinkCallback == null)
                        return;
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onModfiyAutoMation(ErrorCodeType.Error_Code_1.getId());
                    else
                        mMiLinkCallback.onModfiyAutoMation(errCode);
                }

                @Override
                public void onSuccess(Object result) {
                    if (mMiLinkCallback != null)
                        mMiLinkCallback.onModfiyAutoMation(ErrorCodeType.Error_Code_0.getId());
                }
            });
        } else {
            if (mMiLinkCallback != null) {
                // Reported at once, before this method returns, with the real local code
                // discarded.
                mMiLinkCallback.onModfiyAutoMation(ErrorCodeType.Error_Code_10.getId());
            }
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Goes to the server only; no local task is read, so the list reflects what the server stores
     * for the user.
     */
    int requestQueryAutoMationSuper(long userId) {
        ApiAction.actionAutomationQuerySuper(userId, new ApiInterface.IRequestListener<List<AutomationEntity>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onQueryAutoMation(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onQueryAutoMation(errCode, null);
                }
            }

            @Override
            public void onSuccess(List<AutomationEntity> result) {
                if (mMiLinkCallback != null) {
                    // A null list on success is reported as Error_Code_1 with null, so a list
                    // arrives only with Error_Code_0; an empty list counts as success.
                    if (result != null) {
                        mMiLinkCallback.onQueryAutoMation(ErrorCodeType.Error_Code_0.getId(), result);
                    } else {
                        mMiLinkCallback.onQueryAutoMation(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * Asks the server for the automations linked to one endpoint id; the result goes to
     * onQueryEndpointRelationAuto.
     */
    int requestAutomationQueryEndpointRelationSuper(String endPointId) {

        ApiAction.actionAutomationQueryEndpointRelationSuper(endPointId, new ApiInterface.IRequestListener<List<AutomationEntity>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (mMiLinkCallback != null) {
                    if (errCode == ErrorCodeType.Error_Code_0.getId())
                        mMiLinkCallback.onQueryEndpointRelationAuto(ErrorCodeType.Error_Code_1.getId(), null);
                    else
                        mMiLinkCallback.onQueryEndpointRelationAuto(errCode, null);
                }
            }

            @Override
            public void onSuccess(List<AutomationEntity> result) {
                if (mMiLinkCallback != null) {
                    // Applies the same null-list rule as the user query: null becomes
                    // Error_Code_1, and an empty list is still success.
                    if (result != null) {
                        mMiLinkCallback.onQueryEndpointRelationAuto(ErrorCodeType.Error_Code_0.getId(), result);
                    } else {
                        mMiLinkCallback.onQueryEndpointRelationAuto(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }
}
