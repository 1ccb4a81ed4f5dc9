package com.lornetro.owner.ui.ownercertification.mycertification.myinterface;

/**
 * Callbacks raised from the certification list. The String argument of each method is the message
 * id, and the caller on the other side decides what each action does to it.
 */
public interface AuthInterface {
    /**
     * 同意认证请求
     */
    void agree(String requestId);

    /**
     * 拒绝认证请求
     */
    void refuse(String requestId);

    /**
     *   如果认证成功 点击可以弹出dialog 询问是否取消认证 取消后 状态变为未认证 认证状态变为101
     *   如果认证成功 点击可以弹出dialog 询问是否重新认证 点击后需要跳转到认证界面 并带着图片回显数据 认证状态重置为-1
     *   如果审核中 点击后弹出  取消认证和取消  取消认证后 状态为未认证 认证状态变为102
     *   如果拒绝中  点击后弹出  重新认证和取消  重新认证需要跳转到认证页面 并携带图片 状态变为-1
     *
     * @param requestId     消息的id
     * @param deleteState   删除状态 101 成功   102审核删除
     * @param authidentity 是不是业主认证
     */
    void popToDeleteOrCancel(int authidentity, String requestId, int deleteState,int projectname);


    /**
     * 点击是是重新认证的方法
     *
     * @param posion 点击item的位置
     * @param requesId  消息id
     * @param authidentity 是单位认证还是个人  2单位  3个人
     */
    void popToUpdata(String requesId,int authidentity,int posion);



}
