/*
 * Reads a fixed status folder under external storage, keeps the paths that do not contain ".mp4",
 * and shows them in a grid through RecentStatusAdapter. A tap opens RecentStoryActivity with the
 * whole path list and the tapped index. The index is only meaningful because the grid, the adapter
 * and the intent all use the same mediaPaths list in the order listFiles returned.
 */
package app.status.recent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.MeldeLio.StatusSaver.Adapter.RecentStory.RecentStoryActivity;
import com.MeldeLio.StatusSaver.StatusApp.R;

import java.io.File;
import java.util.ArrayList;

public class RecentStatusFragment extends Fragment {
    public RecentStatusAdapter adapter;
    public GridView gridView;
    /**
     * Filled in onCreateView and shared by reference with the adapter and the click handler.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    public Boolean hasMedia = false;
    /**
     * Left null when the folder is missing, since the assignment inside the condition then never
     * runs.
     */
    public File[] files;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.frags_status, viewGroup, false);
        this.gridView = root.findViewById(R.id.vGrid);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Whatsapp" + File.separator + "Media" + File.separator + ".Statuses" + File.separator);
        // listFiles() returns null when the folder cannot be read
        this.hasMedia = file.isDirectory() && (this.files = file.listFiles()) != null && this.files.length > 0;
        // The view is made again on coming back to the fragment: list each file once.
        this.mediaPaths.clear();
        // Videos are filtered out, so a folder holding only ".mp4" files still sets an adapter
        // below, with zero cells.
        if (this.hasMedia && this.files.length > 0) {
            for (int i = 0; i < this.files.length; i++) {
                if (!(this.files[i].getAbsolutePath().contains(".mp4"))) {
                    this.mediaPaths.add(this.files[i].getAbsolutePath());
                }
            }
        }
        // With a missing or empty folder no adapter is set and the grid stays blank.
        if (this.hasMedia && this.files.length > 0) {
            this.adapter = new RecentStatusAdapter(getActivity(), mediaPaths);
            this.gridView.setAdapter(this.adapter);
        }
        if (this.hasMedia && this.files.length > 0) {
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

                    Intent intent = new Intent(getActivity(), RecentStoryActivity.class);
                    // The list travels as a serializable extra; i is the grid position, which
                    // equals the index into mediaPaths.
                    intent.putExtra("FileArray", mediaPaths);
                    intent.putExtra("Position", i);
                    startActivity(intent);
                }
            });
        }
        return root;
    }
}
