/*
 * Loads all songs through MediaQuery.querySongs and shuffles them in place before returning them,
 * so each call gives a new order.
 */
package app.music.player.audio.core.main.lib.model.impl;

import android.content.Context;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.model.Song;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.player.sheet.query.MediaQuery;

import java.util.Collections;
import java.util.List;

/**
 * Every song, in a new random order on each load.
 */
public class MoodSongPlaylist extends SmartPlaylist {

    public MoodSongPlaylist(Context context) {
        super(context.getString(R.string.mood));
    }

    @Override
    public List<Song> getSongs(Context context) {
        List<Song> songs = MediaQuery.querySongs(context);
        // Shuffles the returned list itself, so querySongs must return a modifiable list; an
        // unmodifiable one would throw here.
        Collections.shuffle(songs);
        return songs;
    }
}
