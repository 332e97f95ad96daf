package app.model;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * A library category: which page it is and whether it is shown. Gson reads a list of these from
 * the library_categories preference.
 */
public class LibraryCategory {

    public enum Kind {
        HOME(R.string.home),
        SONGS(R.string.songs),
        ALBUMS(R.string.albums),
        ARTISTS(R.string.artists),
        GENRES(R.string.genres);

        public final int titleRes;

        Kind(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public Kind kind;
    public boolean enabled;

    public LibraryCategory(Kind kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }
}
