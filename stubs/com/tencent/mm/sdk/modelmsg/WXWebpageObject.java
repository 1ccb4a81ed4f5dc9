/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * a web page link as content of a message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }
}
