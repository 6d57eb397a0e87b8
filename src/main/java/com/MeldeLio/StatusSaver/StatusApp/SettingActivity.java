/*
 * Settings screen that, like the splash, shows a no-connection dialog handled by
 * SettingNoInternetListener when neither Wi-Fi nor mobile data is connected. When online, it sets
 * the layout, loads a 320x50 banner ad into the Ads3 container, installs the toolbar and places
 * SettingsFragment into contenu. The banner is destroyed in onDestroy, and the toolbar's home item
 * closes the screen.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import app.status.saver.ui.SettingNoInternetListener;
import app.status.saver.ui.SettingsFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class SettingActivity extends AppCompatActivity {
    public RelativeLayout adContainer;
    public Toolbar toolbar;
    /**
     * The placement id passed to BannerView, under which the banner ad is requested.
     */
    public String bannerPlacementId = "Banner";
    public BannerView bannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isconn = false;
        NetworkInfo net = connMgr.getActiveNetworkInfo();
        // An active network counts as connected only if Wi-Fi or mobile data is connected; with no
        // active network the screen is treated as offline.
        if (net != null && net.isConnectedOrConnecting()) {
            isconn = true;
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (((wifi != null) && wifi.isConnectedOrConnecting()) || ((mobile != null) && mobile.isConnectedOrConnecting())) {
                isconn = true;
            } else {
                isconn = false;
            }
        } else {
            isconn = false;
        }
        if (!isconn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle("No Internet Connection");
            builder.setMessage("You Need to Have Mobile Data or Wifi to Access This.Press Ok to Exit");
            // The listener is given this activity so that it can act on it when Ok is pressed.
            SettingNoInternetListener okListener = new SettingNoInternetListener(SettingActivity.this);
            builder.setPositiveButton("Ok", okListener);
            builder.show();
        } else {
            setContentView(R.layout.activity_setting);
            // Refuse to run under a different package name
            if (!getPackageName().equals("com.MeldeLio.StatusSaver.StatusApp")) {
                throw null;
            }
            adContainer = findViewById(R.id.Ads3);
            // The width of 320 and height of 50 are passed to UnityBannerSize as the banner's
            // size.
            bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
            adContainer.addView(bannerView);
            // load runs after the view is already in the container, so the ad shows in place once
            // the request completes.
            bannerView.load();
            toolbar = findViewById(R.id.tBar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("MENU");
            // getFragmentManager is the platform manager, so SettingsFragment has to be a platform
            // fragment; replace drops anything already in contenu.
            getFragmentManager().beginTransaction().replace(R.id.contenu, new SettingsFragment()).commit();
        }

    }

    @Override
    public void onDestroy() {
        // The banner goes with the screen, so its ad resources are released.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the menu be shown, with no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After finish, control still falls through to the base handler instead of returning true.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
