package com.lornetro.owner.ui.bhservice.prepaidphonecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lornetro.owner.ui.WebViewActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** 话费充值, as its page opens it from the launcher: 支付 shows once the number's denominations have come. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidPhoneCallsActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.recharge.example", "wechat/recharge/checkPhone.do", "{\"code\":\"0\",\"msg\":\"浙江移动\","
                + "\"rechargeDeploys\":[{\"nominal\":50,\"factPrice\":49.8}]}");
    }

    @Test
    public void payShowsOnlyOnceTheDenominationsHaveCome() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        // the home icon's page, which opens the native screen in its onCreate and finishes (so, as on a device, it is not resumed)
        app.current = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_prefix", "https://wx.recharge.example/wechat/h5/recharge.html").putExtra("moduleTitle", "话费充值")).create().get();
        app.run(1000);
        assertEquals(String.join("\n", app.screen()), PrepaidPhoneCallsActivity.class, app.current.getClass());
        assertFalse(String.join("\n", app.screen()), app.current.findViewById(R.id.bt_pay).isShown());
        ((TextView) app.current.findViewById(R.id.et_number)).setText("13800000000");
        app.run(1500);
        assertTrue(String.join("\n", app.screen()), app.current.findViewById(R.id.bt_pay).isShown());
    }
}
