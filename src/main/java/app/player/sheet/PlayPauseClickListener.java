package app.player.sheet;

import android.view.View;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;

import app.playback.PlaybackController;

/** Toggles playback; the screens redraw their button when the play state changes. */
public class PlayPauseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        MusicService service = PlaybackController.service;
        if (service != null) {
            if (service.isPlaying()) {
                service.pause();
            } else {
                service.play();
            }
        }
    }
}
