/*
 * Fills the grid with the absolute path of each entry in the status folder once read permission is
 * held, either from onCreate or after the permission answer. A tap goes to
 * StatusItemClickListener, which holds this activity so that the tap effect and the later start of
 * StatusActivity can use its fields. The options menu starts the other three screens.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapterview.AdapterView2;
import app.adapterview.GridView2;
import app.status.recent.RecentStatusAdapter;

import com.MeldeLio.StatusSaver.Adapter.RecentStory.StoryActivity;
import com.MeldeLio.StatusSaver.Adapter.SavedStory.SavedActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Main screen: a grid of every file in the status folder, in the order StatusActivity reads them,
 * so a grid position is StatusActivity's "current". A tapped cell plays clickAnimation, then opens
 * StatusActivity. The menu leads to the other screens.
 */
public class MainActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public GridView2 gridView;
    /**
     * The cell last tapped; MainActivityTest expects to find it here right after the click, before
     * the animation ends.
     */
    public View clickedImage;
    /**
     * Loaded once in onCreate and reused for every tap.
     */
    public Animation clickAnimation;

    /**
     * The grid's listener. AdapterView2.performItemClick animates the tapped cell through activity.
     */
    public static class StatusItemClickListener implements AdapterView2.OnItemClickListener {
        /**
         * A back-reference that lets the grid's click path and ItemAnimationListener reach this
         * screen's fields and start activities from it.
         */
        public final MainActivity activity;

        public StatusItemClickListener(MainActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.tBar);
        setSupportActionBar(toolbar);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click);
        gridView = findViewById(R.id.gView);
        gridView.setEmptyView(findViewById(R.id.empty));
        gridView.setOnItemClickListener(new StatusItemClickListener(this));
        // Download in StatusActivity writes to external storage, so both are asked for here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showStatuses();
        } else {
            // The handler below does not check request code 1. The grid stays without an adapter
            // until a grant arrives.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, read storage, decides. A denial, or an empty result from an
        // interrupted request, leaves the screen unfilled.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showStatuses();
        }
    }

    public void showStatuses() {
        // File drops the trailing separator when it normalises the path, so this names the folder
        // itself.
        File statusDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Whatsapp" + File.separator + "Media" + File.separator + ".Statuses" + File.separator);
        ArrayList<String> paths = new ArrayList<>();
        // listFiles() gives null for a missing folder: the grid stays empty.
        File[] files = statusDir.listFiles();
        if (files != null) {
            // Every entry is taken, videos and any subfolders included; nothing is filtered here.
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        // A second call replaces the adapter: GridView2 drops the old observer and rebuilds its
        // cells on the next layout.
        gridView.setAdapter(new RecentStatusAdapter(this, paths));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.recent) {
            startActivity(new Intent(this, StoryActivity.class));
        } else if (id == R.id.saved) {
            startActivity(new Intent(this, SavedActivity.class));
        } else if (id == R.id.setting) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        // Reached for every item, handled or not, so the super result is what is returned.
        return super.onOptionsItemSelected(item);
    }
}
