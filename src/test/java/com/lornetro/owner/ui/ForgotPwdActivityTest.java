/*
 * Walks the password reset from the login screen: 重置密码 opens ForgotPwdActivity. Asking for a code
 * sends an SMS request whose six-digit code is read back from the recorded requests. Submitting
 * the new password twice with that code posts resetPassWord and closes the screen. Both remote
 * replies are served once for the class.
 */
package com.lornetro.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lornetro.login.LoginActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reset the password from the login screen with the code the SMS gateway sent. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // errorcode 1 from the SMS gateway is the reply that counts as a sent code; result 1 from
        // resetPassWord is success.
        AppDriver.serve("sms.ue35.net", "sms/interface/sendmess.htm", "<root><errorcode>1</errorcode></root>");
        AppDriver.serve("api.community.example", "yjqapp/rest/crmServiceInfo/resetPassWord", "<root><result>1</result></root>");
    }

    @Test
    public void theSmsCodeResetsThePasswordAndClosesTheScreen() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        app.tap("重置密码", 1000);
        assertEquals(ForgotPwdActivity.class, app.current.getClass());
        ((EditText) app.current.findViewById(R.id.phone_num_edit)).setText("13755556666");
        app.current.findViewById(R.id.get_code_btn).performClick();
        app.run(2000);
        // The code is read from the recorded SMS request with the helper in
        // RegisterForYoyeeActivityTest; null means no code was sent to this number.
        String code = RegisterForYoyeeActivityTest.sentCode("13755556666");
        assertTrue(code != null);
        ((EditText) app.current.findViewById(R.id.reset_password_et)).setText("newpw9");
        ((EditText) app.current.findViewById(R.id.confirm_password_edit)).setText("newpw9");
        ((EditText) app.current.findViewById(R.id.valid_number_edit)).setText(code);
        app.current.findViewById(R.id.commit_bn).performClick();
        app.run(3000);
        // Closing the screen is the sign of a successful reset.
        assertTrue(app.current.isFinishing());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tapi.community.example\t/yjqapp/rest/crmServiceInfo/resetPassWord")
                && l.contains("userAccount=13755556666") && l.contains("newPassWord=newpw9")));
    }
}
