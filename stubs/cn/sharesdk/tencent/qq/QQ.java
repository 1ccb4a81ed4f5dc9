/*
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): the name of this platform.
 */
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
