package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;

import com.welrara.community.AppDriver;
import com.welrara.community.R;
import com.welrara.community.OProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * More convenience services: the project's services kept on the phone; one opens its detail from the server, where a
 * user who logged in with the password books it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static void service(String id, String name, int isDefault) {
        ContentValues cv = new ContentValues();
        cv.put("service_id", id);
        cv.put("service_name", name);
        cv.put("service_code", "c" + id);
        cv.put("is_default", isDefault);
        RuntimeEnvironment.getApplication().getContentResolver().insert(OProvider.HOME_SERVICE_URI, cv);
    }

    @Test
    public void projectServicesAServicesDetailAndItsBookingAfterALogin() throws Exception {
        AppDriver.serve("community.example", "app/rest/goodsModuleInfo/getServiceGoodModule",
                "<root><goods><goodsName>开锁换锁</goodsName><goodsPrice>60</goodsPrice><payService>1</payService>"
                        + "<goodsDescription>30分钟上门</goodsDescription></goods></root>");
        new AppDriver().login("13912345678", "abc123", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                + "<openfireAccount>of77</openfireAccount></list></root>");
        service("s31", "开锁换锁", 0);
        service("s32", "默认服务", 1);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(MoreServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreServiceActivity.class)).setup().get();
        app.run(1000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"开锁换锁\"") && !screen.contains("\"默认服务\""));

        app.tap("开锁换锁", 3000);
        assertEquals(ServiceDetailActivity.class, app.current.getClass());
        screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"30分钟上门\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServiceGoodModule") && l.contains("goodsId=s31")));

        app.current.findViewById(R.id.appoint).performClick();
        app.run(1000);
        assertEquals(NewAppointmentActivity.class, app.current.getClass());
    }
}
