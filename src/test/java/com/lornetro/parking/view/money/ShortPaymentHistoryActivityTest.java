package com.lornetro.parking.view.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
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

/** 临停缴费记录: pulling the list down asks the car park again and shows the rows it now sends. */
@RunWith(RobolectricTestRunner.class)
public class ShortPaymentHistoryActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static String record(String park) {
        return "{\"state\":true,\"data\":[{\"car_number\":\"浙A12345\",\"park_name\":\"" + park + "\",\"actual_money\":\"8\"}]}";
    }

    static long asked() throws Exception {
        return AppDriver.requests().stream().filter(l -> l.contains("/pms/app/owner") && l.contains("get_temporary_record")).count();
    }

    @Test
    public void aPullDownRefreshesTheList() throws Exception {
        CarRegistActivityTest.onWifi();
        ShareUtil.set(RuntimeEnvironment.getApplication(), "shortcar", Collections.singletonMap("number", "浙A12345"));
        AppDriver.serve("service.example", "pms/app/owner", record("东门停车场"));
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShortPaymentHistoryActivity.class).setup().get();
        app.run(1500);
        long before = asked();
        assertTrue(String.join("\n", app.screen()), app.screen().toString().contains("浙A12345  东门停车场"));

        AppDriver.serve("service.example", "pms/app/owner", record("西门停车场"));
        View pull = app.current.findViewById(R.id.pScrollView);
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0);
            pull.dispatchTouchEvent(ev);
            ev.recycle();
        }
        app.run(1500);
        assertEquals(before + 1, asked());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("浙A12345  西门停车场"));
        assertFalse(screen, screen.contains("东门停车场"));
    }

    @Test
    public void aPullUpAfterAnEmptyFirstPageShowsTheRowsItBrings() throws Exception {
        CarRegistActivityTest.onWifi();
        ShareUtil.set(RuntimeEnvironment.getApplication(), "shortcar", Collections.singletonMap("number", "浙A12345"));
        AppDriver.serve("service.example", "pms/app/owner", "{\"state\":true,\"data\":[]}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShortPaymentHistoryActivity.class).setup().get();
        app.run(1500);
        long before = asked();

        AppDriver.serve("service.example", "pms/app/owner", record("南门停车场"));
        View pull = app.current.findViewById(R.id.pScrollView);
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 360},
                {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0);
            pull.dispatchTouchEvent(ev);
            ev.recycle();
        }
        app.run(1500);
        assertEquals(before + 1, asked());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("浙A12345  南门停车场"));
    }

    @Test
    public void aPullDownThatFindsNoRecordsLetsTheNextPullAskAgain() throws Exception {
        CarRegistActivityTest.onWifi();
        ShareUtil.set(RuntimeEnvironment.getApplication(), "shortcar", Collections.singletonMap("number", "浙A12345"));
        AppDriver.serve("service.example", "pms/app/owner", "{\"state\":true,\"data\":[]}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShortPaymentHistoryActivity.class).setup().get();
        app.run(1500);
        long before = asked();

        View pull = app.current.findViewById(R.id.pScrollView);
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60},
                    {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
                MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0);
                pull.dispatchTouchEvent(ev);
                ev.recycle();
            }
            app.run(1500);
        }
        assertEquals(before + 2, asked());
    }
}
