package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;

import com.welrara.community.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的团购券: the user's tickets are listed, a finger on one leaves the list standing, and a pull-up lists each ticket once. */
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
        // After a tap on the ticket code, the activity in front must still be the list and still
        // show 未使用.
        app.tap("TG20260001", 1000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, app.current instanceof MyTeamBuyingTicketsActivity && screen.contains("\"未使用\""));
    }

    @Test
    public void aPullUpListsEachTicketOnce() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("app.example", "app/rest/goodsModuleInfo/getCouponsInfo",
                "<root><coupons><couponsCode>TG20260002</couponsCode><isLimit>1</isLimit></coupons></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u43</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(MyTeamBuyingTicketsActivity.class).setup().get();
        app.run(1500);
        // A pull-up by 300 must trigger a second fetch. The filter counts lines holding this
        // user's id followed by '&' and expects two: the first load and the pull-up.
        HomeTabJobsTest.drag(app, 300);
        app.run(1500);
        assertEquals(2, AppDriver.requests().stream().filter(l -> l.contains("getCouponsInfo\tuserId=u43&")).count());
        String screen = String.join("\n", app.screen());
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the code's occurrences exactly. For example, "a TG20260002 b" splits into 2
        // pieces, giving a count of 1.
        assertEquals(screen, 1, screen.split("TG20260002", -1).length - 1);
    }
}
