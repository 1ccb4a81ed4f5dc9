/*
 * Drives AdvertActivity through the app as a user reaches it: the open helper serves an advert
 * whose countdown length is a parameter. It then picks a city and community so the home page
 * fetches and caches the advert, and launches the app again. The tests then check the ticking skip
 * button and a tap on the image opening WebViewActivity. They also check that an untouched
 * countdown reaches MainActivity and that back plus destroy during it starts nothing further.
 */
package com.lornetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;

/** The opening advert the home page cached for the community: it counts down to the main screen, or opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /** The user chooses community 1003, whose home page fetches and caches the advert, then opens the app again. */
    static AppDriver open(String seconds) throws Exception {
        // The seconds argument becomes timeLong in the served advert, so each test sets its own
        // countdown length.
        AppDriver.serve("service.example", "yjqapp/rest/advertisement/info", "{\"status\":\"0\",\"response\":{\"imageUrl\":"
                + "\"https://app.example/ad.png\",\"cancelLocation\":\"0\",\"canCancel\":\"1\",\"timeLong\":\"" + seconds + "\","
                + "\"toUrl\":\"https://portal.example/ad/spring.html\",\"adId\":\"ad3\",\"title\":\"春季家政\"}}");
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        // Only this second launch shows the cached advert; the first launch is what leads to
        // choosing the community.
        app.launch(500);
        assertEquals(AdvertActivity.class, app.current.getClass());
        return app;
    }

    @Test
    public void tappingTheAdvertOpensItsPage() throws Exception {
        AppDriver app = open("60");
        app.run(1500);
        // the skip button counts down the served seconds
        app.run(1500);
        String screen = String.join("\n", app.screen());
        // After about 3000 ms of a 60-second countdown the button text is two digits starting with
        // 5, then the advert_go string; (?s) lets the pattern span the multi-line screen dump.
        assertTrue(screen, screen.matches("(?s).*#advert_bt_go \"5\\d " + app.current.getString(R.string.advert_go) + "\".*"));
        app.current.findViewById(R.id.advert_iv).performClick();
        app.run(500);
        assertEquals(WebViewActivity.class, app.current.getClass());
        // Only the prefix is checked, so anything added after the served toUrl still passes.
        assertTrue(app.current.getIntent().getStringExtra("extra_prefix").startsWith("https://portal.example/ad/spring.html"));
        assertEquals("春季家政", app.current.getIntent().getStringExtra("moduleTitle"));
    }

    @Test
    public void leftAloneItCountsDownToTheMainScreen() throws Exception {
        AppDriver app = open("2");
        // The served countdown is 2 seconds, so 3000 ms is enough for it to run out and open the
        // main screen.
        app.run(3000);
        assertEquals(MainActivity.class, app.current.getClass());
    }

    @Test
    public void backDuringTheCountdownLeavesWithoutTheMainScreen() throws Exception {
        AppDriver app = open("2");
        AdvertActivity advert = (AdvertActivity) app.current;
        advert.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(advert);
        // The run outlasts the 2-second countdown; the current screen is still the advert, so no
        // MainActivity was started after back and destroy.
        app.run(3000);
        assertEquals(AdvertActivity.class, app.current.getClass());
    }
}
