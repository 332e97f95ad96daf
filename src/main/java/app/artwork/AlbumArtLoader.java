/*
 * Creates Glide requests for song artwork from one of two sources: the album-art content URI in
 * the song's artworkKey, or the picture embedded in the audio file, read through
 * EmbeddedArtLoader. Builder holds the request manager, the song and the ignore-media-store
 * choice, which withContext fills from preferences. PaletteBuilder turns a Builder into a bitmap
 * request that is transcoded to an ArtworkDrawable with a palette. The signature ties each cached
 * result to the song's modification time.
 */
package app.artwork;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.signature.MediaStoreSignature;

import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Builds Glide requests for a song's artwork: the media store's album art, or, when the media
 * store is ignored, the picture embedded in the audio file.
 */
public class AlbumArtLoader {

    public static DrawableTypeRequest<?> createRequest(RequestManager requestManager, Song song, boolean ignoreMediaStore) {
        if (ignoreMediaStore) {
            // With the custom loader, the model is the Song itself and the fetcher's id is the
            // file path, so each song file is read on its own even when songs share an album.
            return requestManager.using(new EmbeddedArtLoader()).load(song);
        }
        // artworkKey is built from albumId, so every song of one album requests the same URI.
        return requestManager.load(Uri.parse(song.artworkKey));
    }

    /**
     * Changes when the song file changes, so edited artwork is not served from the cache.
     */
    public static MediaStoreSignature signatureFor(Song song) {
        return new MediaStoreSignature("", song.dateModified, 0);
    }

    public static class Builder {
        public final RequestManager requestManager;
        public final Song song;
        /**
         * Stays false until withContext runs, so a Builder used without it loads the media-store
         * album art.
         */
        public boolean ignoreMediaStore;

        public Builder(RequestManager requestManager, Song song) {
            this.requestManager = requestManager;
            this.song = song;
        }

        /**
         * Reads the ignore_media_store_artwork preference (false when unset).
         */
        public Builder withContext(Context context) {
            ignoreMediaStore = SongSortPrefs.getInstance(context).prefs.getBoolean("ignore_media_store_artwork", false);
            return this;
        }
    }

    /**
     * Loads the builder's artwork as a bitmap with its palette.
     */
    public static class PaletteBuilder {
        public final Builder builder;
        public final Context context;

        public PaletteBuilder(Builder builder, Context context) {
            this.builder = builder;
            this.context = context;
        }

        public BitmapRequestBuilder<?, ArtworkDrawable> build() {
            // Disk caching is off, so each load that misses memory decodes again and recomputes
            // the palette, because the transcoder is built with true. The signature keeps artwork
            // cached before the file changed from being matched.
            return createRequest(builder.requestManager, builder.song, builder.ignoreMediaStore)
                    .asBitmap()
                    .transcode(new ArtworkTranscoder(context, true), ArtworkDrawable.class)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(signatureFor(builder.song));
        }
    }

    /**
     * Reads the picture embedded in the song's file.
     */
    public static class EmbeddedArtLoader implements StreamModelLoader<Song> {

        @Override
        public DataFetcher<InputStream> getResourceFetcher(final Song song, int width, int height) {
            return new DataFetcher<InputStream>() {
                @Override
                public InputStream loadData(Priority priority) throws Exception {
                    // A new retriever for each load, released in finally whether the read returns
                    // or throws.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(song.data);
                        byte[] picture = retriever.getEmbeddedPicture();
                        if (picture == null) {
                            // Throwing fails the load, so the target gets onLoadFailed instead of
                            // an empty stream to decode.
                            throw new FileNotFoundException("No embedded artwork in " + song.data);
                        }
                        // The whole picture is already in memory, so the stream has nothing to
                        // free and cleanup and cancel stay empty.
                        return new ByteArrayInputStream(picture);
                    } finally {
                        retriever.release();
                    }
                }

                @Override
                public void cleanup() {
                }

                @Override
                public String getId() {
                    return song.data;
                }

                @Override
                public void cancel() {
                }
            };
        }
    }
}
