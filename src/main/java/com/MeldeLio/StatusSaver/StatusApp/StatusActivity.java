/*
 * Full-screen pager that shows WhatsApp status files one per page, starting at the index in the
 * launching intent's "current" extra, with a banner ad and a toolbar menu to repost or save the
 * shown file. onCreate first checks for Wi-Fi or mobile data; without it, only an exit dialog is
 * shown and no layout, pager or banner is set up. With a connection it loads the banner, lists the
 * status folder into statusFiles and hands that array to StatusPagerAdapter, while a page listener
 * keeps currentIndex in step with the pager. onOptionsItemSelected reads statusFiles and
 * currentIndex: repost shares the file to WhatsApp through a FileProvider URI, and download copies
 * it into saveDirectory and asks the media scanner to index the copy.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import app.effects.pager.transformer.PageTransformer;
import app.ui.status.adapter.ExitClickListener;
import app.ui.status.adapter.StatusPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StatusActivity extends AppCompatActivity {
    public String bannerPlacementId = "Banner";
    public RelativeLayout adContainer;
    public String saveDirectory;
    public File[] statusFiles;
    public ViewPager viewPager;
    public StatusPagerAdapter pagerAdapter;
    public Integer currentIndex;
    public Toolbar toolbar;
    public BannerView banner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and setContentView, since
        // requestWindowFeature must come before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;

        // getActiveNetworkInfo returns null when no network is active, which leaves isConnected
        // false.
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // isConnected becomes true for Wi-Fi or mobile data; any other transport leaves it false
        // and only the dialog is shown.
        if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
            NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting()) || (wifiInfo != null && wifiInfo.isConnectedOrConnecting())) {
                isConnected = true;
            }
        }

        if(!isConnected){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StatusActivity.this);
            alertDialogBuilder.setTitle("No Internet Connection");
            alertDialogBuilder.setMessage("You Need to Have Mobile Data or Wifi to Access This.Press Ok to Exit");
            alertDialogBuilder.setPositiveButton("Ok", new ExitClickListener(StatusActivity.this));
            alertDialogBuilder.show();
        }else {
            setContentView(R.layout.activity_status);
            // Any package name other than this one makes onCreate end here, because throw null
            // raises a NullPointerException.
            if (getPackageName().compareTo("com.MeldeLio.StatusSaver.StatusApp") != 0) {
                throw null;
            }

            adContainer = findViewById(R.id.Ads5);
            banner = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
            adContainer.addView(banner);
            banner.load();
            toolbar = findViewById(R.id.tBar);
            toolbar.setTitleTextColor(Color.WHITE);
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle("STATUS");
            // The path ends with a separator, so the download action can append a bare file name
            // to it.
            saveDirectory = Environment.getExternalStorageDirectory() + File.separator + "WhatsAppMeldeLio" + File.separator;
            // The copy in the download action fails unless the folder exists.
            new File(saveDirectory).mkdirs();
            File statusDir = new File(Environment.getExternalStorageDirectory()+ File.separator+"Whatsapp"+File.separator+"Media"+File.separator+".Statuses"+File.separator);
            // statusFiles stays null when the folder is missing, and listFiles also returns null
            // on an I/O error; the menu then has nothing to repost or download.
            if (statusDir.isDirectory()) {
                statusFiles = statusDir.listFiles();
            }
            // Falls back to page 0 when the intent carries no "current" extra.
            currentIndex = getIntent().getIntExtra("current", 0);
            pagerAdapter = new StatusPagerAdapter(this, statusFiles);
            viewPager = findViewById(R.id.pView);
            viewPager.setPageTransformer(true, new PageTransformer());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex, true);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentIndex in step with swipes; the download action uses it without
                    // reading the pager again.
                    currentIndex = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The banner goes with the screen, so its ad resources are released.
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_status, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen; every branch then falls through to the superclass call at the
        // end.
        if (id == android.R.id.home) {
            finish();
        } else if (statusFiles == null || statusFiles.length == 0) {
            // No status is shown, so there is nothing to repost or download.
        } else if (id == R.id.repost) {
            currentIndex = viewPager.getCurrentItem();
            // The authority is the package name plus ".provider", so it must match the
            // FileProvider authority registered for this app.
            Uri fileUri = FileProvider.getUriForFile(StatusActivity.this, StatusActivity.this.getPackageName() + ".provider", new File(statusFiles[currentIndex].getAbsolutePath()));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (statusFiles[currentIndex].getAbsolutePath().contains(".mp4")) {
                shareIntent.setType("video/*");
            } else {
                shareIntent.setType("image/*");
            }
            // Limiting the intent to WhatsApp's package makes startActivity throw
            // ActivityNotFoundException when that app is missing, which the catch turns into a
            // toast.
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Downloaded with " + StatusActivity.this.getResources().getString(R.string.app_name) + " android app");
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Whatsapp Have Not Been Installed", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.download) {
            File original = new File(statusFiles[currentIndex].getAbsolutePath());
            // Keeps the text after the last "/", so ".../.Statuses/abc.jpg" becomes "abc.jpg".
            String filename = statusFiles[currentIndex].getAbsolutePath().substring(statusFiles[currentIndex].getAbsolutePath().lastIndexOf("/") + 1);
            String destinationPath = saveDirectory + filename;
            File destination = new File(destinationPath);
            try {
                // Copying a file onto itself would truncate it when the output stream opens, so
                // identical paths skip the copy.
                if (!original.getAbsolutePath().equals(destination.getAbsolutePath())) {
                    try (InputStream in = new FileInputStream(original);
                         OutputStream out = new FileOutputStream(destination)) {
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = in.read(buffer)) > 0) {
                            out.write(buffer, 0, length);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Status Could Not Be Saved", Toast.LENGTH_SHORT).show();
                // Returning here skips the media scan and the success toast after a failed copy.
                return true;
            }
            // The scan broadcast runs even when the copy was skipped, so the gallery can index the
            // file at the destination path.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(destination));
            sendBroadcast(scanFileIntent);
            Toast.makeText(getApplicationContext(), "Status Save Successfully to " + destinationPath, Toast.LENGTH_SHORT).show();
        }
        // Each branch, including home and the no-files case, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }


}
