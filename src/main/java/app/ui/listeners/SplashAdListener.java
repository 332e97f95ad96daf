package app.ui.listeners;

import android.content.Intent;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SpleshActivity;

/**
 * onAdLoaded and onAdFailedToLoad both set adDelayPassed, so the splash goes on whether or not the ad loads.
 */
public class SplashAdListener extends com.google.android.gms.ads.AdListener {

    public final SpleshActivity activity;

    // Constructor to pass the activity reference
    public SplashAdListener(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adDelayPassed = true;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        activity.adDelayPassed = true;
    }

    @Override
    public void onAdLeftApplication() {
        // No action needed
    }

    /**
     * Moving on to HomeActivity happens only through onAdClosed.
     */
    @Override
    public void onAdClosed() {
        // Start the HomeActivity
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override
    public void onAdOpened() {
        // No action needed
    }

    @Override
    public void onAdClicked() {
        // No action needed
    }
}
