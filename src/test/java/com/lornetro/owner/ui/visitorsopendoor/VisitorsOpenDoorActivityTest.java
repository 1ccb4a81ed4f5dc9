package com.lornetro.owner.ui.visitorsopendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lornetro.wheel3.WheelView;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 访客开门: the owner picks a visit purpose and an end time a day later, and a visitor QR code is generated; without an
 * end time, none is.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsOpenDoorActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Hangzhou holds project 423, the one whose Service tab has 访客开门
        AppDriver.serve("api.community.example", "yjqapp/rest/projectInfo/getSortProjectList", "{\"status\":\"0\",\"response\":"
                + "{\"projectGroup\":[{\"groupName\":\"F\",\"projectList\":[{\"projectId\":\"423\",\"projectName\":\"枫林苑\","
                + "\"crmProjectId\":\"C423\",\"crmProjectType\":\"1\",\"outProjectId\":\"O423\",\"flag\":\"1\"}]}]}}");
        AppDriver.serve("api.sample.example", "app/rest/visitorTypeInfo/queryAll", "{\"result\":1,\"data\":[{\"id\":5,\"name\":\"亲友来访\",\"expireDay\":3}]}");
        AppDriver.serve("api.sample.example", "app/rest/qrcodeInfo/generateQrcode", "{\"result\":1,\"data\":\"VQR-5-u42\",\"qrcodeId\":61}");
    }

    @AfterClass
    public static void startDocuments() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void aOneDayVisitorCodeIsGeneratedOnceAnEndTimeIsPicked() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("枫林苑", 3000);
        app.login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        app.tap("服务", 2000);
        app.tap("访客开门", 2000);
        assertEquals(VisitorsOpenDoorActivity.class, app.current.getClass());

        // no end time picked yet: the user is asked for one and no code is requested
        assertTrue(!app.current.findViewById(R.id.linear_qr_code).isShown());
        long before = AppDriver.requests().stream().filter(l -> l.contains("generateQrcode")).count();
        app.tap("获取验证码", 500);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppDriver.requests().stream().filter(l -> l.contains("generateQrcode")).count());

        app.current.findViewById(R.id.txt_end_time).performClick();
        app.run(300);
        WheelView day = app.current.findViewById(R.id.wheelDateDay);
        day.setCurrentItem(day.getCurrentItem() + 1);
        app.current.findViewById(R.id.btnOK).performClick();
        app.run(300);
        app.tap("获取验证码", 2500);
        String sent = AppDriver.requests().stream().filter(l -> l.contains("generateQrcode")).reduce((a, b) -> b).orElse("");
        Matcher start = Pattern.compile("startTime=(\\d+)").matcher(sent);
        Matcher end = Pattern.compile("endTime=(\\d+)").matcher(sent);
        assertTrue(sent, sent.contains("visitorTypeId=5") && sent.contains("userId=u42") && start.find() && end.find());
        // a day later, to the minute (the picker opens a little after the screen, which may be in the next minute)
        long span = Long.parseLong(end.group(1)) - Long.parseLong(start.group(1));
        assertTrue(String.valueOf(span), span == 24 * 3600 * 1000L || span == 24 * 3600 * 1000L + 60 * 1000L);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.linear_qr_code).getVisibility());
    }
}
