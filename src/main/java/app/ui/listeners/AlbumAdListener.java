package app.ui.listeners;

import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;

/**
 * Only onAdLoaded and onAdFailedToLoad do anything here. They write the shared AdConfig.adActive flag, so
 * its value comes from whichever of them ran last.
 */
public class AlbumAdListener extends com.google.android.gms.ads.AdListener {

    public final AlbumDetailActivity activity;


    public AlbumAdListener(AlbumDetailActivity albumDetailActivity) {
        this.activity = albumDetailActivity;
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
