package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

/**
 * The connection is checked against the given activity, but the dismissed dialog is homeActivity's
 * internetDialog.
 */
public class InternetCheckListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final Activity activity;

    // Constructor to initialize with both HomeActivity and Activity
    public InternetCheckListener(HomeActivity homeActivity, Activity activity) {
        this.homeActivity = homeActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Check if there is an active internet connection
        if (!homeActivity.isNetworkAvailable(activity)) {
            // Show a toast if no internet connection is detected
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // Dismiss the internet dialog if the connection is available
            homeActivity.internetDialog.dismiss();
        }
    }
}
