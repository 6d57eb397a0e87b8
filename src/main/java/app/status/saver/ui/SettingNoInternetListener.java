package app.status.saver.ui;

import android.content.DialogInterface;

import com.MeldeLio.StatusSaver.StatusApp.SettingActivity;

/**
 * Ok button of the "No Internet Connection" dialog: finishes the given activity.
 */
public class SettingNoInternetListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingNoInternetListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
