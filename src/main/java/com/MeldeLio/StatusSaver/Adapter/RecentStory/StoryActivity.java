/*
 * Shows the recent-status list only once the connection gate passes. Otherwise the screen stays
 * blank behind the dialog, whose Ok button finishes it through StoryExitListener.
 */
package com.MeldeLio.StatusSaver.Adapter.RecentStory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.status.recent.RecentStatusFragment;
import app.status.recent.StoryExitListener;
import app.status.saver.ui.ConnectionGate;

import com.MeldeLio.StatusSaver.StatusApp.R;

/**
 * Recent statuses: behind the connection gate, a toolbar over RecentStatusFragment.
 */
public class StoryActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing below runs while offline, so tBar is never inflated then.
        if (ConnectionGate.passes(this, new StoryExitListener(this))) {
            setContentView(R.layout.activity_story);
            toolbar = findViewById(R.id.tBar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("RECENT STATUS");
            // The fragment goes into R.id.contenu, where StoryTest looks it up with
            // findFragmentById.
            getSupportFragmentManager().beginTransaction().replace(R.id.contenu, new RecentStatusFragment()).commit();
        }
    }
}
