/*
 * Gives lazy, shared access to the app's default SharedPreferences. getSongSortOrder reads
 * "song_sort_order" and falls back to "title_key".
 */
package app.player.sheet.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SongSortPrefs {

    public static SongSortPrefs instance;

    public final SharedPreferences prefs;

    public SongSortPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SongSortPrefs getInstance(Context context) {
        if (instance == null)
            instance = new SongSortPrefs(context.getApplicationContext());
        return instance;
    }

    public final String getSongSortOrder() {
        return prefs.getString("song_sort_order", "title_key");
    }

}
