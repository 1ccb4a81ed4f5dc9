package com.lornetro.owner.ui.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.property.VisitorAccessActivity;
import com.lornetro.owner.ui.property.VisitorAccessActivityTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.util.PublicFunction;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** 一键开门: a certified owner gets the community's door keys and taps open; no Bluetooth lock is in reach here. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorActivityTest {
    /**
     * One key for project 1003 named 阳光花园; the stored project name checked in the first test is
     * expected to match it.
     */
    static final String KEYS = "{\"code\":\"IOD00000\",\"subCode\":\"\",\"body\":{\"projects\":"
            + "[{\"projectId\":1003,\"projectName\":\"阳光花园\",\"keys\":[{\"key\":\"K-ABC\",\"doorLocation\":\"东门\"}]}]}}";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.example", "app/rest/crmServiceInfo/crmAuthLocationList",
                "{\"status\":\"0\",\"response\":[{\"projectId\":\"1003\",\"authen\":\"1\",\"isUpgrade\":\"1\"}]}");
        AppDriver.serve("door.example", "opendoormidface/owner/opendoor.do", KEYS);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen drawn as the user sees it
    public void theKeysAreFetchedAndOpeningReportsNoLockNearby() throws Exception {
        AppDriver app = openDoor();
        // The key request must name the owner the login produced, u13.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("owner/opendoor.do") && l.contains("ownerId=u13")));
        // Once the keys arrive, the current project is stored as certified and its name is saved.
        assertTrue(PublicFunction.getPrefBoolean("is_cer_current_project", false));
        assertEquals("阳光花园", PublicFunction.getPrefString("opendoorprojectName", ""));
        TextView open = app.current.findViewById(R.id.btn_opendoor_click);
        ShippingAddressListActivityTest.touch(app, open, 0); // a finger on the 开门 button (the title says 开门 too)
        OpenDoorFrag door = null;
        // The result pop-up is held by OpenDoorFrag, so the fragment is looked up among the
        // activity's support fragments; if several matched, the last one found is used.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenDoorFrag) {
                door = (OpenDoorFrag) f;
            }
        }
        // The screen dump is the message, so a missing pop-up shows what was displayed instead.
        assertTrue(String.join("\n", app.screen()), door.mOpendoorPop != null);
        View pop = door.mOpendoorPop.getContentView();
        StringBuilder texts = new StringBuilder();
        collect(pop, texts);
        // collect joins every text with a bar, so both messages are searched as substrings; the
        // second must keep its line break.
        assertTrue(texts.toString(), texts.toString().contains("开门失败") && texts.toString().contains("未检测到有效设备\n请靠近门禁哦"));
        assertTrue(CertificationListActivityTest.grounded(pop.findViewById(R.id.opendoor_pop_statu))
                && CertificationListActivityTest.grounded(pop.findViewById(R.id.opendoor_pop_des))); // on the pop's own panel
        // After the two-second run the button must be clickable again and readable at a contrast
        // of 3 or more.
        app.run(2000); // the result closes, and 开门 is enabled again
        assertTrue(open.isClickable() && CertificationListActivityTest.contrast(open) >= 3);
    }

    @Test
    public void theOwnersDoorCodeIsShownAndOpensFullScreen() throws Exception {
        AppDriver.serve("door.example", "opendoormidface/visitor/opendoor.do", "{\"code\":\"IOD00000\",\"body\":{\"keyUrl\":\"https://images.example/qr/owner.png\"}}");
        // A blank 60×60 PNG is written under DOCS at the URL's host and path, so loading the code
        // image gets a real picture.
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File file = new java.io.File(AppDriver.DOCS, "images.example/qr/owner.png");
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(png, "png", file);
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        // The login and pick above stored user u42; a fresh driver is pointed at an
        // OpenDoorActivity built directly.
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        app.run(4000);
        // The code request must ask for 20 uses for owner u42.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("visitor/opendoor.do") && l.contains("times=20") && l.contains("ownerId=u42")));
        android.widget.ImageView code = app.current.findViewById(R.id.iv_qrcode);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertTrue(code.getDrawable() != null);
        code.performClick();
        app.run(500);
        assertEquals(QRImageActivity.class, app.current.getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the prompt drawn as the user sees it
    public void withoutAValidKeyOpeningOffersSettingsOnThePromptsOwnGround() throws Exception {
        // A non-matching code and empty body replace KEYS for this test; KEYS is served again at
        // its end.
        AppDriver.serve("door.example", "opendoormidface/owner/opendoor.do", "{\"code\":\"IOD99999\",\"subCode\":\"\",\"body\":{}}");
        AppDriver app = openDoor();
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.btn_opendoor_click), 0);
        // The prompt is the latest pop-up recorded on the application's shadow after the touch.
        android.widget.PopupWindow prompt = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = prompt.getContentView();
        TextView title = pop.findViewById(R.id.opendoor_title), info = pop.findViewById(R.id.opendoor_info);
        // its title and words on the prompt's own ground, the title clear of the screen's title 开门; 取消 closes it
        assertTrue("设置".equals(title.getText().toString()) && CertificationListActivityTest.grounded(title)
                && CertificationListActivityTest.grounded(info) && CertificationListActivityTest.contrast(info) >= 3);
        // The prompt's title and the screen's own title must not overlap on screen.
        assertTrue(!android.graphics.Rect.intersects(HomeTabJobsTest.onScreen(title), HomeTabJobsTest.onScreen(app.current.findViewById(R.id.tvTitle))));
        ShippingAddressListActivityTest.touch(app, pop.findViewById(R.id.btn_cancel), 0);
        // 取消 must actually dismiss the prompt, not only accept the touch.
        assertTrue(!prompt.isShowing());
        AppDriver.serve("door.example", "opendoormidface/owner/opendoor.do", KEYS);
    }

    @Test
    public void visitorOpeningOpensTheVisitorPassWhichTakesATypedNameCountAndDriveChoice() throws Exception {
        AppDriver.serve("door.example", "opendoormidface/visitor/opendoor.do", "{\"code\":\"IOD00000\",\"body\":{\"keyUrl\":\"https://images.example/qr/v1.png\"}}");
        AppDriver app = openDoor();
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.textRight), 0); // the orange 访客开门
        assertEquals(VisitorAccessActivity.class, app.current.getClass());
        VisitorAccessActivityTest.type(app, R.id.visitor_name, "王五");
        VisitorAccessActivityTest.type(app, R.id.visit_total_input, "3");
        View drive = app.current.findViewById(R.id.visitor_isdrive_switch); // 是否开车: a switch's size, not the rest of the screen
        String screen = String.join("\n", app.screen());
        // The drive switch must be fully shown and shaped like a switch: wider than tall and under
        // 100 dp wide. The density turns dp into pixels, so at density 2 that means under 200 px.
        assertTrue(screen, screen.contains("\"是否开车\"") && HomeTabJobsTest.showsWhole(drive) && drive.getWidth() > drive.getHeight() && drive.getWidth() < 100 * drive.getResources().getDisplayMetrics().density);
        ShippingAddressListActivityTest.touch(app, drive, 0); // flipped on
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.new_visitor_button), 0);
        app.run(1500);
        // The line is URL-decoded so the typed name matches as typed. The pattern needs total=3
        // between other fields and visitorName as the last field; driveCar is checked on the raw
        // line.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("visitor/opendoor.do") && java.net.URLDecoder.decode(l, java.nio.charset.StandardCharsets.UTF_8).matches(".*&total=3&.*&visitorName=王五") && l.contains("driveCar=true")));
        // A successful submission changes the button's own text to 通行证已生成.
        assertEquals("通行证已生成", ((TextView) app.current.findViewById(R.id.new_visitor_button)).getText().toString());
    }

    /** Logged in from the launcher with 一键开门 on the home, and a finger on it: 开门. */
    @Test
    public void anOwnerWhoseCertificationWasRevokedNoLongerSeesTheDoorCode() throws Exception {
        AppDriver app = openDoor();
        // Before revocation the code's daily-use note is on screen.
        assertTrue(String.join("\n", app.screen()).contains("\"此码当天有效次数为20次\""));
        // the property revokes the certification, and the owner opens 一键开门 again
        AppDriver.serve("wx.example", "app/rest/crmServiceInfo/crmAuthLocationList",
                "{\"status\":\"0\",\"response\":[{\"projectId\":\"1003\",\"authen\":\"2\",\"isUpgrade\":\"1\"}]}");
        try {
            // A new OpenDoorActivity asks for the certification list again and now gets authen 2.
            app.current = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
            app.run(3000);
            String screen = String.join("\n", app.screen());
            assertTrue(screen, screen.contains("\"您还没有认证当前小区\"") && !screen.contains("此码当天有效次数为20次"));
        } finally {
            // finally restores authen 1, so later tests still find 1003 certified.
            AppDriver.serve("wx.example", "app/rest/crmServiceInfo/crmAuthLocationList",
                    "{\"status\":\"0\",\"response\":[{\"projectId\":\"1003\",\"authen\":\"1\",\"isUpgrade\":\"1\"}]}");
        }
    }

    /**
     * Only 一键开门 is configured while the app starts and logs in; the config is emptied right after,
     * so later starts see no icons from it.
     */
    static AppDriver openDoor() throws Exception {
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[{\"name\":\"一键开门\",\"iconType\":1}]}");
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[]}");
        app.tap("一键开门", 3000);
        return app;
    }

    /**
     * Walks the view tree depth-first in child order, appending each TextView's text and a bar;
     * views that are neither TextView nor ViewGroup add nothing.
     */
    static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
