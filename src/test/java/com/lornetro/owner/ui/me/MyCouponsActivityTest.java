/*
 * Tests the coupon screen against three served coupons, for sellers 9, 8 and 7 in list order, and
 * a served exchange reply. The first test starts from the launcher and reaches the screen by taps.
 * It checks contrast, then checks that a drag brings the third row fully into view. The second
 * test chooses a community and builds the screen directly, then covers the list, the blank and
 * filled exchange paths, and opening a coupon's seller.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My coupons: the served coupons show; a blank code is refused and a gift code is exchanged at the server. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.example", "/yjqapp/rest/goodsModuleInfo/getCouponListForUser", "{\"status\":\"0\",\"response\":{\"couponList\":["
                + "{\"couponType\":\"1\",\"title\":\"满50减10\",\"dateDiscription\":\"2026-12-31到期\",\"couponAmount\":\"10\","
                + "\"couponTypeName\":\"满减券\",\"state\":\"1\",\"couponNum\":\"C1\",\"couponId\":\"41\",\"isChoose\":\"0\","
                + "\"sellerList\":[{\"sellerId\":\"9\"}]},{\"couponType\":\"1\",\"title\":\"满100减30\",\"couponAmount\":\"30\","
                + "\"state\":\"1\",\"couponId\":\"42\",\"sellerList\":[{\"sellerId\":\"8\"}]},{\"couponType\":\"1\",\"title\":\"满200减50\","
                + "\"couponAmount\":\"50\",\"state\":\"1\",\"couponId\":\"43\",\"sellerList\":[{\"sellerId\":\"7\"}]}]}}");
        // The exchange reply carries code 0 and an empty message. The test expects the screen to
        // answer it with its own success text.
        AppDriver.serve("wx.example", "/yjqapp/rest/goodsModuleInfo/exchangeCodeToCoupon", "{\"code\":\"0\",\"message\":\"\"}");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words at their real size, as the user sees them
    public void fromTheLauncherAFingerReachesTheThirdCouponWhole() throws Exception {
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("我的", 1000);
        app.tap("优惠券", 2000);
        // the title bar's white title and the code's grey 使用规则 both read on its ground
        for (int id : new int[] {R.id.tvTitle, R.id.textRight}) {
            // Both texts need a contrast of at least 2; the resource entry name is the failure
            // message.
            assertTrue(app.current.getResources().getResourceEntryName(id), CertificationListActivityTest.contrast(app.current.findViewById(id)) >= 2);
        }
        // Drags the list by 380, after which the child view at index 2 must show whole. The screen
        // dump is the failure message.
        HomeTabJobsTest.drag(app, 380);
        View third = ((ListView) app.current.findViewById(R.id.lv)).getChildAt(2);
        assertTrue(String.join("\n", app.screen()), HomeTabJobsTest.showsWhole(third));
    }

    @Test
    public void listsTheServedCouponsAndExchangesACode() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(MyCouponsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCouponsActivity.class)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"满50减10\""));

        // Pressed while the code field is still empty, which must produce the blank-code toast.
        app.current.findViewById(R.id.bt_add).performClick();
        app.run(200);
        assertEquals("优惠券编号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) app.current.findViewById(R.id.et_conversion_code)).setText("GIFT13#");
        app.current.findViewById(R.id.bt_add).performClick();
        app.run(1500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/exchangeCodeToCoupon")
                && l.contains("couponCode=GIFT13#") && l.contains("userId=u13")));
        assertEquals("兑换成功，支付时请对各商家商品分别添加优惠券", ShadowToast.getTextOfLatestToast());
        // the second coupon scrolls into view, and a touch on its title where it shows opens its seller
        View second = ((ListView) app.current.findViewById(R.id.lv)).getChildAt(1).findViewById(R.id.coupon_seller);
        // With immediate set to true, the list scrolls at once so the whole seller view lies on
        // screen before the touch.
        second.requestRectangleOnScreen(new Rect(0, 0, second.getWidth(), second.getHeight()), true);
        ShippingAddressListActivityTest.touch(app, second, 0);
        assertEquals(ShopMallSellerActivity.class, app.current.getClass());
        // The second coupon's sellerList holds seller 8, so the seller screen must get sellerId 8;
        // the first coupon would have given 9.
        assertEquals("8", app.current.getIntent().getStringExtra("sellerId"));
    }
}
