package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 社区活动: the community's activities; signing up for an open one needs a certified owner. */
@RunWith(RobolectricTestRunner.class)
public class SheQuActivityTest {
    static final String REST = "app/rest/activityInfo/";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("service.example", REST + "getHomeActivity", "{\"status\":\"0\",\"response\":{\"items\":["
                + "{\"activityId\":\"A9\",\"activityName\":\"中秋游园会\",\"fileType\":1,\"activityState\":\"1\","
                + "\"isRegistration\":\"0\",\"dummyNumber\":\"12\",\"remainder\":\"8\"}]}}");
        AppDriver.serve("service.example", REST + "registrationOrCollection", "{\"status\":\"0\",\"errMsg\":\"\"}");
    }

    static AppDriver open() {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(SheQuActivity.class).setup().get();
        app.run(1500);
        return app;
    }

    @Test
    public void aCertifiedOwnerSignsUpForAnOpenActivityOthersAreSentToCertification() throws Exception {
        long before = AppDriver.requests().stream().filter(l -> l.contains("/" + REST + "registrationOrCollection")).count();
        AppDriver app = open();
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"中秋游园会\""));
        app.tap("去参加", 300);
        assertEquals("认证后才能发布", ShadowToast.getTextOfLatestToast());
        assertEquals(CertificationAddActivity.class, app.current.getClass());
        assertEquals(before, AppDriver.requests().stream().filter(l -> l.contains("/" + REST + "registrationOrCollection")).count());

        PublicFunction.setPrefBoolean("is_cer_current_project", true);
        app = open();
        app.tap("去参加", 1500);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tservice.example\t/" + REST + "registrationOrCollection")
                && l.contains("A9")));
    }
}
