package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

/** The cart shows the goods the server keeps for the user; checking out with nothing chosen is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("wx.mall.example", "app/rest/orderInfo/getShoppingCartInfo",
                "{\"status\":\"0\",\"response\":{\"sellerGoodsAmounts\":[{\"sellerId\":\"s1\",\"sellerName\":\"鲜果铺\","
                        + "\"sellerFraRule\":{},\"goodsAmounts\":[{\"goodsId\":\"g1\",\"goodsSpec\":\"500g\",\"goodsName\":\"红富士苹果\","
                        + "\"goodsCnt\":2,\"salePrice\":\"12.50\",\"marketPrice\":\"15.00\",\"discountAmount\":\"0\",\"specialStatus\":\"0\",\"isPutGoods\":\"1\",\"storeRemainCnt\":20,\"deliveryType\":[]}]}]}}");
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    public void servedCartGoodsAreShownAndCheckoutNeedsAChoice() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup().get();
        app.run(2500);
        // the rows the list shows (the cart layout also carries the older cart's views, which leave the list
        // too little room to show a whole row on a test screen)
        ExpandableListView list = app.current.findViewById(R.id.expand_listview);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        assertEquals(1, rows.getGroupCount());
        assertEquals(1, rows.getChildrenCount(0));
        assertEquals("鲜果铺 >", ((TextView) rows.getGroupView(0, true, null, list).findViewById(R.id.tv_seller_name)).getText().toString());
        assertTrue(texts(rows.getChildView(0, 0, true, null, list)).contains("红富士苹果"));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/orderInfo/getShoppingCartInfo")
                && l.contains("\"userId\":\"u77\"") && l.contains("\"projectId\":\"1003\"")));
        app.current.findViewById(R.id.commit_order_btn).performClick();
        assertEquals(app.current.getString(R.string.please_choose_goods), ShadowToast.getTextOfLatestToast());
    }
}
