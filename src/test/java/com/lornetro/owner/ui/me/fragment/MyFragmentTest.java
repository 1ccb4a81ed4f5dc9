package com.lornetro.owner.ui.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.me.AllShoppingOrderActicity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The Me tab: the signed-in user's name, the face tile the server grants, and a tile that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("api.example", "/yjqapp/rest/attenceInfo/isAttenceUser", "{\"result\":1}");
    }

    @Test
    public void showsTheUserAndTheGrantedFaceTileAndOpensOrders() throws Exception {
        AppDriver app = new AppDriver().login("13800000000", "pw13", "<root><result>1</result><list><userAccount>13800000000"
                + "</userAccount><userId>u13</userId><openfireAccount>小李</openfireAccount><sex>1</sex><userName>李四</userName>"
                + "</list></root>");
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        assertEquals(MainActivity.class, app.current.getClass());
        app.tap("我的", 2000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"李四\""));
        assertTrue(screen, screen.contains("\"人脸识别\""));
        app.tap("订单", 1500);
        assertEquals(AllShoppingOrderActicity.class, app.current.getClass());
    }
}
