/*
 * Drives the temporary-parking payment history, whose list lives in pScrollView and is filled from
 * get_temporary_record for the plate saved under "shortcar". Each test serves one page, opens the
 * screen, then changes the reply and drags a finger with pull. asked counts matching requests, so
 * a test can check that each pull sent exactly one new request. The cases are a refresh that
 * replaces old rows, a load-more after an empty first page, and two empty refreshes in a row that
 * both still ask.
 */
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

    /**
     * One record with the given park name. Rows show as the plate, two spaces and the park name,
     * which the assertions match.
     */
    static String record(String park) {
        return "{\"state\":true,\"data\":[{\"car_number\":\"浙A12345\",\"park_name\":\"" + park + "\",\"actual_money\":\"8\"}]}";
    }

    static long asked() throws Exception {
        // Counts over the whole log, so tests compare against a count taken after opening rather
        // than an absolute number.
        return AppDriver.requests().stream().filter(l -> l.contains("/pms/app/owner") && l.contains("get_temporary_record")).count();
    }

    /** Opens the screen on wifi for 浙A12345, with the car park answering {@code page}. */
    static AppDriver open(String page) throws Exception {
        CarRegistActivityTest.onWifi();
        ShareUtil.set(RuntimeEnvironment.getApplication(), "shortcar", Collections.singletonMap("number", "浙A12345"));
        // Served on the same path as the other parking tests, but under its own host.
        AppDriver.serve("service.example", "pms/app/owner", page);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShortPaymentHistoryActivity.class).setup().get();
        app.run(1500);
        return app;
    }

    /** A finger on the list from y {@code from} to {@code to}: 20→400 pulls down to refresh, 400→20 pulls up for more. */
    static void pull(AppDriver app, float from, float to) throws Exception {
        View pull = app.current.findViewById(R.id.pScrollView);
        long t = SystemClock.uptimeMillis();
        // Four events: down at from, a 40-pixel step toward to, the rest of the way, then up. For
        // 20→400 the sign is +1, so the first move lands at 60; for 400→20 it is -1 and lands at
        // 360.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, from + Math.signum(to - from) * 40},
                {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            // Every event shares the down time t and x = 50; only y and the action change.
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0);
            pull.dispatchTouchEvent(ev);
            // obtain draws events from a shared pool, so each is handed back once dispatched.
            ev.recycle();
        }
        // Gives the request started by the pull time to come back and fill the list.
        app.run(1500);
    }

    @Test
    public void aPullDownRefreshesTheList() throws Exception {
        AppDriver app = open(record("东门停车场"));
        long before = asked();
        assertTrue(String.join("\n", app.screen()), app.screen().toString().contains("浙A12345  东门停车场"));

        AppDriver.serve("service.example", "pms/app/owner", record("西门停车场"));
        pull(app, 20, 400);
        assertEquals(before + 1, asked());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("浙A12345  西门停车场"));
        // The refresh replaces the rows instead of appending to them.
        assertFalse(screen, screen.contains("东门停车场"));
    }

    @Test
    public void aPullUpAfterAnEmptyFirstPageShowsTheRowsItBrings() throws Exception {
        // An empty first page, so any row seen afterwards must come from the pull.
        AppDriver app = open("{\"state\":true,\"data\":[]}");
        long before = asked();

        AppDriver.serve("service.example", "pms/app/owner", record("南门停车场"));
        pull(app, 400, 20);
        assertEquals(before + 1, asked());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("浙A12345  南门停车场"));
    }

    @Test
    public void aPullDownThatFindsNoRecordsLetsTheNextPullAskAgain() throws Exception {
        AppDriver app = open("{\"state\":true,\"data\":[]}");
        long before = asked();

        // Two refreshes that both find nothing must each send a request, so an empty reply does
        // not block the next pull.
        pull(app, 20, 400);
        pull(app, 20, 400);
        assertEquals(before + 2, asked());
    }
}
