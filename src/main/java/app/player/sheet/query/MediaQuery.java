/*
 * Runs queries on the external audio table with one fixed column list and turns the rows into Song
 * objects. Each public query goes through queryMedia, which yields null on a SecurityException,
 * and then through songsFromCursor, which maps null to an empty list. Callers therefore get an
 * empty list, not an exception, when access is denied.
 */
package app.player.sheet.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Songs from the media store's audio table.
 */
public class MediaQuery {

    /**
     * This order is the index order songsFromCursor reads: 0 is _ID and 10 is ARTIST, so adding or
     * moving a column means changing both.
     */
    public static final String[] SONG_COLUMNS = {
            AudioColumns._ID, AudioColumns.TITLE, AudioColumns.TRACK, AudioColumns.YEAR,
            AudioColumns.DURATION, AudioColumns.DATA, AudioColumns.DATE_MODIFIED, AudioColumns.ALBUM_ID,
            AudioColumns.ALBUM, AudioColumns.ARTIST_ID, AudioColumns.ARTIST};

    public static Cursor queryMedia(Context context, String selection, String[] selectionArgs) {
        // Uses the sort order stored in SongSortPrefs.
        return queryMedia(context, selection, selectionArgs, SongSortPrefs.getInstance(context).getSongSortOrder());
    }

    public static Cursor queryMedia(Context context, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                    selection, selectionArgs, sortOrder);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Reads every row into a Song and closes the cursor. A null cursor gives an empty list.
     */
    public static List<Song> songsFromCursor(Cursor cursor) {
        List<Song> songs = new ArrayList<>();
        if (cursor == null) return songs;
        try {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getLong(4), cursor.getString(5), cursor.getLong(6), cursor.getLong(7),
                        cursor.getString(8), cursor.getLong(9), cursor.getString(10)));
            }
        } finally {
            // Closed in finally so that a throwing getter or Song constructor still releases the
            // cursor.
            cursor.close();
        }
        return songs;
    }

    public static List<Song> querySongs(Context context) {
        return songsFromCursor(queryMedia(context, null, null));
    }

    /**
     * Songs whose title contains the query.
     */
    public static List<Song> searchAll(Context context, String query) {
        // The query is wrapped in % on both sides and passed as an argument; a % or _ typed by the
        // user still acts as a LIKE wildcard.
        return songsFromCursor(queryMedia(context, AudioColumns.TITLE + " LIKE ?", new String[]{"%" + query + "%"}));
    }

    /**
     * The songs with the given ids, in the order of the ids; ids no longer in the media store are
     * left out.
     */
    public static List<Song> songsById(Context context, List<Long> ids) {
        List<Song> songs = new ArrayList<>();
        // Returns early without querying.
        if (ids.isEmpty()) return songs;
        StringBuilder selection = new StringBuilder(AudioColumns._ID + " IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            // For ids [7, 3] this builds "_id IN (?,?)" with args {"7", "3"}.
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        Map<Long, Song> byId = new HashMap<>();
        // The store returns rows in the preference sort order, not in the order of the ids, hence
        // the map.
        for (Song song : songsFromCursor(queryMedia(context, selection.append(")").toString(), args))) {
            byId.put(song.id, song);
        }
        for (Long id : ids) {
            Song song = byId.get(id);
            // A duplicate id gives the same song twice.
            if (song != null) songs.add(song);
        }
        return songs;
    }
}
