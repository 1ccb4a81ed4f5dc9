/*
 * Drives the feedback screen, SuggestActivity, under Robolectric against answers served through
 * AppDriver.serve. open() logs in as u77, taps 杭州市 and 阳光花园, and builds the screen straight from
 * an Intent. fill() types the content and the phone, then touches the submit view. The tests read
 * the latest toasts and the request lines from AppDriver.requests(). They check three things: the
 * feedback post with its fields and suggestType, the points-task call with taskItem key14, and the
 * validation messages in the order the checks run.
 */
package com.lornetro.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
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

/** Feedback: from the Me tab it earns points; the checks on what the user typed, then the feedback sent with the chosen type. */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    /**
     * Runs once before every test in the class; the local server is started before anything is
     * served, and the feedback endpoint answers result 1 throughout.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("portal.example", "yjqapp/rest/goodsfeedInfo/feedInfo", "<root><result>1</result></root>");
    }

    /**
     * The login reply carries userId u77, and the city and estate taps get 3 s each to load; the
     * screen is then built directly instead of being reached by navigation, and run(300) lets its
     * startup work finish.
     */
    static AppDriver open() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(SuggestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestActivity.class)).setup().get();
        app.run(300);
        return app;
    }

    /**
     * Sets both fields before touching submit, so the checks see exactly this text; the looper is
     * not run here, so callers run it when a request must complete.
     */
    static void fill(AppDriver app, String content, String phone) {
        ((EditText) app.current.findViewById(R.id.text_suggestion)).setText(content);
        ((EditText) app.current.findViewById(R.id.contact_information_edit)).setText(phone);
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.submit_suggestion), 0); // where 提交 shows
    }

    /**
     * Serves a location list holding project 1003 and a points-task answer of IntegralNum 5, so
     * the tip shown after submitting must read +5积分.
     */
    @Test
    public void fromTheMeTabAFeedbackEarnsPointsAndTheTipShowsThem() throws Exception {
        AppDriver.serve("api.example", "/yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":["
                + "{\"projectId\":\"1003\",\"authen\":\"1\",\"projectName\":\"阳光花园\",\"flag\":1,\"address\":\"1幢101\"}]}");
        AppDriver.serve("community.example", "/app/rest/jfTaskInfo/jfTaskItem", "{\"code\":\"0\",\"dataobj\":{\"IntegralNum\":\"5\"}}");
        // This login comes from another test class; the task request asserted below carries
        // userId=u13, not the u77 from open().
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("我的", 1500);
        app.tap("意见反馈", 1500);
        // tv_submit is clicked and given 1.5 s before the go_home_service type is tapped by its
        // text.
        app.current.findViewById(R.id.tv_submit).performClick();
        app.run(1500);
        app.tap(app.current.getString(R.string.go_home_service), 300);
        fill(app, "楼道灯坏了", "13800000000");
        app.run(3000);
        // The latest toast uses a custom view, so its wording is read from toast_integral_des
        // rather than as toast text.
        Toast tip = ShadowToast.getLatestToast();
        assertEquals("+5积分", ((TextView) tip.getView().findViewById(R.id.toast_integral_des)).getText().toString());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/jfTaskInfo/jfTaskItem\ttaskItem=key14&userId=u13&")));
    }

    @Test
    public void feedbackIsSentWithItsTypeAndTheScreenCloses() throws Exception {
        // the task earns no points this time: no tip follows the feedback's own toast
        AppDriver.serve("community.example", "/app/rest/jfTaskInfo/jfTaskItem", "{\"code\":\"0\",\"dataobj\":{\"IntegralNum\":\"0\"}}");
        // open() supplies user u77, which both the feedback post and the task call must carry.
        AppDriver app = open();
        String type = app.current.getString(R.string.go_home_service);
        app.tap(type, 300);
        fill(app, "楼道灯坏了", "13912345678");
        app.run(3000);
        assertEquals("用户反馈成功！", ShadowToast.getTextOfLatestToast());
        // Result code 200 together with isFinishing shows that the screen handed back a result and
        // closed after the success toast.
        assertEquals(200, shadowOf(app.current).getResultCode());
        assertTrue(app.current.isFinishing());
        // A single recorded line must hold the content, the contact, suggestType=5 for the chosen
        // type, the user and the project, so partial matches spread over separate lines cannot
        // pass.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tportal.example\t/yjqapp/rest/goodsfeedInfo/feedInfo")
                && l.contains("content=楼道灯坏了") && l.contains("contact=13912345678") && l.contains("suggestType=5")
                && l.contains("user_id=u77") && l.contains("projectId=1003")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/jfTaskInfo/jfTaskItem\ttaskItem=key14&userId=u77&")));
    }

    @Test
    public void missingContentPhoneOrTypeIsToldAndNothingIsSent() throws Exception {
        AppDriver app = open();
        // Each call leaves one thing wrong in turn (empty content, empty phone, a seven-digit
        // phone, then no type chosen), and the latest toast after each call names that failure.
        fill(app, "", "13912345678");
        assertEquals(app.current.getString(R.string.suggestion_null), ShadowToast.getTextOfLatestToast());
        fill(app, "漏水", "");
        assertEquals(app.current.getString(R.string.suggest_phone_is_null), ShadowToast.getTextOfLatestToast());
        fill(app, "漏水", "1234567");
        assertEquals(app.current.getString(R.string.true_phone_number), ShadowToast.getTextOfLatestToast());
        fill(app, "漏水", "13912345678");
        assertEquals(app.current.getString(R.string.suggestion_type_null), ShadowToast.getTextOfLatestToast());
        // No line contains content=漏水, so none of the four attempts sent feedback.
        assertTrue(AppDriver.requests().stream().noneMatch(l -> l.contains("content=漏水")));
    }
}
