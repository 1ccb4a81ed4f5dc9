/*
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): the name of this platform.
 */
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
