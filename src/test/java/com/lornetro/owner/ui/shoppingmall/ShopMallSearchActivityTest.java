package com.lornetro.owner.ui.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** 服务 → 搜索: a finger on the search type opens its choices on their own ground. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallSearchActivityTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pop drawn as the user sees it
    public void theSearchTypesStandOnTheirOwnGround() throws Exception {
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u13");
        app.tap("服务", 1000);
        app.tap("搜索", 2000);
        assertEquals(ShopMallSearchActivity.class, app.current.getClass());
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.tvType), 0);
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_topPop);
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView type = types.getChildAt(i).findViewById(R.id.sortName);
            assertTrue(type.getText() + "", CertificationListActivityTest.grounded(type) && CertificationListActivityTest.contrast(type) >= 3);
        }
        assertTrue(types.getChildCount() > 0);
    }
}
