/*
 * Runs the older pass form end to end. The test logs in and picks the community, registers replies
 * for the owner's locations, the visit reasons, saving and the pass detail, and writes the code
 * picture where the detail's codePath points. It then fills the name, number, days and reason
 * through the form's choice dialogs and creates the pass, which must show the visitor's name.
 * Sharing to WeChat friends is checked only through the log, where the share must record a sendReq
 * with a SendMessageToWX request.
 */
package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;

/** 访客通行证 (the older pass form): the owner creates a pass, sees its code picture and shares it to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class VisitorTrafficActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /**
     * Clicks the first view in the latest dialog whose text contains item; pick("1") would also
     * match an entry such as "10" if it came first.
     */
    static void pick(String item) {
        ArrayList<View> sheet = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sheet, item, View.FIND_VIEWS_WITH_TEXT);
        sheet.get(0).performClick();
    }

    @Test
    public void aCreatedPassIsSharedAsItsCodePicture() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u74</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        // One authenticated default location, which the form needs for the pass's building.
        AppDriver.serve("app.community.example", "app/rest/crmServiceInfo/crmAuthLocationList",
                "{\"status\":\"0\",\"response\":[{\"authen\":\"1\",\"isDefault\":\"1\",\"buildingId\":\"b74\",\"address\":\"3栋502\"}]}");
        AppDriver.serve("app.community.example", "app/rest/crmVisitPassInfo/downloadCrmVisitPass",
                "<root><visitReason><reasonId>1</reasonId><reasonName>探亲</reasonName></visitReason></root>");
        AppDriver.serve("app.community.example", "app/rest/crmVisitPassInfo/saveCrmVisitPass", "<root><result>1</result></root>");
        AppDriver.serve("app.community.example", "app/rest/crmVisitPassInfo/crmVisitPassDetail",
                "<root><crmVisitPass><visitor>李四</visitor><availNumber>1</availNumber><availDate>2026-12-21</availDate>"
                        + "<visitReason>探亲</visitReason><codePath>pass/v74.png</codePath></crmVisitPass></root>");
        // The file path is the host folder plus app/ plus the served codePath pass/v74.png, so the
        // detail's code picture can be loaded.
        File code = new File(AppDriver.DOCS, "app.community.example/app/pass/v74.png");
        code.getParentFile().mkdirs();
        // A 40×40 black PNG is enough; only that a picture exists matters, not what it shows.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", code);

        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(VisitorTrafficActivity.class).setup().get();
        app.run(1500);
        ((EditText) app.current.findViewById(R.id.visitor_name)).setText("李四");
        app.current.findViewById(R.id.select_number_layout).performClick();
        pick("1");
        app.current.findViewById(R.id.valid_days_layout).performClick();
        pick("1");
        app.current.findViewById(R.id.visit_matter_layout).performClick();
        // The reason list is loaded when its layout is clicked, so the looper runs before 探亲 is
        // picked from the dialog.
        app.run(1500);
        pick("探亲");
        app.current.findViewById(R.id.new_visitor_button).performClick();
        app.run(3000);
        assertEquals("李四", ((TextView) app.current.findViewById(R.id.visit_name)).getText().toString());

        // Cleared so only the share's own log lines are searched below.
        ShadowLog.clear();
        app.current.findViewById(R.id.share_button).performClick();
        pick("微信好友");
        // The share is checked by its log entry under the tag WXAPIStandIn, which must name
        // sendReq and SendMessageToWX.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "WXAPIStandIn".equals(l.tag)
                && l.msg.contains("sendReq") && l.msg.contains("SendMessageToWX")));
    }
}
