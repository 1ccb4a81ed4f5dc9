/*
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): app data carried by a WeChat message.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
