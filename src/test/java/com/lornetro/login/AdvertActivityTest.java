package com.lornetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The opening advert the home page cached for the community: it counts down to the main screen, or opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static AppDriver open(String seconds) {
        PublicFunction.setPrefString("default_project_id", "1003");
        PublicFunction.setPrefString("default_project_name", "阳光花园");
        PublicFunction.setPrefString("mAdvertPageBeanResult1003", "{\"status\":\"0\",\"response\":{\"imageUrl\":\"https://app.example/ad.png\","
                + "\"cancelLocation\":\"0\",\"canCancel\":\"1\",\"timeLong\":\"" + seconds + "\",\"toUrl\":\"https://portal.example/ad/spring.html\","
                + "\"adId\":\"ad3\",\"title\":\"春季家政\"}}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(AdvertActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvertActivity.class)).setup().get();
        return app;
    }

    @Test
    public void tappingTheAdvertOpensItsPage() {
        AppDriver app = open("60");
        // the skip button counts down the served seconds
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.matches("(?s).*#advert_bt_go \"5\\d " + app.current.getString(R.string.advert_go) + "\".*"));
        app.current.findViewById(R.id.advert_iv).performClick();
        app.run(500);
        assertEquals(WebViewActivity.class, app.current.getClass());
        assertTrue(app.current.getIntent().getStringExtra("extra_prefix").startsWith("https://portal.example/ad/spring.html"));
        assertEquals("春季家政", app.current.getIntent().getStringExtra("moduleTitle"));
    }

    @Test
    public void leftAloneItCountsDownToTheMainScreen() {
        AppDriver app = open("2");
        app.run(2500);
        assertEquals(MainActivity.class, app.current.getClass());
    }
}
