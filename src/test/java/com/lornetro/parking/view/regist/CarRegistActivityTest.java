/*
 * Exercises CarRegistActivity's form of plate, owner name and phone, and provides onWifi, which
 * the other parking tests reuse. fill puts the device on Wi-Fi, builds a fresh activity and types
 * the three fields. Tapping 提交 then either toasts a form error or posts the plate to the car park
 * with action valid_car_number. A reply with state true saves the car under the "car" key in
 * ShareUtil and shows the plate with a 重新登记 button. State false toasts and leaves the saved number
 * empty.
 */
package com.lornetro.parking.view.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.lornetro.parking.util.ShareUtil;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Parking: register a car. The form is checked, the plate is validated at the car park server, and kept. */
@RunWith(RobolectricTestRunner.class)
public class CarRegistActivityTest {
    /**
     * Car park endpoint path shared by the served replies and by the request match, where it
     * follows the host and a slash.
     */
    static final String OWNER = "pms/app/owner";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    /** the device is on Wi-Fi (Robolectric's default network has no type name, which the parking client asks for) */
    public static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // mTypeName backs NetworkInfo.getTypeName, the value the parking client asks for.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set on the application's ConnectivityManager, so it holds for every activity built
        // afterwards.
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * Each call builds a new activity, so text from an earlier form does not carry over. Fields
     * are typed as given, which lets a test pass an empty name or a ten-digit phone.
     */
    static AppDriver fill(String plate, String name, String phone) {
        onWifi();
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(CarRegistActivity.class).setup().get();
        ((EditText) app.current.findViewById(R.id.carnumber)).setText(plate);
        ((EditText) app.current.findViewById(R.id.personname)).setText(name);
        ((EditText) app.current.findViewById(R.id.carphone)).setText(phone);
        return app;
    }

    @Test
    public void aPlateTheCarParkKnowsIsRegisteredAndShown() throws Exception {
        AppDriver.serve("carpark.example", OWNER, "{\"state\":true,\"data\":null}");
        AppDriver app = fill("浙A12345", "王五", "13800138000");
        app.tap("提交", 1500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tcarpark.example\t/" + OWNER)
                && l.contains("valid_car_number") && l.contains("浙A12345")));
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("#carregistnum \"浙A12345\""));
        assertTrue(screen, screen.contains("#carsubmit \"重新登记\""));
        // The saved "car" map is read back field by field, and the phone typed in the form is
        // kept.
        assertEquals("13800138000", ShareUtil.get(app.current, "car", "phone"));
    }

    @Test
    public void theFormAndAnUnknownPlateAreRefused() throws Exception {
        AppDriver app = fill("浙A12345", "", "13800138000");
        // Form errors are checked with a tap delay of 0, because their toasts appear without
        // waiting for a reply.
        app.tap("提交", 0);
        assertEquals("请输入车主姓名", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short, fail the phone check.
        app = fill("浙A12345", "王五", "1380013800");
        app.tap("提交", 0);
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());

        AppDriver.serve("carpark.example", OWNER, "{\"state\":false,\"data\":null}");
        app = fill("浙A99999", "王五", "13800138000");
        app.tap("提交", 1500);
        assertEquals("没有登记过车辆", ShadowToast.getTextOfLatestToast());
        // A refused plate is not saved, and ShareUtil.get then returns "" for the number.
        assertEquals("", ShareUtil.get(app.current, "car", "number"));
    }
}
