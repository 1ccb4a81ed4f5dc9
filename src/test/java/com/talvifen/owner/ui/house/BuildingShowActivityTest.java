/*
 * Drives the building showcase screens through AppDriver under Robolectric. Each test sets XML
 * replies for the project list and detail paths, builds the activity from a plain intent and lets
 * it run, then checks the screen's text lines and the recorded request lines. The first test goes
 * from the list to a detail by tapping a project name. The second drags the list up past its last
 * page. The third opens the detail screen directly with a floor plan entry that has nothing after
 * its separator.
 */
package com.talvifen.owner.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Building showcase: the projects on show from the server; a project's detail. */
@RunWith(RobolectricTestRunner.class)
public class BuildingShowActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void projectsOnShowAndAProjectsDetail() throws Exception {
        // The list reply holds one project, pj11; its name and plate are the texts the checks
        // below look for.
        AppDriver.serve("community.example", "app/rest/projectInfo/projectShowList",
                "<root><project><projectId>pj11</projectId><projectName>湖畔新城</projectName><areaName>滨江区</areaName>"
                        + "<plate>奥体板块</plate><averagePrice>32000</averagePrice></project></root>");
        AppDriver.serve("community.example", "app/rest/projectInfo/projectShowDetail",
                "<root><project><projectName>湖畔新城</projectName><averagePrice>32000</averagePrice>"
                        + "<discount>首付两成</discount><houseSize>89</houseSize></project></root>");
        AppDriver app = new AppDriver();
        // setup() takes the activity through create, start and resume; run(3000) then gives the
        // list request time to come back.
        app.current = Robolectric.buildActivity(BuildingShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildingShowActivity.class)).setup().get();
        app.run(3000);
        // The names are matched with their double quotes, so a longer text that only contains the
        // name does not count.
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"湖畔新城\"")));
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"奥体板块\"")));
        // The first load asks for page 1; the pull-up test relies on this numbering when it
        // expects pageNum=2 next.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("projectShowList") && l.contains("pageNum=1")));

        app.tap("湖畔新城", 3000);
        assertEquals(BuildingShowDetailActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"首付两成\"")));
        // The detail reply carries no projectId, so projectId=pj11 in the request can only come
        // from the tapped list row.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("projectShowDetail") && l.contains("projectId=pj11")));
    }

    @Test
    public void pullUpPastTheLastPageKeepsTheList() throws Exception {
        AppDriver.serve("community.example", "app/rest/projectInfo/projectShowList",
                "<root><project><projectId>pj13</projectId><projectName>西溪雅苑</projectName><averagePrice>28000</averagePrice></project></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(BuildingShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildingShowActivity.class)).setup().get();
        app.run(3000);
        // This reply is set after the first page has loaded, so only the next page's request gets
        // an empty root.
        AppDriver.serve("community.example", "app/rest/projectInfo/projectShowList", "<root></root>");
        View list = app.current.findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();
        // A drag at x=50 from y=400 up to y=20: down, a 40 px move, a long move to 20, then up,
        // all stamped with the same time t.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 360}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            // Each action code is stored as a float in the row and is cast back to int for
            // MotionEvent.obtain.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0));
        }
        app.run(3000);
        // pageNum=2 shows the drag started a next-page load, and the row that is still shown shows
        // the empty page did not wipe the list.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("projectShowList") && l.contains("pageNum=2")));
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"西溪雅苑\"")));
    }

    @Test
    public void floorPlanWithoutDescription() throws Exception {
        // The apartments value is one picture path followed by '|' and nothing after it, so its
        // description part is empty.
        AppDriver.serve("community.example", "app/rest/projectInfo/projectShowDetail",
                "<root><project><projectName>江畔花园</projectName><apartments>upload/a.jpg|</apartments></project></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(BuildingShowDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildingShowDetailActivity.class).putExtra("projectId", "pj12")).setup().get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"江畔花园\"")));
    }
}
