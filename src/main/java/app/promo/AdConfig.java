package app.promo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Ad settings and shared ad state, written by the splash and home screens and read by every
 * screen.
 */
public class AdConfig {

    public static boolean adsEnabled;
    public static String adUnitId = "";
    public static String interstitialSplashId = "";
    public static String bannerId = "";
    public static String nativeBigId = "";
    public static String nativeSmallId = "";

    public static AdView adView;
    public static boolean adActive;

    public static int[] placeholders = {R.drawable.image1, R.drawable.image2, R.drawable.image5,
            R.drawable.image6, R.drawable.image7, R.drawable.music_deflt};
    public static int randomIndex;
    public static int placeholderIndex;

    public static int adCounter = 1;
    public static boolean configLoaded;
    public static ArrayList<PromoItem> appList = new ArrayList<>();

    /**
     * Builds the shared banner for a screen. A banner left from a failed load leaves its layout,
     * and the new one counts as active while it loads.
     */
    public static void newBanner(Context context) {
        if (adView != null && adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        adView = new AdView(context);
        adActive = true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
