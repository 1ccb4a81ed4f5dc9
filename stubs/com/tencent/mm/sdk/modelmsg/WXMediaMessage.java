/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * the content of a message to share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The kind of content a message carries (text, image, web page). */
    public interface IMediaObject {
    }
}
