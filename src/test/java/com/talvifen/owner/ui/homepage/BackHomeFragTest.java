package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old home-service tab: the project's home services from the server; a service opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class BackHomeFragTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void projectHomeServicesAndAServicesDetail() throws Exception {
        AppDriver.serve("api.example", "yjqapp/rest/goodsModuleInfo/getServicePm",
                "<root><goods><goodsId>g51</goodsId><goodsName>家电维修</goodsName><payService>1</payService></goods></root>");
        AppDriver.serve("community.example", "app/rest/goodsModuleInfo/getServiceGoodModule",
                "<root><goods><goodsName>家电维修</goodsName><goodsPrice>80</goodsPrice><payService>1</payService>"
                        + "<goodsDescription>空调冰箱洗衣机</goodsDescription></goods></root>");
        PublicFunction.setPrefString("default_project_id", "p51");
        AppDriver app = new AppDriver();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BackHomeFrag()).commitNow();
        app.current = host;
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"家电维修\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServicePm") && l.contains("projectId=p51")));

        host.findViewById(R.id.service_picture).performClick();
        app.run(3000);
        assertEquals(ServiceDetailActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"空调冰箱洗衣机\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServiceGoodModule") && l.contains("goodsId=g51")));
    }
}
