package app.ui.status.adapter;

import app.status.recent.StoryPagerAdapter;

import com.MeldeLio.StatusSaver.StatusApp.StatusActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages the status files as StoryPagerAdapter pages paths. A null array (no status folder) gives
 * no pages.
 */
public class StatusPagerAdapter extends StoryPagerAdapter {

    public StatusPagerAdapter(StatusActivity activity, File[] files) {
        super(activity, new ArrayList<String>());
        if (files != null) {
            for (File file : files) {
                this.paths.add(file.getAbsolutePath());
            }
        }
    }
}
