/*
 * Builds the saved-status screen only when the connection gate passes: a toolbar over a ViewPager
 * whose inline FragmentPagerAdapter gives SavedPhotosFragment at page 0 and SavedVideosFragment at
 * page 1. While offline, SavedExitListener finishes the screen from the dialog.
 */
package com.MeldeLio.StatusSaver.Adapter.SavedStory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.status.saved.SavedExitListener;
import app.status.saved.SavedPhotosFragment;
import app.status.saved.SavedVideosFragment;
import app.status.saver.ui.ConnectionGate;

import com.MeldeLio.StatusSaver.StatusApp.R;

/**
 * Saved statuses: behind the connection gate, a Photos and a Videos tab.
 */
public class SavedActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionGate.passes(this, new SavedExitListener(this))) {
            setContentView(R.layout.activity_saved);
            toolbar = findViewById(R.id.tBar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("SAVED STATUS");
            viewPager = findViewById(R.id.pView);
            // With this behaviour only the tab on screen is resumed; the other one is held at
            // STARTED.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    // Any position other than 0 gives the videos tab; a new fragment is made only
                    // when the manager has none for that page yet.
                    return position == 0 ? new SavedPhotosFragment() : new SavedVideosFragment();
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // The titles follow the same split, 0 or any other position, as getItem.
                    return position == 0 ? "Photos" : "Videos";
                }
            });
        }
    }
}
