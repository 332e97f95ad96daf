/*
 * Counts plays per song in a SQLite table keyed by song id. recordPlay reads the current count and
 * writes the row back with a fresh time and the count plus one, inside one transaction. The two
 * list methods read the same table, sorted by recency or by count and capped at 100 ids.
 */
package app.player.sheet.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The plays MusicService records: table History(song_id, time_played, play_count), one row per
 * song. The recently played and top tracks lists read it.
 */
public class PlayHistoryDb extends SQLiteOpenHelper {

    /**
     * Shared helper on the application context, created lazily by getInstance.
     */
    public static PlayHistoryDb instance;

    public PlayHistoryDb(Context context) {
        super(context, "history.db", null, 1);
    }

    public static synchronized PlayHistoryDb getInstance(Context context) {
        if (instance == null)
            instance = new PlayHistoryDb(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring song_id as INTEGER PRIMARY KEY gives one row per song, which the replace in
        // recordPlay relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS History (song_id INTEGER PRIMARY KEY, time_played LONG NOT NULL,"
                + " play_count INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Called when a song starts playing: stamps its time and counts the play.
     */
    public static void recordPlay(Context context, Song song) {
        // Songs without a real id, marked by -1, are not recorded.
        if (song == null || song.id == -1) return;
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {String.valueOf(song.id)};
        db.beginTransaction();
        try {
            int count = 0;
            try (Cursor cursor = db.query("History", new String[]{"play_count"}, "song_id = ?", args,
                    null, null, null)) {
                // When there is no row yet, count stays 0, so a first play writes 1.
                if (cursor.moveToFirst()) count = cursor.getInt(0);
            }
            ContentValues values = new ContentValues(3);
            values.put("song_id", song.id);
            values.put("time_played", System.currentTimeMillis());
            values.put("play_count", count + 1);
            // CONFLICT_REPLACE swaps the old row for the new one: a song with play_count 2 becomes
            // 3, stamped with the current time.
            db.insertWithOnConflict("History", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example when the query throws, the transaction
            // rolls back and nothing changes.
            db.endTransaction();
        }
    }

    /**
     * The newest 100 played song ids, the last played first.
     */
    public List<Long> getRecentSongIds() {
        return query("time_played DESC");
    }

    /**
     * The 100 most played song ids, the most played first.
     */
    public List<Long> getTopSongIds() {
        // Songs with the same count are ordered with the later play first.
        return query("play_count DESC, time_played DESC");
    }

    private List<Long> query(String orderBy) {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("History", new String[]{"song_id"}, null, null,
                null, null, orderBy, "100")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }
}
