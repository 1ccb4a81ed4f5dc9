/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * text content of a message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    public WXTextObject() {
    }
}
