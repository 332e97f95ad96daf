/*
 * Builds the top-tracks list from the top song ids in the play-history database, turned into songs
 * by MediaQuery.songsById.
 */
package app.model.playlist;

import android.content.Context;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.model.Song;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.player.sheet.favorites.PlayHistoryDb;
import app.player.sheet.query.MediaQuery;

import java.util.List;

/**
 * Top tracks: the most played songs first.
 */
public class DefaultPlaylist extends SmartPlaylist {

    public DefaultPlaylist(Context context) {
        super(context.getString(R.string.my_top_tracks));
    }

    @Override
    public List<Song> getSongs(Context context) {
        // Queried again on every call; the playlist keeps no songs between calls.
        return MediaQuery.songsById(context, PlayHistoryDb.getInstance(context).getTopSongIds());
    }
}
