// Stand-in for AppUpdater's AppUpdaterUtils (not served here): compares the installed version with the store's, which a setting names.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

/**
 * The store's latest version is the system property {@code stub.store.latestVersion}; by default it
 * is the installed versionName, so no update is available.
 */
public class AppUpdaterUtils {

    public static final String LATEST_VERSION_PROPERTY = "stub.store.latestVersion";

    public interface UpdateListener {

        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /** Checks once and reports the result to the listener on the main looper. */
    public void start() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        String installed = installedVersion();
        String latest = System.getProperty(LATEST_VERSION_PROPERTY, installed);
        Runnable report;
        if (network == null || !network.isConnected()) {
            report = () -> listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE);
        } else {
            Update update = new Update();
            Boolean available = latest != null && compare(latest, installed) > 0;
            report = () -> listener.onSuccess(update, available);
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
