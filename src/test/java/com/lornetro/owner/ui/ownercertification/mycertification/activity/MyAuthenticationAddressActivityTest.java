package com.lornetro.owner.ui.ownercertification.mycertification.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 房屋信息: the owner's certified houses are listed on the 已认证 tab (only certified ones). */
@RunWith(RobolectricTestRunner.class)
public class MyAuthenticationAddressActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("app-server.example", "yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":["
                + "{\"authen\":\"1\",\"isUpgrade\":\"1\",\"relateId\":\"r2\",\"address\":\"阳光花园2幢202\",\"contactName\":\"赵六\",\"contactTel\":\"13700000001\",\"houseState\":\"2\"},"
                + "{\"authen\":\"2\",\"isUpgrade\":\"1\",\"relateId\":\"r1\",\"address\":\"阳光花园1幢101\",\"contactName\":\"赵六\",\"contactTel\":\"13700000001\",\"houseState\":\"1\"}]}");
    }

    @Test
    public void theCertifiedHousesAreListed() throws Exception {
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(MyAuthenticationAddressActivity.class).setup().get();
        app.run(1500);
        app.tap("已认证", 2500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("app-server.example") && l.contains("crmAuthLocationList") && l.contains("\"userId\":\"u42\"")));
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"阳光花园2幢202\"") && screen.contains("\"业主\""));
        assertFalse(screen, screen.contains("\"阳光花园1幢101\""));
        assertFalse(screen, screen.contains("\"删除\"")); // a certified house has nothing to delete
    }
}
