package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** 户内报修, as the points mall's 申请物业报修 task opens it: the form, the repair types it is sent with (seven under 个人住宅) and a voice clip. */
@RunWith(RobolectricTestRunner.class)
public class RepairActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.community.example", "/app/rest/funDic/sysDictConfig",
                "{\"code\":\"0\",\"dicCode\":\"integralmall_ingress_switch\",\"dicValue\":\"true\"}");
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[{\"name\":\"积分商城\",\"iconType\":1}]}");
        AppDriver.serve(null, "/jfmall/m/index.htm", "{\"code\":0,\"dataobj\":{\"user\":{\"integral\":\"500\"},\"flag\":false,\"signdays\":2}}");
        AppDriver.serve(null, "/jfmall/m/integralDetail.htm", "{\"code\":0,\"dataobj\":{\"integral\":\"500\",\"integralLogs\":[]}}");
        // The single daily mission, 申请物业报修 worth 5 points, is the one whose 继续任务 the launcher test
        // taps.
        AppDriver.serve(null, "/jfmall/out/jujia/missionCenter.htm", "{\"code\":0,\"data\":{\"dailyList\":[{\"key\":\"key12\","
                + "\"missionName\":\"申请物业报修\",\"integral\":5,\"maxIntegral\":\"10\"}],\"recommendList\":[]}}");
        // 报修 (1) and 表扬投诉 (2) have an empty parentId. 个人住宅 (11) and 公共区域 (12) sit under 1, 表彰 (21)
        // and 投诉 (22) sit under 2, and the seven types 111 to 117 sit under 11.
        AppDriver.serve("service.example", "yjqapp/rest/crmFeedBackInfo/serviceTypeAndAddress", "{\"contact\":\"王五\","
                + "\"telephone\":\"13600003333\",\"location\":\"6幢203\",\"serviceTypeList\":["
                + type("1", "报修", "") + "," + type("2", "表扬投诉", "") + "," + type("11", "个人住宅", "1") + ","
                + type("12", "公共区域", "1") + "," + type("21", "表彰", "2") + "," + type("22", "投诉", "2") + ","
                + type("111", "水电", "11") + "," + type("112", "门窗", "11") + "," + type("113", "家电", "11") + ","
                + type("114", "灯具", "11") + "," + type("115", "管道", "11") + "," + type("116", "墙面", "11") + ","
                + type("117", "地面", "11") + "]}");
    }

    /** First-level types may come without a parentId; the screen still loads them. */
    @Test
    public void typesWhoseFirstLevelHasNoParentLoad() throws Exception {
        String path = "yjqapp/rest/crmFeedBackInfo/serviceTypeAndAddress";
        // Here the two top entries have no parentId key at all, and 1 has two children, so
        // repair_gv_two should hold 2 items.
        AppDriver.serve("service.example", path, "{\"contact\":\"王五\",\"telephone\":\"13600003333\",\"location\":\"6幢203\","
                + "\"serviceTypeList\":[{\"serviceId\":\"1\",\"serviceName\":\"报修\"},{\"serviceId\":\"2\",\"serviceName\":\"表扬投诉\"},"
                + type("11", "个人住宅", "1") + "," + type("12", "公共区域", "1") + "," + type("111", "水电", "11") + "]}");
        try {
            AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
            chooser.tap("杭州市", 3000);
            chooser.tap("阳光花园", 3000);
            AppDriver app = new AppDriver();
            app.current = org.robolectric.Robolectric.buildActivity(RepairActivity.class).setup().get();
            app.run(3000);
            assertEquals(2, ((GridView) app.current.findViewById(R.id.repair_gv_two)).getCount());
        } finally {
            // Re-running standIn brings back the full thirteen-type answer for the other test.
            standIn();
        }
    }

    /**
     * type builds one JSON entry. An empty parent gives "parentId":"" rather than leaving the key
     * out. For example, type("111", "水电", "11") gives
     * {"serviceId":"111","serviceName":"水电","parentId":"11"}. Arguments are pasted in as they are,
     * so they must not contain quotes or backslashes.
     */
    static String type(String id, String name, String parent) {
        return "{\"serviceId\":\"" + id + "\",\"serviceName\":\"" + name + "\",\"parentId\":\"" + parent + "\"}";
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words at their real size, as the user sees them
    public void fromTheLauncherAFingerReachesSubmitWithTheTypeWordsReadAndRecordsAVoiceClip() throws Exception {
        // The app is started from the launcher and logged in by the points mall test's helper, so
        // the screens below are reached as a user would reach them.
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("积分商城", 2000);
        app.tap("赚积分", 2000);
        app.tap("继续任务", 3000); // 申请物业报修's
        assertEquals(String.join("\n", app.screen()), RepairActivity.class, app.current.getClass());
        // The form's scroll view must take at least a third of the window height.
        assertTrue(app.current.findViewById(R.id.repair_sv).getHeight() >= app.current.getWindow().getDecorView().getHeight() / 3);
        HomeTabJobsTest.drag(app, 250, 150); // on the form
        // After the drag, the submit text must be fully visible.
        assertTrue(HomeTabJobsTest.showsWhole(app.current.findViewById(R.id.repair_submit_tv)));
        for (int grid : new int[] {R.id.repair_gv_two, R.id.repair_gv_three}) {
            GridView g = app.current.findViewById(grid);
            // Child count equals adapter count only when a view is laid out for every type, so
            // none is left out of the grid.
            assertEquals(g.getCount(), g.getChildCount()); // every type shows
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView word = g.getChildAt(i).findViewById(R.id.repairtype_tv);
                assertTrue(word.getText() + " " + CertificationListActivityTest.contrast(word), HomeTabJobsTest.showsWhole(word) && CertificationListActivityTest.contrast(word) >= 2);
            }
        }
        // the voice pop shows its prompt and its target; a finger held on the target records
        HomeTabJobsTest.drag(app, 250, 150);
        View voice = app.current.findViewById(R.id.repair_voice_iv);
        assertTrue(HomeTabJobsTest.showsWhole(voice));
        ShippingAddressListActivityTest.touch(app, voice, 0);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView prompt = pop.findViewById(R.id.mp3recorder_tv);
        ImageView target = pop.findViewById(R.id.mp3recorder_iv);
        assertEquals("按住说话", prompt.getText().toString());
        assertTrue(HomeTabJobsTest.showsWhole(prompt) && HomeTabJobsTest.showsWhole(target) && target.getDrawable() != null);
        // A 400 ms hold is under a second: it must raise 说话时间太短 and leave the pop open. A 4000 ms
        // hold must end the recording and close the pop.
        for (long held : new long[] {400, 4000}) { // a lift within a second is too short; after a few seconds it ends the recording
            // Counting toasts before each hold lets the check after it tell whether this hold
            // raised a new toast.
            int toasts = ShadowToast.shownToastCount();
            app.runLooper(1200);
            finger(target, MotionEvent.ACTION_DOWN);
            app.runLooper(held);
            // While held, the prompt must have switched from 按住说话 to 松开结束.
            assertEquals("松开结束", prompt.getText().toString());
            assertTrue(((AnimationDrawable) pop.findViewById(R.id.mp3recorder_rip).getBackground()).isRunning()); // its ripple moves
            finger(target, MotionEvent.ACTION_UP);
            app.runLooper(1200);
            // For 400 ms both sides are true. For 4000 ms both are false, so any toast after the
            // long hold would fail the check.
            assertEquals(held < 1000, ShadowToast.shownToastCount() > toasts && "说话时间太短".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(held < 1000, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        }
        // the clip's row shows its length; with an empty description the clip alone is sent, then 删除录音 removes the row
        View row = app.current.findViewById(R.id.llmp3player);
        TextView length = app.current.findViewById(R.id.repair_mp3time_tv);
        // [34]'' accepts 3'' or 4'' as the shown length of the 4000 ms clip.
        assertTrue(length.getText().toString(), HomeTabJobsTest.showsWhole(row) && length.getText().toString().matches("[34]''"));
        ImageView picture = app.current.findViewById(R.id.mp3play_iv); // 播放: its picture moves while the clip plays, then stands
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.mp3play_rl), 0);
        assertTrue(picture.getBackground() instanceof AnimationDrawable && ((AnimationDrawable) picture.getBackground()).isRunning());
        // The wait equals the shown length in milliseconds, so 4'' means 4000 ms. Once playback is
        // over, the picture's background must no longer be an AnimationDrawable.
        app.runLooper(Integer.parseInt(length.getText().toString().replace("''", "")) * 1000);
        assertTrue(!(picture.getBackground() instanceof AnimationDrawable));
        AppDriver.serve("service.example", "yjqapp/rest/crmFeedBackInfo/uploadQuestionRecord", "{\"result\":\"1\"}");
        AppDriver.serve("service.example", "yjqapp/rest/crmFeedBackInfo/uploadCrmAudioFiles", "{\"result\":\"1\",\"url\":\"https://service.example/clips/c1.mp3\"}");
        AppDriver.serve("service.example", "clips/c1.mp3", "{}");
        app.tap("提交", 3000);
        String sent = String.join("\n", AppDriver.requests());
        // timeLength must equal the shown seconds. The regex needs a request line that starts with
        // PUT to /clips/c1.mp3, followed by two tabs and then at least one more character on that
        // line.
        assertTrue(sent, sent.contains("crmFeedBackInfo/uploadQuestionRecord") && sent.contains("timeLength=" + length.getText().toString().replace("''", ""))
                && sent.matches("(?s).*\nPUT\tservice.example\t/clips/c1.mp3\t\t[^\n].*"));
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.repair_delmp3_tv), 0);
        // After 删除录音 is touched, the clip row must no longer be shown.
        assertTrue(!row.isShown());
    }

    /** A finger put down on (or lifted from) the middle of v, through its window. */
    static void finger(View v, int action) {
        // getLocationInWindow fills the view's top-left corner in window coordinates.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Down time and event time are both now, and 0 is the meta state. Each call builds a new,
        // separate event.
        long t = SystemClock.uptimeMillis();
        // Adding half the size gives the centre: a 100×60 view at (20, 300) is touched at (70,
        // 330). The event goes through the root view so that normal hit testing delivers it.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
    }
}
