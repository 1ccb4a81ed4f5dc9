/*
 * Inherits the shared WeChat Pay result activity unchanged, under this package's wxapi path.
 */
package com.welrara.community_ywx.wxapi;

public class WXPayEntryActivity extends com.welrara.community.wxapi.WXPayEntryActivity {
}
