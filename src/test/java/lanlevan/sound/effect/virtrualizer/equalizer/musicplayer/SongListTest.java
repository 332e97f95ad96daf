/*
 * Tests for the song rows in the artist screen and on Home's songs page, driven through
 * Robolectric: row taps, each row's popup menu, and long-press multi-select through the contextual
 * bar. Each test adds songs, opens a screen, and then checks the static PlaybackController queue,
 * the current song and the dialogs, intents or fragments that the actions leave behind. The
 * helpers row, pickMenu and closeButton reach into laid-out rows, the popup listener and the bar's
 * toolbar so that a test can act as a user would. The PlaybackController state persists between
 * tests, so its service is reset before each one.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import app.library.pager.grid.SongListFragment;
import app.model.Song;
import app.player.sheet.query.MediaQuery;
import app.playback.PlaybackController;
import app.player.sheet.RateDialog;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

/** Song rows, their menu and multi-select; the play-next / add-to-queue rule. */
@Config(qualifiers = "h2000dp")
public class SongListTest extends AppTest {

    @Before
    public void resetPlayback() {
        // PlaybackController.service is static and outlives one test instance, so it is pointed at
        // the base class's service before every test.
        PlaybackController.service = service;
    }

    static View row(RecyclerView list, int position) {
        // Measuring and laying out the list at its own size makes the RecyclerView create and bind
        // holders for its rows. Without this, findViewHolderForAdapterPosition can return null and
        // the next line fails; the class's h2000dp height gives these short lists room for every
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String titleLine(List<Song> songs) {
        // Joins titles with single spaces, so songs A1, A2 and A3 become "A1 A2 A3", which lets
        // one assertEquals check both the order and the length of a queue.
        return String.join(" ", titles(songs));
    }

    /** Home opened on its songs page. */
    SongListFragment songsPage() {
        start(HomeActivity.class, null);
        // The songs page is a child of Home's library fragment, so it is looked up in that
        // fragment's child manager; null means the page was never added.
        SongListFragment page = fragment(HomeActivity.libraryFragment.getChildFragmentManager(), SongListFragment.class);
        if (page == null) throw new AssertionError("no songs page");
        // Returns only after the adapter holds rows, so callers can lay out and tap positions
        // right away.
        waitUntil(() -> page.adapter.getItemCount() > 0);
        return page;
    }

    /** Opens the row's menu and picks the item. */
    static void pickMenu(RecyclerView list, int position, int itemId) {
        // Clicking the row's menu button opens the popup; the same button's click listener is then
        // fed a RoboMenuItem with the chosen id, because a test cannot tap the popup's own items.
        // This relies on that listener also implementing PopupMenu.OnMenuItemClickListener.
        View menu = row(list, position).findViewById(R.id.menu);
        menu.performClick();
        ((PopupMenu.OnMenuItemClickListener) shadowOf(menu).getOnClickListener()).onMenuItemClick(new RoboMenuItem(itemId));
        // Runs the work that the menu action posted, so callers can assert on it straight away.
        idle();
    }

    static View closeButton(Toolbar cab) {
        // Returns the first ImageButton child of the bar, which is where Toolbar places the
        // navigation (close) icon.
        for (int i = 0; i < cab.getChildCount(); i++) {
            if (cab.getChildAt(i) instanceof android.widget.ImageButton) return cab.getChildAt(i);
        }
        throw new AssertionError("no close button");
    }

    @Test
    public void rowTapPlaysFromRowHighlightsAndAsksForRatingEveryFifthTap() {
        addSong("A1", "Art", "Alb", 1000);
        addSong("A2", "Art", "Alb", 1000);
        addSong("A3", "Art", "Alb", 1000);
        // All three songs share one artist, which is expected to get id 1.
        ArtistDetailActivity screen = start(ArtistDetailActivity.class, new Intent().putExtra("extra_artist_id", 1L));
        waitUntil(() -> screen.songAdapter.getItemCount() == 3);
        assertEquals(View.GONE, screen.frame_layout_Mini_player.getVisibility());

        // Tapping the second row queues the whole list and starts at that row. The row-0 taps
        // below are taps 2 to 5, so the rating dialog must appear on the fifth tap in all.
        row(screen.songListView, 1).performClick();
        idle();
        assertEquals("A1 A2 A3", titleLine(PlaybackController.getQueue()));
        assertEquals("A2", PlaybackController.currentSong().title);
        assertTrue(PlaybackController.isPlaying());
        assertEquals(View.VISIBLE, screen.frame_layout_Mini_player.getVisibility());
        // The playing row's title takes this color and the other rows keep a different one.
        int playing = screen.getResources().getColor(R.color.colorHower3);
        assertEquals(playing, ((TextView) row(screen.songListView, 1).findViewById(R.id.title)).getCurrentTextColor());
        assertFalse(playing == ((TextView) row(screen.songListView, 0).findViewById(R.id.title)).getCurrentTextColor());

        assertNull(ShadowDialog.getLatestDialog());
        for (int tap = 2; tap <= 5; tap++) row(screen.songListView, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Clearing the shadow makes the null check below test only the next five taps.
        ShadowDialog.reset();

        // With RateAllow stored as true, five more taps must not open the rating dialog.
        screen.getSharedPreferences("RatingApps", 0).edit().putBoolean("RateAllow", true).commit();
        for (int tap = 1; tap <= 5; tap++) row(screen.songListView, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void songsPageRowTapShowsHomeMiniPlayerAndAsksForRatingOnTheFifth() {
        addSong("A1", "Art", "Alb", 1000);
        addSong("A2", "Art", "Alb", 1000);
        RecyclerView list = songsPage().recyclerView;
        // The mini player is hidden first so that the assertion proves the tap is what shows it.
        HomeActivity.instance.miniPlayerFrame.setVisibility(View.GONE);
        row(list, 1).performClick();
        assertEquals(View.VISIBLE, HomeActivity.instance.miniPlayerFrame.getVisibility());
        assertEquals("A2", PlaybackController.currentSong().title);
        // Counting the tap above, these are taps 2 to 4, and no dialog may appear yet; the next
        // tap is the fifth.
        for (int tap = 2; tap <= 4; tap++) row(list, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        row(list, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void songMenuGoesToAlbumQueuesAndDeletes() {
        addSong("S1", "Art", "Alb One", 1000);
        addSong("S2", "Art", "Alb Two", 1000);
        addSong("S3", "Art", "Alb Two", 1000);
        SongListFragment page = songsPage();
        RecyclerView list = page.recyclerView;

        // Playing from row 0 gives the queue S1 S2 S3. Play next puts S3 right after the current
        // S1, giving S1 S3 S2 S3, and add to queue appends S2, giving S1 S3 S2 S3 S2.
        row(list, 0).performClick();
        pickMenu(list, 2, R.id.action_play_next);
        pickMenu(list, 1, R.id.action_add_to_current_playing);
        assertEquals("S1 S3 S2 S3 S2", titleLine(PlaybackController.getQueue()));
        assertEquals("S1", PlaybackController.currentSong().title);

        pickMenu(list, 1, R.id.action_go_to_album);
        Intent album = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // Row 1 is S2, whose album "Alb Two" was added second, hence id 2.
        assertEquals(2L, album.getLongExtra("extra_album_id", 0));

        pickMenu(list, 0, R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page.getActivity()).getNextStartedActivity().getAction());
        pickMenu(list, 0, R.id.action_details);
        assertNotNull(page.getActivity().getSupportFragmentManager().findFragmentByTag("SONG_DETAILS"));

        // After the delete is confirmed, the list must drop to two rows and S2's file must be
        // gone.
        pickMenu(list, 1, R.id.action_delete_from_device);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(new java.io.File(app.getFilesDir(), "S2.mp3").exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void longPressSelectsSongsAndActsOnSelection() {
        addSong("S1", "Art", "Alb", 1000);
        addSong("S2", "Art", "Alb", 1000);
        addSong("S3", "Art", "Alb", 1000);
        SongListFragment page = songsPage();
        RecyclerView list = page.recyclerView;
        // A tap first gives a queue of S1 S2 S3 with S1 current.
        row(list, 0).performClick();

        row(list, 2).performLongClick();
        Toolbar cab = page.getActivity().findViewById(R.id.cab_stub);
        assertEquals(View.VISIBLE, cab.getVisibility());
        // With one song selected the bar shows its title; with more it shows the count, as the
        // next assertion checks.
        assertEquals("S3", cab.getTitle());
        row(list, 1).performClick();
        assertEquals("2", cab.getTitle());
        assertTrue(row(list, 1).isActivated());
        cab.getMenu().performIdentifierAction(R.id.action_play_next, 0);
        // The selection goes in after S1 in the order it was picked (S3, then S2), giving S1 S3 S2
        // S2 S3. Acting also closes the bar and clears the row highlight.
        assertEquals("S1 S3 S2 S2 S3", titleLine(PlaybackController.getQueue()));
        assertEquals(View.GONE, cab.getVisibility());
        assertFalse(row(list, 1).isActivated());

        row(list, 0).performLongClick();
        // While the bar is open, a long press adds to the selection; add to queue then appends S1
        // S2 at the end.
        row(list, 1).performLongClick();
        cab.getMenu().performIdentifierAction(R.id.action_add_to_current_playing, 0);
        assertEquals("S1 S3 S2 S2 S3 S1 S2", titleLine(PlaybackController.getQueue()));

        row(list, 0).performLongClick();
        assertEquals(R.drawable.ic_close_white_24dp, PlayerScreenTest.drawableRes((ImageView) closeButton(cab)));
        closeButton(cab).performClick();
        assertEquals(View.GONE, cab.getVisibility());
        // Once the close button has ended selection, a tap plays the list again, so the queue is
        // reset to S1 S2 S3.
        row(list, 0).performClick();
        assertEquals("S1 S2 S3", titleLine(PlaybackController.getQueue()));

        row(list, 1).performLongClick();
        cab.getMenu().performIdentifierAction(R.id.action_delete_from_device, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The confirmed delete must remove S2 from the media store query.
        assertEquals(0, app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title=?", new String[]{"S2"}, null).getCount());
    }

    @Test
    public void playNextGoesRightAfterTheCurrentSongAndAddToQueueAtTheEnd() {
        for (String title : new String[]{"A1", "A2", "A3", "B1", "B2"}) addSong(title, "Art", "Alb", 1000);
        List<Song> all = MediaQuery.querySongs(app);
        List<Song> three = all.subList(0, 3);
        List<Song> next = all.subList(3, 5);

        // With an empty queue, play next fills the queue but does not start playback.
        PlaybackController.playNext(next);
        assertEquals("B1 B2", titleLine(PlaybackController.getQueue()));
        assertEquals("B1", PlaybackController.currentSong().title);
        assertFalse(PlaybackController.isPlaying());

        // Starting at index 2 makes A3 current, so B1 B2 go right after it and the enqueued A1
        // goes at the end.
        PlaybackController.playSongsAt(three, 2, true);
        PlaybackController.playNext(next);
        PlaybackController.enqueue(three.subList(0, 1));
        assertEquals("A1 A2 A3 B1 B2 A1", titleLine(PlaybackController.getQueue()));
        PlaybackController.playNextSong();
        assertEquals("B1", PlaybackController.currentSong().title);

        // The order after playAll is not asserted by title, so the test reads the current song and
        // checks the positions around it. Three songs plus two play-next plus one enqueued make
        // six, so the appended B2 sits at index 5.
        PlaybackController.playAll(three, true);
        Song current = PlaybackController.currentSong();
        PlaybackController.playNext(next);
        PlaybackController.enqueue(next.subList(1, 2));
        List<Song> queue = PlaybackController.getQueue();
        assertEquals(current, queue.get(0));
        assertEquals("B1 B2", titleLine(queue.subList(1, 3)));
        assertEquals("B2", queue.get(5).title);
        PlaybackController.playNextSong();
        assertEquals("B1", PlaybackController.currentSong().title);
    }
}
