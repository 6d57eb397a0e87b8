/*
 * Builds grid cells for saved media paths. Each getView call inflates a saved_item cell, loads its
 * file into the image with Glide through a FileProvider URI, and shows the video badge for paths
 * containing ".mp4". Both saved-media fragments hand it their own path list, which it keeps and
 * indexes directly.
 */
package app.status.saved;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.MeldeLio.StatusSaver.StatusApp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class SavedAdapter extends BaseAdapter {
    public Context context;
    /**
     * Owned by the fragment that created this adapter; getCount is its size.
     */
    public ArrayList<String> paths;

    /**
     * Wraps the cell's image view and is set as the cell's tag.
     */
    public static class ViewHolder {
        public ImageView imageView;

        public ViewHolder() {}
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public SavedAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell instead of taking convertView, so no state carries over
        // between positions.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = new ViewHolder();
        View cell = layoutInflater.inflate(R.layout.saved_item, null);
        viewHolder.imageView = cell.findViewById(R.id.imgC);
        ImageView videoBadge = cell.findViewById(R.id.videos);
        cell.setTag(viewHolder);
        String path = this.paths.get(position);
        // For example, "/d/clip.mp4" shows the badge and "/d/pic.jpg" leaves it as inflated.
        if (path.contains(".mp4")) {
            videoBadge.setVisibility(View.VISIBLE);
        }
        // getUriForFile throws IllegalArgumentException if the file is not under a path the
        // ".provider" authority exposes.
        Uri uri = FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".provider", new File(path));
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(uri);
        // Disk cache off plus memory cache skipped means every bind reads and decodes the file
        // again.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.centerCrop();
        requestBuilder.skipMemoryCache(true);
        requestBuilder.into(viewHolder.imageView);
        // The cell fills its slot. GridView children need AbsListView
        // params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cell.setLayoutParams(new AbsListView.LayoutParams(layoutParams));
        return cell;
    }
}
