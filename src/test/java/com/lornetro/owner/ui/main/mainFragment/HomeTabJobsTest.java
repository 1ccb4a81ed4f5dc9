/*
 * Robolectric tests that drive the app from launch through picking 杭州市 and 阳光花园 to the home tab.
 * Each test serves canned responses by host and path, taps on-screen text, and then checks which
 * activity is current, what the screen dump holds and which requests were logged. Responses must
 * be served before home() runs, because the screens ask for them while they load. Served documents
 * persist between tests, so the tests that set the icon configuration put an empty one back. The
 * drag, showsWhole and onScreen helpers are public so other tests can reuse them.
 */
package com.lornetro.owner.ui.main.mainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.assemble.AssembleDetailsActivity;
import com.lornetro.owner.ui.assemble.AssembleListActivity;
import com.lornetro.owner.ui.bill.PropertyBill2Activity;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.owner.ui.main.adapter.MainHomeAdapter;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.owner.ui.opendoor.OpenDoorActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.owner.ui.publicsurveillance.HIKVisionActivity;
import com.lornetro.owner.ui.shoppingmall.RecommendListActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.owner.ui.yiShare.activity.SheQuActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home tab's jobs, from the launcher: the user picks 杭州市 → 阳光花园 and lands on it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {
    /**
     * Runs once for the class, before any test, so every test's launch finds the server started
     * from the stubs start file.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /**
     * This is the shared way onto the home tab, so the home tab's requests are logged after the
     * community pick.
     */
    static AppDriver home() {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        return app;
    }

    /**
     * Joins the dump into one string, so a contains, matches or split check sees every line and a
     * failure message shows the whole screen. Lines read like #tv_home_title "蓝湾小区", with the id
     * and then the quoted text.
     */
    static String screen(AppDriver app) {
        return String.join("\n", app.screen());
    }

    @Test
    public void theTitleSwitchesTheCommunity() throws Exception {
        AppDriver app = home();
        // The title shows the current community, and tapping it opens the list that 蓝湾小区 is picked
        // from.
        app.tap("阳光花园", 3000);
        app.tap("蓝湾小区", 5000);
        assertEquals(MainActivity.class, app.current.getClass());
        assertTrue(screen(app), screen(app).contains("#tv_home_title \"蓝湾小区\""));
        List<String> log = AppDriver.requests();
        // Any logged slide-list request carrying projectId=1002 passes; on failure the last
        // request is shown.
        assertTrue(log.get(log.size() - 1), log.stream().anyMatch(l -> l.contains("goodsSlideInfo/slideList") && l.contains("projectId=1002")));
    }

    @Test
    public void theServedBillModelOpensTheBillScreenFromTheServiceTab() throws Exception {
        // Served before home() so the judge call finds its answer, whose response true is what the
        // test expects to open the bill screen.
        AppDriver.serve("api.community.example", "app/rest/propertyPaymentInfo/judgeProjectId", "{\"status\":\"0\",\"response\":true}");
        AppDriver.serve("wx.service.example", "wechat/serviceIndex/qpi/jujia/serviceList.do", "{\"code\":\"0\",\"data\":{\"serviceList\":[]}}");
        AppDriver app = home().login("13912345678", "abc123", "<root><result>1</result><list>"
                + "<userAccount>13912345678</userAccount><userId>u77</userId><userName>王小明</userName></list></root>");
        app.tap("服务", 1000);
        app.tap("物业缴费", 2000);
        assertEquals(screen(app), PropertyBill2Activity.class, app.current.getClass());
        // The judge request must carry 1003.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("propertyPaymentInfo/judgeProjectId") && l.contains("1003")));
    }

    /** The community's icon configuration, as the community list and the home tab ask for it. */
    public static void iconConfig(String document) throws Exception {
        // The same document goes to both hosts, because the community list and the home tab ask
        // for it on different hosts.
        for (String host : new String[] {"api.community.example", "service.example"}) {
            AppDriver.serve(host, "yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin", document);
        }
    }

    @Test
    public void configuredIconsOpenTheirScreens() throws Exception {
        // Three icons of iconType 1, each expected to open the screen paired with it below.
        iconConfig("{\"labelColumns\":\"01,03\",\"iconColumnList\":[{\"name\":\"调查问卷\",\"iconType\":1},"
                + "{\"name\":\"一键开门\",\"iconType\":1},{\"name\":\"公共监区\",\"iconType\":1}]}");
        // Three cameras on server.example; the third, 地库, uses channel c3, which the stream
        // request is later checked for.
        AppDriver.serve("server.example", "yjqapp/rest/cameraInfo/listCamera", "{\"result\":1,\"data\":["
                + "{\"channel\":\"c1\",\"cameraName\":\"东门\",\"serverUrl\":\"server.example\",\"serverPort\":\"80\"},"
                + "{\"channel\":\"c2\",\"cameraName\":\"南门\",\"serverUrl\":\"server.example\",\"serverPort\":\"80\"},"
                + "{\"channel\":\"c3\",\"cameraName\":\"地库\",\"serverUrl\":\"server.example\",\"serverPort\":\"80\"}]}");
        AppDriver.serve("server.example", "api/v1/getchannelstream", "{\"EasyDarwin\":{\"Body\":{\"URL\":\"rtmp://server.example/live\"}}}");
        AppDriver app = home();
        // The home activity is kept so that each icon can be tapped from it again.
        Activity main = app.current;
        String[][] icons = {{"调查问卷", QuestingInvestActivity.class.getName()}, {"一键开门", OpenDoorActivity.class.getName()},
                {"公共监区", HIKVisionActivity.class.getName()}};
        for (String[] icon : icons) {
            // A tap leaves app.current on the opened screen, so it is pointed back at home before
            // the next icon.
            app.current = main;
            app.tap(icon[0], 2000);
            assertEquals(screen(app), icon[1], app.current.getClass().getName());
        }
        // the third camera is in reach: the list scrolls its name into view under the video, and a tap asks for its stream
        View third = ((GridView) app.current.findViewById(R.id.gridView_video)).getChildAt(2).findViewById(R.id.txt_monitoring_name);
        // With immediate set to true, the parents scroll at once to bring the name's whole
        // rectangle into view.
        third.requestRectangleOnScreen(new Rect(0, 0, third.getWidth(), third.getHeight()), true);
        app.run(300);
        assertTrue(showsWhole(third));
        app.tap("地库", 1500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getchannelstream") && l.contains("channel=c3")));
        // Puts an empty icon list back so later tests in the class start with no configured icons.
        iconConfig("{\"iconColumnList\":[]}");
    }

    @Test
    public void morePropertyKindsShowTheHousekeeperPhoneAndTheSurveyInReach() throws Exception {
        // Five configured icons, so the 更多 screen's property page holds enough entries to test
        // scrolling and reach.
        iconConfig("{\"iconColumnList\":[{\"name\":\"调查问卷\",\"iconType\":1},{\"name\":\"一键开门\",\"iconType\":1},"
                + "{\"name\":\"公共监区\",\"iconType\":1},{\"name\":\"物业缴费\",\"iconType\":1},{\"name\":\"报事报修\",\"iconType\":1}]}");
        AppDriver app = home();
        // Reset straight after home(), because the launch has already used the configuration.
        iconConfig("{\"iconColumnList\":[]}");
        app.tap("更多", 2000);
        app.tap("物业相关", 1000);
        app.png(new File("target/more.png")); // a frame drawn: the pager's slide to the tab's page ends there
        app.runLooper(300);
        Activity kinds = app.current;
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains 管家电话; the first match is checked.
        kinds.getWindow().getDecorView().findViewsWithText(found, "管家电话", View.FIND_VIEWS_WITH_TEXT);
        Rect seen = new Rect();
        // The visible part must be at least as tall as the view, so the whole number shows and not
        // just a clipped strip.
        assertTrue(screen(app), found.get(0).getGlobalVisibleRect(seen) && seen.height() >= found.get(0).getHeight());
        found.clear();
        kinds.getWindow().getDecorView().findViewsWithText(found, "调查问卷", View.FIND_VIEWS_WITH_TEXT);
        // A touch through the shared helper, as a finger would give it, rather than performClick.
        ShippingAddressListActivityTest.touch(app, found.get(0), 0);
        assertEquals(screen(app), QuestingInvestActivity.class, app.current.getClass());
    }

    @Test
    public void aConfiguredFixedIconShowsOnce() throws Exception {
        // 物业缴费 is configured and is also one of the fixed icons, so the home tab must not show it
        // twice.
        iconConfig("{\"iconColumnList\":[{\"name\":\"物业缴费\",\"iconType\":1}]}");
        String home = screen(home());
        iconConfig("{\"iconColumnList\":[]}");
        // Splitting with limit -1 keeps trailing empty pieces, so the occurrence count is pieces
        // minus one. For example, a dump holding "物业缴费" once splits into 2 pieces, giving 1.
        assertEquals(home, 1, home.split("\"物业缴费\"", -1).length - 1);
        // The fixed 投诉建议 still shows next to the configured icon.
        assertTrue(home, home.contains("\"投诉建议\""));
    }

    @Test
    public void theBlocksShowTheServedItemsAndTheirMoreWordOpensTheList() throws Exception {
        // Four goods, and only the first has prices. 猕猴桃, the fourth, is the one touched later on
        // the list.
        AppDriver.serve("mall.example", "yjqapp/rest/mallRecommend/goods", "{\"status\":\"0\",\"response\":{\"title\":\"精选好物\","
                + "\"goods\":[{\"goodsId\":\"g1\",\"goodsName\":\"有机大米\",\"salePrice\":\"39.9\",\"marketPrice\":\"49.9\"},"
                + "{\"goodsId\":\"g2\",\"goodsName\":\"红富士\"},{\"goodsId\":\"g3\",\"goodsName\":\"脐橙\"},{\"goodsId\":\"g4\",\"goodsName\":\"猕猴桃\"}]}}");
        AppDriver.serve("wx.mall.example", "wechat/product/1/productList.do", "{\"code\":0,\"data\":{\"yjqTitleName\":\"到家服务\","
                + "\"products\":[{\"productID\":7,\"name\":\"家电清洗\",\"price\":80,\"orgPrice\":100}]}}");
        spellGroups();
        AppDriver.serve("api.example", "yjqapp/rest/activityInfo/getHomeActivity", "{\"status\":\"0\",\"response\":{\"items\":["
                + "{\"activityId\":\"a1\",\"activityName\":\"中秋游园会\",\"createTime\":\"2026-09-20 10:00:00\"}]}}");
        AppDriver app = home();
        Activity main = app.current;
        // The home tab's single list, whose last rows are the served blocks.
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_home);
        String[][] blocks = {{"有机大米", RecommendListActivity.class.getName()}, {"家电清洗", ShoppingMallJuJiaListActivity.class.getName()},
                {"橙子拼团", AssembleListActivity.class.getName()}, {"中秋游园会", SheQuActivity.class.getName()}};
        for (int i = 0; i < blocks.length; i++) {
            // the blocks come last, before "end"
            int row = rv.getAdapter().getItemCount() - 1 - blocks.length + i;
            app.current = main;
            rv.scrollToPosition(row);
            // Runs the looper so the scrolled-to row is laid out and bound before the dump and
            // findViewByPosition read it.
            app.runLooper(300);
            assertTrue(screen(app), screen(app).contains("\"" + blocks[i][0] + "\""));
            // the block's more word, as a user taps it: the view that takes its click
            View more = rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_manymore);
            // The more word's click may be handled by a container, so the loop climbs parents
            // until it reaches the view with a listener.
            while (!more.hasOnClickListeners()) {
                more = (View) more.getParent();
            }
            more.performClick();
            app.run(1500);
            assertEquals(blocks[i][1], app.current.getClass().getName());
            // Only the first block, the goods list, gets the deeper scroll, touch and paging
            // checks.
            if (i == 0) {
                theFourthGoodsOpensAndAPullAtTheEndAsksForPage2(app);
            }
        }
    }

    /** The goods list from 更多: the user drags up to the fourth goods and touches it; back on the list, a pull at its end loads page 2. */
    static void theFourthGoodsOpensAndAPullAtTheEndAsksForPage2(AppDriver app) throws Exception {
        // The list is kept so the test can return to it after opening the goods.
        Activity list = app.current;
        drag(app, 380);
        // Two 380-pixel drags bring the fourth goods into view.
        drag(app, 380);
        ArrayList<View> fourth = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(fourth, "猕猴桃", View.FIND_VIEWS_WITH_TEXT);
        ShippingAddressListActivityTest.touch(app, fourth.get(0), 0);
        // The opened goods screen got g4 under extra_prefix, matching the touched 猕猴桃.
        assertEquals("g4", app.current.getIntent().getStringExtra("extra_prefix"));
        // Returns to the list by pointing app.current back at it; no back press is sent.
        app.current = list;
        // A further drag at the list's end pulls for more, and the next request's body must carry
        // pageNum "2".
        drag(app, 300);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("mallRecommend/goods") && l.contains("\"pageNum\":\"2\"")));
    }

    /** A finger dragged dy up from the middle of the screen's foot (y 400), as a user scrolls. */
    public static void drag(AppDriver app, int dy) {
        // Starts the drag at y 400.
        drag(app, 400, dy);
    }

    /** Whether the view shows on the screen at its whole height. */
    public static boolean showsWhole(View v) {
        Rect seen = new Rect();
        // Requires equal height, so a view clipped by even one pixel fails.
        return v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight();
    }

    /** A finger dragged dy up from the middle of the screen at height y. */
    public static void drag(AppDriver app, int y, int dy) {
        // Dispatching to the decor view lets the whole hierarchy route the touch as it would a
        // real one.
        View window = app.current.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 30 ms apart, each covering i tenths of dy. dy*i is computed before
            // dividing, so with dy 380 at i 3 the finger is at y - 114.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, 160, y - dy * i / 10, 0));
        }
        // The last move comes 300 ms after the previous one with no change in position, so the
        // velocity at release is zero.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 160, y - dy, 0)); // held: no fling
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 160, y - dy, 0));
        // Gives the scroll and any load it starts a second to settle.
        app.run(1000);
    }

    /** Where the view shows on the screen. */
    public static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Builds the view's rectangle in screen coordinates from its top-left corner and its size,
        // so rectangles from different windows can be compared.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The home tab's 社区拼团 block: one group, 橙子拼团. */
    static void spellGroups() throws Exception {
        // One group with gmId m1, which the goods-detail response in the join tests also uses.
        AppDriver.serve("wx.example", "app//rest/goodsGroupBuyingInfo/getHomeGroupBuyingList", "{\"status\":\"0\",\"response\":{\"list\":["
                + "{\"gmName\":\"橙子拼团\",\"gbPrice\":\"19.9\",\"salePrice\":\"29.9\",\"number\":3,\"groupCount\":5,\"groupState\":\"人团\",\"gbId\":\"b1\",\"gmId\":\"m1\"}]}}");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the join pop, the order and its address prompt drawn as the user sees them
    public void joiningASpellGroupOpensTheOrderToConfirm() throws Exception {
        spellGroups();
        // Two specs with stocks of 8 and 2; the second's stock of 2 is the limit at which 加
        // disables.
        AppDriver.serve("shop.example", "yjqapp//rest/goodsGroupBuyingInfo/getBuyerList", "{\"response\":{\"gbPrice\":\"19.9\","
                + "\"number\":\"3\",\"groupCount\":\"5\",\"endDate\":\"2099-01-01 00:00:00\","
                + "\"specList\":[{\"specName\":\"5斤装\",\"specSaleprice\":19.9,\"specRemainCount\":8},"
                + "{\"specName\":\"10斤装\",\"specSaleprice\":35.9,\"specRemainCount\":2}]}}");
        AppDriver.serve("shop.example", "yjqapp/rest/goodsModuleInfo/getGoodsDetail", "<root><goods><goodsId>m1</goodsId>"
                + "<goodsName>橙子</goodsName><sellerId>9</sellerId><sellerName>阳光超市</sellerName><paymentType>1</paymentType>"
                + "<isPutGoods>1</isPutGoods><deliveryType>1</deliveryType></goods></root>");
        AppDriver app = home().login("13912345678", "abc123", "<root><result>1</result><list>"
                + "<userAccount>13912345678</userAccount><userId>u78</userId></list></root>");
        RecyclerView rv = (RecyclerView) app.current.findViewById(R.id.rv_home);
        int row = 0;
        // Finds the first row of the group-buy type. The loop assumes such a row exists.
        while (rv.getAdapter().getItemViewType(row) != MainHomeAdapter.THREETYPE) {
            row++;
        }
        rv.scrollToPosition(row);
        app.tap("橙子拼团", 3000);
        assertEquals(screen(app), AssembleDetailsActivity.class, app.current.getClass());
        ArrayList<View> join = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(join, "立即参团", View.FIND_VIEWS_WITH_TEXT);
        ShippingAddressListActivityTest.touch(app, join.get(0), 0);
        // The join pop is the latest dialog, and its views are read from there.
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_assemble_confirm);
        // The confirm button must sit on its own ground and reach a contrast of at least 3.
        assertTrue(CertificationListActivityTest.grounded(confirm) && CertificationListActivityTest.contrast(confirm) >= 3);
        // 减, disabled at one, reads on its ground in the code's grey
        assertTrue(CertificationListActivityTest.contrast(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_assemble_reduce)) >= 3);
        // a finger on 10斤装 shows it chosen, on a ground of its own that its words read on; at its stock of 2, the greyed 加 reads
        ViewGroup chips = ShadowDialog.getLatestDialog().findViewById(R.id.mfl_pop_assemble_details);
        ShippingAddressListActivityTest.touch(app, chips.getChildAt(1), 0);
        // The first drawn value of the chosen chip differs from the unchosen one, so the choice
        // can be seen.
        assertTrue(CertificationListActivityTest.drawn(chips.getChildAt(1))[0] != CertificationListActivityTest.drawn(chips.getChildAt(0))[0]);
        for (int i = 0; i < 2; i++) {
            assertTrue(CertificationListActivityTest.contrast((TextView) chips.getChildAt(i)) >= 3);
        }
        TextView add = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_assemble_add);
        ShippingAddressListActivityTest.touch(app, add, 0);
        // After the tap, 加 is disabled but its greyed text still reaches a contrast of 3.
        assertTrue(!add.isEnabled() && CertificationListActivityTest.contrast(add) >= 3);
        ShippingAddressListActivityTest.touch(app, confirm, 0);
        app.run(800);
        assertEquals(screen(app), ConfirmOrderActivity.class, app.current.getClass());
        assertTrue(screen(app), screen(app).contains("\"确认订单\""));
        // with no address, 请先添加通行地址 opens over the order: its words on the prompt's own ground, its 取消 clear of 购买
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView ask = prompt.getContentView().findViewById(R.id.dialog_generic_htv_message);
        View cancel = prompt.getContentView().findViewById(R.id.dialog_generic_btn_button2);
        assertTrue(prompt.isShowing() && "请先添加通行地址".equals(ask.getText().toString()) && CertificationListActivityTest.grounded(ask));
        // Checks in screen coordinates that the prompt's 取消 and the order's 购买 button do not
        // overlap.
        assertTrue(!Rect.intersects(onScreen(cancel), onScreen(app.current.findViewById(R.id.buyBtn))));
        int around = CertificationListActivityTest.drawn(prompt.getContentView())[0]; // above the panel: a dim, not the screen's white
        // Alpha must be at least 0x80 and the low byte below 0x80. For example, 0x99000000 passes,
        // while white, 0xFFFFFFFF, fails on its low byte.
        assertTrue(Integer.toHexString(around), around >>> 24 >= 0x80 && (around & 0xFF) < 0x80);
        ShippingAddressListActivityTest.touch(app, cancel, 0);
        // 取消 closes the prompt.
        assertTrue(!prompt.isShowing());
    }

    /** 立即参团 with the number cleared: the join pop asks for a number. */
    @Test
    public void joiningASpellGroupWithTheNumberClearedAsksForOne() throws Exception {
        spellGroups();
        AppDriver.serve("shop.example", "yjqapp//rest/goodsGroupBuyingInfo/getBuyerList", "{\"response\":{\"gbPrice\":\"19.9\","
                + "\"endDate\":\"2099-01-01 00:00:00\",\"specList\":[{\"specName\":\"5斤装\",\"specSaleprice\":19.9,\"specRemainCount\":8}]}}");
        AppDriver.serve("shop.example", "yjqapp/rest/goodsModuleInfo/getGoodsDetail", "<root><goods><goodsId>m1</goodsId>"
                + "<goodsName>橙子</goodsName><sellerId>9</sellerId><sellerName>阳光超市</sellerName><paymentType>1</paymentType><isPutGoods>1</isPutGoods><deliveryType>1</deliveryType></goods></root>");
        // The login list carries only a user id.
        AppDriver app = home().login("13912345678", "abc123", "<root><result>1</result><list><userId>u78</userId></list></root>");
        RecyclerView rv = (RecyclerView) app.current.findViewById(R.id.rv_home);
        int row = 0;
        while (rv.getAdapter().getItemViewType(row) != MainHomeAdapter.THREETYPE) {
            row++;
        }
        rv.scrollToPosition(row);
        app.tap("橙子拼团", 3000);
        ArrayList<View> join = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(join, "立即参团", View.FIND_VIEWS_WITH_TEXT);
        // A direct click is enough here, because the check is the message and not the touch.
        join.get(0).performClick();
        app.run(500);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pop_assemble_num)).setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_assemble_confirm).performClick();
        app.run(500);
        // With the number empty the user stays on the details screen, and the toast asks for a
        // number.
        assertEquals(screen(app), AssembleDetailsActivity.class, app.current.getClass());
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
    }

    /** 社区拼团's list, from the home block's more word: 状态 opens its choices on their own ground, and the chosen sort word reads on the bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the list and its pop drawn as the user sees them
    public void theSpellGroupListsStateChoicesAndChosenSortWordRead() throws Exception {
        spellGroups();
        AppDriver app = home();
        RecyclerView rv = (RecyclerView) app.current.findViewById(R.id.rv_home);
        int row = 0;
        while (rv.getAdapter().getItemViewType(row) != MainHomeAdapter.THREETYPE) {
            row++;
        }
        rv.scrollToPosition(row);
        app.runLooper(300);
        // The more word of the group-buy row opens the list screen.
        ShippingAddressListActivityTest.touch(app, rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_manymore), 0);
        assertEquals(screen(app), AssembleListActivity.class, app.current.getClass());
        TextView state = app.current.findViewById(R.id.tv_assemble_state);
        ShippingAddressListActivityTest.touch(app, state, 0);
        // The 状态 choices are the content of the latest popup window.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[] {R.id.tv_assemble_pop_one, R.id.tv_assemble_pop_two, R.id.tv_assemble_pop_three}) {
            TextView choice = pop.findViewById(id);
            assertTrue(choice.getText() + "", CertificationListActivityTest.grounded(choice) && CertificationListActivityTest.contrast(choice) >= 3);
        }
        assertTrue(CertificationListActivityTest.contrast(state) >= 3); // 状态, the chosen sort word, on the list's white
    }

    @Test
    public void aNoticeOpensItsPostPage() throws Exception {
        // One notice, with post id 41, whose page URL must carry postId=41.
        AppDriver.serve("service.example", "yjqapp/rest/contentSection/getContentInvitationList",
                "{\"status\":\"0\",\"response\":[{\"postId\":41,\"postName\":\"12月停水通知\",\"updateTime\":\"2026-12-03 09:00:00\"}]}");
        AppDriver app = home();
        app.tap("12月停水通知", 1500);
        assertTrue(screen(app), screen(app).contains("#tvTitle \"详情\""));
        String loaded = shadowOf((WebView) app.current.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the prefix is compared, so parameters after postId are free.
        assertTrue(loaded, loaded.startsWith("https://service.example/yjqapp/content_InvitationManage_showDetailsClientPage.do?postId=41"));
    }

    @Test
    public void aNewerVersionIsOfferedOnceAfterTheCommunityIsChosen() throws Exception {
        // The served version info supplies the description that the offer is expected to show.
        AppDriver.serve("api.example", "yjqapp/rest/versionInfo/getVersionInfo", "<root><version>9.9</version><isOnline>1</isOnline>"
                + "<isUpdate>0</isUpdate><description>修复若干问题</description><filePath>http://downloads.example/apks/yjq.apk</filePath></root>");
        AppDriver app = home();
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The offer is already showing once home() has picked the community.
        assertTrue(offer != null && offer.isShowing());
        assertEquals("修复若干问题", ((TextView) offer.getContentView().findViewById(R.id.opendoor_info)).getText().toString());
        offer.dismiss();
        new AppDriver().launch(4000);
        // A second launch leaves the latest popup as the dismissed one, so no new offer was shown.
        assertSame(offer, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
