package app.ui.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SpleshActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigCallback implements com.google.firebase.database.ValueEventListener {

    public final SpleshActivity activity;

    // Constructor to pass the activity reference
    public SplashConfigCallback(SpleshActivity activity) {
        this.activity = activity;
    }

    // Reads the ad settings, keeps them in memory and stores them in preferences
    @Override
    public void onDataChange(DataSnapshot configValues) {
        try {
            // The config value is read as a map and turned into JSON. Each getBoolean or getString
            // throws JSONException when its key is missing.
            JSONObject jb = new JSONObject((Map) configValues.getValue());
            // If any key is missing, the later assignments are skipped and configLoaded is not set
            // by this call. Nothing is written to preferences either.
            AdConfig.adsEnabled = jb.getBoolean("AdShow");
            AdConfig.nativeSmallId = jb.getString("Google_native_Small");
            AdConfig.adUnitId = jb.getString("Intrestitial_All");
            AdConfig.bannerId = jb.getString("Google_banner");
            AdConfig.nativeBigId = jb.getString("Google_native_Big");
            AdConfig.interstitialSplashId = jb.getString("Intrestitial_Splash");

            AdConfig.configLoaded = true;

            // Preferences receive the raw "AdShow" value, before the check below may change it.
            activity.adEditor.putBoolean("AdShow", AdConfig.adsEnabled);
            activity.adEditor.putString("Google_native_Small", AdConfig.nativeSmallId);
            activity.adEditor.putString("Intrestitial_All", AdConfig.adUnitId);
            activity.adEditor.putString("Intrestitial_Splash", AdConfig.interstitialSplashId);
            activity.adEditor.putString("Google_banner", AdConfig.bannerId);
            activity.adEditor.putString("Google_native_Big", AdConfig.nativeBigId);
            activity.adEditor.commit();
            activity.adEditor.apply();

            // In memory, an empty interstitial id turns ads off whatever "AdShow" says. The stored
            // value can therefore differ from it.
            if (AdConfig.adUnitId.equals("")) {
                AdConfig.adsEnabled = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCancelled(DatabaseError e) {

    }
}
