/*
 * Wraps the private SharedPreferences file "artist_signatures". The static instance field is never
 * assigned in this class.
 */
package app.player.sheet.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ArtistSignaturePrefs {

    public static ArtistSignaturePrefs instance;

    public final SharedPreferences prefs;

    public ArtistSignaturePrefs(Context context) {
        prefs = context.getSharedPreferences("artist_signatures", Context.MODE_PRIVATE);
    }

}
