package com.talvifen.openfire;

import android.content.Context;
import android.content.Intent;

/**
 * 启动/停止消息推送服务 PushService。重新登录前先停再启，使服务在 onCreate 中把监听挂到 ConnectManager 的新连接上。
 */
public class ServiceManage {

    /**
     * 启动 PushService。
     *
     * @param type 启动方式，1 为登录时启动；作为 extra "type" 带给服务
     */
    public static void startWork(Context context, int type) {
        Intent intent = new Intent(context, PushService.class);
        intent.putExtra("type", type);
        context.startService(intent);
    }

    /** 停止 PushService。 */
    public static void stopWork(Context context) {
        context.stopService(new Intent(context, PushService.class));
    }
}
