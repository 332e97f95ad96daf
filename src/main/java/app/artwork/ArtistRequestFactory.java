/*
 * Loads and signs an artist's image by passing one song of the artist to AlbumArtLoader, so artist
 * images load and cache the same way as album artwork.
 */
package app.artwork;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.MediaStoreSignature;

import app.model.Song;
import app.player.sheet.model.Artist;

/**
 * An artist's image is the artwork of the artist's first song.
 */
public class ArtistRequestFactory {

    public static DrawableTypeRequest<?> createRequest(RequestManager requestManager, Artist artist, boolean ignoreMediaStore) {
        return AlbumArtLoader.createRequest(requestManager, firstSong(artist), ignoreMediaStore);
    }

    public static MediaStoreSignature signatureFor(Artist artist) {
        return AlbumArtLoader.signatureFor(firstSong(artist));
    }

    public static Song firstSong(Artist artist) {
        // If the album has no songs, getFirstSong gives Song.EMPTY_SONG, whose artwork URI ends in
        // -1.
        return artist.getFirstAlbum().getFirstSong();
    }
}
