/*
 * Hosts the me-page fragment in a bare FragmentActivity and serves one jujia service list. Its 快递柜
 * entry holds a url with a {PHONE} placeholder. After the login and a 3000 wait, the test taps
 * 天航订单 and checks that the web view receives the https url with the bound phone put in.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.lornetro.owner.ui.NewWebViewActivity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The me page's order tiles: 天航订单 shows when the jujia list names the locker service, and opens its orders. */
@RunWith(RobolectricTestRunner.class)
public class PropertyMeFragTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.community.example", "wechat/serviceIndex/qpi/jujia/serviceList.do", "{\"code\":\"0\",\"data\":{\"serviceList\":"
                + "[{\"name\":\"快递\",\"childList\":[{\"name\":\"快递柜\",\"url\":\"https://api.locker.example/oauth/authorize?phone={PHONE}\"}]}]}}");
    }

    @Test
    public void theLockerOrderTileOpensItsOrdersOverHttps() throws Exception {
        // the user logs in (the login keeps the account as the bound phone), then opens the me page
        AppDriver app = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userAccount>13800000000</userAccount>"
                + "<userId>u42</userId></list></root>");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so its views exist before app.current is set and
        // time is run.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PropertyMeFrag()).commitNow();
        app.current = host.get();
        app.run(3000);
        app.tap("天航订单", 1500);
        assertEquals(NewWebViewActivity.class, app.current.getClass());
        String url = app.current.getIntent().getStringExtra("extra_prefix");
        // The served url has phone={PHONE} right after the query start, yet the check wants
        // &phone=13800000000& in the middle. So the opened url must carry other parameters before
        // and after the phone.
        assertTrue(url, url.startsWith("https://api.locker.example/oauth/authorize?") && url.contains("&phone=13800000000&"));
    }
}
