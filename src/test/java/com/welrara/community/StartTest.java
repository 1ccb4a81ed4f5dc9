package com.welrara.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.util.PublicFunction;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The start: from the launcher, with no community chosen and with one chosen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void noCommunityChosenListsTheServedCommunitiesAndPickingOneOpensTheMainScreen() {
        AppDriver app = new AppDriver();
        app.launch(3000);
        assertEquals(CommunityActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"杭州市\"")));
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        assertEquals(MainActivity.class, app.current.getClass());
        assertEquals("1003", PublicFunction.getPrefString("default_project_id", ""));
    }

    @Test
    public void aChosenCommunityGoesOnToTheMainScreenAndItsTabs() {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.launch(6000);
        assertEquals(MainActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, app.current.findViewById(R.id.bottom_bar).isShown());
        for (String tab : new String[] {"首页", "服务", "电话", "我的"}) {
            assertTrue(screen, screen.contains("\"" + tab + "\""));
        }
        assertTrue(screen, screen.contains("#tv_home_title \"阳光花园\""));
    }
}
