package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

/**
 * Closes only the dialog given at construction. It never touches any other dialog the activity
 * holds.
 */
public class HomeDialogDismissListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    // Constructor to initialize with both activity and dialog
    public HomeDialogDismissListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss(); // Dismiss the passed dialog
    }
}
