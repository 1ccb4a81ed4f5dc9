package com.welrara.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvifen.owner.ui.house.HouseInfoActivity;
import com.talvifen.owner.ui.house.HouseInfoDescriptionActivity;
import com.talvifen.owner.ui.house.HouseInfoTimeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The handlers that layouts name: each title-bar arrow goes back, the house form's tabs and rows reach their screens,
 * the hot list's pull-up asks for its next page.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarHandlersTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static Activity open(Class<? extends Activity> c, Intent intent) {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        app.runLooper(500);
        return app.current;
    }

    @Test
    public void theTitleBarArrowOfEachScreenGoesBack() {
        for (Class<? extends Activity> c : java.util.Arrays.asList(com.talvifen.owner.ui.RoadAccessActivity.class,
                com.talvifen.owner.ui.RoadChooseActivity.class, com.talvifen.owner.ui.me.AuthRoadAccessActivity.class,
                com.lornetro.owner.ui.me.ChooseAreaActivity.class, com.lornetro.owner.ui.homepage.OrderEvaluateActivity.class,
                com.lornetro.owner.ui.homepage.SellerDetailActivity.class, com.lornetro.owner.ui.shoppingmall.HotListActivity.class,
                com.lornetro.owner.ui.opendoor.RemoteOpenDoorActivity.class, com.lornetro.owner.ui.property.VisitorPurposeActivity.class,
                com.lornetro.owner.ui.binguo.BinGuoFastPaymentActivity.class)) {
            Activity screen = open(c, new Intent().putExtra("orderId", "o1"));
            View right = screen.findViewById(R.id.rightLayout);
            assertTrue(c.getName(), right == null || !right.isShown());
            screen.findViewById(R.id.leftLayout).performClick();
            assertTrue(c.getName(), screen.isFinishing());
        }
    }

    @Test
    public void theHouseFormShowsOneTypeAtATimeAndOpensItsDescriptionAndTime() throws Exception {
        AppDriver app = new AppDriver();
        app.current = open(HouseInfoActivity.class, new Intent().putExtra("type",
                RuntimeEnvironment.getApplication().getString(R.string.house_sale_public_long)));
        Activity form = app.current;
        View lng = form.findViewById(R.id.house_info_long_layout), shrt = form.findViewById(R.id.house_info_short_layout);
        assertTrue(lng.isShown() && !shrt.isShown() && !form.findViewById(R.id.info_edit_title_short).isShown());
        app.tap("短租", 100);
        assertTrue(shrt.isShown() && !lng.isShown() && form.findViewById(R.id.info_edit_title_short).isShown());
        assertFalse(form.findViewById(R.id.info_sale_property).isShown());

        shrt.findViewById(R.id.info_item_descript).performClick();
        assertEquals(HouseInfoDescriptionActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        shrt.findViewById(R.id.info_item_time).performClick();
        assertEquals(HouseInfoTimeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        app.tap("出售", 100);
        assertTrue(form.findViewById(R.id.info_sale_property).isShown());
        form.findViewById(R.id.leftLayout).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void pullingTheHotListUpAsksForItsNextPage() throws Exception {
        AppDriver.serve("mall.example", "yjqapp/rest/goodsModuleInfo/getHotGoodsModuleList",
                "{\"status\":\"0\",\"response\":{\"goods\":[{\"goodsId\":\"g1\",\"goodsName\":\"热卖一\"}]}}");
        AppDriver app = new AppDriver();
        app.current = open(com.lornetro.owner.ui.shoppingmall.HotListActivity.class, new Intent());
        app.runLooper(1000);
        assertTrue(String.join("\n", app.screen()).contains("\"热卖一\""));
        com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest.drag(app, 400, 350);
        app.runLooper(500);
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream()
                .anyMatch(l -> l.contains("getHotGoodsModuleList") && l.contains("pageNum=2")));
    }
}
