/*
 * Dialog button handler that closes the RecentStoryActivity it was given, whichever button was
 * pressed.
 */
package app.status.recent;

import android.content.DialogInterface;

import com.MeldeLio.StatusSaver.Adapter.RecentStory.RecentStoryActivity;

public class RecentStoryExitListener implements DialogInterface.OnClickListener {
    public final RecentStoryActivity activity;

    public RecentStoryExitListener(RecentStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
