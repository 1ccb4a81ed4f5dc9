package com.lornetro.owner.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.owner.ui.WebViewActivity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Property notices: the served notices are listed and one opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // The first title carries a bracketed prefix, yet the list and the shared title below are
        // expected without it.
        AppDriver.serve("service.example", "app/rest/goodsModuleInfo/getMsgPushDetail",
                "<root><msgPush><msgId>501</msgId><msgType>news</msgType><titlel>[通知]明日停水</titlel><content>8点至12点</content>"
                        + "<toModule>1</toModule><createTime>2026-12-16 08:00</createTime><newsType>物业</newsType><newsRead>未读</newsRead></msgPush>"
                        + "<msgPush><msgId>502</msgId><msgType>news</msgType><titlel>消防演练</titlel><content>周六</content>"
                        + "<toModule>1</toModule><createTime>2026-12-15 09:00</createTime><newsType>物业</newsType><newsRead>已读</newsRead></msgPush></root>");
    }

    @Test
    public void servedNoticesAreListedAndATappedOneOpensItsPage() throws Exception {
        // The login and the 杭州市 → 阳光花园 pick store user u77 and project 1003, which the notice
        // request must carry; a fresh driver then handles ChatActivity.
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        // ChatActivity is built directly with a plain intent rather than reached by taps, and
        // becomes the new driver's current screen.
        app.current = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        // The run lets the notice request answer and the list fill before the screen is read.
        app.run(2500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"明日停水\""));
        assertTrue(screen, screen.contains("\"消防演练\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/getMsgPushDetail")
                && l.contains("projectId=1003") && l.contains("userId=u77") && l.contains("toModule=1")));
        app.tap("明日停水", 1500);
        assertEquals(WebViewActivity.class, app.current.getClass());
        // The detail page gets the title without its prefix as shareTitle and the notice id 501
        // inside extra_prefix.
        assertEquals("明日停水", app.current.getIntent().getStringExtra("shareTitle"));
        assertTrue(app.current.getIntent().getStringExtra("extra_prefix").contains("newsId=501"));
    }

    @Test
    public void aTextNoticeIsListed() throws Exception {
        AppDriver.serve("service.example", "app/rest/goodsModuleInfo/getMsgPushDetail",
                "<root><msgPush><msgId>503</msgId><msgType>text</msgType><titlel>电梯保养</titlel><content>周日</content>"
                        + "<toModule>1</toModule><createTime>2026-12-14 10:00</createTime><newsType>物业</newsType><newsRead>未读</newsRead></msgPush></root>");
        try {
            // No community is picked in this login; the test only needs the listed title.
            new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(ChatActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
            app.run(2500);
            String screen = String.join("\n", app.screen());
            assertTrue(screen, screen.contains("\"电梯保养\""));
        } finally {
            // Calling standIn restores the two-notice answer, so the other test sees it in any run
            // order.
            standIn();
        }
    }
}
