package app.promo.songadd;

import com.google.android.gms.ads.LoadAdError;

import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.MoodSongAddActivity;

/**
 * Ad listener for the mood screen that only records the load outcome in the static
 * AdConfig.adActive. The flag becomes true when an ad loads and false when loading fails. Every
 * other callback does nothing, and the held activity is unused.
 */
public class MoodSongAddAdListener extends com.google.android.gms.ads.AdListener {
    public final MoodSongAddActivity activity;

    public MoodSongAddAdListener(MoodSongAddActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdConfig.adActive = false;
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {
        // Other screens' listeners update the same static field, so the value reflects the most
        // recent load anywhere.
        AdConfig.adActive = true;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }
}
