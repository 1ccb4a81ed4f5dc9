/*
 * Inherits the shared activity unchanged, placing it in this package's wxapi path for the WeChat
 * SDK.
 */
package com.welrara.community_ykz.wxapi;

public class WXEntryActivity extends com.welrara.community.wxapi.WXEntryActivity{	
}
