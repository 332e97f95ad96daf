/*
 * Turns the ids stored in FavoritesDb into songs through MediaQuery.songsById on every call, so
 * likes added since the last call appear.
 */
package app.music.player.audio.core.main.lib.model.impl;

import android.content.Context;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.model.Song;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.player.sheet.favorites.FavoritesDb;
import app.player.sheet.query.MediaQuery;

import java.util.List;

/**
 * The liked songs, the most recently liked first.
 */
public class LikeSongPlaylist extends SmartPlaylist {

    public LikeSongPlaylist(Context context) {
        super(context.getString(R.string.favorites));
    }

    @Override
    public List<Song> getSongs(Context context) {
        // Nothing is kept between calls; each call reads FavoritesDb again.
        return MediaQuery.songsById(context, FavoritesDb.getInstance(context).getSongIds());
    }
}
