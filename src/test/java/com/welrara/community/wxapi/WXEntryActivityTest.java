package com.welrara.community.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's sign-in answer, as the WeChat stand-in takes it (its own extras) on the intent to the app's WXEntryActivity: the WeChat user is registered and logged in,
 * and is offered to bind a phone where a service needs one.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new java.io.File("stubs/server/start"));
    }

    @Test
    public void anAcceptedSignInRegistersTheWeChatUserAndLogsThemIn() throws Exception {
        AppDriver.serve("api.weixin.qq.com", "sns/oauth2/access_token", "{\"access_token\":\"at9\",\"openid\":\"o9\"}");
        AppDriver.serve("api.weixin.qq.com", "sns/userinfo", "{\"openid\":\"o9\",\"unionid\":\"un9\",\"nickname\":\"小王\",\"headimgurl\":\"\"}");
        AppDriver.serve("service.example", "app/rest/crmServiceInfo/checkUser", "<root><existCode>2</existCode></root>");
        AppDriver.serve("service.example", "app/rest/crmServiceInfo/registerOwner", "<root><list><result>0</result>"
                + "<userAccount>13912345678</userAccount><userId>u9</userId><sex>1</sex></list></root>");
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wechat_standin.type", 1).putExtra("wechat_standin.errCode", 0).putExtra("wechat_standin.code", "c9");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        app.run(4000);
        assertEquals("u9", PublicFunction.getPrefString("userId", ""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("sns/oauth2/access_token") && l.contains("code=c9")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("registerOwner") && l.contains("unionId=un9")));

        // a WeChat user has no bound phone: a service that needs one offers the binding screen, which opens
        AppDriver.serve("wx.service.example", "wechat/serviceIndex/qpi/jujia/serviceList.do", "{\"code\":\"0\",\"data\":{\"serviceList\":"
                + "[{\"name\":\"金融\",\"childList\":[{\"name\":\"贷款\",\"androidPort\":\"0\",\"url\":\"https://wx.portal.example/oauth/authorize?phone={PHONE}\"}]}]}}");
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.tap("服务", 2000);
        app.current.findViewById(R.id.rv).scrollBy(0, 600);
        app.tap("贷款", 1000);
        app.tap("是", 3000);
        assertEquals(com.lornetro.login.NewBindingActivity.class, app.current.getClass());
    }

    @Test
    public void aUserCheckThatFailsReturnsToTheLoginScreen() throws Exception {
        AppDriver.serve("api.weixin.qq.com", "sns/oauth2/access_token", "{\"access_token\":\"at8\",\"openid\":\"o8\"}");
        AppDriver.serve("api.weixin.qq.com", "sns/userinfo", "{\"openid\":\"o8\",\"unionid\":\"un8\",\"nickname\":\"小李\",\"headimgurl\":\"\"}");
        AppDriver.serve("service.example", "app/rest/crmServiceInfo/checkUser", "<root><existCode>-2</existCode></root>");
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wechat_standin.type", 1).putExtra("wechat_standin.errCode", 0).putExtra("wechat_standin.code", "c8");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        app.run(4000);
        assertEquals(com.lornetro.login.LoginActivity.class, app.current.getClass());
    }
}
