/*
 * Holds the private "custom_artist_image" preferences and builds the file names used to store
 * custom artist images.
 */
package app.player.sheet.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.player.sheet.model.Artist;

import java.util.Locale;

public class CustomArtistImagePrefs {

    public static CustomArtistImagePrefs instance;

    public final SharedPreferences prefs;

    public CustomArtistImagePrefs(final Context context) {
        // Uses the application context, so the stored prefs object keeps no activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("custom_artist_image", Context.MODE_PRIVATE);
    }

    /**
     * Constructs a image file name to store images
     *
     * @return File name
     */
    public static String buildImageFileName(final Artist artist) {
        String artistName = artist.getName();
        if (artistName == null) {
            artistName = "";
        }
        // Every character outside ASCII letters and digits becomes an underscore. For id 12 and
        // the name "AC/DC" the result is "#12#AC_DC.jpeg". A null name gives "#12#.jpeg".
        artistName = artistName.replaceAll("[^a-zA-Z0-9]", "_");
        return String.format(Locale.US, "#%d#%s.jpeg", artist.getId(), artistName);
    }

}
