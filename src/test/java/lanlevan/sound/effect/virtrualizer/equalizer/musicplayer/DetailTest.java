package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.SongListTest.titleLine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import app.model.Album;
import app.model.Genre;
import app.model.Song;
import app.playback.PlaybackController;
import app.player.sheet.favorites.FavoritesDb;
import app.player.sheet.model.Artist;
import app.player.sheet.query.MediaQuery;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.HistorySongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LastSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LikeSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.MoodSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.TopTrackerSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.GenreDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SearchActivity;

/** The album, artist, genre, playlist and search screens. */
@Config(qualifiers = "h2000dp")
public class DetailTest extends AppTest {

    @Before
    public void resetStatics() {
        PlaybackController.service = service;
    }

    /**
     * Sorting the titles makes the check independent of queue order, which matters after shuffle
     * or play-all.
     */
    static String sorted(List<Song> songs) {
        return songs.stream().map(song -> song.title).sorted().collect(java.util.stream.Collectors.joining(" "));
    }

    @Test
    public void albumScreenShowsAlbumPlaysQueuesOpensArtistAndReloads() {
        addSong("T1", "Singer", "Record", 61000);
        addSong("T2", "Singer", "Record", 62000);
        addSong("Other", "Someone", "Elsewhere", 1000);
        ContentValues year = new ContentValues();
        // With null selection the update sets YEAR to 1999 on all three rows.
        year.put(MediaStore.Audio.AudioColumns.YEAR, 1999);
        app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, year, null, null);
        AlbumDetailActivity screen = start(AlbumDetailActivity.class, new Intent().putExtra("extra_album_id", 1L));
        waitUntil(() -> screen.adapter.getItemCount() == 2);
        assertEquals("Record", screen.txt_title.getText().toString());
        assertEquals("Singer", screen.artist_text.getText().toString());
        // 61000 + 62000 ms = 123 s, shown as 2:03; the song from the other album is not counted.
        assertEquals("2 Songs | 2:03 | 1999", screen.song_count_text.getText().toString());
        assertNotNull(screen.albumArtImageView.getDrawable());
        // The mini player stays hidden until a row click starts playback.
        assertEquals(View.GONE, screen.frame_layout_Mini_player.getVisibility());
        SongListTest.row(screen.recyclerView, 0).performClick();
        assertEquals(View.VISIBLE, screen.frame_layout_Mini_player.getVisibility());

        screen.txt_all.performClick();
        assertEquals("T1 T2", sorted(PlaybackController.getQueue()));
        assertTrue(PlaybackController.isPlaying());
        // Plays only the first listed song, so play-next gives a predictable queue: T1 followed by
        // the album's T1 and T2.
        PlaybackController.playSongsAt(screen.adapter.songs.subList(0, 1), 0, true);
        screen.txt_next.performClick();
        assertEquals("T1 T1 T2", titleLine(PlaybackController.getQueue()));

        screen.artist_text.performClick();
        Intent artist = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals(1L, artist.getLongExtra("extra_artist_id", 0));

        // With the observer gone, the added T3 cannot trigger a reload, so the count stays at 2
        // until the activity result below reloads the list.
        screen.getContentResolver().unregisterContentObserver(screen.mediaStoreObserver);
        addSong("T3", "Singer", "Record", 1000);
        idle();
        assertEquals(2, screen.adapter.getItemCount());
        // Request code 2001 with RESULT_OK makes the screen reload to 3 songs and set its own
        // result to RESULT_OK.
        screen.onActivityResult(2001, Activity.RESULT_OK, null);
        waitUntil(() -> screen.adapter.getItemCount() == 3);
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // No album has id 42, so the screen finishes itself.
        AlbumDetailActivity empty = start(AlbumDetailActivity.class, new Intent().putExtra("extra_album_id", 42L));
        waitUntil(empty::isFinishing);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void artistScreenShowsSongsPlaysAllQueuesNextAndBackClosesSelectionFirst() {
        addSong("B1", "Band", "One", 1000);
        addSong("B2", "Band", "Two", 2000);
        ArtistDetailActivity screen = start(ArtistDetailActivity.class, new Intent().putExtra("extra_artist_id", 1L));
        waitUntil(() -> screen.songAdapter.getItemCount() == 2);
        assertEquals("Band", screen.txt_title.getText().toString());
        // 1000 + 2000 ms = 3 s, shown as 0:03.
        assertEquals("2 Songs | 0:03", screen.song_count_text.getText().toString());
        assertNotNull(screen.artistImage.getDrawable());

        screen.txt_all.performClick();
        assertEquals("B1 B2", sorted(PlaybackController.getQueue()));
        screen.txt_next.performClick();
        // Play-next inserts the artist's 2 songs into the 2-song queue, giving 4.
        assertEquals(4, PlaybackController.getQueue().size());

        // A long press starts selection mode and shows the contextual toolbar. The first back
        // press closes it, and only the second back press finishes the screen.
        SongListTest.row(screen.songListView, 0).performLongClick();
        Toolbar cab = screen.findViewById(R.id.cab_stub);
        assertEquals(View.VISIBLE, cab.getVisibility());
        screen.onBackPressed();
        assertEquals(View.GONE, cab.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void genreScreenShowsGenreSongsShufflesAndEmptyText() {
        Uri g1 = addSong("G1", "Art", "Alb", 1000);
        Uri g2 = addSong("G2", "Art", "Alb", 1000);
        addSong("NotInGenre", "Art", "Alb", 1000);
        // NotInGenre shares artist and album with the two members but is left out of the genre.
        long jazz = addGenre("Jazz", g1, g2);
        GenreDetailActivity screen = start(GenreDetailActivity.class, new Intent().putExtra("extra_genre", new Genre(jazz, "Jazz", 2)));
        waitUntil(() -> screen.songAdapter.getItemCount() == 2);
        assertEquals("Jazz", screen.header.getText().toString());
        assertEquals("G1 G2", sorted(screen.songAdapter.songs));
        assertEquals(View.GONE, screen.empty.getVisibility());
        assertEquals(View.GONE, screen.frame_layout_Mini_player.getVisibility());
        SongListTest.row(screen.recyclerView, 0).performClick();
        assertEquals(View.VISIBLE, screen.frame_layout_Mini_player.getVisibility());
        screen.txt_shuffle.performClick();
        assertEquals("G1 G2", sorted(PlaybackController.getQueue()));
        assertTrue(PlaybackController.isPlaying());

        // A genre with no members makes the screen show its empty text.
        long none = addGenre("Empty");
        GenreDetailActivity empty = start(GenreDetailActivity.class, new Intent().putExtra("extra_genre", new Genre(none, "Empty", 0)));
        waitUntil(() -> empty.empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.empty.getVisibility());
    }

    @Test
    public void lastAddedScreenPlaysQueuesHasMenuAndReloads() {
        // Date added 100, 300 and 200 for L1, L2 and L3, so newest first gives L2 L3 L1.
        long[] added = {100, 300, 200};
        for (int i = 0; i < 3; i++) {
            Uri song = addSong("L" + (i + 1), "Art", "Alb", 1000);
            ContentValues date = new ContentValues();
            date.put(MediaStore.Audio.AudioColumns.DATE_ADDED, added[i]);
            app.getContentResolver().update(song, date, null, null);
        }
        LastSongAddActivity screen = start(LastSongAddActivity.class, null);
        waitUntil(() -> screen.adapter.getItemCount() == 3);
        assertEquals("Last added", screen.txt_title.getText().toString());
        assertEquals("L2 L3 L1", titleLine(screen.adapter.songs));
        // Three songs of 1000 ms each make 0:03.
        assertEquals("3 Songs • 0:03", screen.artist_text.getText().toString());

        screen.txt_all.performClick();
        assertEquals("L1 L2 L3", sorted(PlaybackController.getQueue()));
        assertTrue(PlaybackController.isPlaying());
        // Plays L2 alone; play-next then adds the whole list after it: L2 L2 L3 L1.
        PlaybackController.playSongsAt(screen.adapter.songs.subList(0, 1), 0, true);
        screen.txt_next.performClick();
        assertEquals("L2 L2 L3 L1", titleLine(PlaybackController.getQueue()));

        assertTrue(screen.getSupportActionBar().isShowing());
        assertEquals(3, shadowOf(screen).getOptionsMenu().size());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_shuffle_playlist));
        assertEquals("L1 L2 L3", sorted(PlaybackController.getQueue()));
        // Adding to the current queue appends the list after the three shuffled songs, so
        // positions 3 to 5 hold L2 L3 L1.
        shadowOf(screen).clickMenuItem(R.id.action_add_to_current_playing);
        assertEquals("L2 L3 L1", titleLine(PlaybackController.getQueue().subList(3, 6)));
        // Index 2 of the list is L1; after play-next the queue is L1 L2 L3 L1.
        PlaybackController.playSongsAt(screen.adapter.songs.subList(2, 3), 0, true);
        shadowOf(screen).clickMenuItem(R.id.action_play_next);
        assertEquals("L1 L2 L3 L1", titleLine(PlaybackController.getQueue()));

        // The observer is still registered here, so inserting L4 reloads the list by itself and L4
        // comes first.
        addSong("L4", "Art", "Alb", 1000);
        waitUntil(() -> screen.adapter.getItemCount() == 4);
        assertEquals("L4", screen.adapter.songs.get(0).title);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouritesTopTracksHistoryAndMoodScreensShowTheirSongs() {
        for (String title : new String[]{"M1", "M2", "M3"}) addSong(title, "Art", "Alb", 100000);
        List<Song> all = MediaQuery.querySongs(app);
        // Plays the first song twice and then the second song once, letting a second of
        // main-looper time pass between plays; top tracks expects M1 M2 and history, most recent
        // first, expects M2 M1.
        PlaybackController.playSongsAt(all, 0, true);
        idleFor(1000);
        PlaybackController.playSongsAt(all, 0, true);
        idleFor(1000);
        PlaybackController.playSongsAt(all, 1, true);
        ContentValues like = new ContentValues();
        for (int i = 0; i < 2; i++) {
            // The first row likes all.get(2) with time_played 0 and the second likes all.get(1)
            // with 1; the expected order M2 M3 puts the larger time_played first.
            like.put("song_id", all.get(2 - i).id);
            like.put("time_played", i);
            FavoritesDb.getInstance(app).getWritableDatabase().insert("Like", null, like);
        }

        LikeSongAddActivity likes = start(LikeSongAddActivity.class, null);
        waitUntil(() -> likes.adapter.getItemCount() == 2);
        assertEquals("Favorites M2 M3", likes.txt_title.getText() + " " + titleLine(likes.adapter.songs));
        TopTrackerSongAddActivity top = start(TopTrackerSongAddActivity.class, null);
        waitUntil(() -> top.adapter.getItemCount() == 2);
        assertEquals("My top tracks M1 M2", top.txt_title.getText() + " " + titleLine(top.adapter.songs));
        HistorySongAddActivity history = start(HistorySongAddActivity.class, null);
        waitUntil(() -> history.adapter.getItemCount() == 2);
        assertEquals("History M2 M1", history.txt_title.getText() + " " + titleLine(history.adapter.songs));
        MoodSongAddActivity mood = start(MoodSongAddActivity.class, null);
        waitUntil(() -> mood.adapter.getItemCount() == 3);
        // Mood lists all three songs in no fixed order, so the titles are sorted.
        assertEquals("Mood M1 M2 M3", mood.txt_title.getText() + " " + sorted(mood.adapter.songs));
    }

    @Test
    public void searchShowsSongsArtistsAlbumsAsYouTypeAndKeepsQueryOnRotation() {
        addSong("Blue Sky", "Sun Band", "Weather", 1000);
        addSong("Rain", "Bluebird", "Blue Album", 1000);
        addSong("Other", "Nobody", "Nothing", 1000);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity screen = controller.get();
        assertEquals(View.GONE, screen.img_close.getVisibility());
        // Only the last text counts; the final 6 items are three section headers and one hit each
        // for "blue": Blue Sky as a song, Bluebird as an artist and Blue Album as an album, while
        // Other by Nobody matches none.
        screen.edit_text.setText("b");
        screen.edit_text.setText("blue");
        waitUntil(() -> screen.adapter.getItemCount() == 6);
        assertEquals(View.VISIBLE, screen.img_close.getVisibility());
        assertEquals("Songs|Blue Sky|Artists|Bluebird|Albums|Blue Album|", results(screen));

        // Position 1 is the song Blue Sky, 5 the album and 3 the artist, each just after its
        // header.
        click(screen.recyclerView, 1);
        assertEquals("Blue Sky", PlaybackController.currentSong().title);
        click(screen.recyclerView, 5);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        click(screen.recyclerView, 3);
        assertEquals(ArtistDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Recreating the activity must keep the query "blue" and run the search again.
        controller.recreate();
        SearchActivity rotated = controller.get();
        waitUntil(() -> rotated.adapter.getItemCount() == 6);
        assertEquals("blue", rotated.query);
        assertEquals("Songs|Blue Sky|Artists|Bluebird|Albums|Blue Album|", results(rotated));

        // The close button clears the text, empties the results and hides itself again.
        rotated.img_close.performClick();
        waitUntil(() -> rotated.adapter.getItemCount() == 0);
        assertEquals("", rotated.edit_text.getText().toString());
        assertEquals(View.GONE, rotated.img_close.getVisibility());
        rotated.imgBack.performClick();
        assertTrue(rotated.isFinishing());
    }

    static String results(SearchActivity screen) {
        StringBuilder out = new StringBuilder();
        for (Object item : screen.adapter.items) {
            // Section headers are neither Song, Album nor Artist, so they are appended by their
            // string form; every item ends with '|'.
            out.append(item instanceof Song ? ((Song) item).title : item instanceof Album ? ((Album) item).getTitle()
                    : item instanceof Artist ? ((Artist) item).getName() : item).append('|');
        }
        return out.toString();
    }

    static void click(RecyclerView list, int position) {
        SongListTest.row(list, position).performClick();
    }
}
