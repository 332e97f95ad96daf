/*
 * Keeps liked songs in a local SQLite table of song ids with a timestamp, behind one shared helper
 * built on the application context that answers membership checks, deletes and a newest-first id
 * list. song_id has no key, so the same id can be stored more than once; isFavorite still answers
 * true for it and remove deletes every such row.
 */
package app.player.sheet.favorites;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The liked songs: table Like(song_id, time_played). MusicViewActivity writes the rows.
 */
public class FavoritesDb extends SQLiteOpenHelper {

    /**
     * Set once by getInstance; the synchronized factory keeps two threads from building two
     * helpers.
     */
    public static FavoritesDb instance;

    public FavoritesDb(Context context) {
        super(context, "favorites.db", null, 1);
    }

    public static synchronized FavoritesDb getInstance(Context context) {
        if (instance == null)
            instance = new FavoritesDb(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Like (song_id LONG NOT NULL, time_played LONG NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(long songId) {
        try (Cursor cursor = getReadableDatabase().query("Like", new String[]{"song_id"}, "song_id = ?",
                new String[]{String.valueOf(songId)}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void remove(long songId) {
        getWritableDatabase().delete("Like", "song_id = ?", new String[]{String.valueOf(songId)});
    }

    /**
     * Liked song ids, the most recently liked first.
     */
    public List<Long> getSongIds() {
        List<Long> ids = new ArrayList<>();
        // Ordering by time_played DESC puts a song stamped later ahead; rows with equal times come
        // back in no set order.
        try (Cursor cursor = getReadableDatabase().query("Like", new String[]{"song_id"}, null, null,
                null, null, "time_played DESC")) {
            while (cursor.moveToNext()) {
                // Column 0 is song_id, the only column asked for.
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }
}
