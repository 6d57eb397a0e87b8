/*
 * Takes every gated screen offline in turn. For each one it checks that the "No Internet
 * Connection" dialog is all the screen shows, with no layout inflated, and that Ok finishes the
 * screen.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.MeldeLio.StatusSaver.Adapter.RecentStory.RecentStoryActivity;
import com.MeldeLio.StatusSaver.Adapter.RecentStory.StoryActivity;
import com.MeldeLio.StatusSaver.Adapter.SavedStory.SavedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GateTest {

    @Test
    public void offlineEachScreenShowsOnlyTheDialogAndOkFinishesIt() {
        // Every screen in the list meets the same offline state.
        Statuses.offline();
        Class<?>[] screens = {ScreenActivity.class, SettingActivity.class, StatusActivity.class,
                StoryActivity.class, RecentStoryActivity.class, SavedActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            // The latest dialog belongs to this screen, since each pass of the loop builds one
            // activity.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(screen.getName(), dialog.isShowing());
            assertEquals("No Internet Connection", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // With tBar and pBar both missing, no screen layout was set.
            assertNull(screen.getName(), activity.findViewById(R.id.tBar));
            assertNull(activity.findViewById(R.id.pBar));

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The dialog hands the button click to its listener through a posted message, so the
            // looper must run before the finish can be seen.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
