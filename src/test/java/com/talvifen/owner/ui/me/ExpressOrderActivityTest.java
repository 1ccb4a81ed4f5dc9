/*
 * Tests the express parcel list with two server replies in turn. The first shows a parcel with an
 * empty pickup code, whose code action must fail with a toast and keep the list in front. The
 * second is loaded when the list pauses and resumes. That parcel is on its way, and its carrier
 * action opens a web page whose address is built from the carrier name and parcel number.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lornetro.owner.ui.WebViewActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Express parcels: the owner's parcels from the server; a sent parcel opens its carrier's page; no pickup code. */
@RunWith(RobolectricTestRunner.class)
public class ExpressOrderActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static void reply(String express) throws Exception {
        // Each reply wraps the given parcel fields in one express item with id ex81 and a fixed
        // creation time.
        AppDriver.serve("wx.community.example", "yjqapp/rest/expressManageInfo/getExpressOrderListByOwnerId",
                "<root><express><createDate>2026-12-02 10:00:00</createDate><expressId>ex81</expressId>" + express + "</express></root>");
    }

    @Test
    public void parcelsListQueryOpensTheCarrierPageAndAMissingCodeIsSaid() throws Exception {
        // stateId 1 with an empty qrcode makes the row offer the pickup code action, which must
        // then fail.
        reply("<expressName>yuantong</expressName><expressNo>YT777</expressNo><stateId>1</stateId><qrcode></qrcode>");
        // The login stores u81, the userId the list request must carry.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u81</userId></list></root>");
        AppDriver app = new AppDriver();
        ActivityController<ExpressOrderActivity> screen = Robolectric.buildActivity(ExpressOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpressOrderActivity.class)).setup();
        app.current = screen.get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"YT777\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getExpressOrderListByOwnerId") && l.contains("userId=u81")));
        Activity list = app.current;
        app.tap(list.getString(R.string.order_lookcode), 1000);
        // The empty qrcode gives the order_lookcode_failed toast instead of showing a code.
        assertEquals(list.getString(R.string.order_lookcode_failed), ShadowToast.getTextOfLatestToast());
        // The failed lookup leaves the same list activity in front.
        assertEquals(list, app.current);

        // the parcel is on its way: the list, reloaded on return, offers the carrier's page
        reply("<expressName>shunfeng</expressName><expressNo>SF123456</expressNo><stateId>2</stateId>");
        // pause then resume makes the list load again and pick up the new reply with stateId 2.
        screen.pause().resume();
        app.run(2000);
        app.tap(list.getString(R.string.order_lookexpress), 2000);
        assertEquals(WebViewActivity.class, app.current.getClass());
        // The carrier page address takes expressName as its type parameter and expressNo as
        // postid, so shunfeng and SF123456 end the address.
        assertEquals("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF123456",
                app.current.getIntent().getStringExtra("extra_prefix"));
    }
}
