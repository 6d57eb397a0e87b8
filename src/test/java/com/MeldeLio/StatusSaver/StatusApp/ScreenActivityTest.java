/*
 * Checks the splash screen under Robolectric: one test lets its countdown run out and expects
 * MainActivity to start with the label and bar at 99, and the other presses back early and expects
 * nothing to start. Both sleep the test thread because the countdown runs on a real timer, then
 * idle the main looper.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    @Test
    public void onlineItCountsTo99AndOpensTheMainScreen() throws Exception {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // The splash ticks on a real Timer, 100 ms apart: about 10 s.
        Intent next = null;
        // 300 rounds of 100 ms give a ceiling of about 30 s, three times the expected run, and the
        // loop ends at the first recorded start.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            // Idling runs the work the timer posted to the UI thread; without it the label, bar
            // and start would never be applied.
            shadowOf(Looper.getMainLooper()).idle();
            next = Statuses.nextStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("99%", activity.loadingText.getText().toString());
        assertEquals(99, activity.progressBar.getProgress());
        // The splash must close itself once it has handed off to the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeTheEndStopsTheCountdown() throws Exception {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        Thread.sleep(500);
        controller.get().onBackPressed();
        // This walks the lifecycle down as the system would after back.
        controller.pause().stop().destroy();
        // 10.5 s outlasts the roughly 10 s full count, so a timer that kept running would have
        // recorded its start by now.
        Thread.sleep(10500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Statuses.nextStarted());
    }
}
