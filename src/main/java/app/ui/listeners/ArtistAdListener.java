package app.ui.listeners;

import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;

/**
 * Only g() and d() do anything here. They write the shared AdConfig.interstitialLoaded flag, so
 * its value comes from whichever of them ran last.
 */
public class ArtistAdListener extends e.g.b.c.a.c_2 {

    public final ArtistDetailActivity activity;


    public ArtistAdListener(ArtistDetailActivity artistDetailActivity) {
        this.activity = artistDetailActivity;
    }

    @Override
    public void g() {
        AdConfig.interstitialLoaded = true;
    }

    @Override
    public void d(e.g.b.c.a.l_2 loadAdError) {
        // The flag is cleared on this path so that an earlier true value does not persist.
        AdConfig.interstitialLoaded = false;
    }

    @Override
    public void f() {
    }

    @Override
    public void h() {
    }

    @Override
    public void b() {
    }

    @Override
    public void q() {
    }
}
