package app.status.saver.ui;

import android.content.DialogInterface;

import com.MeldeLio.StatusSaver.StatusApp.ScreenActivity;

/**
 * Ok button of the "No Internet Connection" dialog: finishes the given activity.
 */
public class ScreenNoInternetListener implements DialogInterface.OnClickListener {
    public final ScreenActivity activity;

    public ScreenNoInternetListener(ScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
