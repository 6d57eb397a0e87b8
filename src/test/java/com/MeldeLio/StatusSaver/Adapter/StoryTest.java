/*
 * Runs the recent and saved screens over files written into test storage. The recent grid keeps
 * only the photos from the status folder, and the saved tabs split photos from videos. A tapped
 * cell starts RecentStoryActivity with the grid's path list and position. The viewer's video page
 * is checked both with and without an app able to play it.
 */
package com.MeldeLio.StatusSaver.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.status.recent.RecentStatusFragment;
import app.status.saved.SavedPhotosFragment;
import app.status.saved.SavedVideosFragment;

import androidx.fragment.app.Fragment;

import com.MeldeLio.StatusSaver.Adapter.RecentStory.RecentStoryActivity;
import com.MeldeLio.StatusSaver.Adapter.RecentStory.StoryActivity;
import com.MeldeLio.StatusSaver.Adapter.SavedStory.SavedActivity;
import com.MeldeLio.StatusSaver.StatusApp.R;
import com.MeldeLio.StatusSaver.StatusApp.Statuses;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    /**
     * JUnit runs this ahead of every test in the class.
     */
    @Before
    public void freshStorage() throws Exception {
        Statuses.freshStorage();
    }

    private static String write(String folder, String name) throws Exception {
        // Returns absolute paths, the form in which the screens' mediaPaths lists and the
        // "FileArray" extra hold them.
        return Statuses.write(folder, name).getAbsolutePath();
    }

    /** Each cell is laid out with a height, so its thumbnail has room to load and show. */
    private static void assertCellsHaveHeight(GridView grid, int cells) {
        assertEquals(cells, grid.getChildCount());
        for (int i = 0; i < cells; i++) {
            assertTrue(grid.getChildAt(i).getHeight() > 0);
        }
    }

    private static <T extends Fragment> T tab(SavedActivity activity, Class<T> type) {
        // Both saved tabs are expected in the manager after setup, because the pager also creates
        // the page next to the one shown. A null return means no fragment of that type is there.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void recentShowsThePhotosAndOpensTheTappedOneInTheViewer() throws Exception {
        String a = write("Whatsapp/Media/.Statuses", "a.jpg");
        // The video is written too, so the count of 2 below shows that the recent grid leaves it
        // out.
        write("Whatsapp/Media/.Statuses", "b.mp4");
        String c = write("Whatsapp/Media/.Statuses", "c.jpg");
        StoryActivity activity = Robolectric.buildActivity(StoryActivity.class).setup().get();
        // The fragment is found by the container id that StoryActivity replaces it into.
        RecentStatusFragment fragment = (RecentStatusFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contenu);
        assertEquals(2, fragment.gridView.getAdapter().getCount());
        assertTrue(fragment.mediaPaths.containsAll(Arrays.asList(a, c)));
        assertCellsHaveHeight(fragment.gridView, 2);
        // Its view made again, as on coming back from the back stack, lists each status once.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The count is still 2 after the view is rebuilt, not 4.
        assertEquals(2, fragment.gridView.getAdapter().getCount());

        // Position 1 is the second listed photo; the intent it starts carries the whole list, not
        // just that path.
        shadowOf(fragment.gridView).performItemClick(1);
        Intent intent = Statuses.nextStarted();
        assertEquals(RecentStoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragment.mediaPaths, intent.getStringArrayListExtra("FileArray"));
        assertEquals(1, intent.getIntExtra("Position", -1));
        // Opened from that intent, the viewer must land on page 1 of the two paths.
        RecentStoryActivity story = Robolectric.buildActivity(RecentStoryActivity.class, intent).setup().get();
        assertEquals(1, story.viewPager.getCurrentItem());
        assertEquals(2, story.viewPager.getAdapter().getCount());
    }

    @Test
    public void aVideoPageOpensInAPlayerOrSaysThereIsNone() throws Exception {
        // A saved video is passed directly, with no "Position" extra, so page 0 is the one shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentStoryActivity.class)
                .putStringArrayListExtra("FileArray", new ArrayList<>(Arrays.asList(write("WhatsAppMeldeLio", "y.mp4"))));
        RecentStoryActivity story = Robolectric.buildActivity(RecentStoryActivity.class, intent).setup().get();
        // The only page is child 0 of the pager.
        View play = story.viewPager.getChildAt(0).findViewById(R.id.videos);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(R.drawable.play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());

        play.performClick();
        Intent view = Statuses.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The player gets a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());

        // From here on, startActivity fails when no app resolves the intent, and the screen turns
        // that failure into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        play.performClick();
        // The same click now ends in this toast instead of starting an activity.
        assertEquals("No Application Found to Open This File.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedTabsSplitPhotosFromVideosAndOpenTheViewer() throws Exception {
        write("WhatsAppMeldeLio", "x.jpg");
        write("WhatsAppMeldeLio", "y.mp4");
        // Two photos and one video give counts of 2 and 1 below.
        write("WhatsAppMeldeLio", "z.jpg");
        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        assertEquals("Photos", activity.viewPager.getAdapter().getPageTitle(0));
        assertEquals("Videos", activity.viewPager.getAdapter().getPageTitle(1));
        SavedPhotosFragment photos = tab(activity, SavedPhotosFragment.class);
        SavedVideosFragment videos = tab(activity, SavedVideosFragment.class);
        assertEquals(2, photos.gridView.getAdapter().getCount());
        assertEquals(1, videos.gridView.getAdapter().getCount());
        assertCellsHaveHeight(photos.gridView, 2);

        // Tapping the second photo sends the photos list only.
        shadowOf(photos.gridView).performItemClick(1);
        Intent intent = Statuses.nextStarted();
        assertEquals(RecentStoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photos.mediaPaths, intent.getStringArrayListExtra("FileArray"));
        assertEquals(1, intent.getIntExtra("Position", -1));
    }

    @Test
    public void aSingleSavedFileIsShown() throws Exception {
        // A single file still makes a one-item list and one cell.
        String x = write("WhatsAppMeldeLio", "x.jpg");
        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        SavedPhotosFragment photos = tab(activity, SavedPhotosFragment.class);
        assertEquals(Arrays.asList(x), photos.mediaPaths);
        assertEquals(1, photos.gridView.getAdapter().getCount());
    }
}
