package com.lornetro.owner.ui.visitorsopendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lornetro.util.PublicFunction;
import com.lornetro.wheel3.WheelView;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 访客开门: the owner picks a visit purpose and an end time a day later, and a visitor QR code is generated. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsOpenDoorActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("api.sample.example", "app/rest/visitorTypeInfo/queryAll", "{\"result\":1,\"data\":[{\"id\":5,\"name\":\"亲友来访\",\"expireDay\":3}]}");
        AppDriver.serve("api.sample.example", "app/rest/qrcodeInfo/generateQrcode", "{\"result\":1,\"data\":\"VQR-5-u42\",\"qrcodeId\":61}");
    }

    @Test
    public void aOneDayVisitorCodeIsGenerated() throws Exception {
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        PublicFunction.setPrefString("default_project_id", "423");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(VisitorsOpenDoorActivity.class).setup().get();
        app.run(2000);
        app.current.findViewById(R.id.txt_end_time).performClick();
        app.run(300);
        WheelView day = app.current.findViewById(R.id.wheelDateDay);
        day.setCurrentItem(day.getCurrentItem() + 1);
        app.current.findViewById(R.id.btnOK).performClick();
        app.run(300);
        app.current.findViewById(R.id.btn_creat_qr_code).performClick();
        app.run(2500);
        String sent = AppDriver.requests().stream().filter(l -> l.contains("generateQrcode")).reduce((a, b) -> b).orElse("");
        Matcher start = Pattern.compile("startTime=(\\d+)").matcher(sent);
        Matcher end = Pattern.compile("endTime=(\\d+)").matcher(sent);
        assertTrue(sent, sent.contains("visitorTypeId=5") && sent.contains("userId=u42") && start.find() && end.find());
        // a day later, to the minute (the picker opens a little after the screen, which may be in the next minute)
        long span = Long.parseLong(end.group(1)) - Long.parseLong(start.group(1));
        assertTrue(String.valueOf(span), span == 24 * 3600 * 1000L || span == 24 * 3600 * 1000L + 60 * 1000L);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.linear_qr_code).getVisibility());
    }

    @Test
    public void noEndTimePickedAsksForOneAndRequestsNoCode() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(VisitorsOpenDoorActivity.class).setup().get();
        app.run(1500);
        assertTrue(!app.current.findViewById(R.id.linear_qr_code).isShown());
        long before = AppDriver.requests().stream().filter(l -> l.contains("generateQrcode")).count();
        app.tap("获取验证码", 500);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppDriver.requests().stream().filter(l -> l.contains("generateQrcode")).count());
    }
}
