/*
 * Groups albums as one artist, summing song counts and joining song lists across them in list
 * order.
 */
package app.player.sheet.model;

import app.model.Album;
import app.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of one artist; id and name are read from its first album.
 */
public class Artist {

    public final List<Album> albums;

    public Artist(List<Album> albums) {
        this.albums = albums;
    }

    public Artist() {
        this.albums = new ArrayList<>();
    }

    public long getId() {
        return getFirstAlbum().getArtistId();
    }

    public String getName() {
        return getFirstAlbum().getArtistName();
    }

    public int getSongCount() {
        int count = 0;
        for (Album album : albums) {
            // Example: albums of 10 and 4 songs give 14.
            count += album.getSongCount();
        }
        return count;
    }

    public int getAlbumCount() {
        return albums.size();
    }

    public List<Song> getSongs() {
        List<Song> songs = new ArrayList<>();
        for (Album album : albums) {
            songs.addAll(album.songs);
        }
        return songs;
    }

    public Album getFirstAlbum() {
        // An artist with no albums gets a new Album instead of an exception, so getId and getName
        // still return whatever a new Album reports.
        return albums.isEmpty() ? new Album() : albums.get(0);
    }
}
