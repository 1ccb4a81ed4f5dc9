package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertTrue;

import com.welrara.community.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的团购券: the user's tickets are listed, and a finger on one leaves the list standing. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamBuyingTicketsActivityTest {
    @Test
    public void aTappedTicketLeavesTheListStanding() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("app.example", "app/rest/goodsModuleInfo/getCouponsInfo",
                "<root><coupons><couponsCode>TG20260001</couponsCode><isLimit>1</isLimit></coupons></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(MyTeamBuyingTicketsActivity.class).setup().get();
        app.run(1500);
        app.tap("TG20260001", 1000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, app.current instanceof MyTeamBuyingTicketsActivity && screen.contains("\"未使用\""));
    }
}
