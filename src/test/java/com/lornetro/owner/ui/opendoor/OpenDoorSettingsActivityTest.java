/*
 * Checks the door settings screen. Clicking the sound and shake toggles stores their states under
 * keys suffixed with the logged-in user id u42. The feedback row starts SuggestActivity. The
 * second test builds the screen without logging in and reads only the next started activity from
 * the shadow.
 */
package com.lornetro.owner.ui.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** 开门设置: the sound and shake switches are kept for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorSettingsActivityTest {
    @Test
    public void theSwitchesAreStoredForTheUser() throws Exception {
        AppDriver.startStandIn(null);
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        OpenDoorSettingsActivity settings = Robolectric.buildActivity(OpenDoorSettingsActivity.class).setup().get();
        settings.findViewById(R.id.togglebutton1_sound).performClick();
        settings.findViewById(R.id.togglebutton1_shake).performClick();
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check: sound must be stored true and shake false after one click each.
        assertTrue(PublicFunction.getPrefBoolean("opendoor_sound_switchu42", false));
        assertFalse(PublicFunction.getPrefBoolean("opendoor_shake_switchu42", true));
    }

    @Test
    public void theFeedbackRowOpensTheFeedbackScreen() {
        OpenDoorSettingsActivity settings = Robolectric.buildActivity(OpenDoorSettingsActivity.class).setup().get();
        settings.findViewById(R.id.suggestion_layout).performClick();
        assertEquals(SuggestActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
