/*
 * Reacts to packets the connection delivers; PushService registers it behind a MultiMessageFilter.
 * Only headline messages cause effects: their body updates the to-login flags of BaseActivity and
 * MainActivity when each is waiting for a receipt. A body reporting that the account logged in
 * elsewhere sets the is_conflict preference and, with the app in the foreground, broadcasts
 * login_is_conflict. Presence and IQ packets are left untouched.
 */
package com.talvifen.openfire;

import android.content.Context;
import android.content.Intent;

import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TimeRender;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;

public class MyPacketListener implements PacketListener {

    private Context context;
    private String myAccount;

    public MyPacketListener(Context context, String myAccount) {
        this.context = context;
        this.myAccount = myAccount;
    }

    private String from = "";
    private String jid = "";

    @Override
    public void processPacket(Packet packet) {
        Log.i("接收到Packet");
        if (packet.getProperty("voice") != null) {
            if ("".equals(packet.getProperty("voice"))) {

            }
        }
        if (packet instanceof Message) {
            Message message = (Message) packet;
            // A jabber:x:delay extension marks a message that was stored while offline; its stamp
            // is read and passed to TimeRender.
            PacketExtension packetExten = message.getExtension("x", "jabber:x:delay");
            if (packetExten != null) {
                ParseTool parseTool = new ParseTool();
                TimeRender.getCompleteOffLineTime(parseTool.getTimeFromXml(packetExten.toXML(), "stamp"));
            }
            if (Message.Type.headline.equals(message.getType())) {
                Log.i("Message:" + message.toXML());
                // The two activity checks are independent, so one headline can update both flags;
                // any body other than goOnlineSuccess, including null, sets the flag to log in
                // again.
                if (BaseActivity.getIfGetReceipt()) {
                    if ("goOnlineSuccess".equals(message.getBody())) {
                        Log.i("收到online");
                        BaseActivity.setIfToLogin(false);
                    } else {
                        BaseActivity.setIfToLogin(true);
                    }
                }
                if (MainActivity.getIfGetReceipt()) {
                    if ("goOnlineSuccess".equals(message.getBody())) {
                        Log.i("收到online");
                        MainActivity.setIfToLogin(false);
                    } else {
                        MainActivity.setIfToLogin(true);
                    }
                }
                // The null check guards contains. The conflict flag is saved in preferences so it
                // persists, while the broadcast goes out only when the app is in the foreground.
                if (message.getBody() != null && message.getBody().contains("该账号已在其它地方登陆")) {
                    Log.i("该账号已在其它地方登陆");
                    PublicFunction.setPrefBoolean("is_conflict", true);
                    if (PublicFunction.isAppOnForeground()) {
                        Intent intent = new Intent("login_is_conflict");
                        OApplication.context.sendBroadcast(intent);
                        Log.i("conflict:" + message.getBody());
                    }
                }
            }
        } else if (packet instanceof Presence) {

        } else if (packet instanceof IQ) {
        }
    }


}
