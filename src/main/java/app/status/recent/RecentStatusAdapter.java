/*
 * Turns a list of file paths into grid cells. Each getView call inflates a status_item cell, loads
 * the file into its image with Glide through a FileProvider URI, and shows the video badge when
 * the path contains ".mp4". The adapter keeps the caller's list rather than copying it, so
 * getCount and positions always follow that list as it stands.
 */
package app.status.recent;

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

public class RecentStatusAdapter extends BaseAdapter {
    public Context context;
    /**
     * Same list object the fragment fills; a position from the grid indexes straight into it.
     */
    public ArrayList<String> paths;

    /**
     * Holds the cell's image view and is attached to the cell as its tag.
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

    public RecentStatusAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is not taken, so every bind
        // starts from the layout's defaults.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = new ViewHolder();
        View cell = layoutInflater.inflate(R.layout.status_item, null);
        viewHolder.imageView = cell.findViewById(R.id.imgC);
        ImageView videoBadge = cell.findViewById(R.id.videos);
        cell.setTag(viewHolder);
        String path = this.paths.get(position);
        // The match is anywhere in the path, e.g. "/s/a.mp4" shows the badge while "/s/a.jpg"
        // leaves it as the layout set it.
        if (path.contains(".mp4")) {
            videoBadge.setVisibility(View.VISIBLE);
        }
        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".provider", new File(path));
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(uri);
        // With disk caching off and the memory cache skipped, each bind decodes the file from
        // storage again.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.centerCrop();
        requestBuilder.skipMemoryCache(true);
        requestBuilder.into(viewHolder.imageView);
        // The cell fills its grid slot. AbsListView params are required for
        // children of a GridView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cell.setLayoutParams(new AbsListView.LayoutParams(layoutParams));
        return cell;
    }
}
