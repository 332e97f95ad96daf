package app.playback;

import java.util.ArrayList;
import java.util.List;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;

import app.model.Song;

/**
 * The screens' static access to MusicService. BaseActivity sets service once it is bound; until
 * then the calls do nothing and report an empty queue and no current song.
 */
public class PlaybackController {

    public static MusicService service;

    public static Song currentSong() {
        if (service != null) {
            return service.getCurrentSong();
        }
        return Song.EMPTY_SONG;
    }

    public static List<Song> getQueue() {
        if (service != null) {
            return service.playingQueue;
        }
        return new ArrayList<>();
    }

    /** Plays songs in their order, starting at position. */
    public static void playSongsAt(List<Song> songs, int position, boolean startPlaying) {
        if (service != null) {
            service.openQueue(songs, position, startPlaying, MusicService.SHUFFLE_MODE_NONE);
        }
    }

    /** Plays songs shuffled. */
    public static void playAll(List<Song> songs, boolean startPlaying) {
        if (service != null) {
            service.openQueue(songs, 0, startPlaying, MusicService.SHUFFLE_MODE_SHUFFLE);
        }
    }

    /** Puts songs right after the current song; with an empty queue they become the queue. */
    public static void playNext(List<Song> songs) {
        if (service != null) {
            if (service.playingQueue.isEmpty()) {
                service.openQueue(songs, 0, false, MusicService.SHUFFLE_MODE_NONE);
            } else {
                service.addSongs(service.position + 1, songs);
            }
        }
    }

    /** Puts songs at the end of the queue; with an empty queue they become the queue. */
    public static void enqueue(List<Song> songs) {
        if (service != null) {
            if (service.playingQueue.isEmpty()) {
                service.openQueue(songs, 0, false, MusicService.SHUFFLE_MODE_NONE);
            } else {
                service.addSongs(service.playingQueue.size(), songs);
            }
        }
    }

    public static void playNextSong() {
        if (service != null) {
            service.next(true);
        }
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public static int getDuration() {
        if (service != null) {
            return service.getDuration();
        }
        return 0;
    }
}
