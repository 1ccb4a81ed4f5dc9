package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.talvifen.owner.ui.BindingActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old "me" tab: logged out it offers login only; logged in it shows the stored user and opens the orders. */
@RunWith(RobolectricTestRunner.class)
public class MeFragTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void storedUserIsShownAndTheOrdersOpen() throws Exception {
        AppDriver app = new AppDriver();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFrag()).commitNow();
        app.current = host.get();
        app.runLooper(200);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"" + app.current.getString(R.string.login_register) + "\"")));
        assertEquals(View.GONE, app.current.findViewById(R.id.my_order_layout).getVisibility());

        // the user logs in by binding the WeChat account to the phone account (talvifen's login, which keeps the
        // account the tab reads), then comes back to the tab
        AppDriver.serve("app.example", "rest/crmServiceInfo/register", "<root><result>1</result></root>");
        AppDriver.serve("app.example", "rest/crmServiceInfo/login", "<root><result>1</result><list><userAccount>13800000095"
                + "</userAccount><userId>u95</userId><openfireAccount>of95</openfireAccount><userName>林五</userName></list></root>");
        AppDriver.serve("app.example", "rest/crmServiceInfo/bindUserAccount", "<root><result>1</result></root>");
        app.current = Robolectric.buildActivity(BindingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BindingActivity.class).putExtra("extra_prefix", "wxopen95")).setup().get();
        ((EditText) app.current.findViewById(R.id.userAccount_et)).setText("13800000095");
        ((EditText) app.current.findViewById(R.id.password_et)).setText("pw9595");
        app.current.findViewById(R.id.login_btn).performClick();
        app.run(3000);
        app.current = host.get();
        host.pause().resume();
        app.runLooper(200);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"林五\"") && screen.contains("\"13800000095\""));

        app.current.findViewById(R.id.my_order_layout).performClick();
        app.run(1000);
        assertEquals(OrderActivity.class, app.current.getClass());
    }
}
