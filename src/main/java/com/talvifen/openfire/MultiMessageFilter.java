/*
 * Packet filter that accepts Message packets of any type other than chat and error, and rejects
 * every other packet.
 */
package com.talvifen.openfire;

import android.content.Context;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 连接级消息过滤器：放行不是一对一聊天的消息（headline 通知、群聊、normal），交给 MyPacketListener。
 * 一对一的 chat 消息由 ChatManager 交给 SingleChatListener，这里不放行，免得处理两次。
 */
public class MultiMessageFilter implements PacketFilter {

    private Context mContext;

    public MultiMessageFilter(Context context) {
        mContext = context;
    }

    @Override
    public boolean accept(Packet packet) {
        if (!(packet instanceof Message)) {
            return false;
        }
        Message.Type type = ((Message) packet).getType();
        // Error-type messages are dropped as well as chat ones, so a bounced message reaches no
        // listener through this filter.
        return type != Message.Type.chat && type != Message.Type.error;
    }
}
