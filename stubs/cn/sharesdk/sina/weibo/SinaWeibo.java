/*
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): the name of this platform.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
