/*
 * Splash screen that first checks for a network connection. Without one, it only shows a dialog
 * whose Ok button is handled by ScreenNoInternetListener, and no layout is set. With a connection,
 * it counts from 0 to 100 on a Timer, one step every 100 ms, updating a progress bar and a
 * percentage label, then opens MainActivity and finishes. The progress field is the counter shared
 * between timer ticks.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.status.saver.ui.ScreenNoInternetListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public TextView loadingText;
    public Timer timer;
    public int progress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isconn = false;
        // getActiveNetworkInfo returns null when no network is active, which the else branch
        // treats as offline.
        NetworkInfo net = connMgr.getActiveNetworkInfo();
        if (net != null && net.isConnectedOrConnecting()) {
            isconn = true;
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The connection counts only when Wi-Fi or mobile data is connected; another active
            // network type with neither of these leaves isconn false.
            if (((wifi != null) && wifi.isConnectedOrConnecting()) || ((mobile != null) && mobile.isConnectedOrConnecting())) {
                isconn = true;
            } else {
                isconn = false;
            }
        } else {
            isconn = false;
        }
        if (!isconn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ScreenActivity.this);
            builder.setTitle("No Internet Connection");
            builder.setMessage("You Need to Have Mobile Data or Wifi to Access This.Press Ok to Exit");
            // The listener is given this activity so that it can act on it when Ok is pressed.
            ScreenNoInternetListener okListener = new ScreenNoInternetListener(ScreenActivity.this);
            builder.setPositiveButton("Ok", okListener);
            builder.show();
        } else {
            // The layout is set only on this branch, so the offline path shows the dialog alone.
            setContentView(R.layout.activity_screen);
            // Refuse to run under a different package name
            if (!getPackageName().equals("com.MeldeLio.StatusSaver.StatusApp")) {
                throw null;
            }
            progressBar = findViewById(R.id.pBar);
            progressBar.setProgress(0);
            loadingText = findViewById(R.id.txtLoading);
            loadingText.setText("");
            timer = new Timer();
            // With a delay of 0 and a period of 100 ms, the tick at 0 s shows 0%, the tick at 9.9
            // s shows 99%, and the tick at 10.0 s finds progress at 100 and leaves.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (progress < 100) {
                        // TimerTask runs on the Timer's own thread, so the text change is posted
                        // to the UI thread, with this tick's value: progress moves on before it runs.
                        final int shown = progress;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingText.setText("" + shown + "%");
                            }
                        });
                        // Set before the increment, so the bar and the label show the same value
                        // for each tick.
                        progressBar.setProgress(progress);
                        progress++;
                    } else {
                        // Cancelling stops any further ticks, so this branch runs once and
                        // MainActivity is started only once.
                        timer.cancel();
                        Intent intent = new Intent(ScreenActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Removes the splash from the back stack, so Back from MainActivity does
                        // not replay it.
                        finish();
                    }
                }
            }, 0, 100);
        }

    }

    @Override
    public void onDestroy() {
        // Leaving the splash before the count ends stops it, so MainActivity is not opened.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
