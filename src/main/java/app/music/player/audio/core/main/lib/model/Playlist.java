package app.music.player.audio.core.main.lib.model;

/**
 * A playlist by id and name.
 */
public class Playlist {

    public final long id;
    public final String name;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
