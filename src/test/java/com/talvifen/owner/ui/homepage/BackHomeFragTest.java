/*
 * Tests the home-service tab and the booking screen it leads to. The first test drives
 * NewAppointmentActivity straight through onActivityResult to check how two coupons in a row
 * change the price. The second goes from launch through picking a city and project and a login,
 * then hosts BackHomeFrag in a bare FragmentActivity. From there it follows a service into
 * ServiceDetailActivity and NewAppointmentActivity, picks tomorrow on the time wheel and submits
 * the order. The third shows that a pull-down refresh whose request finds no response still leaves
 * the listed services on screen. Responses are registered per test with AppDriver.serve and
 * checked afterwards through AppDriver.requests().
 */
package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The old home-service tab: the picked community's home services from the server; a service opens its detail, where a user who
 * logged in books it for a time picked on the wheel.
 */
@RunWith(RobolectricTestRunner.class)
public class BackHomeFragTest {
    /**
     * This class starts from the files under stubs/server/start, unlike classes that pass null.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void aSecondCouponIsTakenOffTheServicePriceNotTheDiscountedOne() throws Exception {
        // Opens the booking screen directly with a service price of 80 and mode 5, with no server
        // call needed for the price check.
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), NewAppointmentActivity.class)
                .putExtra("mServiceId", "g52").putExtra("mServicePrice", "80").putExtra("mode", 5);
        NewAppointmentActivity booking = Robolectric.buildActivity(NewAppointmentActivity.class, open).setup().get();
        // Two coupons of type 1 are returned one after the other, taking 20 and then 30 off.
        for (String off : new String[] {"20", "30"}) {
            com.lornetro.model.MyCoupon coupon = new com.lornetro.model.MyCoupon();
            coupon.setTicketstype("1");
            coupon.setPreferentialPrice(off);
            coupon.setCpId("cp" + off);
            // Result code 60 carrying a coupon extra is how the screen is handed a picked coupon
            // here.
            shadowOf(booking).callOnActivityResult(0, 60, new android.content.Intent().putExtra("coupon", coupon));
        }
        // Each coupon is taken off the service price of 80, not off the already discounted price,
        // so the second one gives 80 - 30 = 50, shown as ¥50.0, rather than 80 - 20 - 30 = 30.
        assertEquals("¥50.0", ((TextView) booking.findViewById(R.id.totalprice)).getText().toString());
    }

    @Test
    public void projectHomeServicesAServicesDetailAndItsBooking() throws Exception {
        // The project's service list, whose single service g51 is later opened; the detail and
        // booking responses follow.
        AppDriver.serve("api.example", "yjqapp/rest/goodsModuleInfo/getServicePm",
                "<root><goods><goodsId>g51</goodsId><goodsName>家电维修</goodsName><payService>1</payService></goods></root>");
        AppDriver.serve("community.example", "app/rest/goodsModuleInfo/getServiceGoodModule",
                "<root><goods><goodsName>家电维修</goodsName><goodsPrice>80</goodsPrice><payService>1</payService>"
                        + "<goodsDescription>空调冰箱洗衣机</goodsDescription></goods></root>");
        AppDriver.serve("service.example", "app/rest/crmServiceInfo/crmDefaultLocation", "<root><buildingLocation><projectId>1003"
                + "</projectId><projectName>阳光花园</projectName><buildingId>b51</buildingId><address>3栋502</address></buildingLocation></root>");
        // The order upload answers with a result string holding hash-separated parts.
        AppDriver.serve("service.example", "app/rest/goodsModuleInfo/uploadServiceOrders", "<root><result>o51#N51#1</result></root>");
        AppDriver app = new AppDriver();
        // Launching and tapping 杭州市 then 阳光花园 picks the community; its id 1003 is what
        // getServicePm is later checked for.
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.login("13912345678", "abc123", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u51</userId>"
                + "<openfireAccount>of51</openfireAccount></list></root>");
        // A bare FragmentActivity hosts the fragment; commitNow adds it at once, so its views
        // exist before app.current is set and the looper runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BackHomeFrag()).commitNow();
        app.current = host;
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"家电维修\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServicePm") && l.contains("projectId=1003")));

        // Tapping the service picture opens ServiceDetailActivity, which requests the detail with
        // goodsId g51.
        host.findViewById(R.id.service_picture).performClick();
        app.run(3000);
        assertEquals(ServiceDetailActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"空调冰箱洗衣机\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServiceGoodModule") && l.contains("goodsId=g51")));

        // The appoint button moves on to NewAppointmentActivity.
        app.current.findViewById(R.id.appoint).performClick();
        app.run(1000);
        assertEquals(NewAppointmentActivity.class, app.current.getClass());

        // the time: the day wheel's row below the middle (the next day), then 确定
        app.tap("选择时间", 500);
        // The time picker is a PopupWindow, found as the latest one Robolectric recorded.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first child of time_picker is taken as the day wheel.
        View days = ((ViewGroup) picker.getContentView().findViewById(R.id.time_picker)).getChildAt(0);
        // The touch lands at the centre plus one seventh of the height; with the height split into
        // seven rows that is one row below the middle row.
        float x = days.getWidth() / 2f, y = days.getHeight() / 2f + days.getHeight() / 7f;
        // A down then an up at the same point, 10 ms apart, makes a tap on that row.
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        app.runLooper(300);
        picker.getContentView().findViewById(R.id.comfirm).performClick();
        String time = ((TextView) app.current.findViewById(R.id.appointment_time)).getText().toString();
        // The expected date is today's time plus 24 h 30 min, that is 1470 × 60 × 1000 =
        // 88,200,000 ms, formatted as yyyy-MM-dd; only this prefix of the shown time is compared.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + (24 * 60 + 30) * 60 * 1000L));
        assertTrue(time, time.startsWith(tomorrow));
        app.tap("提交", 3000);
        // The order must carry the exact shown time as reserveTime and the service id as gmId.
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l ->
                l.contains("uploadServiceOrders") && l.contains("reserveTime=" + time) && l.contains("gmId=g51")));
    }

    @Test
    public void aFailedRefreshKeepsTheServicesShown() throws Exception {
        // Only the service list is served here; no city or project is picked and no login is made.
        AppDriver.serve("api.example", "yjqapp/rest/goodsModuleInfo/getServicePm",
                "<root><goods><goodsId>g52</goodsId><goodsName>管道疏通</goodsName><payService>1</payService></goods></root>");
        AppDriver app = new AppDriver();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BackHomeFrag()).commitNow();
        app.current = host;
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"管道疏通\"")));

        // the server is down for the pull-down refresh
        new File(AppDriver.DOCS, "api.example/yjqapp/rest/goodsModuleInfo/getServicePm").delete();
        // Counts the getServicePm requests so far, to show that the refresh makes exactly one
        // more.
        long asked = AppDriver.requests().stream().filter(l -> l.contains("getServicePm")).count();
        View pull = host.findViewById(R.id.listView);
        // All four events share one timestamp and x = 50; y goes 20, 60, 400, 400, a 380-pixel
        // drag down that ends with an up.
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0);
            pull.dispatchTouchEvent(ev);
            // Each obtained MotionEvent is recycled once it has been dispatched.
            ev.recycle();
        }
        app.run(3000);
        // One more request means the pull did start a refresh, and the next check shows the failed
        // answer left the old list on screen.
        assertEquals(asked + 1, AppDriver.requests().stream().filter(l -> l.contains("getServicePm")).count());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"管道疏通\"")));
    }
}
