package app.player.sheet;

import e.g.b.c.a.c_2;
import e.g.b.c.a.l_2;

import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.MusicViewActivity;

/**
 * Tracks load state in the shared static AdConfig.adLoaded. Only d and g touch it, and all other
 * callbacks leave it unchanged.
 */
public class MusicAdListener extends c_2 {

    public final MusicViewActivity activity;

    public MusicAdListener(MusicViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void b() {

    }

    @Override
    public void d(l_2 errorCode) {
        // A failed load clears the flag even if an earlier load had set it.
        AdConfig.adLoaded = false;
    }

    @Override
    public void f() {

    }

    @Override
    public void g() {
        AdConfig.adLoaded = true;
    }

    @Override
    public void h() {

    }

    @Override
    public void q() {

    }
}
