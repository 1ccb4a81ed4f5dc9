/*
 * Holds one feedback message's text and its time, both as plain strings. The constructor sets them
 * and the setters can change them later; neither value is parsed or checked.
 */
package com.lornetro.owner.ui.me.bean;

public class FeedBackMessage {
    private String messageContent;
    private String backTime;

    public FeedBackMessage(String messageContent, String backTime) {
        this.messageContent = messageContent;
        this.backTime = backTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }
}
