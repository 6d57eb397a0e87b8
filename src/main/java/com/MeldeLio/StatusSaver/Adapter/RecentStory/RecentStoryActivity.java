/*
 * The screen is built only when ConnectionGate.passes returns true. Otherwise the dialog is all
 * that shows, and its Ok button finishes the activity through RecentStoryExitListener.
 */
package com.MeldeLio.StatusSaver.Adapter.RecentStory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.status.recent.RecentStoryExitListener;
import app.status.recent.StoryPagerAdapter;
import app.status.saver.ui.ConnectionGate;

import com.MeldeLio.StatusSaver.StatusApp.R;

/**
 * Story viewer: behind the connection gate, pages the "FileArray" paths from "Position" on.
 */
public class RecentStoryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionGate.passes(this, new RecentStoryExitListener(this))) {
            setContentView(R.layout.activity_recent_story);
            toolbar = findViewById(R.id.tBar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("STATUS");
            viewPager = findViewById(R.id.pView);
            // The pages follow the "FileArray" list in the order the caller put it, so a position
            // in the caller's grid is a page index here.
            viewPager.setAdapter(new StoryPagerAdapter(this, getIntent().getStringArrayListExtra("FileArray")));
            // Set after the adapter is in place; without a "Position" extra the pager opens on
            // page 0.
            viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));
        }
    }
}
