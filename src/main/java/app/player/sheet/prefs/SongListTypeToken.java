package app.player.sheet.prefs;

import app.model.Album2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<Album2>, which a plain class literal cannot express because of erasure.
 */
public class SongListTypeToken extends TypeToken<List<Album2>> {
    public SongListTypeToken(SongSortPrefs prefs) {
    }
}
