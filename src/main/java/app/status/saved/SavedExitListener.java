/*
 * Dialog click handler that finishes the SavedActivity it holds, whatever button index arrives.
 */
package app.status.saved;

import android.content.DialogInterface;

import com.MeldeLio.StatusSaver.Adapter.SavedStory.SavedActivity;

public class SavedExitListener implements DialogInterface.OnClickListener {
    public final SavedActivity activity;

    public SavedExitListener(SavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
