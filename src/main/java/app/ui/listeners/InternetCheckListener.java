package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

/**
 * The connection is checked against the given activity, but the dismissed dialog is activity2's
 * internetDialog.
 */
public class InternetCheckListener implements View.OnClickListener {
    public final HomeActivity activity2;
    public final Activity activity;

    // Constructor to initialize with both HomeActivity and Activity
    public InternetCheckListener(HomeActivity activity2, Activity activity) {
        this.activity2 = activity2;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Check if there is an active internet connection
        if (!activity2.isNetworkAvailable(activity)) {
            // Show a toast if no internet connection is detected
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // Dismiss the internet dialog if the connection is available
            activity2.internetDialog.dismiss();
        }
    }
}
