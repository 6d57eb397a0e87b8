package app.status.saver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

/**
 * StatusActivity's connection gate, for the screens that gate the same way: the active network
 * must be up, and so must the Wi-Fi or mobile network. Otherwise the "No Internet Connection"
 * dialog shows, with the screen's own listener on Ok.
 */
public final class ConnectionGate {
    private ConnectionGate() {
    }

    public static boolean passes(Activity activity, DialogInterface.OnClickListener okListener) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
            NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting()) || (wifiInfo != null && wifiInfo.isConnectedOrConnecting())) {
                return true;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You Need to Have Mobile Data or Wifi to Access This.Press Ok to Exit");
        builder.setPositiveButton("Ok", okListener);
        builder.show();
        return false;
    }
}
