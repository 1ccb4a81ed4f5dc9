/*
 * Plain stand-in for the ShareSDK share library (not the original code; no share platform is installed here): lets the caller change the content per platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
