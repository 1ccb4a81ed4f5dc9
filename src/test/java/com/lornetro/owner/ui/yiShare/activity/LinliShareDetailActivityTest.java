/*
 * Opens LinliShareDetailActivity directly with postId "31" against canned answers on app.example,
 * then checks what the screen requests and shows. The setup stores the read-log, detail and like
 * answers once. The error test overwrites the detail answer and puts the saved bytes back in a
 * finally block, so tests that run afterwards see the original answer.
 */
package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** A share post: its read is logged, its detail shown (an anonymous author as 匿名), and a like is counted once. */
@RunWith(RobolectricTestRunner.class)
public class LinliShareDetailActivityTest {
    static final String REST = "yjqapp/rest/contentDistrictShare/";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("app.example", REST + "saveDistrictShareInfoReadLog", "{\"status\":\"0\"}");
        // isAnonymity "1" with the author 张三: the screen must show 匿名 and never the name.
        // postContent is HTML, and only its text is checked.
        AppDriver.serve("app.example", REST + "districtShareDetail", "{\"status\":\"0\",\"response\":{\"author\":\"张三\","
                + "\"isAnonymity\":\"1\",\"postContent\":\"<p>楼下的桂花开了，很香</p>\",\"isPoint\":\"0\",\"isCollection\":\"0\","
                + "\"pointNum\":\"4\",\"collectNum\":\"2\",\"shareNum\":\"0\",\"insertTime\":\"2026-12-16\"}}");
        // The like answer carries the new count, 5, and the toast text 已赞.
        AppDriver.serve("app.example", REST + "saveDistrictShareInfoPointLog",
                "{\"status\":\"0\",\"response\":{\"pointNum\":5,\"pointFlag\":\"已赞\"}}");
    }

    @Test
    public void thePostIsReadShownAndLikedOnce() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LinliShareDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LinliShareDetailActivity.class).putExtra("postId", "31")).setup().get();
        app.run(1500);
        // The read-log request must name post 31.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/" + REST + "saveDistrictShareInfoReadLog") && l.contains("31")));
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"匿名\""));
        assertFalse(screen, screen.contains("\"张三\""));
        assertTrue(screen, screen.contains("楼下的桂花开了，很香"));

        app.current.findViewById(R.id.rl_dianzan).performClick();
        app.run(1500);
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        // After one like, rl_dianzan is no longer clickable, so a second tap cannot send another
        // like.
        assertFalse(app.current.findViewById(R.id.rl_dianzan).isClickable());
        // The new count goes back to the caller as pointNum in an OK result; a missing extra would
        // read as the default 0 and fail the check.
        assertEquals(Activity.RESULT_OK, shadowOf(app.current).getResultCode());
        assertEquals(5, shadowOf(app.current).getResultIntent().getIntExtra("pointNum", 0));
    }

    @Test
    public void anErrorPageForTheDetailLeavesTheScreenStanding() throws Exception {
        // Served answers are stored as files under AppDriver.DOCS by host and path, so reading
        // this file saves the current detail answer.
        java.io.File detail = new java.io.File(AppDriver.DOCS, "app.example/" + REST + "districtShareDetail");
        byte[] served = java.nio.file.Files.readAllBytes(detail.toPath());
        // A gateway error page in place of JSON.
        AppDriver.serve("app.example", REST + "districtShareDetail", "<html><body>502 Bad Gateway</body></html>");
        try {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(LinliShareDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    LinliShareDetailActivity.class).putExtra("postId", "31")).setup().get();
            app.run(1500);
            assertEquals(LinliShareDetailActivity.class, app.current.getClass());
            // The screen must stay open and not finish when the detail answer cannot be read.
            assertFalse(app.current.isFinishing());
        } finally {
            // Writes the saved bytes back as UTF-8 text, even when an assertion above has failed.
            AppDriver.serve("app.example", REST + "districtShareDetail", new String(served, "UTF-8"));
        }
    }
}
