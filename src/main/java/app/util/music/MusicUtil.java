/*
 * Static helpers with no shared state, used by the screens that show songs, albums, artists,
 * genres and playlists. The open methods start a detail activity with an id, or the Genre itself,
 * plus a drawable resource id. getAlbum and getArtist query MediaStore by id through MediaQuery
 * and build the model, with getArtist first passing the songs through groupIntoAlbums. The format
 * methods build the row text, and formatSubtitle joins the parts. The playlist look-ups read
 * MediaStore's playlist tables, and getPlaylist falls back to a Playlist with id -1 when nothing
 * can be read.
 */
package app.util.music;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.GenreDetailActivity;

import app.model.Album;
import app.model.Genre;
import app.model.Song;
import app.music.player.audio.core.main.lib.model.Playlist;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.playback.PlaybackController;
import app.player.sheet.model.Artist;
import app.player.sheet.prefs.SongSortPrefs;
import app.player.sheet.query.MediaQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers for songs, albums, artists, genres and playlists: opening their screens, grouping,
 * formatting and playlist look-ups.
 */
public class MusicUtil {

    public static void openAlbum(Context context, long albumId) {
        // Same fixed thumbnail drawable as the short openArtist overload.
        openAlbumAt(context, albumId, R.drawable.image7);
    }

    public static void openAlbumAt(Context context, long albumId, int thumbRes) {
        // The thumbnail goes in as an int resource id under "Thumb_Url". No FLAG_ACTIVITY_NEW_TASK
        // is added, so callers should pass an Activity context.
        context.startActivity(new Intent(context, AlbumDetailActivity.class)
                .putExtra("extra_album_id", albumId)
                .putExtra("Thumb_Url", thumbRes));
    }

    public static void openArtist(Context context, long artistId) {
        openArtist(context, artistId, R.drawable.image7);
    }

    public static void openArtist(Context context, long artistId, int thumbRes) {
        context.startActivity(new Intent(context, ArtistDetailActivity.class)
                .putExtra("extra_artist_id", artistId)
                .putExtra("Thumb_Url", thumbRes));
    }

    /**
     * Passes the Genre object itself under "extra_genre" instead of an id, so putExtra relies on
     * Genre being parcelable or serializable.
     */
    public static void openGenre(Context context, Genre genre, int thumbRes) {
        context.startActivity(new Intent(context, GenreDetailActivity.class)
                .putExtra("extra_genre", genre)
                .putExtra("Thumb_Url", thumbRes));
    }

    public static Album getAlbum(Context context, long albumId) {
        // Ordering by the TRACK column gives the Album its songs in track order.
        return new Album(MediaQuery.songsFromCursor(MediaQuery.queryMedia(context,
                MediaStore.Audio.AudioColumns.ALBUM_ID + "=?", new String[]{String.valueOf(albumId)},
                MediaStore.Audio.AudioColumns.TRACK)));
    }

    public static Artist getArtist(Context context, long artistId) {
        // Songs come sorted by the stored album sort order, and groupIntoAlbums keeps first-seen
        // order, so the artist's albums follow that preference.
        return new Artist(groupIntoAlbums(MediaQuery.songsFromCursor(MediaQuery.queryMedia(context,
                MediaStore.Audio.AudioColumns.ARTIST_ID + "=?", new String[]{String.valueOf(artistId)},
                getAlbumSortOrder(context)))));
    }

    /**
     * One Album per album id, in the order the songs first name it.
     */
    public static List<Album> groupIntoAlbums(List<Song> songs) {
        // A LinkedHashMap keeps keys in insertion order. For example, songs with album ids 7, 3, 7
        // give [Album 7 with two songs, Album 3 with one], and songs keep their input order inside
        // each album.
        Map<Long, List<Song>> byAlbum = new LinkedHashMap<>();
        for (Song song : songs) {
            List<Song> albumSongs = byAlbum.get(song.albumId);
            if (albumSongs == null) {
                albumSongs = new ArrayList<>();
                byAlbum.put(song.albumId, albumSongs);
            }
            albumSongs.add(song);
        }
        List<Album> albums = new ArrayList<>();
        for (List<Song> albumSongs : byAlbum.values()) {
            albums.add(new Album(albumSongs));
        }
        return albums;
    }

    /**
     * One Artist per artist id, in the order the albums first name it.
     */
    public static List<Artist> groupIntoArtists(List<Album> albums) {
        // Same grouping as groupIntoAlbums, keyed on getArtistId. Albums for artists 2, 5, 2 give
        // [Artist 2 with two albums, Artist 5 with one]. An empty list gives an empty list.
        Map<Long, List<Album>> byArtist = new LinkedHashMap<>();
        for (Album album : albums) {
            List<Album> artistAlbums = byArtist.get(album.getArtistId());
            if (artistAlbums == null) {
                artistAlbums = new ArrayList<>();
                byArtist.put(album.getArtistId(), artistAlbums);
            }
            artistAlbums.add(album);
        }
        List<Artist> artists = new ArrayList<>();
        for (List<Album> artistAlbums : byArtist.values()) {
            artists.add(new Artist(artistAlbums));
        }
        return artists;
    }

    public static String getAlbumSortOrder(Context context) {
        // Defaults to "album_key" when nothing is stored. getArtist passes the value straight to
        // the query as its sort order, so it must be a valid sort expression.
        return SongSortPrefs.getInstance(context).prefs.getString("album_sort_order", "album_key");
    }

    public static String getArtistSortOrder(Context context) {
        // Defaults to "artist_key" when nothing is stored.
        return SongSortPrefs.getInstance(context).prefs.getString("artist_sort_order", "artist_key");
    }

    public static String formatSongCount(Context context, int count) {
        // Only exactly 1 is singular, so 0 gives "0 Songs".
        return count + (count == 1 ? " Song" : " Songs");
    }

    public static String formatYear(int year) {
        // Zero or negative, for example an unknown year, shows as "-".
        return year > 0 ? String.valueOf(year) : "-";
    }

    /**
     * "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long millis) {
        // Integer division drops partial seconds. For example, 3,725,000 ms gives 3725 s and 1
        // hour, so "1:02:05", while 59,999 ms gives "0:59".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    public static long getTotalDuration(Context context, List<Song> songs) {
        // An empty list gives 0.
        long total = 0;
        for (Song song : songs) {
            total += song.duration;
        }
        return total;
    }

    /**
     * The upper-cased first letter, or "" for a missing name.
     */
    public static String getSectionName(String name) {
        // TextUtils.isEmpty catches both null and "". The second check after trim handles names
        // made only of spaces. For example, "  beatles" gives "B".
        if (TextUtils.isEmpty(name)) return "";
        name = name.trim();
        return name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /**
     * The two parts joined by " • "; an empty part is left out.
     */
    public static String formatSubtitle(String first, String second) {
        // For example, ("3 Songs", "10:00") gives "3 Songs • 10:00", (null, "x") gives "x", and
        // two empty parts give "".
        if (TextUtils.isEmpty(first)) return TextUtils.isEmpty(second) ? "" : second;
        if (TextUtils.isEmpty(second)) return first;
        return first + " • " + second;
    }

    public static String formatArtistInfo(Context context, Artist artist) {
        int albums = artist.getAlbumCount();
        // For example, 1 album with 12 songs gives "1 Album • 12 Songs".
        return formatSubtitle(albums + (albums == 1 ? " Album" : " Albums"),
                formatSongCount(context, artist.getSongCount()));
    }

    public static String formatTitle(String title) {
        // Maps null to "" so a text view is never handed null.
        return title == null ? "" : title;
    }

    public static String getPlaylistInfoString(Context context, List<Song> songs) {
        // For example, 3 songs totalling 600,000 ms give "3 Songs • 10:00".
        return formatSubtitle(formatSongCount(context, songs.size()), formatDuration(getTotalDuration(context, songs)));
    }

    /**
     * The colour darkened by a tenth, for the selection bar drawn over a toolbar of that colour.
     */
    public static int toCabColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value component is scaled, so hue and saturation stay the same and white drops
        // to value 0.9. The original alpha is passed back in on the next line.
        hsv[2] *= 0.9f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static void setupFastScroll(Context context, FastScrollRecyclerView recyclerView, int accentColor) {
        // The scroll popup and the thumb both take the same accent colour.
        recyclerView.setPopupBgColor(accentColor);
        recyclerView.setThumbColor(accentColor);
    }

    public static Intent createShareIntent(Song song, Context context) {
        // The stream is the song's content URI in the external audio table. The read grant lets
        // the receiving app open it.
        return new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setType("audio/*");
    }

    public static boolean handleMenuClick(Activity activity, Playlist playlist, MenuItem item) {
        int id = item.getItemId();
        // Returns false for any other item so the caller can handle it.
        if (id != R.id.action_play_next && id != R.id.action_add_to_current_playing) return false;
        // A SmartPlaylist supplies its own songs, while a stored playlist reads its members from
        // MediaStore.
        List<Song> songs = playlist instanceof SmartPlaylist
                ? ((SmartPlaylist) playlist).getSongs(activity) : getPlaylistSongs(activity, playlist.id);
        if (id == R.id.action_play_next) {
            PlaybackController.playNext(songs);
        } else {
            PlaybackController.enqueue(songs);
        }
        return true;
    }

    public static List<Song> getPlaylistSongs(Context context, long playlistId) {
        // The copy leaves the shared SONG_COLUMNS unchanged. Column 0 becomes AUDIO_ID, the song's
        // id, instead of the member row's own _ID.
        String[] columns = MediaQuery.SONG_COLUMNS.clone();
        columns[0] = MediaStore.Audio.Playlists.Members.AUDIO_ID;
        Cursor cursor;
        try {
            // Reads the members of the playlist on the "external" volume in the playlist's default
            // member order.
            cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                    columns, null, null, MediaStore.Audio.Playlists.Members.DEFAULT_SORT_ORDER);
        } catch (Exception e) {
            // Any query failure, such as a missing storage permission, hands a null cursor to
            // songsFromCursor.
            cursor = null;
        }
        return MediaQuery.songsFromCursor(cursor);
    }

    /**
     * The stored playlist, or one with id -1 and an empty name when there is none.
     */
    public static Playlist getPlaylist(Context context, long playlistId) {
        // Try-with-resources closes the cursor on every path and skips the close when query
        // returned null.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                MediaStore.Audio.Playlists._ID + "=?", new String[]{String.valueOf(playlistId)}, null)) {
            // moveToFirst is false when no playlist has this id.
            if (cursor != null && cursor.moveToFirst()) {
                return new Playlist(cursor.getLong(0), cursor.getString(1));
            }
        } catch (Exception ignored) {
        }
        // Reached when there is no matching row, no cursor, or an exception.
        return new Playlist(-1, "");
    }

    public static boolean doesPlaylistExist(Context context, long playlistId) {
        // The only thing that tells a stored playlist from the placeholder is its id.
        return getPlaylist(context, playlistId).id != -1;
    }

    public static String getPlaylistName(Context context, long playlistId) {
        // A missing playlist gives "".
        return getPlaylist(context, playlistId).name;
    }
}
