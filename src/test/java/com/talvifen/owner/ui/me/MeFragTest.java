/*
 * Hosts the "me" fragment in a bare FragmentActivity and checks it before and after a login
 * through the shared driver. runLooper pumps without following started activities, which keeps the
 * host as the screen. run is used only where the order screen has to be followed.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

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
        // Logged out, the login/register text shows and the order entry is hidden.
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"" + app.current.getString(R.string.login_register) + "\"")));
        assertEquals(View.GONE, app.current.findViewById(R.id.my_order_layout).getVisibility());

        // the user logs in (the login keeps the account the tab reads), then comes back to the tab
        app.login("13800000095", "pw9595", "<root><result>1</result><list><userAccount>13800000095</userAccount><userId>u95</userId>"
                + "<openfireAccount>of95</openfireAccount><userName>林五</userName></list></root>");
        // The login may end on another screen, so the host is made current again before it is
        // checked.
        app.current = host.get();
        // Pausing and resuming the host gives the fragment a resume, after which it must show the
        // name and the account from the login reply.
        host.pause().resume();
        app.runLooper(200);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"林五\"") && screen.contains("\"13800000095\""));

        app.current.findViewById(R.id.my_order_layout).performClick();
        // Unlike runLooper, run turns the started intent into the current activity, so the class
        // check below can see it.
        app.run(1000);
        assertEquals(OrderActivity.class, app.current.getClass());
    }
}
