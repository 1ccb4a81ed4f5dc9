package com.lornetro.owner.ui;

import cn.sharesdk.wechat.utils.WXMediaMessage;

/**
 * 微信回调界面的基类：微信发来的消息请求（打开本应用、显示消息），子类按需处理。
 */
public class WXActivity extends BaseActivity {

    /**
     * 微信请求打开本应用
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * 微信请求显示消息
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
