/*
 * Handles a tap in a dialog by closing it and then opening the app's Play Store page in whatever
 * app handles a view intent for that link.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

public class RateAppListener implements View.OnClickListener {
    public final HomeActivity activity;

    public final Dialog dialog;

    public RateAppListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the launch, so it closes even if the launch fails.
        dialog.dismiss(); // Dismiss the existing dialog

        final String appPackageName = activity.getPackageName(); // Get package name
        String link = "http://play.google.com/store/apps/details?id=" + appPackageName;

        try {
            // Open link in the browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // With no app to handle the link, startActivity throws ActivityNotFoundException,
            // which the catch turns into a toast.
            activity.startActivity(intent);
        } catch (Exception e) {
            // Handle the case where the browser is not installed
            Toast.makeText(activity, "Please Install Browser", Toast.LENGTH_SHORT).show();
        }
    }
}
