package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The old home-service tab: the picked community's home services from the server; a service opens its detail, where a user who logged in books it. */
@RunWith(RobolectricTestRunner.class)
public class BackHomeFragTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void projectHomeServicesAServicesDetailAndItsBooking() throws Exception {
        AppDriver.serve("api.example", "yjqapp/rest/goodsModuleInfo/getServicePm",
                "<root><goods><goodsId>g51</goodsId><goodsName>家电维修</goodsName><payService>1</payService></goods></root>");
        AppDriver.serve("community.example", "app/rest/goodsModuleInfo/getServiceGoodModule",
                "<root><goods><goodsName>家电维修</goodsName><goodsPrice>80</goodsPrice><payService>1</payService>"
                        + "<goodsDescription>空调冰箱洗衣机</goodsDescription></goods></root>");
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.login("13912345678", "abc123", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u51</userId>"
                + "<openfireAccount>of51</openfireAccount></list></root>");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BackHomeFrag()).commitNow();
        app.current = host;
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"家电维修\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServicePm") && l.contains("projectId=1003")));

        host.findViewById(R.id.service_picture).performClick();
        app.run(3000);
        assertEquals(ServiceDetailActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"空调冰箱洗衣机\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServiceGoodModule") && l.contains("goodsId=g51")));

        app.current.findViewById(R.id.appoint).performClick();
        app.run(1000);
        assertEquals(NewAppointmentActivity.class, app.current.getClass());
    }
}
