/*
 * Issues visitor passes on the access screen against the door server's opendoor.do. open() logs
 * in, picks a city and community, then starts the screen directly and lets it lay out. type()
 * enters text through a focused field's input connection, as a keyboard would. Each test registers
 * its own reply for PATH before opening, replacing the previous one. The three tests cover a count
 * above ten being issued for ten openings, an empty or zero count refused without a request before
 * the server's cap is reported, and a rejected application shown in a dialog.
 */
package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;
import java.util.stream.Collectors;
import java.io.File;

/** 访客通行证: the owner issues a visitor pass; the server returns its QR code and the app offers to send it. */
@RunWith(RobolectricTestRunner.class)
public class VisitorAccessActivityTest {
    /**
     * Every request to the pass endpoint is found by this path, both in counts and in the sent
     * bodies.
     */
    static final String PATH = "opendoormidface/visitor/opendoor.do";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    static List<String> sent() throws Exception {
        return AppDriver.requests().stream().filter(l -> l.contains(PATH)).collect(Collectors.toList());
    }

    static String lastToast() throws Exception {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger on the field, then the keyboard replaces what the focused field holds with the text; returns what the field told the keyboard. */
    public static EditorInfo type(AppDriver app, int id, String text) {
        // findViewById with a generic return lets the id be any TextView, including an EditText.
        TextView field = app.current.findViewById(id);
        ShippingAddressListActivityTest.touch(app, field, 0);
        assertTrue(field.isFocused());
        EditorInfo info = new EditorInfo();
        // Creating the connection also fills info, which callers inspect for the keyboard type the
        // field asks for.
        InputConnection keys = field.onCreateInputConnection(info);
        // Selecting the whole text first makes commitText replace the field's content rather than
        // insert at the cursor; cursor position 1 puts it after the new text.
        keys.setSelection(0, field.length());
        keys.commitText(text, 1);
        return info;
    }

    AppDriver open() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(VisitorAccessActivity.class).setup().get();
        // Without this run the fields have no size, and touch() could not land on them.
        app.run(300); // laid out, so a finger finds its fields
        return app;
    }

    @Test
    public void aPassForMoreThanTenVisitorsIsIssuedForTenOpenings() throws Exception {
        AppDriver.serve("door.example", PATH, "{\"code\":\"IOD00000\",\"body\":{\"keyUrl\":\"https://images.example/qr/v1.png\"}}");
        AppDriver app = open();
        type(app, R.id.visitor_name, "王五");
        // Only the class bits of inputType are compared, so flags such as signed or decimal do not
        // affect the check.
        assertEquals(EditorInfo.TYPE_CLASS_NUMBER, type(app, R.id.visit_total_input, "15").inputType & EditorInfo.TYPE_MASK_CLASS); // a keyboard of digits
        int before = sent().size();
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.new_visitor_button), 0);
        app.run(2500);
        List<String> posts = sent();
        assertEquals(before + 1, posts.size());
        String body = URLDecoder.decode(posts.get(posts.size() - 1), "UTF-8");
        // 15 visitors asked for are sent as total=15 with times=10, and the success pop below
        // reports the same 10 openings.
        assertTrue(body, body.contains("ownerId=u42") && body.contains("visitorName=王五") && body.contains("total=15") && body.contains("times=10"));
        assertEquals("通行证已生成", ((TextView) app.current.findViewById(R.id.new_visitor_button)).getText().toString());
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.visit_qrcode).getVisibility());
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("本二维码已生成，可开门次数为10次", ((TextView) pop.findViewById(R.id.dialog_qrcode_success_tv)).getText().toString());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.dialog_qrcode_success_time).getVisibility());
    }

    @Test
    public void aZeroCountIsRefusedAndAServerLimitIsReported() throws Exception {
        AppDriver.serve("door.example", PATH, "{\"code\":\"IOD0010.1\",\"applyMaxTimes\":10}");
        AppDriver app = open();
        int before = sent().size();
        // Both an empty and a zero count must give the same toast; resetting after each keeps the
        // next check from reading a stale toast.
        for (String count : new String[] {"", "0"}) {
            type(app, R.id.visit_total_input, count);
            ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.new_visitor_button), 0);
            app.run(500);
            assertEquals("您输入的人数有误，请重新输入", lastToast());
            ShadowToast.reset();
        }
        // Neither refused count may reach the server.
        assertEquals(before, sent().size());
        type(app, R.id.visit_total_input, "2");
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.new_visitor_button), 0);
        app.run(2500);
        assertEquals(before + 1, sent().size());
        // The served code IOD0010.1 with applyMaxTimes 10 yields this toast, and the button must
        // not switch to the issued state.
        assertEquals("请求访客数量达到最大值10人", lastToast());
        assertTrue(!"通行证已生成".equals(((TextView) app.current.findViewById(R.id.new_visitor_button)).getText().toString()));
    }

    @Test
    public void aRejectedApplicationIsReported() throws Exception {
        AppDriver.serve("door.example", PATH, "{\"code\":\"IOD10001\",\"msg\":\"申请失败\"}");
        AppDriver app = open();
        type(app, R.id.visit_total_input, "2");
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.new_visitor_button), 0);
        app.run(2500);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        // The reply code IOD10001 yields the screen's own failure text in the dialog, not the
        // served msg.
        assertEquals("开门申请失败，请稍后重试", ((TextView) shown.findViewById(R.id.opendoor_info)).getText().toString());
        assertTrue(!"通行证已生成".equals(((TextView) app.current.findViewById(R.id.new_visitor_button)).getText().toString()));
    }
}
