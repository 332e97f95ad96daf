package app.player.sheet.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The WRITE_SETTINGS grant that setting a ringtone, alarm or notification sound needs.
 */
public class PermissionHelper {

    public static boolean hasPermission(Activity activity) {
        return Settings.System.canWrite(activity);
    }

    // Opens the system page where the user grants this app the right to change settings.
    public static void requestPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                .setData(Uri.parse("package:" + activity.getPackageName())));
    }
}
