package app.ui.listeners;

import android.content.Intent;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SpleshActivity;

/**
 * g() and d() both set adDelayPassed, so the splash goes on whether or not the ad loads.
 */
public class SplashAdListener extends e.g.b.c.a.c_2 {

    public final SpleshActivity activity;

    // Constructor to pass the activity reference
    public SplashAdListener(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {
        activity.adDelayPassed = true;
    }

    @Override
    public void d(e.g.b.c.a.l_2 loadAdError) {
        activity.adDelayPassed = true;
    }

    @Override
    public void f() {
        // No action needed
    }

    /**
     * Moving on to HomeActivity happens only through b().
     */
    @Override
    public void b() {
        // Start the HomeActivity
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    @Override
    public void h() {
        // No action needed
    }

    @Override
    public void q() {
        // No action needed
    }
}
