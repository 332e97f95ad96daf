/*
 * Checks the music service as driven through PlaybackController and MusicViewActivity. It covers
 * which song plays and what listeners hear, the playback notification and its actions, and queue
 * order under shuffle, song end, skip, play-next and enqueue. It also covers the intents and
 * search extras the player screen turns into a queue, and two duration formatters. Before each
 * test resetPlayback clears the static ad state; songs come from threeSongs, and the inherited
 * service field is the running service. idle and idleFor advance the main looper and clock, which
 * is what lets a song reach its end.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.model.Song;
import app.playback.PlaybackController;
import app.player.sheet.query.MediaQuery;
import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.MusicViewActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.player.PlayerFragment;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;

/** The service plays the queue and tells the screens; the player's intents; queue and time rules. */
public class PlaybackTest extends AppTest {

    @Before
    public void setUp() {
        resetPlayback();
    }

    /**
     * Static so PlayerScreenTest's setup can call it too; ads off and the dismissed flag cleared
     * keep one test's ad state out of the next.
     */
    static void resetPlayback() {
        AdConfig.adsEnabled = false;
        MusicViewActivity.adDismissed = false;
    }

    /** Songs A, B, C (3, 4, 5 minutes) in the media store, read back in title order. */
    static List<Song> threeSongs(AppTest test) {
        // A and B share artist Ann and album First while C alone has Bob and Second, which the
        // album, artist and search cases rely on.
        test.addSong("A", "Ann", "First", 180000);
        test.addSong("B", "Ann", "First", 240000);
        test.addSong("C", "Bob", "Second", 300000);
        return MediaQuery.querySongs(test.app);
    }

    /**
     * Pulls the intent saved in the notification action at the given index, so it can be fed
     * straight to onStartCommand as if the action were tapped.
     */
    private static Intent action(Notification notification, int action) {
        return shadowOf(notification.actions[action].actionIntent).getSavedIntent();
    }

    @Test
    public void servicePlaysQueueTellsListenersAndAnswersNotificationActions() throws Exception {
        List<Song> songs = threeSongs(this);
        BaseActivity host = start(BaseActivity.class, null);
        List<String> heard = new ArrayList<>();
        // Records meta and play-state callbacks in arrival order, so one play request must produce
        // exactly one song change followed by one play-state change.
        host.serviceListeners.add(new BaseActivity.ServiceListener() {
            public void onServiceConnected() {
            }

            public void onMetaChanged() {
                heard.add("song " + PlaybackController.currentSong().title);
            }

            public void onPlayStateChanged() {
                heard.add("playing " + PlaybackController.isPlaying());
            }

            public void onMediaStoreChanged() {
            }
        });

        // Index 1 of the title-ordered list, so B (240000 ms) starts playing.
        PlaybackController.playSongsAt(songs, 1, true);
        idle();
        assertEquals("B", service.getCurrentSong().title);
        assertTrue(service.isPlaying());
        assertEquals(240000, service.getDuration());
        assertEquals(List.of("song B", "playing true"), heard);
        service.seekTo(60000);
        idle();
        assertEquals(60000, service.getPosition());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is posted after the song starts, so the test waits for it before
        // reading title, artist and large icon.
        idleUntil(() -> shadowOf(manager).getNotification(1) != null);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("B", shadowOf(shown).getContentTitle());
        assertEquals("Ann", shadowOf(shown).getContentText());
        assertNotNull(shown.getLargeIcon());

        // Action 2 moves on to C, action 0 twice goes back through B to A, action 1 pauses, and
        // action 3 removes the notification and stops the service; each call passes a new start
        // id.
        service.onStartCommand(action(shown, 2), 0, 1);
        assertEquals("C", service.getCurrentSong().title);
        service.onStartCommand(action(shown, 0), 0, 2);
        service.onStartCommand(action(shown, 0), 0, 3);
        assertEquals("A", service.getCurrentSong().title);
        service.onStartCommand(action(shown, 1), 0, 4);
        assertFalse(service.isPlaying());
        service.onStartCommand(action(shown, 3), 0, 5);
        assertNull(shadowOf(manager).getNotification(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void queueRulesShuffleNextAndPrevious() {
        List<Song> songs = threeSongs(this);
        start(BaseActivity.class, null);

        // Shuffled: the same songs from the first one, the given order kept aside.
        PlaybackController.playAll(songs, true);
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, service.shuffleMode);
        assertEquals(new HashSet<>(songs), new HashSet<>(service.playingQueue));
        assertEquals(songs, service.originalPlayingQueue);
        assertEquals(service.playingQueue.get(0), service.getCurrentSong());
        service.next(true);
        assertEquals(service.playingQueue.get(1), service.getCurrentSong());

        // In order: a song that ends goes on to the next; the last one ending stops there.
        PlaybackController.playSongsAt(songs, 1, true);
        assertEquals(MusicService.SHUFFLE_MODE_NONE, service.shuffleMode);
        idleFor(241000);
        assertEquals("C", service.getCurrentSong().title);
        assertTrue(service.isPlaying());
        idleFor(301000);
        assertEquals("C", service.getCurrentSong().title);
        assertFalse(service.isPlaying());

        // Skipping by hand goes round at both ends; previous without force stays on the first.
        service.next(true);
        assertEquals("A", service.getCurrentSong().title);
        assertTrue(service.isPlaying());
        service.previous(false);
        assertEquals("A", service.getCurrentSong().title);
        service.previous(true);
        assertEquals("C", service.getCurrentSong().title);

        // Play next goes right after the current song, add to queue at the end.
        service.previous(true);
        // From B at index 1, playNext puts A at index 2 and enqueue appends B, giving A, B, A, C,
        // B; playNextSong then moves to index 2.
        PlaybackController.playNext(List.of(songs.get(0)));
        PlaybackController.enqueue(List.of(songs.get(1)));
        assertEquals(List.of("A", "B", "A", "C", "B"), titles(service.playingQueue));
        PlaybackController.playNextSong();
        assertEquals(2, service.position);
    }


    @Test
    public void playerIntentsPlayUrisAndMimeTypes() {
        List<Song> songs = threeSongs(this);
        Song a = songs.get(0), b = songs.get(1), c = songs.get(2);

        // A content URI with the song id gives a queue of just C, playing.
        start(MusicViewActivity.class, new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.id)));
        assertEquals(List.of("C"), titles(service.playingQueue));
        assertTrue(service.isPlaying());

        // A file URI is matched against the song's data path, giving a queue of just B.
        start(MusicViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(b.data))));
        assertEquals(List.of("B"), titles(service.playingQueue));

        // Album type with albumId and position 1: the album's songs A and B, starting at B.
        start(MusicViewActivity.class, new Intent(Intent.ACTION_VIEW).setType(MediaStore.Audio.Albums.CONTENT_TYPE)
                .putExtra("albumId", a.albumId).putExtra("position", 1));
        assertEquals(List.of("A", "B"), titles(service.playingQueue));
        assertEquals("B", service.getCurrentSong().title);

        // The artist id is passed as a string extra, the string form that readLongExtra also
        // accepts.
        start(MusicViewActivity.class, new Intent(Intent.ACTION_VIEW).setType(MediaStore.Audio.Artists.CONTENT_TYPE)
                .putExtra("artist", String.valueOf(c.artistId)));
        assertEquals(List.of("C"), titles(service.playingQueue));

        // Playlist 7 gets C with play order 1 and A with 2, so the queue must follow play order
        // rather than title order.
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", 7);
        for (Song song : List.of(c, a)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.id);
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, song == c ? 1 : 2);
            app.getContentResolver().insert(members, values);
        }
        MusicViewActivity screen = start(MusicViewActivity.class, new Intent(Intent.ACTION_VIEW)
                .setType(MediaStore.Audio.Playlists.CONTENT_TYPE).putExtra("playlistId", 7L).putExtra("position", 1));
        assertEquals(List.of("C", "A"), titles(service.playingQueue));
        assertEquals("A", service.getCurrentSong().title);
        // The intent is used once.
        assertNull(screen.getIntent().getType());
    }

    /**
     * Play-from-search intent; null extras are still put, so the cases below test absent artist,
     * album or title.
     */
    private MusicViewActivity search(String query, String artist, String album, String title) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
                .putExtra(SearchManager.QUERY, query).putExtra(MediaStore.EXTRA_MEDIA_ARTIST, artist)
                .putExtra(MediaStore.EXTRA_MEDIA_ALBUM, album).putExtra(MediaStore.EXTRA_MEDIA_TITLE, title);
        return start(MusicViewActivity.class, intent);
    }

    @Test
    public void playFromSearchCascadeAndReadLongExtra() {
        // Blue Moon lets the last free query match only by a title containing "moon".
        threeSongs(this);
        addSong("Blue Moon", "Cy", "Third", 120000);

        // Artist, album and title do not all match: artist with title wins over the album.
        search("b", " ANN ", "Second", "b");
        assertEquals(List.of("B"), titles(service.playingQueue));
        // Artist with title and album with title both fail: the artist alone, before the title.
        search("a", "Bob", "Nothing", "A");
        assertEquals(List.of("C"), titles(service.playingQueue));
        // Album only, case ignored: both First songs, A then B.
        search("first", null, "FIRST", null);
        assertEquals(List.of("A", "B"), titles(service.playingQueue));
        search("c", null, null, "c");
        assertEquals(List.of("C"), titles(service.playingQueue));
        // The free query: artist, then album, then title, then any title containing it.
        search("bob", null, null, null);
        assertEquals(List.of("C"), titles(service.playingQueue));
        search("second", null, null, null);
        assertEquals(List.of("C"), titles(service.playingQueue));
        search("b", null, null, null);
        assertEquals(List.of("B"), titles(service.playingQueue));
        MusicViewActivity screen = search("moon", null, null, null);
        assertEquals(List.of("Blue Moon"), titles(service.playingQueue));
        assertTrue(service.isPlaying());

        Intent intent = new Intent();
        // No extra gives -1 and a non-numeric string gives -1; "17" under the second key gives 17;
        // a negative long under the first key is skipped for the string; 4 and 0 under the first
        // key win.
        assertEquals(-1, screen.readLongExtra(intent, "albumId", "album"));
        intent.putExtra("album", "abc");
        assertEquals(-1, screen.readLongExtra(intent, "albumId", "album"));
        intent.putExtra("album", "17");
        assertEquals(17, screen.readLongExtra(intent, "albumId", "album"));
        intent.putExtra("albumId", -5L);
        assertEquals(17, screen.readLongExtra(intent, "albumId", "album"));
        intent.putExtra("albumId", 4L);
        assertEquals(4, screen.readLongExtra(intent, "albumId", "album"));
        intent.putExtra("albumId", 0L);
        assertEquals(0, screen.readLongExtra(intent, "albumId", "album"));
    }

    @Test
    public void durationFormats() {
        // Both formatters show minutes and seconds with leftover milliseconds dropped (7999 gives
        // 00:07) and negatives clamped to 00:00; 3725000 ms is 62 min 5 s yet shows 02:05, so
        // minutes wrap at 60.
        assertEquals("00:00", MusicViewActivity.formatDuration(0));
        assertEquals("00:00", MusicViewActivity.formatDuration(-1));
        assertEquals("00:07", MusicViewActivity.formatDuration(7999));
        assertEquals("01:15", MusicViewActivity.formatDuration(75000));
        assertEquals("09:59", MusicViewActivity.formatDuration(599999));
        assertEquals("10:00", MusicViewActivity.formatDuration(600000));
        assertEquals("02:05", MusicViewActivity.formatDuration(3725000));

        assertEquals("00:00", PlayerFragment.formatTime(0));
        assertEquals("00:10", PlayerFragment.formatTime(10000));
        assertEquals("01:05", PlayerFragment.formatTime(65000));
        assertEquals("03:20", PlayerFragment.formatTime(200000));
        assertEquals("59:59", PlayerFragment.formatTime(3599999));
        assertEquals("02:05", PlayerFragment.formatTime(3725000));
    }
}
