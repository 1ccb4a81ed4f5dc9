package com.welrara.community;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app from its launcher under Robolectric with the backend stand-in
 * answering from -Dstart.docs, taps the texts in -Dstart.tap (comma-separated; an entry #id taps the view with that id
 * name, and id=text types the text into that field) as a user would, prints the screen it reaches and writes it to -Dstart.png. The
 * stand-in answers from a folder of its own (target/start/docs), emptied when it starts, so documents that the tests
 * left in target/standin/docs play no part. Not a test: surefire does not pick this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        System.setProperty("standin.docs", "target/start/docs");
        Result r = JUnitCore.runClasses(AppStart.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver.startStandIn(new File(System.getProperty("start.docs", "stubs/server/start")));
        long wait = Long.getLong("start.wait", 4000);
        AppDriver app = new AppDriver();
        app.launch(wait);
        for (String text : System.getProperty("start.tap", "").split(",")) {
            int typed = text.indexOf('=');
            if (typed > 0) {
                ((TextView) view(app, text.substring(0, typed))).setText(text.substring(typed + 1));
            } else if (text.startsWith("#")) {
                view(app, text.substring(1)).performClick();
                app.run(wait);
            } else if (!text.isEmpty()) {
                app.tap(text, wait);
            }
        }
        app.screen().forEach(System.out::println);
        File png = new File(System.getProperty("start.png", "target/start/screen.png"));
        app.png(png);
        System.out.println("screen written to " + png);
        System.out.println("requests the app sent: " + AppDriver.LOG);
    }

    static View view(AppDriver app, String idName) {
        return app.current.findViewById(app.current.getResources().getIdentifier(idName, "id", app.current.getPackageName()));
    }
}
