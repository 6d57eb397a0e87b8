/*
 * Exercises the status viewer, a pager over the files in the statuses folder with menu actions to
 * download the shown page or repost it to WhatsApp. Each test starts from fresh external storage
 * holding one image and one video and opens the activity at the page named by the "current" extra.
 * It then checks pages, copied bytes, toasts and started intents. Each file's bytes are its own
 * name, so a byte comparison also shows which file was copied.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    @Before
    public void twoStatuses() throws Exception {
        // Storage is wiped and re-rooted at the same path each time, so no file from an earlier
        // test leaks in.
        Statuses.freshStorage();
        Statuses.status("a.jpg");
        Statuses.status("b.mp4");
    }

    private StatusActivity open(int current) {
        // "current" carries the index of the page shown first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class).putExtra("current", current);
        return Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
    }

    @Test
    public void itOpensAtTheCurrentPage() {
        StatusActivity activity = open(1);
        // Two pages, one for each file written in setup.
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("STATUS", activity.toolbar.getTitle());
    }

    @Test
    public void withoutAStatusThereAreNoPagesAndNothingToRepostOrDownload() throws Exception {
        // This removes the setup files, so the first round has no statuses folder at all.
        Statuses.freshStorage();
        // Round 0 runs with the folder missing, and round 1 with it present but empty after the
        // mkdirs below. Both must give zero pages and leave both menu items silent, with no intent
        // and no toast.
        for (int emptyFolder = 0; emptyFolder < 2; emptyFolder++) {
            StatusActivity activity = open(0);
            assertEquals(0, activity.viewPager.getAdapter().getCount());
            shadowOf(activity).clickMenuItem(R.id.repost);
            shadowOf(activity).clickMenuItem(R.id.download);
            assertNull(Statuses.nextStarted());
            assertNull(ShadowToast.getLatestToast());
            new File(Environment.getExternalStorageDirectory(), "Whatsapp/Media/.Statuses").mkdirs();
        }
    }

    @Test
    public void downloadCopiesThePageShownIntoAFreshSaveFolder() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio");
        // The folder is absent first, so the test shows that download creates it.
        assertFalse(saved.exists());
        StatusActivity activity = open(1);
        shadowOf(activity).clickMenuItem(R.id.download);
        // The copy keeps the source name, and pager page 1 maps to statusFiles[1].
        File copy = new File(saved, activity.statusFiles[1].getName());
        assertArrayEquals(Files.readAllBytes(activity.statusFiles[1].toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Status Save Successfully to " + copy.getPath(), ShadowToast.getTextOfLatestToast());

        // After the swipe to page 0, download must follow the pager's current item rather than the
        // extra, and it must write into the folder that now exists.
        activity.viewPager.setCurrentItem(0);
        shadowOf(activity).clickMenuItem(R.id.download);
        File other = new File(saved, activity.statusFiles[0].getName());
        assertArrayEquals(Files.readAllBytes(activity.statusFiles[0].toPath()), Files.readAllBytes(other.toPath()));
    }

    @Test
    public void aCopyThatFailsSaysTheStatusWasNotSaved() {
        StatusActivity activity = open(0);
        File saved = new File(activity.saveDirectory);
        // delete removes the save folder if it exists and is empty. The test then requires that
        // the download neither creates it nor reports success.
        saved.delete();
        shadowOf(activity).clickMenuItem(R.id.download);
        assertFalse(saved.exists());
        assertEquals("Status Could Not Be Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repostSendsThePageToWhatsappOrSaysItIsMissing() {
        StatusActivity activity = open(0);
        for (int page = 0; page < 2; page++) {
            activity.viewPager.setCurrentItem(page);
            shadowOf(activity).clickMenuItem(R.id.repost);
            Intent send = Statuses.nextStarted();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("com.whatsapp", send.getPackage());
            assertEquals(activity.statusFiles[page].getName().endsWith(".mp4") ? "video/*" : "image/*", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file is shared as a content URI under the app's "<package>.provider" authority,
            // not as a file path.
            assertEquals("content", stream.getScheme());
            assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        }

        // With activity checking on, a start that no installed activity resolves fails, which
        // simulates WhatsApp being absent. The screen must answer with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.repost);
        assertEquals("Whatsapp Have Not Been Installed", ShadowToast.getTextOfLatestToast());
    }
}
