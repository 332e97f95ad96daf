/*
 * Exercises the mini player fragment, the full player screen with its bottom sheets, the
 * back-button interstitial and the favourites cap. Setup before each test clears ad state, adds
 * songs A, B and C, and starts A from BaseActivity, so every screen opens with a current song.
 * Helpers find a shown fragment by type and read the resource id an ImageView's drawable came
 * from, which is how icon states are checked. Favourite rows are read and written directly through
 * FavoritesDb.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.PlaybackTest.resetPlayback;
import static lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.PlaybackTest.threeSongs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.model.Song;
import app.player.sheet.RecentSongsSheet;
import app.player.sheet.RingtoneSheet;
import app.player.sheet.SongDetailsSheet;
import app.promo.AdConfig;
import app.playback.PlaybackController;
import app.player.sheet.favorites.FavoritesDb;
import app.player.sheet.RateDialog;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.MusicViewActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.SettingActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SearchActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.player.PlayerFragment;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;

/** The mini player and the player screen; the favourites rule. */
public class PlayerScreenTest extends AppTest {

    /**
     * Filled in title order by setup, so index 0 is A, 1 is B and 2 is C.
     */
    List<Song> songs;

    @Before
    public void play() {
        resetPlayback();
        songs = threeSongs(this);
        start(BaseActivity.class, null);
        PlaybackController.playSongsAt(songs, 0, true);
        idle();
    }

    /**
     * Looks up a fragment of the given type in the screen's support fragment manager, used for the
     * mini player and the sheets.
     */
    static <T extends Fragment> T shown(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        return fragment(screen.getSupportFragmentManager(), type);
    }

    /**
     * The drawable's source resource id, so an icon change is checked without comparing bitmaps.
     */
    static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void miniPlayerShowsSongAndTimeAndControlsPlayback() {
        // The album screen for A's album hosts the mini player container checked below.
        AlbumDetailActivity album = start(AlbumDetailActivity.class,
                new Intent().putExtra("extra_album_id", songs.get(0).albumId));
        PlayerFragment mini = shown(album, PlayerFragment.class);
        assertEquals(View.VISIBLE, album.frame_layout_Mini_player.getVisibility());
        // 65 s into A (180 s), the count must read (01:05 / 03:00).
        idleFor(65000);
        assertEquals("A", mini.miniPlayerTitle.getText().toString());
        assertEquals("(01:05 / 03:00)", mini.mini_player_play_conut.getText().toString());

        // Play/pause pauses and shows g_play; next moves to B and resumes playing; previous
        // returns to A.
        mini.miniPlayerPlayPauseButton.performClick();
        idle();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.g_play, drawableRes(mini.miniPlayerPlayPauseButton));
        mini.mini_player_next.performClick();
        idle();
        assertEquals("B", mini.miniPlayerTitle.getText().toString());
        assertTrue(service.isPlaying());
        mini.mini_player_prev.performClick();
        idle();
        assertEquals("A", mini.miniPlayerTitle.getText().toString());

        // A right-to-left fling plays the next song.
        View strip = mini.getView();
        // Events go straight to the strip's touch listener: down at x 400, move to 300, up at 100
        // within 20 ms, a fast 300 px leftward swipe that must skip to B.
        long t = SystemClock.uptimeMillis();
        View.OnTouchListener touch = shadowOf(strip).getOnTouchListener();
        touch.onTouch(strip, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 50, 0));
        touch.onTouch(strip, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 50, 0));
        touch.onTouch(strip, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 50, 0));
        idle();
        assertEquals("B", mini.miniPlayerTitle.getText().toString());

        // Tapping the strip body must open the full player screen.
        mini.frm_views.performClick();
        assertEquals(MusicViewActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        // Close empties the queue, leaves a current song with id -1 and hides the mini player
        // container.
        mini.img_close.performClick();
        idle();
        assertTrue(service.playingQueue.isEmpty());
        assertEquals(-1, PlaybackController.currentSong().id);
        assertEquals(View.GONE, album.frame_layout_Mini_player.getVisibility());
    }

    @Test
    public void imageButtonsShowAWordOverTheImage() {
        HomeActivity home = start(HomeActivity.class, null);
        // words returns the label shown over each listed image button, one per line, in the order
        // given.
        assertEquals("Apps\nSearch\nSettings\nPrevious\nPlay/Pause\nNext\n", words(home.getWindow().getDecorView(), R.id.img_tr,
                R.id.img_sq, R.id.img_setting, R.id.mini_player_prev, R.id.mini_player_play_pause_button, R.id.mini_player_next));
        ImageView close = home.findViewById(R.id.img_close);
        assertEquals(R.drawable.ic_close_white_24dp, drawableRes(close));
        // The close button of the mini player shows its icon with no word, unlike the rate
        // dialog's close checked below.
        assertFalse(screenText((View) close.getParent()).contains("Close"));
        assertEquals(R.drawable.add_photo, drawableRes(home.addPhotoButton));
        RateDialog rate = new RateDialog(home);
        rate.show();
        assertEquals("Close\n", words(rate.getWindow().getDecorView(), R.id.close_rate));
        MusicViewActivity player = start(MusicViewActivity.class, null);
        assertEquals("Back\nShare\nSongs\nLike\nDetails\nTone\nPrevious\nPlay/Pause\nNext\n", words(player.getWindow().getDecorView(), R.id.img_back,
                R.id.img_share, R.id.img_drawer, R.id.img_fav, R.id.img_info, R.id.img_edit, R.id.img_prev, R.id.img_play_pos, R.id.img_next));
        SearchActivity search = start(SearchActivity.class, null);
        assertEquals("Back\nFind\n", words(search.getWindow().getDecorView(), R.id.img_back, R.id.img_sq));
        assertEquals(R.drawable.search_clear, drawableRes(search.img_close));
        assertEquals("Back\n", words(start(SettingActivity.class, null).getWindow().getDecorView(), R.id.back));
    }

    @Test
    public void playerScreenShowsSongAndControlsSeekFavouriteAndShare() throws Exception {
        MusicViewActivity screen = start(MusicViewActivity.class, null);
        // The background image is loaded asynchronously, so the test waits for a drawable before
        // checking the text.
        idleUntil(() -> screen.backgroundImage.getDrawable() != null);
        assertNotNull(screen.backgroundImage.getDrawable());
        assertEquals("A", screen.titleText.getText().toString());
        assertEquals("Ann", screen.artistText.getText().toString());
        assertEquals(R.drawable.vpause, drawableRes(screen.playPauseButton));

        screen.playPauseButton.performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.vplay, drawableRes(screen.playPauseButton));
        // The seek listener is called as a user change to 90000; a second later position and
        // slider agree and the label reads " (01:30 | 03:00)".
        shadowOf(screen.progressSlider).getOnSeekBarChangeListener().onProgressChanged(screen.progressSlider, 90000, true);
        idleFor(1000);
        assertEquals(90000, service.getPosition());
        assertEquals(90000, screen.progressSlider.getProgress());
        assertEquals(" (01:30 | 03:00)", screen.currentTimeText.getText().toString());

        screen.nextButton.performClick();
        idleFor(1000);
        assertEquals("B", screen.titleText.getText().toString());
        assertTrue(service.isPlaying());
        screen.previousButton.performClick();
        idleFor(1000);
        assertEquals("A", screen.titleText.getText().toString());

        // Each tap toggles the favourite row and the icon, select_fav when liked and vfavourite
        // when not.
        screen.favoriteButton.performClick();
        assertTrue(FavoritesDb.getInstance(app).isFavorite(songs.get(0).id));
        assertEquals(R.drawable.select_fav, drawableRes(screen.favoriteButton));
        screen.favoriteButton.performClick();
        assertFalse(FavoritesDb.getInstance(app).isFavorite(songs.get(0).id));
        assertEquals(R.drawable.vfavourite, drawableRes(screen.favoriteButton));

        // Share opens a chooser wrapping ACTION_SEND whose stream is the song's media content URI.
        screen.shareButton.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songs.get(0).id),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A valid one-second 8 kHz 16-bit mono PCM WAV file. */
    private File wavFile() throws Exception {
        // 8000 samples of 2 bytes give 16000 data bytes after a 44-byte header; the RIFF size is
        // 36 plus data, with format 1 (PCM), one channel, byte rate 16000, block align 2 and 16
        // bits.
        int rate = 8000, bytes = rate * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(bytes);
        File file = new File(app.getFilesDir(), "tone.wav");
        java.nio.file.Files.write(file.toPath(), b.array());
        return file;
    }

    @Test
    public void playerSheetsRecentSongsRingtoneAndSongDetails() throws Exception {
        // The stored duration 754000 ms (12:34) is what the details show, while the real file on
        // disk supplies name, path, size and format.
        File wav = wavFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.DATA, wav.getAbsolutePath());
        values.put(MediaStore.Audio.AudioColumns.TITLE, "Tone");
        values.put(MediaStore.Audio.AudioColumns.DURATION, 754000);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The controller is kept so the screen can be recreated at the end.
        ActivityController<MusicViewActivity> controller = Robolectric.buildActivity(MusicViewActivity.class).setup();
        idle();
        MusicViewActivity screen = controller.get();

        screen.drawerButton.performClick();
        idle();
        RecentSongsSheet recent = shown(screen, RecentSongsSheet.class);
        // The sheet lists all four songs in title order; the wait covers both the loaded list and
        // the bound rows.
        idleUntil(() -> recent.songs.size() == 4 && recent.recyclerView.getChildCount() == 4);
        assertEquals(List.of("A", "B", "C", "Tone"), titles(recent.songs));
        recent.recyclerView.getChildAt(3).performClick();
        idle();
        assertEquals("Tone", service.getCurrentSong().title);

        // The host's grant of "modify system settings" (Settings.System.canWrite).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // The edit button opens the ringtone sheet; its ringtone row sets the default ringtone to
        // the file URI and shows the success toast, then a reopened sheet's alarm row sets the
        // alarm.
        screen.editButton.performClick();
        idle();
        shown(screen, RingtoneSheet.class).ringtoneLayout.performClick();
        assertEquals(Uri.fromFile(wav), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Set RingTone SuccessFull", ShadowToast.getTextOfLatestToast());
        screen.editButton.performClick();
        idle();
        shown(screen, RingtoneSheet.class).alarmLayout.performClick();
        assertEquals(Uri.fromFile(wav), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));

        screen.infoButton.performClick();
        idle();
        // 16044 bytes / 1024 gives 15.67KB, and 8000 Hz times 16 bits gives 128 kb/s.
        assertEquals(String.join("\n", "tone.wav", wav.getAbsolutePath(), "15.67KB", "12:34", "128 kb/s", "8000 Hz",
                "WAV PCM 16 bits", ""),
                screenText(shown(screen, SongDetailsSheet.class).rootView));
        // Turning the device rebuilds the screen with the sheet still shown.
        controller.recreate();
        idle();
        assertNotNull(shown(controller.get(), SongDetailsSheet.class));
    }

    @Test
    public void backShowsInterstitialOncePerProcess() {
        // Ads enabled with a unit id: the first back press shows a wait dialog and holds the
        // screen open until the ad is dismissed, which sets the flag and finishes.
        AdConfig.adsEnabled = true;
        AdConfig.adUnitId = "stub-interstitial";
        MusicViewActivity first = start(MusicViewActivity.class, null);
        first.onBackPressed();
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertFalse(first.isFinishing());
        idle();
        assertFalse(wait.isShowing());
        assertTrue(MusicViewActivity.adDismissed);
        assertTrue(first.isFinishing());

        // The flag is still set, so the second screen's back press finishes at once with no ad.
        MusicViewActivity second = start(MusicViewActivity.class, null);
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void favouritesKeepTheNewestHundred() {
        android.database.sqlite.SQLiteDatabase db = FavoritesDb.getInstance(app).getWritableDatabase();
        // 104 rows for song ids 1001 to 1104, with time_played 1 to 104 so higher ids count as
        // newer.
        for (int i = 1; i <= 104; i++) {
            ContentValues row = new ContentValues();
            row.put("song_id", 1000 + i);
            row.put("time_played", i);
            db.insert("Like", null, row);
        }
        MusicViewActivity screen = start(MusicViewActivity.class, null);
        long a = songs.get(0).id;

        // Liking A makes 105 rows; only the newest 100 stay, so A is first and 1001 to 1005 are
        // gone while 1006 remains.
        screen.favoriteButton.performClick();
        List<Long> ids = FavoritesDb.getInstance(app).getSongIds();
        assertEquals(100, ids.size());
        assertEquals(Long.valueOf(a), ids.get(0));
        assertFalse(ids.contains(1005L));
        assertTrue(ids.contains(1006L));

        // Liked again after a removal: still one row for the song, the oldest one goes.
        screen.favoriteButton.performClick();
        assertEquals(99, FavoritesDb.getInstance(app).getSongIds().size());
        screen.favoriteButton.performClick();
        screen.nextButton.performClick();
        screen.favoriteButton.performClick();
        ids = FavoritesDb.getInstance(app).getSongIds();
        assertEquals(100, ids.size());
        assertEquals(List.of(songs.get(1).id, a), ids.subList(0, 2));
        assertFalse(ids.contains(1006L));
    }
}
