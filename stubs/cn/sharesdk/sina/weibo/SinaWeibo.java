package cn.sharesdk.sina.weibo;

/**
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): the name of this platform.
 */
public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
