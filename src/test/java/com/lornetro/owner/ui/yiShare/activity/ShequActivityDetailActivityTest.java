package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An activity's detail: a certified owner registers for an open activity; an ended one leads to its highlights. */
@RunWith(RobolectricTestRunner.class)
public class ShequActivityDetailActivityTest {
    static final String REST = "app/rest/activityInfo/";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("server.example", REST + "registrationOrCollection", "{\"status\":\"0\",\"response\":{}}");
    }

    static AppDriver open(String state) throws Exception {
        AppDriver.serve("server.example", REST + "activityDetail", "{\"status\":\"0\",\"response\":{\"items\":[{"
                + "\"activityName\":\"中秋游园会\",\"activityState\":\"" + state + "\",\"isRegistration\":\"0\",\"isCollection\":\"0\","
                + "\"isLike\":\"0\",\"likeNumbers\":3,\"fileList\":[]}]}}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShequActivityDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShequActivityDetailActivity.class).putExtra("acitivityId", "A9")).setup().get();
        app.run(1500);
        return app;
    }

    @Test
    public void aCertifiedOwnerRegistersForAnOpenActivityAndAnEndedOneShowsItsHighlights() throws Exception {
        PublicFunction.setPrefBoolean("is_cer_current_project", true);
        AppDriver app = open("1");
        app.current.findViewById(R.id.tv2join).performClick();
        app.run(1500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tserver.example\t/" + REST + "registrationOrCollection")
                && l.contains("A9") && l.contains("\"state\":\"1\"")));
        assertEquals(Activity.RESULT_OK, shadowOf(app.current).getResultCode());
        assertEquals("A9", shadowOf(app.current).getResultIntent().getStringExtra("acitivityId"));
        assertFalse(app.current.findViewById(R.id.tv2join).isClickable());

        app = open("4");
        app.current.findViewById(R.id.tv2join).performClick();
        Intent next = shadowOf(app.current).getNextStartedActivity();
        assertEquals(ActivityFengcaiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A9", next.getStringExtra("acitivityId"));
    }
}
