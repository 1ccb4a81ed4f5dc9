/*
 * Covers RegisterForYoyeeActivity opened from the login screen's 注册. sentCode reads the six-digit
 * code back from the recorded SMS requests, and fill types the four fields. One test registers
 * with a real code, after which login stores userId u90 and the screen returns RESULT_OK. The
 * other switches served replies to get a locked-account SMS refusal, an invalid code, mismatched
 * passwords and a taken number. None of these may store a userId.
 */
package com.lornetro.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lornetro.login.LoginActivity;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register from the login screen: the SMS code sent through the gateway, then the account, then the login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterForYoyeeActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("api.service.example", "app/rest/crmServiceInfo/register", "<root><result>1</result></root>");
    }

    /**
     * Scans every recorded request and keeps the last match, so the newest code sent to that phone
     * wins; returns null when none matches. For example a request holding
     * mobiles=13711112222&content=您的验证码是123456 gives 123456.
     */
    static String sentCode(String phone) throws Exception {
        String code = null;
        for (String l : AppDriver.requests()) {
            Matcher m = Pattern.compile("mobiles=" + phone + "&content=您的验证码是(\\d{6})").matcher(l);
            if (l.contains("sms.ue35.net") && m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /**
     * Starts LoginActivity with a plain intent and taps 注册, leaving the register screen current.
     */
    static AppDriver openRegister() {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        app.tap("注册", 1000);
        return app;
    }

    /**
     * The code may be left empty because it is only known after 获取验证码 sends it.
     */
    static void fill(Activity a, String phone, String pwd, String confirm, String code) {
        ((EditText) a.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.register_password_et)).setText(pwd);
        ((EditText) a.findViewById(R.id.confirm_password_et)).setText(confirm);
        ((EditText) a.findViewById(R.id.valid_number_et)).setText(code);
    }

    @Test
    public void theCodeSentBySmsRegistersAndLogsTheNewUserIn() throws Exception {
        // Both replies are served before opening the screen: errorcode 1 counts as sent, and the
        // login reply supplies userId u90.
        AppDriver.serve("sms.ue35.net", "sms/interface/sendmess.htm", "<root><errorcode>1</errorcode></root>");
        AppDriver.serve("api.service.example", "app/rest/crmServiceInfo/login",
                "<root><result>1</result><list><userAccount>13711112222</userAccount><userId>u90</userId></list></root>");
        AppDriver app = openRegister();
        assertEquals(RegisterForYoyeeActivity.class, app.current.getClass());
        fill(app.current, "13711112222", "pw1234", "pw1234", "");
        app.tap("获取验证码", 2000);
        String code = sentCode("13711112222");
        assertTrue(code != null);
        ((EditText) app.current.findViewById(R.id.valid_number_et)).setText(code);
        app.tap("提交", 4000);
        // RESULT_OK, finishing and the stored u90 show that a successful register is followed by a
        // login.
        assertEquals(Activity.RESULT_OK, shadowOf(app.current).getResultCode());
        assertTrue(app.current.isFinishing());
        assertEquals("u90", PublicFunction.getPrefString("userId", ""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tapi.service.example\t/app/rest/crmServiceInfo/register")
                && l.contains("userAccount=13711112222") && l.contains("passWord=pw1234")));
    }

    @Test
    public void aRefusedSmsOrAWrongCodeOrATakenNumberDoesNotRegister() throws Exception {
        Activity a = openRegister().current;
        // errorcode -3 from the gateway must give the message_useraccount_locked toast.
        AppDriver.serve("sms.ue35.net", "sms/interface/sendmess.htm", "<root><errorcode>-3</errorcode></root>");
        AppDriver app = new AppDriver();
        app.current = a;
        fill(a, "13711113333", "pw1234", "pw1234", "");
        app.tap("获取验证码", 2000);
        assertEquals(a.getString(R.string.message_useraccount_locked), ShadowToast.getTextOfLatestToast());
        // After the refused SMS the helper finds whatever code it can for this number, possibly
        // none, and submitting it must give bancode_invalid.
        String code = sentCode("13711113333");
        fill(a, "13711113333", "pw1234", "pw1234", code);
        app.tap("提交", 1000);
        assertEquals(a.getString(R.string.bancode_invalid), ShadowToast.getTextOfLatestToast());

        AppDriver.serve("sms.ue35.net", "sms/interface/sendmess.htm", "<root><errorcode>1</errorcode></root>");
        AppDriver.serve("api.service.example", "app/rest/crmServiceInfo/register", "<root><result>2</result></root>");
        // Confirm is pw12345 against pw1234, so this submit must end in the inconsistent_password
        // toast.
        fill(a, "13711114444", "pw1234", "pw12345", "");
        app.tap("获取验证码", 2000);
        fill(a, "13711114444", "pw1234", "pw12345", sentCode("13711114444"));
        app.tap("提交", 1000);
        assertEquals(a.getString(R.string.inconsistent_password), ShadowToast.getTextOfLatestToast());
        fill(a, "13711114444", "pw1234", "pw1234", sentCode("13711114444"));
        // With the passwords matching, the served register result 2 gives
        // the_number_already_register, and no userId is stored.
        app.tap("提交", 3000);
        assertEquals(a.getString(R.string.the_number_already_register), ShadowToast.getTextOfLatestToast());
        assertEquals("", PublicFunction.getPrefString("userId", ""));
        // The successful register reply is served again so later tests do not get result 2.
        AppDriver.serve("api.service.example", "app/rest/crmServiceInfo/register", "<root><result>1</result></root>");
    }
}
