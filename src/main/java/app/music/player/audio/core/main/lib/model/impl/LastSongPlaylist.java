/*
 * Lists songs by querying the media store sorted by DATE_ADDED descending, then converts the
 * cursor with MediaQuery.songsFromCursor.
 */
package app.music.player.audio.core.main.lib.model.impl;

import android.content.Context;
import android.provider.MediaStore.Audio.AudioColumns;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.model.Song;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.player.sheet.query.MediaQuery;

import java.util.List;

/**
 * The songs last added to the media store, the newest first.
 */
public class LastSongPlaylist extends SmartPlaylist {

    public LastSongPlaylist(Context context) {
        super(context.getString(R.string.last_added));
    }

    @Override
    public List<Song> getSongs(Context context) {
        // The selection and its arguments are null, so this call adds no filter of its own to
        // MediaQuery.queryMedia.
        return MediaQuery.songsFromCursor(MediaQuery.queryMedia(context, null, null, AudioColumns.DATE_ADDED + " DESC"));
    }
}
