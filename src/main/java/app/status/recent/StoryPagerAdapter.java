/*
 * Gives a ViewPager one full page per file path. instantiateItem inflates view_item_status, loads
 * the file into its image with Glide through a FileProvider URI, adds the page to the container
 * and returns the page itself as the key. Because the key is the view, isViewFromObject is an
 * identity check and destroyItem removes that same view. Paths containing ".mp4" also get a
 * visible play button that hands the file to an outside video player.
 */
package app.status.recent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.MeldeLio.StatusSaver.StatusApp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

public class StoryPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> paths;

    public StoryPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The cast means the root of view_item_status must be a RelativeLayout, or this throws
        // ClassCastException.
        viewGroup.removeView((RelativeLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container by hand below.
        View page = this.inflater.inflate(R.layout.view_item_status, container, false);
        ImageView imageView = page.findViewById(R.id.iView);
        ImageView playButton = page.findViewById(R.id.videos);
        // Final so the play-button listener can capture it.
        final String path = this.paths.get(position);
        if (path.contains(".mp4")) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URI is built when tapped; the read grant lets the player open the
                    // content URI without storage access of its own.
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, "video/*");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(context, "No Application Found to Open This File.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(path));
        // Unlike the grid adapters, this load keeps Glide's default caching.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
        requestBuilder.centerCrop();
        requestBuilder.into(imageView);
        // The page must be attached before it is returned, since the pager treats the returned
        // object as the live view.
        container.addView(page);
        return page;
    }
}
