/*
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): hands out the platforms by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
