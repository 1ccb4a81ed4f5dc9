/*
 * Opens YiShareSearchActivity directly with the extra from set to 3, types a term, and picks the
 * neighbourhood-exchange result. It then checks that LinLiChangeActivity is started with the term
 * and that the search screen finishes. A second, fresh search screen then lists the term as
 * history, joined to the name of the list it was used for.
 */
package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sharing search: a term typed in the global search opens the chosen list with it, and is remembered. */
@RunWith(RobolectricTestRunner.class)
public class YiShareSearchActivityTest {
    static AppDriver open() {
        AppDriver app = new AppDriver();
        // Each call builds a new activity, so the second open in the test sees only what the first
        // one kept.
        app.current = Robolectric.buildActivity(YiShareSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YiShareSearchActivity.class).putExtra("from", 3)).setup().get();
        return app;
    }

    @Test
    public void aGlobalSearchOpensTheChosenListWithTheTermAndRemembersIt() {
        AppDriver app = open();
        ((EditText) app.current.findViewById(R.id.et_search)).setText("婴儿车");
        // Lets the screen react to the typed text before the result entry is tapped.
        app.run(200);
        app.tap("相关的邻里互换", 0);
        Intent next = shadowOf(app.current).getNextStartedActivity();
        assertEquals(LinLiChangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("婴儿车", next.getStringExtra("text"));
        assertTrue(app.current.isFinishing());

        app = open();
        app.run(200);
        String screen = String.join("\n", app.screen());
        // History entries read as the term, a hyphen and the chosen list's name.
        assertTrue(screen, screen.contains("\"婴儿车-邻里互换\""));
    }
}
