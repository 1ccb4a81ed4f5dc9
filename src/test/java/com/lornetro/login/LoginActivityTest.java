/*
 * Covers LoginActivity opened with a plain intent. A good password login moves on to
 * CommunityActivity, because no community is chosen yet. Choosing one then leads to MainActivity,
 * stores the userId and shows the user's name on the 我的 tab. Bad input is refused with toasts
 * before any login. Each server refusal code gives its own toast, keeps the login screen open and
 * leaves no userId stored. The WeChat entry is checked to toast that WeChat is not installed.
 */
package com.lornetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lornetro.owner.ui.CommunityActivity;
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

import java.io.File;

/**
 * Password login, started by the plain intent its callers send; with no community chosen yet it goes on to choose one.
 * The WeChat entry beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void passwordLoginLeavesTheUserLoggedInAndTheMeTabShowsThem() throws Exception {
        // The served XML becomes the login reply; its userId and userName are what the later
        // assertions expect.
        AppDriver app = new AppDriver().login("13912345678", "abc123", "<root><result>1</result><list>"
                + "<userAccount>13912345678</userAccount><userId>u77</userId><openfireAccount>of77</openfireAccount>"
                + "<sex>1</sex><userName>王小明</userName><ownerPhone>13912345678</ownerPhone></list></root>");
        assertEquals(CommunityActivity.class, app.current.getClass());
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        assertEquals(String.join("\n", app.screen()), MainActivity.class, app.current.getClass());
        assertEquals("u77", PublicFunction.getPrefString("userId", ""));
        // The trailing & in passWord=abc123& makes sure the sent value ends there.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("crmServiceInfo/login")
                && l.contains("userAccount=13912345678") && l.contains("passWord=abc123&")));
        app.tap("我的", 2000);
        String screen = String.join("\n", app.screen());
        // The name shown on the 我的 tab comes from userName in the login reply.
        assertTrue(screen, screen.contains("#tv_name1 \"王小明\""));
    }

    @Test
    public void badInputIsRefusedAndEachServerRefusalIsToldAndLeavesTheUserLoggedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A ten-digit account fails the number check; the next call keeps a good number but an
        // empty password, which gives the other toast.
        new AppDriver().login("1391234567", "abc123", "");
        assertEquals(app.getString(R.string.please_input_the_right_no), ShadowToast.getTextOfLatestToast());
        new AppDriver().login("13912345678", "", "");
        assertEquals(app.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
        // Each pair is a served result code and the name of the string resource whose text must be
        // toasted, such as 3 giving login_user_not_found.
        String[][] cases = {{"3", "login_user_not_found"}, {"4", "login_password_error"}, {"0", "login_fail"}};
        for (String[] c : cases) {
            AppDriver driver = new AppDriver().login("13912345678", "abc123", "<root><result>" + c[0] + "</result></root>");
            // getIdentifier turns the resource name into an id at run time; the name is also the
            // assertion message, so a failing case shows which code it was.
            assertEquals(c[1], app.getString(app.getResources().getIdentifier(c[1], "string", app.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class, driver.current.getClass());
            assertFalse(driver.current.isFinishing());
            // The empty default returned shows no userId was saved for a refused login.
            assertEquals("", PublicFunction.getPrefString("userId", ""));
        }
    }

    @Test
    public void theWeChatEntryToldThatWeChatIsNotInstalled() {
        AppDriver app = new AppDriver();
        // Built directly with the plain intent, so no login helper runs before the WeChat tap.
        app.current = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        app.tap("微信登录", 500);
        // In this test environment the tap must end in the not_install_weixin toast while the
        // login screen stays current.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, app.current.getClass());
    }
}
