/*
 * Robolectric tests of the library pages inside Home's pager: the home tiles and recent list, the
 * songs, albums, artists and genres pages, fast-scroll labels, the settings that order and size
 * them, album artwork, the shared ad-gated tap counter and where native ad rows go. The very tall
 * screen qualifier lets each RecyclerView lay out every row, so findViewHolderForAdapterPosition
 * finds a holder for any position the tests use. home() starts Home and settles it, settle() waits
 * until no child fragment of HomeActivity.libraryFragment has a running loader, and page() finds
 * each page in that fragment's child manager. screens() drains the started-activity queue, so each
 * check sees only the screens opened since the last one.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import app.glide.palette.ArtworkDrawable;
import app.library.pager.grid.AlbumGridFragment;
import app.library.pager.grid.ArtistGridFragment;
import app.library.pager.grid.GenreListFragment;
import app.library.pager.grid.SongListFragment;
import app.model.Album;
import app.model.LibraryCategory;
import app.model.Genre;
import app.model.Song;
import app.player.sheet.favorites.PlayHistoryDb;
import app.player.sheet.model.Artist;
import app.player.sheet.prefs.SongSortPrefs;
import app.player.sheet.query.MediaQuery;
import app.promo.AdConfig;
import app.ui.albums.BaseSongAdapter;
import app.ui.ads.ArtistAdAdapter;
import app.ui.home.HomeFragment;
import app.ui.library.LibraryAdapter;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.HistorySongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LastSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LikeSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.MoodSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.SettingActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.TopTrackerSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.GenreDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SearchActivity;
import ui.adapter.album.AlbumAdapter;

/** The library pages inside Home's pager. */
@Config(qualifiers = "w400dp-h4000dp")
public class LibraryTest extends AppTest {

    /**
     * The home tiles share the ad tap counter: four tiles open their screens at once, and the
     * fifth (shuffle) first shows a wait dialog and opens MoodSongAddActivity only after idle.
     */
    @Test
    public void homeTilesOpenTheirScreensTheFifthThroughAnAd() {
        addSong("A Song", "Artist", "Album", 1000);
        HomeActivity home = home();
        HomeFragment page = page(HomeFragment.class);
        // Nothing has been played yet, so the recent list stays hidden.
        assertEquals(View.GONE, page.recentLayout.getVisibility());

        page.lin_like.performClick();
        page.historyLayout.performClick();
        page.lastAddLayout.performClick();
        page.topTrackerLayout.performClick();
        assertEquals(Arrays.asList(LikeSongAddActivity.class.getName(), HistorySongAddActivity.class.getName(),
                LastSongAddActivity.class.getName(), TopTrackerSongAddActivity.class.getName()), screens(home));
        page.shuffleLayout.performClick();
        // The wait dialog shows and no screen has started until the main looper runs.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals(Arrays.asList(), screens(home));
        idle();
        assertFalse(wait.isShowing());
        assertEquals(Arrays.asList(MoodSongAddActivity.class.getName()), screens(home));

        // Settings and search open directly and do not go through an ad.
        page.settingImage.performClick();
        page.searchLayout.performClick();
        assertEquals(Arrays.asList(SettingActivity.class.getName(), SearchActivity.class.getName()), screens(home));

        // No active network counts as offline: a gated tile then only toasts and opens nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.lin_like.performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), screens(home));
    }

    /** The recent list appears once a song has been played. */
    @Test
    public void homeRecentListShowsPlayedSongs() {
        addSong("A Song", "Artist", "Album", 1000);
        // The play is recorded before Home starts, so the home page has history to show when it
        // loads.
        PlayHistoryDb.recordPlay(app, MediaQuery.querySongs(app).get(0));
        home();
        HomeFragment page = page(HomeFragment.class);
        assertEquals(View.VISIBLE, page.recentLayout.getVisibility());
        assertTrue(screenText(page.recentLayout).contains("A Song"));
    }

    /**
     * The empty label shows before any songs exist. Songs added out of order are listed by title,
     * and shuffle-all queues all three songs in shuffle mode and starts playing.
     */
    @Test
    public void songsPageListsSongsByTitleAndShufflesAll() {
        home();
        SongListFragment page = page(SongListFragment.class);
        assertEquals(View.VISIBLE, page.empty.getVisibility());
        assertEquals("No songs", page.empty.getText().toString());

        addSong("c song", "Artist", "Album", 1000);
        addSong("A Song", "Artist", "Album", 1000);
        addSong("B Song", "Artist", "Album", 1000);
        // Adding songs changes the media store; settle waits for the page's loader to deliver the
        // new list before the adapter is read.
        settle();
        assertEquals(View.GONE, page.empty.getVisibility());
        assertEquals(Arrays.asList("A Song", "B Song", "c song"), titles(((BaseSongAdapter) page.adapter).songs));

        page.txt_shuffle.performClick();
        // The service's queue holds all three songs, not only those on screen.
        assertEquals(3, service.playingQueue.size());
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, service.shuffleMode);
        assertTrue(service.isPlaying());
    }

    /**
     * Four songs make three albums: A, then B with two songs, then C. A native ad takes index 2,
     * so the items read A, B, ad, C (four in all), and tapping row 1 opens album B by id.
     */
    @Test
    public void albumsPageShowsAlbumsWithAnAdRowAndOpensAnAlbum() {
        addSong("One", "Artist", "Album C", 1000);
        addSong("Two", "Artist", "Album A", 1000);
        addSong("Three", "Artist", "Album B", 1000);
        addSong("Four", "Artist", "Album B", 1000);
        HomeActivity home = home();
        AlbumGridFragment page = page(AlbumGridFragment.class);
        // Gives the page time to insert its native ad row after the loader delivers.
        idleFor(100);
        List<Object> items = ((AlbumAdapter) page.adapter).items;
        assertEquals(4, items.size());
        assertEquals("Album A", ((Album) items.get(0)).getTitle());
        assertEquals("Album B", ((Album) items.get(1)).getTitle());
        assertTrue(items.get(2) instanceof UnifiedNativeAd);
        assertTrue(screenText(page.recyclerView).contains("Album B\nArtist\n2 Songs"));

        row(page.recyclerView, 1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        // The id travels in the extra_album_id extra; -1 is only the default when it is missing.
        assertEquals(((Album) items.get(1)).getId(), open.getLongExtra("extra_album_id", -1));
    }

    /**
     * Three artists, with Bee owning two albums and two songs; the ad takes index 2 of four items,
     * and row 1 opens that artist by id through extra_artist_id.
     */
    @Test
    public void artistsPageShowsArtistsWithAnAdRowAndOpensAnArtist() {
        addSong("One", "Cee", "Album C", 1000);
        addSong("Two", "Ay", "Album A", 1000);
        addSong("Three", "Bee", "Album B", 1000);
        addSong("Four", "Bee", "Album D", 1000);
        HomeActivity home = home();
        ArtistGridFragment page = page(ArtistGridFragment.class);
        idleFor(100);
        List<Object> items = ((ArtistAdAdapter) page.adapter).items;
        assertEquals(4, items.size());
        assertTrue(items.get(2) instanceof UnifiedNativeAd);
        assertTrue(screenText(page.recyclerView).contains("Bee\n2 Albums • 2 Songs"));

        row(page.recyclerView, 1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((Artist) items.get(1)).getId(), open.getLongExtra("extra_artist_id", -1));
    }

    /** A page closed while it waits for ads to be enabled waits no longer. */
    @Test
    public void albumAndArtistPagesStopWaitingForAdsWhenHomeCloses() {
        // Four songs are loaded first; a fifth arrives while ads are disabled and the album and
        // artist pages are left waiting. Home is destroyed before ads are enabled again, so no ad
        // row may appear afterwards.
        for (int i = 0; i < 4; i++) addSong("Song " + i, "Artist " + i, "Album " + i, 1000);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        AlbumGridFragment albums = page(AlbumGridFragment.class);
        ArtistGridFragment artists = page(ArtistGridFragment.class);
        // Disabled before the reload, so the pages cannot add an ad row and have to wait.
        AdConfig.adsEnabled = false;
        addSong("Song 4", "Artist 4", "Album 4", 1000);
        settle();
        home.pause().stop().destroy();
        // Turned on only after destroy; a page that still reacted would now add an ad row.
        AdConfig.adsEnabled = true;
        idleFor(100);
        assertEquals(Arrays.asList(), adPositions(albums.displayItems));
        assertEquals(Arrays.asList(), adPositions(artists.displayItems));
    }

    /**
     * Rock has 2 songs, Jazz and Blues 1 each, and Empty has none. Empty is dropped, and the rest
     * are sorted by name with an ad at index 2: Blues, Jazz, ad, Rock. Jazz shows the rating
     * stored under its name in Rating_view (2.0), and Blues, with no stored value, shows 4.5.
     */
    @Test
    public void genresPageCountsSongsDropsEmptyGenresAndOpensAGenre() {
        Uri one = addSong("One", "Artist", "Album", 1000);
        Uri two = addSong("Two", "Artist", "Album", 1000);
        addGenre("Rock", one, two);
        addGenre("Jazz", one);
        addGenre("Empty");
        addGenre("Blues", two);
        app.getSharedPreferences("Rating_view", 0).edit().putFloat("Jazz", 2.0f).commit();
        HomeActivity home = home();
        GenreListFragment page = page(GenreListFragment.class);
        idleFor(100);

        List<Object> items = ((LibraryAdapter) page.adapter).items;
        assertEquals("Blues", ((Genre) items.get(0)).name);
        assertEquals("Jazz", ((Genre) items.get(1)).name);
        assertTrue(items.get(2) instanceof UnifiedNativeAd);
        assertEquals("Rock", ((Genre) items.get(3)).name);
        assertTrue(screenText(page.recyclerView).contains("Rock\n2 Songs"));
        // Read straight from the media store, which by now lists only the three genres that have
        // songs.
        assertEquals(Arrays.asList("Blues", "Jazz", "Rock"), genreNames());
        assertEquals(4.5f, rating(page, 0), 0);
        assertEquals(2.0f, rating(page, 1), 0);

        // Row 3 is Rock, after the ad at index 2; the whole Genre goes as the extra_genre
        // parcelable.
        row(page.recyclerView, 3).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GenreDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Rock", ((Genre) open.getParcelableExtra("extra_genre")).name);
    }

    /**
     * The fast-scroll label of row 0 follows the current sort setting, and a preference change
     * takes effect without reloading. By album title it is "A", by artist key "Z" (from Zed), by
     * year descending "1999"; the artist page sorted by number_of_songs gives an empty label.
     */
    @Test
    public void fastScrollLabelsFollowTheSortOrder() {
        Uri song = addSong("One", "Zed", "Album", 1000);
        ContentValues year = new ContentValues();
        year.put(MediaStore.Audio.AudioColumns.YEAR, 1999);
        // Sets the year on the song's media-store row so a year sort has a value to show.
        app.getContentResolver().update(song, year, null, null);
        home();
        AlbumAdapter albums = (AlbumAdapter) page(AlbumGridFragment.class).adapter;
        ArtistAdAdapter artists = (ArtistAdAdapter) page(ArtistGridFragment.class).adapter;
        assertEquals("A", albums.getSectionName(0));
        assertEquals("Z", artists.getSectionName(0));

        sortPrefs().edit().putString("album_sort_order", "artist_key, album_key")
                .putString("artist_sort_order", "number_of_songs").commit();
        assertEquals("Z", albums.getSectionName(0));
        assertEquals("", artists.getSectionName(0));
        sortPrefs().edit().putString("album_sort_order", "year DESC").commit();
        assertEquals("1999", albums.getSectionName(0));
    }

    /**
     * The library_categories JSON decides which pages exist and in what order: HOME is switched
     * off, so the pager shows GENRES, SONGS, ALBUMS, ARTISTS and there is no HomeFragment. The
     * descending sort orders put B before A on every page, and the artist grid uses three columns.
     */
    @Test
    public void categoriesSortOrdersAndGridSizeComeFromSettings() {
        List<LibraryCategory> categories = Arrays.asList(new LibraryCategory(LibraryCategory.Kind.GENRES, true), new LibraryCategory(LibraryCategory.Kind.HOME, false),
                new LibraryCategory(LibraryCategory.Kind.SONGS, true), new LibraryCategory(LibraryCategory.Kind.ALBUMS, true), new LibraryCategory(LibraryCategory.Kind.ARTISTS, true));
        // Written before home(), so each page reads these values when it is created.
        sortPrefs().edit().putString("library_categories", new Gson().toJson(categories))
                .putString("song_sort_order", "title_key DESC").putString("album_sort_order", "album_key DESC")
                .putString("artist_sort_order", "artist_key DESC").putString("genre_sort_order", "name DESC")
                .putInt("artist_grid_size", 3).commit();
        Uri a = addSong("A Song", "Ay", "Album A", 1000);
        Uri b = addSong("B Song", "Bee", "Album B", 1000);
        addGenre("Jazz", a);
        addGenre("Rock", b);
        home();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < HomeActivity.libraryFragment.pagerAdapter.getCount(); i++) {
            titles.add(HomeActivity.libraryFragment.pagerAdapter.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("GENRES", "SONGS", "ALBUMS", "ARTISTS"), titles);
        assertNull(page(HomeFragment.class));
        assertEquals(Arrays.asList("B Song", "A Song"), titles(((BaseSongAdapter) page(SongListFragment.class).adapter).songs));
        List<Object> artists = ((ArtistAdAdapter) page(ArtistGridFragment.class).adapter).items;
        assertEquals("Bee", ((Artist) artists.get(0)).getName());
        assertEquals(3, ((GridLayoutManager) page(ArtistGridFragment.class).layoutManager).getSpanCount());
        assertEquals("Rock", ((Genre) ((LibraryAdapter) page(GenreListFragment.class).adapter).items.get(0)).name);
        assertEquals("Album B", ((Album) ((AlbumAdapter) page(AlbumGridFragment.class).adapter).items.get(0)).getTitle());
    }

    /** Album artwork from the media store unless ignore_media_store_artwork is set. */
    @Test
    public void albumArtworkSkipsTheMediaStoreWhenSetToIgnoreIt() {
        // With the album's media-store art stream registered, the first album row loads an
        // ArtworkDrawable. After ignore_media_store_artwork is set and the rows rebind, the
        // request fails and the row holds no ArtworkDrawable.
        Uri song = addSong("One", "Artist", "Album", 1000);
        // The album-art URI is keyed by the album id the media store gave this song.
        long albumId = MediaQuery.songsById(app, Arrays.asList(ContentUris.parseId(song))).get(0).albumId;
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // The content resolver serves the decoded bytes for this album's art URI, so the media
        // store is the only source of artwork here.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/external/audio/albumart/" + albumId), () -> new ByteArrayInputStream(png));
        home();
        AlbumGridFragment page = page(AlbumGridFragment.class);
        assertTrue(awaitArtwork(page).isComplete());
        assertTrue(firstAlbumImage(page).getDrawable() instanceof ArtworkDrawable);

        sortPrefs().edit().putBoolean("ignore_media_store_artwork", true).commit();
        // Rebinding starts a new artwork request that reads the new setting.
        page.adapter.notifyDataSetChanged();
        idleFor(100);
        assertTrue(awaitArtwork(page).isFailed());
        assertFalse(firstAlbumImage(page).getDrawable() instanceof ArtworkDrawable);
    }

    /** One tap counter for every gated screen; each fifth tap goes through an interstitial. */
    @Test
    public void everyFifthGatedTapAcrossPagesGoesThroughAnAd() {
        // Taps on the home tile and on album, artist and genre rows count toward one shared total.
        // The fifth tap waits on a dialog and opens its screen only after idle, which leaves
        // adCounter at 1.
        Uri one = addSong("One", "Ay", "Album A", 1000);
        addSong("Two", "Bee", "Album B", 1000);
        addGenre("Rock", one);
        HomeActivity home = home();
        RecyclerView albums = page(AlbumGridFragment.class).recyclerView;
        RecyclerView artists = page(ArtistGridFragment.class).recyclerView;
        RecyclerView genres = page(GenreListFragment.class).recyclerView;

        page(HomeFragment.class).lin_like.performClick();
        row(albums, 0).performClick();
        row(artists, 0).performClick();
        row(genres, 0).performClick();
        assertEquals(Arrays.asList(LikeSongAddActivity.class.getName(), AlbumDetailActivity.class.getName(),
                ArtistDetailActivity.class.getName(), GenreDetailActivity.class.getName()), screens(home));
        row(albums, 1).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals(Arrays.asList(), screens(home));
        idle();
        assertFalse(wait.isShowing());
        assertEquals(Arrays.asList(AlbumDetailActivity.class.getName()), screens(home));
        assertEquals(1, AdConfig.adCounter);

        // An ad that fails to load still opens the screen.
        AdConfig.adCounter = 5;
        AdConfig.adUnitId = "";
        row(artists, 1).performClick();
        idle();
        assertEquals(Arrays.asList(ArtistDetailActivity.class.getName()), screens(home));
        assertEquals(1, AdConfig.adCounter);

        // With ads off, taps neither count nor wait.
        AdConfig.adsEnabled = false;
        for (int i = 0; i < 5; i++) row(albums, 0).performClick();
        assertEquals(5, screens(home).size());
        assertEquals(1, AdConfig.adCounter);
    }

    /** One native ad at 2, 9, 16 ... on the album, artist and genre pages, again after a reload. */
    @Test
    public void nativeAdRowsLandAtTwoNineSixteen() {
        for (int i = 10; i < 26; i++) {
            addGenre("Genre " + i, addSong("Song " + i, "Artist " + i, "Album " + i, 1000));
        }
        home();
        idleFor(100);
        List<List<Object>> pages = Arrays.asList(((AlbumAdapter) page(AlbumGridFragment.class).adapter).items,
                ((ArtistAdAdapter) page(ArtistGridFragment.class).adapter).items,
                ((LibraryAdapter) page(GenreListFragment.class).adapter).items);
        for (List<Object> items : pages) {
            assertEquals(19, items.size());
            assertEquals(Arrays.asList(2, 9, 16), adPositions(items));
        }
        UnifiedNativeAd ad = (UnifiedNativeAd) pages.get(0).get(2);

        // The selection is a string comparison, so "Song 13" to "Song 25" are deleted and "Song
        // 10" to "Song 12" remain.
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title > ?", new String[]{"Song 12"});
        settle();
        idleFor(100);
        List<Object> albums = ((AlbumAdapter) page(AlbumGridFragment.class).adapter).items;
        assertEquals(4, albums.size());
        assertEquals(Arrays.asList(2), adPositions(albums));
        assertSame(ad, albums.get(2));
        assertEquals(Arrays.asList(2), adPositions(((ArtistAdAdapter) page(ArtistGridFragment.class).adapter).items));
    }

    // ----- helpers -----

    private static HomeActivity home() {
        // Starts Home and then settles, so every page's loader has delivered before the test reads
        // the adapters.
        HomeActivity home = start(HomeActivity.class, null);
        settle();
        return home;
    }

    /** Runs the main looper until every library page's loader has delivered. */
    private static void settle() {
        // idle runs first so the loaders get started; waiting before that could see no running
        // loaders and return too early.
        idle();
        waitUntil(() -> !loading());
    }

    private static boolean loading() {
        // Checks every page in the library fragment's child manager; one running loader is enough
        // to keep waiting.
        for (Fragment fragment : HomeActivity.libraryFragment.getChildFragmentManager().getFragments()) {
            if (LoaderManager.getInstance(fragment).hasRunningLoaders()) return true;
        }
        return false;
    }

    private static <T extends Fragment> T page(Class<T> type) {
        // Returns whatever the shared fragment helper gives for this type in the library
        // fragment's child manager, which is null when no such page exists (see the categories
        // test).
        return fragment(HomeActivity.libraryFragment.getChildFragmentManager(), type);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the row has no laid-out holder; the tall screen qualifier
        // keeps the rows the tests use on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the Glide request on the first album row to finish. */
    private static Request awaitArtwork(AlbumGridFragment page) {
        // Glide keeps its request as the ImageView's tag; waiting until it is set and no longer
        // running covers both success and failure.
        waitUntil(() -> {
            Request request = (Request) firstAlbumImage(page).getTag();
            return request != null && !request.isRunning();
        });
        return (Request) firstAlbumImage(page).getTag();
    }

    private static ImageView firstAlbumImage(AlbumGridFragment page) {
        // Row 0 of the album page must be an album row, since it is cast to AlbumHolder.
        return ((AlbumAdapter.AlbumHolder) page.recyclerView.findViewHolderForAdapterPosition(0)).image;
    }

    /** The screens started since the last call, oldest first, by class name. */
    private static List<String> screens(Activity activity) {
        // getNextStartedActivity hands back the most recent intent first, so inserting at index 0
        // puts the names oldest first, and draining the queue leaves it empty for the next call.
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(0, next.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Indices of native-ad rows in the list, in ascending order; empty when the list has none.
     */
    private static List<Integer> adPositions(List<Object> items) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof UnifiedNativeAd) positions.add(i);
        }
        return positions;
    }


    /**
     * Reads the rating bar of the genre row at this position; the row must be laid out.
     */
    private static float rating(GenreListFragment page, int position) {
        return ((LibraryAdapter.GenreViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position)).rating_bar_with_select.getRating();
    }


    /**
     * The preferences that hold the sort orders, library categories, artist grid size and artwork
     * flag the tests change.
     */
    private android.content.SharedPreferences sortPrefs() {
        return SongSortPrefs.getInstance(app).prefs;
    }

    /** A media-store genre holding the given songs. */

    private List<String> genreNames() {
        // Genre names straight from the media store, sorted by name; try-with-resources closes the
        // cursor even if a read fails.
        List<String> names = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{"name"}, null, null, "name")) {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        }
        return names;
    }
}
