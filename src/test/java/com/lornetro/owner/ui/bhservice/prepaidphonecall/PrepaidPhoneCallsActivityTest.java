/*
 * Reaches the recharge screen from the launcher. A one-icon home config pointing at the recharge
 * page is installed, the city and estate are chosen, and the icon is tapped. The WebViewActivity
 * that starts then hands off to PrepaidPhoneCallsActivity. The class serves checkPhone.do with
 * denominations 30, 50 and 100; only 100 carries a coding. The tests type numbers into et_number
 * and watch for bt_pay, check that a twelve-digit paste is cut and spaced, and choose
 * denominations by touch while comparing text contrast. They then pay through a served order, a
 * signature and a status answer.
 */
package com.lornetro.owner.ui.bhservice.prepaidphonecall;

import static com.lornetro.owner.ui.ownercertification.CertificationListActivityTest.contrast;
import static com.lornetro.owner.ui.ownercertification.CertificationListActivityTest.grounded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** 话费充值, opened by its home icon from the launcher: 支付 shows once the number's denominations have come. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidPhoneCallsActivityTest {
    /**
     * Served for every test; only the 100 entry has coding c100 and factPrice 99.5, which the pay
     * test later finds in the order request.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.recharge.example", "wechat/recharge/checkPhone.do", "{\"code\":\"0\",\"msg\":\"浙江移动\",\"rechargeDeploys\":["
                + "{\"nominal\":30,\"factPrice\":29.9},{\"nominal\":50,\"factPrice\":49.8},{\"nominal\":100,\"factPrice\":99.5,\"coding\":\"c100\"}]}");
    }

    static AppDriver recharge() throws Exception {
        // The config is set before launch so the home tab shows the 话费充值 icon, and it is replaced
        // with an empty list once the estate is chosen.
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[{\"name\":\"话费充值\",\"iconType\":2,"
                + "\"funUri\":\"https://wx.recharge.example/wechat/h5/recharge.html\"}]}");
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[]}");
        // A 0 ms tap leaves the started WebViewActivity unbuilt; the next line builds it by hand
        // from the next started Intent.
        app.tap("话费充值", 0);
        // the icon's page opens the native screen in its onCreate and finishes, so (as on a device) it is not resumed
        app.current = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app.current).getNextStartedActivity()).create().get();
        app.run(1000);
        // The screen dump serves as the failure message, showing what was current instead.
        assertEquals(String.join("\n", app.screen()), PrepaidPhoneCallsActivity.class, app.current.getClass());
        return app;
    }

    @Test
    public void payShowsOnlyOnceTheDenominationsHaveCome() throws Exception {
        AppDriver app = recharge();
        // Before any number is typed no denominations have come, so bt_pay is hidden.
        assertFalse(String.join("\n", app.screen()), app.current.findViewById(R.id.bt_pay).isShown());
        ((TextView) app.current.findViewById(R.id.et_number)).setText("13800000000");
        app.run(1500);
        assertTrue(String.join("\n", app.screen()), app.current.findViewById(R.id.bt_pay).isShown());
    }

    /** A number pasted with one digit too many keeps its first eleven, shown 3-4-4, and its denominations come. */
    @Test
    public void aPastedTwelveDigitNumberKeepsItsFirstEleven() throws Exception {
        AppDriver app = recharge();
        ((TextView) app.current.findViewById(R.id.et_number)).setText("138000000001");
        app.run(1500);
        assertEquals("138 0000 0000", ((TextView) app.current.findViewById(R.id.et_number)).getText().toString());
        assertTrue(String.join("\n", app.screen()), app.current.findViewById(R.id.bt_pay).isShown());
    }

    /** A finger on a denomination marks it chosen (its words on another ground than the others', both read), and 支付 pays it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerChoosesADenominationAndPayPaysIt() throws Exception {
        // These three answers are served only for this test: order R7, a signature, and a status
        // of isPayed 0.
        AppDriver.serve("wx.recharge.example", "wechat/recharge/rechargeOrder.do", "{\"code\":\"0\",\"orderId\":\"R7\"}");
        AppDriver.serve("pay.example", "wechat/pay/alipay/genPaySignature.do", "{\"code\":\"0\",\"data\":{\"orderInfo\":\"o\",\"sign\":\"s\"}}");
        AppDriver.serve("pay.example", "wechat/pay/payStatusQuery.do", "{\"code\":\"0\",\"data\":{\"isPayed\":\"0\"}}");
        AppDriver app = recharge();
        ((TextView) app.current.findViewById(R.id.et_number)).setText("13800000000");
        app.run(1500);
        // Each pair is {tapped, untapped}. Tapping 50元 and then 100元 leaves 100元 chosen last,
        // which is why the order request carries coding c100 and factPrice 99.5.
        for (String[] pick : new String[][] {{"50元", "30元"}, {"100元", "50元"}}) {
            app.tap(pick[0], 500);
            TextView chosen = word(app, pick[0]), other = word(app, pick[1]);
            double c = contrast(chosen), o = contrast(other);
            // Both texts must stand on their own ground. The other must reach a contrast of 2.5
            // and the chosen one at least 1 more; for example, if the other measures 3.0, the
            // chosen one needs 4.0 or more.
            assertTrue(pick[0] + " " + c + " " + pick[1] + " " + o, grounded(chosen) && grounded(other) && o >= 2.5 && c >= o + 1);
        }
        app.tap("支付", 3000);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("rechargeOrder.do") && l.contains("coding=c100") && l.contains("factPrice=99.5")));
        app.tap("支付宝支付", 3000);
        // orderFee goes out with two decimals, so factPrice 99.5 becomes 99.50, and orderCode is
        // the R7 returned by rechargeOrder.do.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("alipay/genPaySignature.do") && l.contains("orderCode=R7")
                && l.contains("orderFee=99.50")));
        assertEquals(app.current.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast()); // the stand-in answers unpaid
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case, and the first
     * hit is taken; an empty result throws IndexOutOfBoundsException.
     */
    static TextView word(AppDriver app, String text) {
        ArrayList<View> found = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
