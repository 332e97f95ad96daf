package app.music.player.audio.core.main.lib.model;

import android.content.Context;

import app.model.Song;

import java.util.List;

/**
 * A playlist that works out its own songs.
 */
public abstract class SmartPlaylist extends Playlist {

    public SmartPlaylist(String name) {
        super(-1, name);
    }

    public abstract List<Song> getSongs(Context context);
}
