/*
 * Checks LongPaymentNotifyActivity, which on opening asks the car park, with action
 * get_lease_lastdays, for the days left on the saved car's lease. open serves a bare number as
 * data, puts the device on Wi-Fi, saves a car with only a number, and waits for the reply. With 7
 * days the reminder text names the count, and with 45 the alert_ll block is hidden.
 */
package com.lornetro.parking.view.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lornetro.parking.util.ShareUtil;
import com.lornetro.parking.view.regist.CarRegistActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** 月租到期提醒: the car park tells the days left on the car's lease; within 30 days the user is reminded. */
@RunWith(RobolectricTestRunner.class)
public class LongPaymentNotifyActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static AppDriver open(int daysLeft) throws Exception {
        // Set before the screen is built so its first request already gets this count.
        AppDriver.serve("carpark.example", "pms/app/owner", "{\"state\":true,\"data\":" + daysLeft + "}");
        CarRegistActivityTest.onWifi();
        ShareUtil.set(RuntimeEnvironment.getApplication(), "car", Collections.singletonMap("number", "浙A12345"));
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LongPaymentNotifyActivity.class).setup().get();
        app.run(1500);
        return app;
    }

    @Test
    public void aLeaseEndingWithinThirtyDaysIsRemindedALaterOneIsNot() throws Exception {
        AppDriver app = open(7);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("get_lease_lastdays") && l.contains("浙A12345")));
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"您的月租车还有7天到期，请及时续费\""));

        app = open(45);
        // 45 is past the 30-day limit in the test's name, so the reminder area is GONE.
        assertEquals(View.GONE, app.current.findViewById(R.id.alert_ll).getVisibility());
    }
}
