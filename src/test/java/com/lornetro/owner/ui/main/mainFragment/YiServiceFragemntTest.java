package com.lornetro.owner.ui.main.mainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lornetro.login.LoginActivity;
import com.lornetro.owner.ui.property.RepairMatterActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The service tab shows the server's service categories, and a pull reloads them; it opens a property service for a
 * logged-in user, and the login screen for anyone else.
 */
@RunWith(RobolectricTestRunner.class)
public class YiServiceFragemntTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));   // the communities the user picks from
        AppDriver.serve("service.example", "yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin", "{\"iconColumnList\":[]}");
        AppDriver.serve("wx.service.example", "wechat/serviceIndex/qpi/jujia/serviceList.do", "{\"code\":\"0\",\"data\":"
                + "{\"serviceList\":[{\"name\":\"居家服务\",\"childList\":[{\"name\":\"家政保洁\",\"androidPort\":\"0\","
                + "\"type\":\"2\",\"url\":\"https://wx.service.example/clean.html\"},{\"name\":\"仅苹果\",\"androidPort\":\"1\"}]}]}}");
    }

    /** From the launcher the user picks 阳光花园, logs in if a user id is given, and opens the Service tab. */
    static AppDriver serviceTab(String userId) throws Exception {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        if (!userId.isEmpty()) {
            app.login("13800000000", "pw", "<root><result>1</result><list><userId>" + userId + "</userId></list></root>");
        }
        app.tap("服务", 2000);
        return app;
    }

    @Test
    public void aLoggedInUserOpensIndoorRepair() throws Exception {
        AppDriver app = serviceTab("u77");
        app.tap("户内报修", 2000);
        assertEquals(RepairMatterActivity.class, app.current.getClass());
        assertEquals(4, app.current.getIntent().getIntExtra("repaireType", 0));
        app.tap("请选择报修类型", 1000);
        assertEquals("报修类型", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titel)).getText().toString());
    }

    @Test
    public void theServedCategoriesShowBetweenPropertyServicesAndNeighboursAndAPullReloadsThem() throws Exception {
        AppDriver app = serviceTab("");
        app.current.findViewById(R.id.rv).scrollBy(0, 600);
        app.runLooper(500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.matches("(?s).*\"居家服务\".*\"家政保洁\".*\"友邻互动\".*"));
        assertFalse(screen, screen.contains("仅苹果"));

        // the user scrolls back up and pulls the list down
        app.current.findViewById(R.id.rv).scrollBy(0, -600);
        SwipeRefreshLayout refresh = app.current.findViewById(R.id.refresh);
        long loads = AppDriver.requests().stream().filter(l -> l.contains("jujia/serviceList.do")).count();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(refresh.isRefreshing());
        // the spinner's animation, at whose end the widget calls its listener, is not drawn here: call it as the widget does
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        app.runLooper(3000);
        assertEquals(loads + 1, AppDriver.requests().stream().filter(l -> l.contains("jujia/serviceList.do")).count());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        AppDriver app = serviceTab("");
        app.tap("户内报修", 2000);
        assertEquals(LoginActivity.class, app.current.getClass());
    }
}
