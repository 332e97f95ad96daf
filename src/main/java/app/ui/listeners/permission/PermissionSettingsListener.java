package app.ui.listeners.permission;

import android.content.DialogInterface;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.permission.PermisionFragment;

/**
 * The "Need Permissions" dialog's button: closes the dialog and opens the app's settings page.
 */
public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final PermisionFragment fragment;

    public PermissionSettingsListener(PermisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        PermisionFragment.openAppSettings(fragment);
    }
}
