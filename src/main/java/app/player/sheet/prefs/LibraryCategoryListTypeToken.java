package app.player.sheet.prefs;

import app.model.LibraryCategory;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<LibraryCategory>, which a plain class literal cannot express because of erasure.
 */
public class LibraryCategoryListTypeToken extends TypeToken<List<LibraryCategory>> {
    public LibraryCategoryListTypeToken(SongSortPrefs prefs) {
    }
}
