/*
 * With no stored preferences, launching from the launcher intent must end on the introduction
 * tour, with its first page showing the welcome text.
 */
package com.brivira.actitens;

import android.app.Activity;

import com.brivira.actitens.core.tour.activities.IntroductionTourActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void firstLaunchOpensTheTourOnItsFirstPage() {
        // launch() follows every activity that gets started, so the returned screen is the last
        // one reached.
        Activity activity = mHost.launch();

        assertEquals(IntroductionTourActivity.class, activity.getClass());
        assertTrue(AppHost.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.tour__welcome)));
    }
}
