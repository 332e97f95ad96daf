package app.ui.listeners;

import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.GenreDetailActivity;

/**
 * Only g() and d() do anything here. They write the shared AdConfig.interstitialLoaded flag, so
 * its value comes from whichever of them ran last.
 */
public class GenreAdListener extends e.g.b.c.a.c_2 {

    public final GenreDetailActivity activity;


    public GenreAdListener(GenreDetailActivity genreDetailActivity) {
        this.activity = genreDetailActivity;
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
