package com.lornetro.owner.ui.bhservice;

import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Booking a home service: with a specification chosen and the contact filled in, the order reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class LocalLifeAppointmentActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.community.example", "/wechat/skuOrder/bookingOrder.do", "{\"code\":\"0\",\"data\":{\"phone\":\"4000000000\","
                + "\"projectList\":[{\"projectName\":\"阳光花园\",\"projectId\":\"1003\"}],\"outDateSelectList\":[]}}");
        AppDriver.serve("wx.community.example", "/wechat/skuOrder/getProductProperty.do", "{\"code\":\"0\",\"data\":{\"productProperty\":["
                + "{\"select\":true,\"specMains\":\"空调\",\"specSeconds\":[{\"select\":true,\"imgPath\":\"\",\"propertyCode\":\"p1\","
                + "\"limitTimes\":0,\"price\":88.0,\"specSecond\":\"挂机\",\"productPropertyId\":9001,\"stockNum\":5}]}]}}");
        AppDriver.serve("wx.community.example", "/wechat/skuOrder/getUserAddress.do", "{\"code\":\"0\",\"data\":{\"addr\":\"\"}}");
        AppDriver.serve("wx.community.example", "/wechat/skuOrder/saveSkuOrderNew.do",
                "{\"code\":\"0\",\"data\":{\"orderCode\":\"SO77\",\"total\":88.0}}");
    }

    /** From the launcher: the home tab's 到家服务 block, its service, 立即预约. */
    static AppDriver booking() throws Exception {
        AppDriver.serve("wx.mall.example", "wechat/product/1/productList.do", "{\"code\":0,\"data\":{\"yjqTitleName\":\"到家服务\","
                + "\"products\":[{\"productID\":701,\"name\":\"日常保洁\",\"price\":88,\"orgPrice\":100}]}}");
        AppDriver.serve("api.example", "/wechat/product/skuDetail.do", "{\"code\":\"0\",\"data\":{\"imgPath\":\"\",\"name\":\"日常保洁\","
                + "\"sellingPriceMethod\":\"1\",\"price\":88.0,\"dealerId\":12,\"status\":20,\"proPayType\":1,\"productId\":\"701\"}}");
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        for (int i = 0; i < 10 && !String.join("\n", app.screen()).contains("\"日常保洁\""); i++) {
            HomeTabJobsTest.drag(app, 300);
        }
        app.tap("日常保洁", 2000);
        app.tap("立即预约", 1500);
        assertEquals(LocalLifeAppointmentActivity.class, app.current.getClass());
        return app;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog drawn as the user sees it
    public void aFilledInBookingIsSentAsAServiceOrder() throws Exception {
        AppDriver app = booking();
        // a finger opens 规格: 确定 shows whole on the panel's ground, and takes the chosen spec back to the form
        touch(app, app.current.findViewById(R.id.rl_guige), 0);
        Dialog attrs = ShadowDialog.getLatestDialog();
        TextView confirm = attrs.findViewById(R.id.tv_confrom);
        assertTrue(HomeTabJobsTest.showsWhole(confirm) && CertificationListActivityTest.grounded(confirm));
        app.tap("挂机", 300); // a finger on the spec where the dialog shows it
        touch(app, confirm, 0);
        assertTrue(((TextView) app.current.findViewById(R.id.tv_guige)).getText().toString().contains("挂机"));
        ((EditText) app.current.findViewById(R.id.et_contact)).setText("张三");
        ((EditText) app.current.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) app.current.findViewById(R.id.et_address)).setText("1幢101");
        app.current.findViewById(R.id.bt_go_pay).performClick();
        app.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        app.run(2000);
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l ->
                l.contains("/wechat/skuOrder/saveSkuOrderNew.do") && l.contains("productId=701") && l.contains("username=张三")
                        && l.contains("userMobile=13800000000") && l.contains("detailAddr=阳光花园1幢101") && l.contains("amount=1")));
    }

    /** 预约时间, with a bookable day served (and no phone, which hides it): a finger on it opens the time pop, whose words stand on their own ground. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pop drawn as the user sees it
    public void theTimePopShowsItsDaysOnItsOwnGround() throws Exception {
        AppDriver.serve("wx.community.example", "/wechat/skuOrder/bookingOrder.do", "{\"code\":\"0\",\"data\":{"
                + "\"projectList\":[{\"projectName\":\"阳光花园\",\"projectId\":\"1003\"}],\"outDateSelectList\":[{\"weekString\":\"周一\","
                + "\"dateString\":\"12/21\",\"isEnable_upperHalf\":\"1\",\"isEnable_lowerHalf\":\"1\"}]}}");
        AppDriver app = booking();
        standIn(); // the class's documents again, for the other tests
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.rl_appointment_time), 0);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[] {R.id.tv_item_week, R.id.local_life_pop_cancel}) {
            TextView words = pop.findViewById(id);
            assertTrue(words.getText() + "", CertificationListActivityTest.grounded(words) && CertificationListActivityTest.contrast(words) >= 3);
        }
    }

    /** A specification served without entries can be chosen after another and confirmed: the form names it. */
    @Test
    public void aSpecificationWithoutEntriesIsConfirmed() throws Exception {
        AppDriver.serve("wx.community.example", "/wechat/skuOrder/getProductProperty.do", "{\"code\":\"0\",\"data\":{\"productProperty\":["
                + "{\"specMains\":\"空调\",\"specSeconds\":[{\"imgPath\":\"\",\"propertyCode\":\"p1\",\"limitTimes\":0,\"price\":88.0,"
                + "\"specSecond\":\"挂机\",\"productPropertyId\":9001,\"stockNum\":5}]},{\"specMains\":\"窗帘\"}]}}");
        try {
            AppDriver app = booking();
            app.current.findViewById(R.id.rl_guige).performClick();
            app.run(300);
            Dialog attrs = ShadowDialog.getLatestDialog();
            app.tap("挂机", 300);
            app.tap("窗帘", 300);
            attrs.findViewById(R.id.tv_confrom).performClick();
            app.run(300);
            assertTrue(((TextView) app.current.findViewById(R.id.tv_guige)).getText().toString().contains("窗帘"));
        } finally {
            standIn(); // the class's documents again, for the other tests
        }
    }
}
