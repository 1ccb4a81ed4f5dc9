package com.lornetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lornetro.owner.ui.MainActivity;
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

/** Password login, started by the plain intent its callers send; the WeChat entry beside it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    public static AppDriver login(String phone, String password) {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) app.current.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) app.current.findViewById(R.id.et_login_password)).setText(password);
        // the title shows the same text as the button
        app.current.findViewById(R.id.btn_login).performClick();
        app.run(4000);
        return app;
    }

    public static void reply(String document) throws Exception {
        AppDriver.serve("api.service.example", "app/rest/crmServiceInfo/login", document);
    }

    @Test
    public void passwordLoginLeavesTheUserLoggedInAndTheMeTabShowsThem() throws Exception {
        reply("<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                + "<openfireAccount>of77</openfireAccount><sex>1</sex><userName>王小明</userName>"
                + "<ownerPhone>13912345678</ownerPhone></list></root>");
        PublicFunction.setPrefString("default_project_id", "1003");
        PublicFunction.setPrefString("default_project_name", "阳光花园");
        AppDriver app = login("13912345678", "abc123");
        assertEquals(String.join("\n", app.screen()), MainActivity.class, app.current.getClass());
        assertEquals("u77", PublicFunction.getPrefString("userId", ""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("crmServiceInfo/login")
                && l.contains("userAccount=13912345678") && l.contains("passWord=abc123&")));
        app.tap("我的", 2000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("#tv_name1 \"王小明\""));
    }

    @Test
    public void badInputIsRefusedAndEachServerRefusalIsToldAndLeavesTheUserLoggedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("1391234567", "abc123");
        assertEquals(app.getString(R.string.please_input_the_right_no), ShadowToast.getTextOfLatestToast());
        login("13912345678", "");
        assertEquals(app.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
        String[][] cases = {{"3", "login_user_not_found"}, {"4", "login_password_error"}, {"0", "login_fail"}};
        for (String[] c : cases) {
            reply("<root><result>" + c[0] + "</result></root>");
            AppDriver driver = login("13912345678", "abc123");
            assertEquals(c[1], app.getString(app.getResources().getIdentifier(c[1], "string", app.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class, driver.current.getClass());
            assertFalse(driver.current.isFinishing());
            assertEquals("", PublicFunction.getPrefString("userId", ""));
        }
    }

    @Test
    public void theWeChatEntryToldThatWeChatIsNotInstalled() {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        app.tap("微信登录", 500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, app.current.getClass());
    }
}
