package app.promo.songadd;

import e.g.b.c.a.l_2;

import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LikeSongAddActivity;

/**
 * Only d and g act: d clears the shared AdConfig.adActive flag and g sets it. The flag is global
 * across all screens.
 */
public class LikeSongAddAdListener extends e.g.b.c.a.c_2 {
    public final LikeSongAddActivity activity;

    public LikeSongAddAdListener(LikeSongAddActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void b() {

    }

    @Override
    public void d(l_2 loadAdError) {
        AdConfig.adActive = false;
    }

    @Override
    public void f() {

    }

    @Override
    public void g() {
        AdConfig.adActive = true;
    }

    @Override
    public void h() {

    }

    @Override
    public void q() {

    }
}
