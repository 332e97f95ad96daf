/*
 * Shows a popup of the song menu anchored on the clicked view and runs the chosen item against the
 * song from getAlbum. The static handle does the work and can serve any song and menu item. For
 * the queue and delete actions it wraps the song in a one-item list. For the others it opens the
 * album, the details sheet or a share chooser. It returns false for ids it does not know, so a
 * caller can handle them.
 */
package app.menu.handlers;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.dialogs.DeleteSongsDialog;
import app.model.Song;
import app.playback.PlaybackController;
import app.player.sheet.SongDetailsSheet;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener of a song row's menu button: shows the song menu and acts on the chosen item
 * for the song getAlbum returns.
 */
public abstract class MenuItemClickHandler implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public final AppCompatActivity activity;

    public MenuItemClickHandler(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Called only when an item is chosen, not when the menu opens, so it gives the song at the
     * moment of the click.
     */
    public abstract Song getAlbum();

    /**
     * Subclasses may return another menu; any item id that handle does not check makes
     * onMenuItemClick return false.
     */
    public int getMenuRes() {
        return R.menu.menu_item_song;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.inflate(getMenuRes());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return handle(activity, getAlbum(), item);
    }

    /**
     * Runs one song-menu item for the song; false when the item is not a song-menu item.
     */
    public static boolean handle(AppCompatActivity activity, Song song, MenuItem item) {
        // playNext, enqueue and DeleteSongsDialog all take lists, so the single song is wrapped in
        // one.
        List<Song> songs = new ArrayList<>();
        songs.add(song);
        int id = item.getItemId();
        if (id == R.id.action_go_to_album) {
            MusicUtil.openAlbum(activity, song.albumId);
            return true;
        } else if (id == R.id.action_play_next) {
            PlaybackController.playNext(songs);
            return true;
        } else if (id == R.id.action_add_to_current_playing) {
            PlaybackController.enqueue(songs);
            return true;
        } else if (id == R.id.action_delete_from_device) {
            DeleteSongsDialog.create(songs).show(activity.getSupportFragmentManager(), "DELETE_SONGS");
            return true;
        } else if (id == R.id.action_details) {
            new SongDetailsSheet(song).show(activity.getSupportFragmentManager(), "SONG_DETAILS");
            return true;
        } else if (id == R.id.action_share) {
            activity.startActivity(Intent.createChooser(MusicUtil.createShareIntent(song, activity), null));
            return true;
        }
        return false;
    }
}
