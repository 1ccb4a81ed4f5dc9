package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeSet;
import java.io.File;

/** 物业表彰: the owner praises the staff; the record is sent and its history and progress open. 物业投诉 keeps a held voice clip. */
@RunWith(RobolectricTestRunner.class)
public class PropertyRepairActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // 王五 from this answer must come back as "contact" in the upload body, and the single
        // sub-type 前台 is the one the complaint test picks.
        AppDriver.serve("api.repairs.example", "app/rest/crmRepairInfo/getServiceTypeList", "{\"status\":\"0\",\"response\":{\"contact\":\"王五\","
                + "\"telephone\":\"13600003333\",\"location\":\"6幢203\",\"relateId\":\"88\",\"size\":2,\"visitOrNot\":0,\"serviceTypeList\":[{\"serviceId\":\"s3\","
                + "\"serviceName\":\"服务态度\",\"subArr\":[{\"serviceId\":\"s31\",\"serviceName\":\"前台\",\"isAutoTask\":\"0\"}]}]}}");
        // The orderId o-720 in this answer must reach RepairProgressActivity as its orderId extra.
        AppDriver.serve("api.repairs.example", "app/rest/crmRepairInfo/uploadQuestionRecord",
                "{\"status\":\"0\",\"response\":{\"orderId\":\"o-720\",\"createDate\":\"2026-12-17 11:00\",\"orderNum\":\"BY720\"}}");
    }

    @Test
    public void aPraiseIsSentAndItsProgressOpens() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        // Tapping 杭州市 and then 阳光花园 on the logged-in driver picks the community before the form is
        // built.
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        // repaireType 2 must come back in the upload as "recordType":"2", with quotes, and as the
        // history screen's recordType extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyRepairActivity.class).putExtra("repaireType", 2);
        AppDriver app = new AppDriver();
        Activity form = Robolectric.buildActivity(PropertyRepairActivity.class, intent).setup().get();
        app.current = form;
        app.run(2500);
        ((EditText) form.findViewById(R.id.property_repair_remarks)).setText("保安李师傅帮忙搬家，特此表扬");
        form.findViewById(R.id.property_repair_submit).performClick();
        app.runLooper(2500);
        Set<String> opened = new TreeSet<>();
        // getNextStartedActivity hands back each started intent in turn until it returns null, so
        // the loop drains all of them. The TreeSet makes the comparison independent of order.
        for (Intent i; (i = shadowOf(form).getNextStartedActivity()) != null; ) {
            // Each entry is the class name after its last dot, the orderId extra (null when
            // absent) and recordType (0 when absent). For example: "RepairProgressActivity o-720
            // 0".
            opened.add(i.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + i.getStringExtra("orderId") + " " + i.getIntExtra("recordType", 0));
        }
        // Host and path are separated by a tab in the request log. reduce keeps the last upload
        // sent.
        String body = URLDecoder.decode(AppDriver.requests().stream().filter(l -> l.contains("api.repairs.example\t/app/rest/crmRepairInfo/uploadQuestionRecord"))
                .reduce((a, b) -> b).orElse(""), "UTF-8");
        assertTrue(body, body.contains("特此表扬") && body.contains("\"recordType\":\"2\"") && body.contains("\"contact\":\"王五\""));
        // Exactly these two screens must open: the history with recordType 2 and no orderId, and
        // the progress for o-720.
        assertEquals(new TreeSet<>(java.util.Arrays.asList("RepairHistoryActivity null 2", "RepairProgressActivity o-720 0")), opened);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the clip row drawn as the user sees it
    public void aComplaintsHeldClipShowsPlaysIsDeletedAndAloneIsSent() throws Exception {
        // The audio upload answer returns the clip URL, and serving that path gives the later PUT
        // to /clips/c2.mp3 an answer.
        AppDriver.serve("api.repairs.example", "app/rest/crmRepairInfo/uploadCrmAudioFiles", "{\"status\":\"0\",\"response\":{\"url\":\"https://api.repairs.example/clips/c2.mp3\"}}");
        AppDriver.serve("api.repairs.example", "clips/c2.mp3", "{}");
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u42");
        app.tap("服务", 2000);
        app.tap("物业投诉", 2500);
        assertEquals(PropertyRepairActivity.class, app.current.getClass());
        View page = app.current.findViewById(android.R.id.content);
        RepairMatterActivityTest.heldPlaysAndIsDeleted(app, page);
        // A type must be chosen before sending. Touching the type grid opens a dialog, and 前台 is
        // touched inside it.
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.repair_gv_type), 0);
        ShippingAddressListActivityTest.touch(app, RepairMatterActivityTest.word(ShadowDialog.getLatestDialog(), "前台"), 0);
        // The expected request line is a PUT of the clip to api.repairs.example, since the
        // complaint carries only the clip.
        RepairMatterActivityTest.sentAlone(app, page, "PUT\tapi.repairs.example\t/clips/c2.mp3\t\t"); // a complaint with only a clip
    }
}
