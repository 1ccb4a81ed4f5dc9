/*
 * Receives multi-user chat invitations and only writes the room, inviter and reason to the info
 * log; it joins no room and sends no reply.
 */
package com.talvifen.openfire;

import com.lornetro.util.Log;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;

/**
 * 群聊（MUC）邀请监听：收到邀请时记入日志。
 */
public class MultiInvitationListener implements InvitationListener {

    @Override
    public void invitationReceived(Connection conn, String room, String inviter, String reason,
                                   String password, Message message) {
        Log.i("收到群聊邀请 room:" + room + " inviter:" + inviter + " reason:" + reason);
    }
}
