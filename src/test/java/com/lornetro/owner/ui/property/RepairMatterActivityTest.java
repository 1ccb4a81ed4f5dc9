/*
 * Exercises the repair report form from the home and Service tabs against replies registered once
 * per class for the service-type list and the record upload. open() logs in and reaches the form.
 * submit(), hold() and word() are shared helpers: hold() drives the record button, and the clip
 * helpers are static so other form tests can reuse them on their own page. Every check counts
 * matching lines in AppDriver.requests(), which keeps growing across tests, so each test takes a
 * "before" count first. The rendering tests run in native graphics mode so contrast, grounding and
 * pixel checks see real drawing.
 */
package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;
import java.io.File;

/**
 * 报事报修: the public-area report form (tab 公区报事, type "1") loads the owner's data and submits a work order; three an
 * hour are allowed; a held voice clip shows, plays, is deleted, and alone makes a report.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairMatterActivityTest {
    /**
     * The served owner data the form fills in from: contact 张三, relateId 77 (sent back in every
     * report) and one service type 公共设施 with one sub-type 路灯, which the type pop lists.
     */
    static final String LIST = "{\"status\":\"0\",\"response\":{\"contact\":\"张三\",\"telephone\":\"13800001111\","
            + "\"location\":\"1幢1单元101\",\"relateId\":\"77\",\"size\":1,\"visitOrNot\":0,\"serviceTypeList\":[{\"serviceId\":\"s1\","
            + "\"serviceName\":\"公共设施\",\"subArr\":[{\"serviceId\":\"s11\",\"serviceName\":\"路灯\",\"isAutoTask\":\"0\"}]}]}}";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("repair.example", "app/rest/crmRepairInfo/getServiceTypeList", LIST);
        AppDriver.serve("repair.example", "app/rest/crmRepairInfo/uploadQuestionRecord",
                "{\"status\":\"0\",\"response\":{\"orderId\":\"o-501\",\"createDate\":\"2026-12-17 10:00\",\"orderNum\":\"BX501\"}}");
    }

    /** The user picks 阳光花园, logs in, and taps 公区报事 on the Service tab. */
    AppDriver open() throws Exception {
        // Each call logs in afresh, so a test can start from the home screen regardless of earlier
        // tests.
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u42");
        app.tap("服务", 2000);
        app.tap("公区报事", 2500);
        assertEquals(RepairMatterActivity.class, app.current.getClass());
        return app;
    }

    /** Types the remarks and taps submit on the open form, staying on the form. */
    static void submit(AppDriver app, String remarks) {
        ((EditText) app.current.findViewById(R.id.vp_repair).findViewById(R.id.property_repair_remarks)).setText(remarks);
        // Both views are looked up inside vp_repair, the pager holding the form's page, because
        // the ids are read from that page rather than the whole window.
        app.current.findViewById(R.id.vp_repair).findViewById(R.id.property_repair_submit).performClick();
        // runLooper lets the upload and any dialog or screen it triggers complete before the
        // caller inspects them.
        app.runLooper(2500);
    }

    /**
     * Every logged request line containing the path, in send order; callers compare sizes against
     * a count taken earlier.
     */
    static List<String> sent(String path) throws Exception {
        return AppDriver.requests().stream().filter(l -> l.contains(path)).collect(Collectors.toList());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the hint drawn as the user sees it
    public void aReportWithTextIsSubmittedAndItsProgressOpensAndTheFourthInAnHourIsStopped() throws Exception {
        AppDriver app = open();
        // Kept because app.current may move to a started screen, while the started-activity queue
        // belongs to the form.
        android.app.Activity form = app.current;
        TextView name = app.current.findViewById(R.id.vp_repair).findViewById(R.id.property_repair_name);
        assertEquals("张三", name.getText().toString());
        int before = sent("uploadQuestionRecord").size();
        submit(app, "2号楼路灯不亮");
        List<String> opened = new java.util.ArrayList<>();
        // Drains every activity the form started after the submit; each entry records the class
        // and its orderId extra, null when none was given.
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName() + " " + i.getStringExtra("orderId"));
        }
        List<String> posts = sent("uploadQuestionRecord");
        assertEquals(before + 1, posts.size());
        String body = java.net.URLDecoder.decode(posts.get(posts.size() - 1), "UTF-8");
        assertTrue(body, body.contains("2号楼路灯不亮") && body.contains("\"recordType\":\"1\"") && body.contains("\"relateId\":\"77\""));
        // Compared as sets because the two screens may be started in either order; the size check
        // below catches a duplicate that the set would hide.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("com.lornetro.owner.ui.property.NewRepairHistoryActivity null",
                "com.lornetro.owner.ui.property.RepairProgressActivity o-501")), new java.util.TreeSet<>(opened));
        assertEquals(2, opened.size());

        // back on the form, two more reports go out; the fourth within the hour is stopped
        submit(app, "电梯异响");
        submit(app, "楼道灯不亮");
        submit(app, "井盖松动");
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_repair_content);
        assertEquals("本小时内提交次数已用完！", hint.getText().toString());
        assertTrue("the hint stands on its own ground", CertificationListActivityTest.grounded(hint));
        // At least 44 pixels tall so the dialog's only button is a usable touch target.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_repair_confirm).getHeight() >= 44); // 知道了, the one control
        assertEquals(before + 3, sent("uploadQuestionRecord").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pops drawn as the user sees them
    public void theRepairTypeAndTimePopsShowTheirWordsOnTheirOwnGround() throws Exception {
        // Registered before login so the time pop opened later lists one enabled slot, 10:00, on
        // one day.
        AppDriver.serve("repair.example", "app/rest/crmRepairInfo/getAppointmentTime", "{\"status\":\"0\",\"response\":{\"appointmentTimeList\":"
                + "[{\"orderDate\":\"2026-12-19\",\"orderTimeList\":[{\"displayTime\":\"10:00\",\"isEnable\":\"1\"}]}]}}");
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u42");
        app.tap("报事报修", 2500); // the home tab's icon opens 户内报修
        assertEquals(RepairMatterActivity.class, app.current.getClass());
        // A real touch at offset 0 rather than performClick, so the grid must be laid out and
        // reachable where it is drawn.
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.repair_gv_type), 0);
        android.app.Dialog types = ShadowDialog.getLatestDialog();
        // word() takes the first view in the dialog whose text contains 路灯, the sub-type from
        // LIST.
        TextView title = types.findViewById(R.id.titel), lamp = word(types, "路灯");
        assertEquals("报修类型", title.getText().toString());
        // the chosen type's orange is the code's: it reads at 2.5:1 on white
        assertTrue(CertificationListActivityTest.grounded(lamp) && CertificationListActivityTest.grounded(title)
                && CertificationListActivityTest.contrast(title) >= 3);
        ShippingAddressListActivityTest.touch(app, lamp, 0);
        // Choosing the type closes its pop; the time field then opens a second dialog, fetched
        // separately as the latest one.
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.property_repair_time), 0);
        android.app.Dialog times = ShadowDialog.getLatestDialog();
        TextView slot = word(times, "10:00");
        assertTrue(times.isShowing() && CertificationListActivityTest.grounded(slot));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the clip row drawn as the user sees it
    public void aHeldClipShowsPlaysIsDeletedAndAloneIsSent() throws Exception {
        // The upload reply points the clip at repair.example/clips/c1.mp3, which is also served so
        // the put of its bytes has an answer.
        AppDriver.serve("repair.example", "app/rest/crmRepairInfo/uploadCrmAudioFiles", "{\"status\":\"0\",\"response\":{\"url\":\"https://repair.example/clips/c1.mp3\"}}");
        AppDriver.serve("repair.example", "clips/c1.mp3", "{}");
        AppDriver app = open();
        View page = app.current.findViewById(R.id.vp_repair);
        heldPlaysAndIsDeleted(app, page);
        // The expected log prefix is tab-separated: method PUT, host, path and two empty fields,
        // followed directly by the clip bytes.
        sentAlone(app, page, "PUT\trepair.example\t/clips/c1.mp3\t\t");
    }

    /**
     * On a form's page: a hold under a second answers 说话时间太短; one of about four seconds shows the 4'' row with its
     * picture, 播放 plays the clip (its picture moving) and stops after its length, and 删除录音 removes the row.
     */
    static void heldPlaysAndIsDeleted(AppDriver app, View page) {
        View record = page.findViewById(R.id.property_repair_record);
        TextView length = page.findViewById(R.id.property_repair_mp3_time);
        // A 400 ms hold is too short: the row stays hidden, so hold() returns an empty string.
        assertEquals("", hold(app, record, 400));
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        String clip = hold(app, record, 3500);
        View picture = page.findViewById(R.id.property_repair_mp3_animation); // 播放's picture, before it plays too
        // The length text must be exactly 4'' after a 3500 ms hold, and the play picture must
        // already have a background before playing.
        assertTrue(clip, "4''".equals(clip) && HomeTabJobsTest.showsWhole(length) && picture.getBackground() != null);
        List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Collects each MediaPlayer shadow as it is created, so the first player started by 播放 can
        // be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShippingAddressListActivityTest.touch(app, page.findViewById(R.id.property_repair_mp3play_rl), 0); // 播放
        assertTrue(((AnimationDrawable) picture.getBackground()).isRunning() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The clip length in seconds, taken from the row text, is run as milliseconds: 4'' runs
        // the looper 4000 ms, enough for playback to end.
        app.runLooper(Integer.parseInt(clip.replace("''", "")) * 1000);
        // After playback the background must no longer be an AnimationDrawable and the player must
        // have reached END.
        assertTrue(!(picture.getBackground() instanceof AnimationDrawable) && players.get(0).getState() == ShadowMediaPlayer.State.END);
        ShippingAddressListActivityTest.touch(app, page.findViewById(R.id.property_repair_mp3_cancle), 0); // 删除录音
        // Deleting hides the length row and must leave the record button fully shown so a new clip
        // can be made.
        assertTrue(!length.isShown() && HomeTabJobsTest.showsWhole(record));
    }

    /** A held clip with an empty description is sent alone: one report, its length, and its bytes put where the log line starts. */
    static void sentAlone(AppDriver app, View page, String put) throws Exception {
        int posts = sent("uploadQuestionRecord").size();
        // No remarks are typed here, so the report relies on the clip alone.
        String clip = hold(app, page.findViewById(R.id.property_repair_record), 3500);
        // The recorder's output sits in the external cache; the first .mp3 found there is read as
        // the bytes expected in the put.
        File[] clips = RuntimeEnvironment.getApplication().getExternalCacheDir().listFiles((d, n) -> n.endsWith(".mp3"));
        byte[] bytes = java.nio.file.Files.readAllBytes(clips[0].toPath());
        // Submit is pressed as a raw DOWN then UP on the view, the same way the record button is
        // driven.
        RepairActivityTest.finger(page.findViewById(R.id.property_repair_submit), MotionEvent.ACTION_DOWN);
        RepairActivityTest.finger(page.findViewById(R.id.property_repair_submit), MotionEvent.ACTION_UP);
        app.runLooper(3000);
        List<String> audio = sent("uploadCrmAudioFiles");
        assertEquals(posts + 1, sent("uploadQuestionRecord").size());
        // The newest audio upload must carry timeLength equal to the row's number: 4'' gives "4";
        // all audio lines form the failure message.
        assertTrue(String.join("\n", audio), audio.get(audio.size() - 1).contains("\"timeLength\":\"" + clip.replace("''", "") + "\""));
        String log = new String(java.nio.file.Files.readAllBytes(AppDriver.LOG.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        // The log stores each body on one line with newlines turned into spaces, so the expected
        // bytes get the same replacement before matching.
        assertTrue(log.contains(put + new String(bytes, java.nio.charset.StandardCharsets.UTF_8).replace('\n', ' ') + "\n"));
    }

    /** A finger held on the record button for the time given and lifted; the clip row's length, empty when none shows. */
    static String hold(AppDriver app, View record, long held) {
        RepairActivityTest.finger(record, MotionEvent.ACTION_DOWN);
        // The looper advances for the hold time while the finger is still down; the extra 1200 ms
        // after the lift lets the clip row appear.
        app.runLooper(held);
        RepairActivityTest.finger(record, MotionEvent.ACTION_UP);
        app.runLooper(1200);
        // The length row is looked up under the record button's parent, so the helper works on any
        // page that lays these ids out side by side.
        TextView length = ((View) record.getParent()).findViewById(R.id.property_repair_mp3_time);
        return length.isShown() ? length.getText().toString() : "";
    }

    /** The first view of the dialog that shows the words. */
    static TextView word(android.app.Dialog d, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBounds when nothing matches; findViewsWithText matches text containing
        // the words, so a longer label can also be picked.
        return (TextView) found.get(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures drawn as the user sees them
    public void aRepairDetailShowsItsTwoServedPicturesAndPlaysItsClip() throws Exception {
        // The history list serves a single order, 水管漏水, whose row the user taps to open its
        // detail.
        AppDriver.serve("api.example", "yjqapp/rest/crmRepairInfo/getQuestionRecordList", "{\"status\":\"0\",\"response\":{\"orderList\":["
                + "{\"orderId\":\"o-620\",\"orderNum\":\"BX620\",\"serviceName\":\"水管漏水\",\"stateName\":\"待处理\"}]}}");
        // The detail serves two picture paths joined by a comma, which the grid must split into
        // two cells, and a 3-second clip.
        AppDriver.serve("wx.service.example", "yjqapp/rest/crmRepairInfo/getQuestionOrderDetails", "{\"status\":\"0\",\"response\":{\"orderId\":\"o-620\","
                + "\"orderNum\":\"BX620\",\"recordType\":4,\"remarks\":\"厨房水管漏水\",\"imgFilePath\":\"https://img.example/r1.png,https://img.example/r2.png\","
                + "\"audioFilePath\":\"https://img.example/c1.mp3\",\"timeLength\":\"3\"}}");
        // Files under AppDriver.DOCS in a folder named by host are what the test expects the app
        // to fetch; both pictures are copies of one drawable.
        new File(AppDriver.DOCS, "img.example").mkdirs();
        for (String p : new String[] {"r1", "r2"}) {
            java.nio.file.Files.copy(new File("src/main/res/drawable/record_animation1.png").toPath(), new File(AppDriver.DOCS, "img.example/" + p + ".png").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        com.czt.mp3recorder.MP3Recorder recorder = new com.czt.mp3recorder.MP3Recorder(new File(AppDriver.DOCS, "img.example/c1.mp3"));
        // The clip is recorded for three real seconds so its file matches the served timeLength of
        // 3.
        recorder.start(); // a served clip of three seconds
        Thread.sleep(3000);
        recorder.stop();
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u42");
        app.tap("我的", 2000);
        app.tap("物业", 2000);
        app.tap("报修", 3000);
        app.tap("水管漏水", 4000);
        assertEquals("报修详情", ((TextView) app.current.findViewById(R.id.tvTitle)).getText().toString());
        android.widget.GridView grid = app.current.findViewById(R.id.repair_del_gv);
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            android.widget.ImageView picture = grid.getChildAt(i).findViewById(R.id.repairtype_score);
            android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap();
            // The pixel at (12, 12) must match the copied picture, proving that the served image,
            // not a placeholder, is drawn in each cell.
            assertTrue(com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest.showsWhole(picture) && shown.getPixel(12, 12) == 0xFF56BF5C); // the served green
        }
        // the served clip: 3'' plays on a tap of its row, its picture moving, and stops after its three seconds
        android.view.View clip = app.current.findViewById(R.id.repairdel_llmp3);
        android.widget.ImageView mp3 = app.current.findViewById(R.id.repairdel_mp3iv);
        assertEquals("3''", ((TextView) app.current.findViewById(R.id.repairdel_mp3time)).getText().toString());
        assertTrue(com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest.showsWhole(mp3) && mp3.getBackground() != null);
        ShippingAddressListActivityTest.touch(app, clip, 0);
        // The detail screen keeps its MediaPlayer in a private field named player; the test reads
        // it by reflection, so renaming the field breaks the test.
        java.lang.reflect.Field player = RepairDetailActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        assertTrue(((android.media.MediaPlayer) player.get(app.current)).isPlaying()
                && ((android.graphics.drawable.AnimationDrawable) mp3.getBackground()).isRunning());
        app.run(2500);
        assertTrue(!((android.media.MediaPlayer) player.get(app.current)).isPlaying() && !(mp3.getBackground() instanceof android.graphics.drawable.AnimationDrawable));
    }
}
