package app.status.saver.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.MeldeLio.StatusSaver.StatusApp.R;

/**
 * SettingActivity's preferences. The Privacy Policy entry opens PrivacyPolicy through its intent.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
