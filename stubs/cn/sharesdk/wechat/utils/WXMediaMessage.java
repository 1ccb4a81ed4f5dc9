/*
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): a message WeChat would hand to the app
 * (none arrives here).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** The kind of content a message carries. */
    public interface IMediaObject {
    }
}
