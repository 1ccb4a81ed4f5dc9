package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** 商品详情 of the home page: a delisted goods, whose activity rules come back without goods, shows without a reduction. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    @Test
    public void aDelistedGoodsWithoutRuleGoodsShowsWithoutAReduction() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // The goods reply is XML, while the rule reply below is JSON; the seller id 9 here matches
        // the rule's storeId.
        AppDriver.serve("mall.example", "/app/rest/goodsModuleInfo/getGoodsDetail", "<root><goods><goodsId>501</goodsId>"
                + "<goodsName>有机苹果</goodsName><goodsPrice>19.9</goodsPrice><moduleType>7</moduleType><sellerId>9</sellerId>"
                + "<sellerName>阳光超市</sellerName><isPutGoods>0</isPutGoods></goods></root>");
        AppDriver.serve("mall.example", "/app/rest/fraActivityInfo/fraRule", "{\"code\":0,\"dataobj\":{\"stores\":[{\"storeId\":\"9\",\"goodsList\":[]}]}}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("extra_prefix", "501")).setup().get();
        app.run(2500);
        // Confirms the rule request was sent, so the hidden row follows from the empty goodsList
        // reply rather than from no request at all.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/fraActivityInfo/fraRule")));
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"有机苹果\""));
        // GONE rather than INVISIBLE, so the row also takes no space.
        assertEquals(View.GONE, app.current.findViewById(R.id.ll_support_reduction).getVisibility());
    }
}
