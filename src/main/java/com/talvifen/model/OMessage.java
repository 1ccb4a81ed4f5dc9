/*
 * Serializable bean for one message row: peer jid, direction, date string, body text, read status
 * and type. Each value is held as given and exposed through a getter and setter pair. Being
 * Serializable lets the whole object ride in an Intent extra.
 */
package com.talvifen.model;

import java.io.Serializable;

/**
 * 一条聊天/推送消息（chat 表的一行）：direction 0 为收到，status 0 为未读；随 chatmessage 广播放在 Intent 里，故可序列化。
 */
public class OMessage implements Serializable {

    private String jid;
    /**
     * The setters accept any int, and nothing here checks direction or status against the 0 codes.
     */
    private int direction;
    private String date;
    private String message;
    private int status;
    private String type;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
