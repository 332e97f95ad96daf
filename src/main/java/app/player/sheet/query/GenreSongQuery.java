/*
 * Lists a genre's member songs from the media store, sorted by the user's song sort order.
 */
package app.player.sheet.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;

import java.util.List;

/**
 * The songs of one media-store genre.
 */
public class GenreSongQuery {

    public static List<Song> getSongs(Context context, long genreId) {
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                    MediaQuery.SONG_COLUMNS, null, null, SongSortPrefs.getInstance(context).getSongSortOrder());
        } catch (SecurityException e) {
            // Without storage permission the query throws; songsFromCursor then turns the null
            // cursor into an empty list.
            cursor = null;
        }
        return MediaQuery.songsFromCursor(cursor);
    }
}
