package app.ui.listeners;

import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.GenreDetailActivity;

/**
 * Only onAdLoaded and onAdFailedToLoad do anything here. They write the shared AdConfig.adActive flag, so
 * its value comes from whichever of them ran last.
 */
public class GenreAdListener extends com.google.android.gms.ads.AdListener {

    public final GenreDetailActivity activity;


    public GenreAdListener(GenreDetailActivity genreDetailActivity) {
        this.activity = genreDetailActivity;
    }

    @Override
    public void onAdLoaded() {
        AdConfig.adActive = true;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        // The flag is cleared on this path so that an earlier true value does not persist.
        AdConfig.adActive = false;
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
    }
}
