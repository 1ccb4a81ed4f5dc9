package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resource chain: the activity inflates its real layout, finds its views by R id and reads its string. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {
    @Test
    public void opensWithItsLayoutAndTitle() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.user_protocol), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leftLayout).getVisibility());
    }
}
