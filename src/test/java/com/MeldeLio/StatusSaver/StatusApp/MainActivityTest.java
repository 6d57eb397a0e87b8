/*
 * Launches MainActivity with read permission granted or not, and checks the grid against the
 * status files each test writes. The checks cover one cell per file, a tap that starts
 * StatusActivity only after the animation, the empty view for a missing folder, the late fill
 * after a grant, and the three menu targets.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.MeldeLio.StatusSaver.Adapter.RecentStory.StoryActivity;
import com.MeldeLio.StatusSaver.Adapter.SavedStory.SavedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshStorage() throws Exception {
        Statuses.freshStorage();
    }

    private MainActivity launch() {
        // Read permission alone is enough, since it is the only permission MainActivity checks
        // before filling the grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tappingTheThirdCellAnimatesThenOpensTheViewerThere() throws Exception {
        Statuses.status("a.jpg");
        // The video counts too, since this grid takes every file.
        Statuses.status("b.mp4");
        Statuses.status("c.jpg");
        MainActivity activity = launch();
        assertEquals(3, activity.gridView.getChildCount());

        View third = activity.gridView.getChildAt(2);
        third.performClick();
        assertEquals(third, activity.clickedImage);
        // Nothing starts on the tap itself.
        assertNull(Statuses.nextStarted());
        // A second of looper time lets the click animation end, and its listener then starts the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent intent = Statuses.nextStarted();
        assertEquals(StatusActivity.class.getName(), intent.getComponent().getClassName());
        // Grid index 2, the third file, becomes StatusActivity's "current".
        assertEquals(2, intent.getIntExtra("current", -1));
    }

    @Test
    public void aMissingFolderShowsTheEmptyView() {
        // No status file is written here, so listFiles gives null and the grid stays empty.
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.gridView.getVisibility());
    }

    @Test
    public void withoutPermissionItAsksAndFillsTheGridOnceGranted() throws Exception {
        Statuses.status("a.jpg");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No grant has arrived yet, so showStatuses has not run.
        assertNull(activity.gridView.getAdapter());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 1 and a granted first result are all the handler needs.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling lets the layout that setAdapter requested run, and that layout makes the cell.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.gridView.getChildCount());
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        MainActivity activity = launch();
        int[] items = {R.id.recent, R.id.saved, R.id.setting};
        Class<?>[] screens = {StoryActivity.class, SavedActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), Statuses.nextStarted().getComponent().getClassName());
        }
    }
}
