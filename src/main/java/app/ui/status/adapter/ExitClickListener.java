package app.ui.status.adapter;

import android.content.DialogInterface;

import com.MeldeLio.StatusSaver.StatusApp.StatusActivity;

/**
 * Ok button of the "No Internet Connection" dialog: finishes the given activity.
 */
public class ExitClickListener implements DialogInterface.OnClickListener {
    public final StatusActivity activity;

    public ExitClickListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
