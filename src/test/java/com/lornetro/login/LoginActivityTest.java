package com.lornetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Password login, started by the plain intent its callers send. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("api.service.example", "app/rest/crmServiceInfo/login",
                "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                        + "<openfireAccount>of77</openfireAccount><sex>1</sex><userName>王小明</userName>"
                        + "<ownerPhone>13912345678</ownerPhone></list></root>");
    }

    static AppDriver login(String phone, String password) {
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

    @Test
    public void passwordLoginLeavesTheUserLoggedInAndTheMeTabShowsThem() throws Exception {
        PublicFunction.setPrefString("default_project_id", "1003");
        PublicFunction.setPrefString("default_project_name", "阳光花园");
        AppDriver app = login("13912345678", "a b&c");
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        app.run(8000);
        System.out.println("REQ " + AppDriver.requests());
        assertEquals(String.join("\n", app.screen()), MainActivity.class, app.current.getClass());
        assertEquals("u77", PublicFunction.getPrefString("userId", ""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("crmServiceInfo/login")
                && l.contains("userAccount=13912345678") && l.contains("passWord=a+b%26c")));
        app.tap("我的", 2000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("#tv_name1 \"王小明\""));
    }
}
