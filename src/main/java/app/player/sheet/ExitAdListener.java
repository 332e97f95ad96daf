/*
 * Ad listener held by an ExitActivity; a failed load only formats the error into a local string,
 * and other events keep the AdListener defaults.
 */
package app.player.sheet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ExitActivity;

public class ExitAdListener extends AdListener {

    public final ExitActivity activity;

    public ExitAdListener(ExitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {

        String message = "onAdFailedToLoad: " + errorCode;
    }
}
