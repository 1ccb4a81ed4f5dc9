package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.owner.ui.SuggestActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Feedback: the user's served suggestions show, and a user certified in this community goes on to write one. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("api.example", "/yjqapp/rest/goodsfeedInfo/myFeedInfo", "{\"status\":\"0\",\"response\":[{\"feedbackId\":\"51\","
                + "\"phone\":\"13800000000\",\"startTime\":\"2026-12-16 09:00:00\",\"projectName\":\"阳光花园\",\"type\":\"建议\","
                + "\"content\":\"路灯不亮\",\"path\":[],\"status\":\"0\",\"backContent\":\"\",\"backTime\":\"\"}]}");
        AppDriver.serve("api.example", "/yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":["
                + "{\"projectId\":\"1003\",\"authen\":\"1\",\"projectName\":\"阳光花园\",\"flag\":1,\"address\":\"1幢101\"}]}");
    }

    @Test
    public void listsTheServedFeedbackAndACertifiedUserGoesOnToWriteOne() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"意见描述：路灯不亮\""));
        app.current.findViewById(R.id.tv_submit).performClick();
        app.run(1500);
        assertEquals(SuggestActivity.class, app.current.getClass());
    }
}
