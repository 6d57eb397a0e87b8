/*
 * Lists the saved-media folder under external storage, keeps only the paths containing ".mp4", and
 * shows them through SavedAdapter, which badges each one. A tap sends the list and the tapped
 * index to RecentStoryActivity. This works because the grid, the adapter and the intent all share
 * the same mediaPaths in listFiles order.
 */
package app.status.saved;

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

public class SavedVideosFragment extends Fragment {
    public File[] files;
    public SavedAdapter adapter;
    public GridView gridView;
    /**
     * Shared by reference with the adapter and the click handler.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    public Boolean hasMedia = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.frags_saved, viewGroup, false);
        this.gridView = root.findViewById(R.id.vGrid);
        // The same folder SavedPhotosFragment reads; only the ".mp4" filter below is inverted.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsAppMeldeLio" + File.separator);
        // listFiles() returns null when the folder cannot be read
        this.hasMedia = file.isDirectory() && (this.files = file.listFiles()) != null && this.files.length > 0;
        // The view is made again on coming back to the fragment: list each file once.
        this.mediaPaths.clear();
        if (this.hasMedia && this.files.length > 0) {
            for (int i = 0; i < this.files.length; i++) {
                // Any path containing ".mp4" counts, e.g. "/d/a.mp4" is kept and "/d/a.jpg" is
                // not.
                if (this.files[i].getAbsolutePath().contains(".mp4")) {
                    this.mediaPaths.add(this.files[i].getAbsolutePath());
                }
            }
        }
        // A folder holding only photos still gets an adapter here, with zero cells.
        if (this.hasMedia && this.files.length > 0) {
            this.adapter = new SavedAdapter(getActivity(), mediaPaths);
            this.gridView.setAdapter(this.adapter);
        }
        if (this.hasMedia && this.files.length > 0) {
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

                    Intent intent = new Intent(getActivity(), RecentStoryActivity.class);
                    // The list goes as a serializable extra alongside the tapped index.
                    intent.putExtra("FileArray", mediaPaths);
                    intent.putExtra("Position", i);
                    startActivity(intent);
                }
            });
        }
        return root;
    }
}
