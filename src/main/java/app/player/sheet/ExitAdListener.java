package app.player.sheet;

import e.g.b.c.a.c_2;
import e.g.b.c.a.l_2;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ExitActivity;

public class ExitAdListener extends c_2 {

    public final ExitActivity activity;

    public ExitAdListener(ExitActivity activity) {

        this.activity = activity;
    }

    /**
     * Per its message this handles a failed ad load. It changes no activity state, so the exit
     * screen keeps its current layout.
     */
    @Override
    public void d(l_2 errorCode) {

        String message = "onAdFailedToLoad: " + errorCode;
    }
}
