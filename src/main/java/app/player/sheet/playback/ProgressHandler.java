package app.player.sheet.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;

import app.playback.PlaybackController;

/**
 * Ticks once a second on the main thread while started, telling its listener the current song's
 * progress and length. Stop it with removeMessages(CMD_REFRESH_PROGRESS).
 */
public class ProgressHandler extends Handler {

    public static final int CMD_REFRESH_PROGRESS = 1;
    public static final int UPDATE_INTERVAL = 1000;

    public final ProgressListener listener;

    public ProgressHandler(ProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void start() {
        removeMessages(CMD_REFRESH_PROGRESS);
        sendEmptyMessage(CMD_REFRESH_PROGRESS);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CMD_REFRESH_PROGRESS) {
            MusicService service = PlaybackController.service;
            if (service == null) {
                listener.onProgressReset();
            } else {
                listener.onProgressUpdate(service.getPosition(), service.getDuration());
            }
            sendEmptyMessageDelayed(CMD_REFRESH_PROGRESS, UPDATE_INTERVAL);
        }
    }

    public interface ProgressListener {
        void onProgressUpdate(int progress, int total);

        /** Called instead of onProgressUpdate while no service is bound. */
        default void onProgressReset() {
        }
    }
}
