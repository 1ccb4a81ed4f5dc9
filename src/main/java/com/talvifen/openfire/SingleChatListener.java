/*
 * Turns incoming one-to-one chat messages into stored OMessage rows and an in-app broadcast. Each
 * chat created on the ChatManager gets a message listener that handles only chat-type messages.
 * That listener picks the timestamp and classifies the message by its first matching custom
 * property. It then inserts the message through insertToDB and sends a chatmessage broadcast
 * carrying the OMessage.
 */
package com.talvifen.openfire;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvifen.model.OMessage;
import com.welrara.community.OProvider;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TimeRender;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.PacketExtension;

public class SingleChatListener implements ChatManagerListener {

    private String mMyAccount;
    public static final String ACTION = "com.ebei.service.PushService";
    private Context mContext;

    public static final String SEND_FROM = "send_from";
    public static final String SEND_JSON_ARRAY = "send_json_array";
    public static final String SEND_CUSTOM_JSON_STR = "send_custom_json_str";
    public static final String SEND_RICH_MEDIA_JSON_STR = "send_rich_media_json_str";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return;
            }
        }
    };

    public SingleChatListener(Context context, String account) {
        this.mContext = context;
        this.mMyAccount = account;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // A new listener is attached to every chat, whether it was opened locally or by the remote
        // side.
        chat.addMessageListener(new MessageListener() {

            @Override
            public void processMessage(Chat chat, org.jivesoftware.smack.packet.Message message) {
                //如果消息是聊天  系统默认的一个消息类型Message.Type.normal
                if (org.jivesoftware.smack.packet.Message.Type.chat.equals(message.getType())) {
                    // A delay extension means the message was held offline, so its stamp becomes
                    // the date; otherwise the current time from TimeRender.getCompleteDate is
                    // used.
                    PacketExtension packetExten = message.getExtension("x", "jabber:x:delay");
                    String offLineDate = null;
                    if (packetExten != null) {
                        ParseTool parseTool = new ParseTool();
                        offLineDate = TimeRender.getCompleteOffLineTime(parseTool.getTimeFromXml(packetExten.toXML(), "stamp"));
                    }
                    // Stored as the sender's bare address, lower-cased; see getJabberID.
                    String jid = getJabberID(message.getFrom());
                    Log.i("普通聊天监听器收到发送过来的消息");
                    Log.i("message.getBody():" + message.getBody() + " message.getFrom():" + message.getFrom());
                    Log.i("消息类型：message.getType()" + message.getType());
                    Log.i("message.toXML():" + message.toXML());
                    OMessage messageItem = new OMessage();
                    messageItem.setJid(jid);
                    //查看消息的方向
                    messageItem.setDirection(0);
                    if (offLineDate == null) {
                        Log.i("时间为空，非离线消息");
                    }
                    if (offLineDate != null) {
                        messageItem.setDate(offLineDate);
                    } else {
                        messageItem.setDate(TimeRender.getCompleteDate());
                    }
                    // Properties are checked in a fixed order: PropertyNotice, LifeNews, WarmTips,
                    // GovernmentAnnouncement. The first one present supplies the trimmed text and
                    // the type, and the body is ignored. Only when none of them is present is the
                    // body stored as type normal, so a null body is stored as null.
                    if (message.getProperty("PropertyNotice") != null) {
                        String xmlStr = message.getProperty("PropertyNotice").toString().trim();
                        Log.i("物业通知 xmlStr===========" + xmlStr);
                        messageItem.setMessage(xmlStr);
                        messageItem.setType("PropertyNotice");
                        //接收或者发送的头部状态
                        messageItem.setStatus(0);
                        insertToDB(messageItem);
                    } else if(message.getProperty("LifeNews") != null){
                        String xmlStr = message.getProperty("LifeNews").toString().trim();
                        Log.i("生活资讯 xmlStr===========" + xmlStr);
                        messageItem.setMessage(xmlStr);
                        messageItem.setType("LifeNews");
                        //接收或者发送的头部状态
                        messageItem.setStatus(0);
                        insertToDB(messageItem);
                    } else if(message.getProperty("WarmTips") != null){
                        String xmlStr = message.getProperty("WarmTips").toString().trim();
                        Log.i("温馨提示 xmlStr===========" + xmlStr);
                        messageItem.setMessage(xmlStr);
                        messageItem.setType("WarmTips");
                        //接收或者发送的头部状态
                        messageItem.setStatus(0);
                        insertToDB(messageItem);
                    } else if(message.getProperty("GovernmentAnnouncement") != null){
                        String xmlStr = message.getProperty("GovernmentAnnouncement").toString().trim();
                        Log.i("政府公告 xmlStr===========" + xmlStr);
                        messageItem.setMessage(xmlStr);
                        messageItem.setType("GovernmentAnnouncement");
                        //接收或者发送的头部状态
                        messageItem.setStatus(0);
                        insertToDB(messageItem);
                    } else {
                        Log.i("普通消息===========");
                        messageItem.setMessage(message.getBody());
                        messageItem.setType("normal");
                        //接收或者发送的头部状态
                        messageItem.setStatus(0);
                        insertToDB(messageItem);
                    }

                    // setPackage limits the broadcast to receivers in this app; it is sent after
                    // the database insert, so receivers can already query the new row.
                    Intent intent = new Intent("chatmessage");
                    intent.setPackage(mContext.getPackageName());

                    intent.putExtra("message", messageItem);

                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Maps the OMessage fields onto chat table columns, with direction stored in from_me. The
     * owning account is read from preferences at insert time rather than taken from mMyAccount, so
     * a change of saved account affects the rows inserted afterwards.
     */
    private void insertToDB(OMessage messageItem) {
        ContentValues cv = new ContentValues();
        cv.put("from_me", messageItem.getDirection());
        cv.put("jid", messageItem.getJid());
        cv.put("message", messageItem.getMessage());
        cv.put("date", messageItem.getDate());
        cv.put("status", messageItem.getStatus());
        cv.put("type", messageItem.getType());
        String userAccount = PublicFunction.getPrefString("userAccount", "");
        cv.put("current_account", userAccount);
        mContext.getContentResolver().insert(OProvider.CHAT_URI, cv);
    }

    /**
     * Drops the resource after the first slash and lower-cases the rest, so "User@host/Phone"
     * gives "user@host"; an address without a slash is only lower-cased.
     */
    private String getJabberID(String from) {
        String jbid = from.split("/")[0].toLowerCase();
        return jbid;
    }

}
