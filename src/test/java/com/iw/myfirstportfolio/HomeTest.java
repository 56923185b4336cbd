/*
 * Tests the app's start and home screen. The launcher activity is resolved from the package
 * manager and must be Splash, which starts MainActivity and then finishes. The home list must show
 * three items, each opening its planner page, and the portfolio and tools buttons must open Login
 * and Tools. The main looper is idled after setup so that the list lays out its children before
 * they are counted or clicked.
 */
package com.iw.myfirstportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashThenHome() throws Exception {
        // Resolving the launch intent checks the manifest's launcher entry instead of assuming
        // Splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.iw.myfirstportfolio");
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Splash.class, launcher);

        // nextStarted polls, since Splash does not start home during setup itself.
        Intent next = Ui.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Ui.waitFor(new Ui.Check<Boolean>() {
            @Override
            public Boolean get() {
                return splash.isFinishing() ? true : null; // the splash thread finishes just after it starts home
            }
        }));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The ListView adds its children only on layout, so getChildCount would be 0 without
        // idling first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ListView) home.findViewById(R.id.coverflow)).getChildCount());
    }

    @Test
    public void homeOpensPlannersPortfolioAndTools() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) home.findViewById(R.id.coverflow);
        // Each row holds the title shown at that position and the extra key the opened page must
        // carry.
        String[][] items = {{"Child Education", "education"}, {"Marriage Planner", "marriage"}, {"Retirement Planning", "retirement"}};
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
            list.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each click reads its own
            // intent.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            // Only the scheme prefix is checked, so the planner URLs can change without breaking
            // this test.
            assertTrue(opened.getStringExtra(items[i][1]).startsWith("http"));
        }

        home.findViewById(R.id.portfolio).performClick();
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tools).performClick();
        assertEquals(Tools.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
