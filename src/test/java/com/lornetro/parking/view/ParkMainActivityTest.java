/*
 * Runs the parking menu's 月租缴费 entry twice in one test. With no car saved under the "car" key in
 * ShareUtil, it toasts and stays on ParkMainActivity. Once a car map with number, person and phone
 * is saved, it asks pms/app/owner for the car's unpaid lease and opens LongPaymentActivity. The
 * lease amount is shown with "元" appended, and the start and end dates are joined by a hyphen.
 */
package com.lornetro.parking.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornetro.parking.util.ShareUtil;
import com.lornetro.parking.view.money.LongPaymentActivity;
import com.lornetro.parking.view.regist.CarRegistActivityTest;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The parking menu: the monthly lease needs a registered car; with one it shows the car's unpaid lease. */
@RunWith(RobolectricTestRunner.class)
public class ParkMainActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void theMonthlyLeaseNeedsARegisteredCarAndThenShowsItsUnpaidLease() throws Exception {
        CarRegistActivityTest.onWifi();
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ParkMainActivity.class).setup().get();
        app.tap("月租缴费", 300);
        assertEquals("您还没有注册车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(ParkMainActivity.class, app.current.getClass());

        Map<String, String> car = new HashMap<>();
        car.put("number", "浙A12345");
        car.put("person", "王五");
        car.put("phone", "13800138000");
        // Saved through the current activity's context, so the next tap on the same menu finds a
        // registered car.
        ShareUtil.set(app.current, "car", car);
        AppDriver.serve("carpark.example", "pms/app/owner", "{\"state\":true,\"data\":{\"lease_id\":\"L7\",\"car_number\":\"浙A12345\","
                + "\"owner_name\":\"王五\",\"actual_money\":\"300\",\"lease_start_time\":\"2026-12-01\",\"lease_end_time\":\"2026-12-31\"}}");
        app.tap("月租缴费", 1500);
        assertEquals(LongPaymentActivity.class, app.current.getClass());
        // The lease request names the action get_nopay_lease and carries the saved plate.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("carpark.example\t/pms/app/owner")
                && l.contains("get_nopay_lease") && l.contains("浙A12345")));
        String screen = String.join("\n", app.screen());
        // actual_money "300" from the reply becomes "300元" on screen.
        assertTrue(screen, screen.contains("\"300元\""));
        assertTrue(screen, screen.contains("\"2026-12-01-2026-12-31\""));
    }
}
