/*
 * Groups the songs of one album and reads the id, title, artist and year from the first song, so
 * these are only as right as that song's fields.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of one album; every value is read from its first song.
 */
public class Album {

    public final List<Song> songs;

    public Album(List<Song> songs) {
        this.songs = songs;
    }

    public Album() {
        this.songs = new ArrayList<>();
    }

    public long getId() {
        return getFirstSong().albumId;
    }

    public String getTitle() {
        return getFirstSong().albumName;
    }

    public long getArtistId() {
        return getFirstSong().artistId;
    }

    public String getArtistName() {
        return getFirstSong().artistName;
    }

    public int getYear() {
        return getFirstSong().year;
    }

    public int getSongCount() {
        return songs.size();
    }

    public Song getFirstSong() {
        // An empty album returns EMPTY_SONG, so getId, getArtistId and getYear give -1 instead of
        // throwing.
        return songs.isEmpty() ? Song.EMPTY_SONG : songs.get(0);
    }
}
