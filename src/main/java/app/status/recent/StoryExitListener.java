/*
 * Dialog click handler that finishes the StoryActivity passed in, ignoring the dialog and the
 * button index.
 */
package app.status.recent;

import android.content.DialogInterface;

import com.MeldeLio.StatusSaver.Adapter.RecentStory.StoryActivity;

public class StoryExitListener implements DialogInterface.OnClickListener {
    public final StoryActivity activity;

    public StoryExitListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
