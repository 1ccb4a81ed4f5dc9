/*
 * Checks the certification address list and holds helpers used by other screen tests. ownerIn1003
 * and certifications set up a user in 阳光花园 with a given list. contrast, grounded, drawn and lum
 * measure text as its window draws it. drawn paints the view's root into a bitmap and cuts out the
 * visible rectangle. contrast takes the most frequent colour there as ground, and grounded
 * requires most of those pixels to be at least half opaque.
 */
package com.lornetro.owner.ui.ownercertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.lornetro.model.CertificationListBean;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 选择认证地址: the owner's certified addresses are listed, and only a certified one can be picked for a bill. */
@RunWith(RobolectricTestRunner.class)
public class CertificationListActivityTest {
    static final String AUTH = "yjqapp/rest/crmServiceInfo/crmAuthLocationList";
    /**
     * r1 has authen 2 and cannot be picked; r2 has authen 1 and house code H-2, and is the one
     * returned and the one counted as certified.
     */
    static final String LIST = "{\"status\":\"0\",\"response\":["
            + "{\"authen\":\"2\",\"isUpgrade\":\"1\",\"relateId\":\"r1\",\"houseCode\":\"H-1\",\"address\":\"1幢101\",\"contactName\":\"赵六\",\"contactTel\":\"13700000001\",\"houseState\":\"1\"},"
            + "{\"authen\":\"1\",\"isUpgrade\":\"1\",\"relateId\":\"r2\",\"houseCode\":\"H-2\",\"address\":\"2幢202\",\"contactName\":\"赵六\",\"contactTel\":\"13700000001\",\"houseState\":\"2\"}]}";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("service.example", AUTH, LIST);
    }

    /**
     * A user logs in and picks 杭州市 → 阳光花园; the certification checks that the pick and the main screen then run
     * get the given list. The run is left on the main screen.
     */
    public static AppDriver ownerIn1003(String certifications) throws Exception {
        // The list is served before login, so the first check after the community pick already
        // gets it.
        certifications(certifications);
        AppDriver app = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        return app;
    }

    /** The owner's certification list, as the community pick's and the main screen's checks ask for it. */
    public static void certifications(String list) throws Exception {
        // Every call sets both hosts at once, which lets tests restore the shared list with a
        // single call.
        AppDriver.serve("wx.service.example", AUTH, list);
        AppDriver.serve("service.example", AUTH, list);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen drawn as the user sees it
    public void pickingACertifiedAddressReturnsIt() throws Exception {
        // 物业缴费 opens the picker itself when the owner has more than one address
        AppDriver.serve("api.community.example", "app/rest/propertyPaymentInfo/judgeProjectId", "{\"status\":\"0\",\"response\":false}");
        // The payment host gets the same two addresses, so the picker lists both.
        AppDriver.serve("pay.example", AUTH, LIST);
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("服务", 1000);
        app.tap("物业缴费", 3500);
        assertEquals(CertificationListActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"地址:1幢101\"") && screen.contains("\"(业主)\""));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case; the first
        // match is the certified row's address.
        app.current.getWindow().getDecorView().findViewsWithText(found, "地址:2幢202", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(contrast((TextView) found.get(0)) >= 3);
        Activity list = app.current;
        app.tap("地址:1幢101", 300);
        // Tapping the address that cannot be picked leaves the picker open.
        assertFalse(list.isFinishing());
        app.tap("地址:2幢202", 300);
        assertTrue(list.isFinishing());
        // The picker returns RESULT_OK with the chosen row under certification_list_loc; house
        // code H-2 shows that r2 was returned.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        CertificationListBean.Response picked = (CertificationListBean.Response) shadowOf(list).getResultIntent()
                .getSerializableExtra("certification_list_loc");
        assertEquals("H-2", picked.houseCode);
    }

    /** The contrast (WCAG) of v's words with the ground most of its view shows on the drawn screen. */
    public static double contrast(TextView v) {
        // Counts the colours of the drawn pixels and keeps the most frequent as ground; a colour
        // replaces the ground only when its count passes the ground's, so ties keep the earlier
        // one. With no pixels the ground stays 0.
        Map<Integer, Integer> seen = new HashMap<>();
        int ground = 0;
        for (int c : drawn(v)) {
            if (seen.merge(c, 1, Integer::sum) > seen.getOrDefault(ground, 0)) {
                ground = c;
            }
        }
        // The ratio runs from 1 for equal luminances to 21 for black on white, (1 + 0.05) / (0 +
        // 0.05); the tests ask for at least 3.
        double a = lum(v.getCurrentTextColor()), b = lum(ground);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    /** Most of v's shown part has a ground in its own window: a pop-up's or dialog's panel paints one under its words. */
    public static boolean grounded(TextView v) {
        // A pixel is clear when its alpha is below 0x80; a view is grounded when fewer than half
        // its pixels are clear and at least one is shown. With 100 pixels and 40 clear, 80 < 100
        // gives true.
        int[] shown = drawn(v);
        long clear = java.util.Arrays.stream(shown).filter(c -> (c >>> 24) < 0x80).count();
        return shown.length > 0 && clear * 2 < shown.length;
    }

    /** The pixels of v's shown part, as its window draws them. */
    public static int[] drawn(View v) {
        // The fresh ARGB_8888 bitmap starts fully transparent and only this root is drawn, so
        // pixels that the view's own window leaves unpainted stay clear.
        View root = v.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        Rect r = new Rect();
        // The visible rectangle is in the root's coordinates, which match the bitmap; a view not
        // shown gives an empty rectangle.
        v.getGlobalVisibleRect(r);
        // Math.max keeps the array size at zero or more and the stride at least 1, so an unshown
        // view gives no pixels instead of a bad read.
        int[] pixels = new int[Math.max(r.width() * r.height(), 0)];
        shot.getPixels(pixels, 0, Math.max(r.width(), 1), r.left, r.top, r.width(), r.height());
        return pixels;
    }

    static double lum(int c) {
        // i = 0 reads the lowest byte, which is blue in an ARGB int, so the weights run blue,
        // green, red. Each channel is linearised with the sRGB curve first and alpha is ignored;
        // white gives 0.0722 + 0.7152 + 0.2126 = 1.
        double l = 0, w[] = {0.0722, 0.7152, 0.2126};
        for (int i = 0; i < 3; i++) {
            double v = ((c >> (8 * i)) & 255) / 255.0;
            l += w[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    public void aPendingCertificationIsCancelledAfterConfirming() throws Exception {
        AppDriver.serve("service.example", "yjqapp/rest/crmServiceInfo/crmOperateOwnerLocation", "{\"status\":\"0\"}");
        AppDriver app = ownerIn1003(LIST);
        // as the door screen's certification prompt opens it
        app.current = Robolectric.buildActivity(CertificationListActivity.class, new Intent(app.current, CertificationListActivity.class)).setup().get();
        app.run(2500);
        // Counting beforehand lets the test require exactly one new cancel request after
        // confirming.
        int before = (int) AppDriver.requests().stream().filter(l -> l.contains("crmOperateOwnerLocation")).count();
        app.current.findViewById(com.welrara.community.R.id.bt_cancel).performClick();
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确认取消", ((android.widget.TextView) pop.findViewById(com.welrara.community.R.id.dialog_generic_htv_title)).getText().toString());
        pop.findViewById(com.welrara.community.R.id.auth_dialog_button2).performClick();
        app.run(2000);
        String sent = java.net.URLDecoder.decode(AppDriver.requests().stream().filter(l -> l.contains("crmOperateOwnerLocation")).reduce((a, b) -> b).orElse(""), "UTF-8");
        assertEquals(before + 1, AppDriver.requests().stream().filter(l -> l.contains("crmOperateOwnerLocation")).count());
        // The request must cancel r1 with operatType 1 and carry project 1003 as cancelDesc.
        assertTrue(sent, sent.contains("\"operatType\":\"1\"") && sent.contains("\"relateId\":\"r1\"") && sent.contains("\"cancelDesc\":\"1003\""));
    }

    @Test
    public void cancellingTheLastAddressLeavesNoRowOfIt() throws Exception {
        AppDriver.serve("service.example", "yjqapp/rest/crmServiceInfo/crmOperateOwnerLocation", "{\"status\":\"0\"}");
        AppDriver app = ownerIn1003(LIST);
        try {
            // Only r1 is served, so it is the owner's last address.
            AppDriver.serve("service.example", AUTH, "{\"status\":\"0\",\"response\":[{\"authen\":\"2\",\"isUpgrade\":\"1\",\"relateId\":\"r1\","
                    + "\"houseCode\":\"H-1\",\"address\":\"1幢101\",\"contactName\":\"赵六\",\"contactTel\":\"13700000001\",\"houseState\":\"1\"}]}");
            app.current = Robolectric.buildActivity(CertificationListActivity.class, new Intent(app.current, CertificationListActivity.class)).setup().get();
            app.run(2500);
            assertTrue(String.join("\n", app.screen()).contains("\"地址:1幢101\""));
            // once cancelled, the server has no address left for the owner
            AppDriver.serve("service.example", AUTH, "{\"status\":\"0\",\"response\":[]}");
            app.current.findViewById(com.welrara.community.R.id.bt_cancel).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(com.welrara.community.R.id.auth_dialog_button2).performClick();
            app.run(2500);
            String screen = String.join("\n", app.screen());
            // Once the empty list is served and the cancel is confirmed, no row may still show
            // 1幢101.
            assertFalse(screen, screen.contains("1幢101"));
        } finally {
            // finally serves LIST again at both hosts for the remaining tests.
            certifications(LIST);
        }
    }
}
