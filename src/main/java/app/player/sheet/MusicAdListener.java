/*
 * Ad listener for MusicViewActivity that mirrors ad availability into the shared static
 * AdConfig.adActive flag; other ad events leave the flag untouched.
 */
package app.player.sheet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.MusicViewActivity;

public class MusicAdListener extends AdListener {

    public final MusicViewActivity activity;

    public MusicAdListener(MusicViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        // A failed load clears the flag, so it reads false until a later load succeeds.
        AdConfig.adActive = false;
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {
        // Set true only here, after a successful load; it stays true until a later failure clears
        // it.
        AdConfig.adActive = true;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }
}
