package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.owner.ui.property.VisitorAccessActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The goods list that 发布二手 opens to pick goods: a searched keyword reaches the server as typed. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    @Test
    public void aChineseKeywordIsSearchedAsTyped() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)).setup().get();
        app.run(1500);
        // A helper from another test class types the text into the field with id etSearch.
        VisitorAccessActivityTest.type(app, R.id.etSearch, "婴儿 车");
        app.tap("搜索", 1500);
        // The match needs goodsName=婴儿 车 followed by &, so a URL-encoded, trimmed or
        // space-stripped keyword would not match; on failure the message lists every logged
        // request.
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(
                l -> l.contains("/goodsModuleInfo/getGoodsModuleList") && l.contains("goodsName=婴儿 车&")));
    }
}
