/*
 * A smart playlist titled from the history string; its songs are the last 100 played ids, turned
 * into media-store songs.
 */
package app.player.sheet.model.source;

import android.content.Context;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.model.Song;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.player.sheet.favorites.PlayHistoryDb;
import app.player.sheet.query.MediaQuery;

import java.util.List;

/**
 * The home page's recent songs: the recently played, the last played first.
 */
public class LocalSongSource extends SmartPlaylist {

    public LocalSongSource(Context context) {
        super(context.getString(R.string.history));
    }

    @Override
    public List<Song> getSongs(Context context) {
        // songsById keeps the order of the ids and drops songs the store no longer has, so fewer
        // than 100 songs can come back.
        return MediaQuery.songsById(context, PlayHistoryDb.getInstance(context).getRecentSongIds());
    }
}
