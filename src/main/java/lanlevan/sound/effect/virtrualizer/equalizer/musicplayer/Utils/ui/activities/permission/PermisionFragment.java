/*
 * Shows a storage-permission screen inside HomeActivity and hides the activity's nativeViewsLayout
 * and viewsLayout while it is up. The allow button asks Dexter for read and write external
 * storage. If both are granted, the listener hides the permission container and shows the music
 * fragment and both layouts again. Otherwise a dialog that cannot be cancelled appears, and
 * PermissionSettingsListener handles its positive button. Returning from the settings page lands
 * in onActivityResult, which repeats the same request, so each return re-checks the permissions.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

import app.ui.listeners.permission.PermissionSettingsListener;

import java.util.List;

public class PermisionFragment extends Fragment {

    /**
     * Its click listener, set in onCreateView, starts the permission request.
     */
    public TextView allowButton;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.permmision_fragment, container,
                false);

        allowButton = rootView.findViewById(R.id.allow_button);
        // HomeActivity exposes itself through a static field that can be null, so every use is
        // guarded. These layouts stay hidden until both permissions are granted.
        if (HomeActivity.instance != null) {
            HomeActivity.instance.nativeViewsLayout.setVisibility(View.GONE);
            HomeActivity.instance.viewsLayout.setVisibility(View.GONE);
        }

        allowButton.setOnClickListener(v -> retryPermissionRequest(PermisionFragment.this));
        return rootView;
    }

    public final void requestStoragePermissions() {

        // getActivity() is null once the fragment is detached, so this request is only meaningful
        // while the fragment is attached.
        Dexter.withContext(getActivity())

                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // This is true only when both permissions are granted. A single denial,
                        // permanent or not, leads to the dialog.
                        if (report.areAllPermissionsGranted()) {
                            // Undoes the hiding done in onCreateView and swaps this screen for the music
                            // fragment.
                            if (HomeActivity.instance != null) {
                                HomeActivity.instance.permissionFragment.setVisibility(
                                        View.GONE);
                                HomeActivity.instance.musicFragment.setVisibility(
                                        View.VISIBLE);
                                HomeActivity.instance.viewsLayout.setVisibility(View.VISIBLE);
                                HomeActivity.instance.nativeViewsLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            showPermissionDialog(PermisionFragment.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> permissions,
                            PermissionToken token) {
                        // Continuing at once lets the system prompt appear without any extra
                        // explanation screen from this app.
                        token.continuePermissionRequest();
                    }
                }).check();


    }

    public static void showPermissionDialog(PermisionFragment fragment) {
        // The dialog uses the fragment's activity and the AlertDialogTheme style.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AlertDialogTheme);
        builder.setTitle("Need Permissions");
        // With cancelling turned off, back presses and outside taps do not close the dialog, so
        // only its button leaves it.
        builder.setCancelable(false);
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS",

                new PermissionSettingsListener(fragment)

        );

        builder.create().show();


    }
    public static void openAppSettings(PermisionFragment fragment) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name makes the settings intent open this app's
        // own details page.
        Uri uri = Uri.fromParts("package", fragment.getActivity().getPackageName(), null);
        intent.setData(uri);
        // onActivityResult ignores the request code, so 101 is never compared.
        fragment.startActivityForResult(intent,101);
    }
    /**
     * This static wrapper is what the allow button's click listener calls.
     */
    public static void retryPermissionRequest(PermisionFragment fragment) {
        fragment.requestStoragePermissions();
    }

    // Back from the settings screen: check the permissions again.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        requestStoragePermissions();
    }

}
