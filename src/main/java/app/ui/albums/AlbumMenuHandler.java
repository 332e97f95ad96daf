/*
 * Menu click handler tied to one song and its adapter: the go-to-album item opens that song's
 * album through the adapter's activity, and every other item falls back to MenuItemClickHandler,
 * which gets this song from getAlbum.
 */
package app.ui.albums;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.menu.handlers.MenuItemClickHandler;
import app.model.Song;
import app.util.music.MusicUtil;

public class AlbumMenuHandler extends MenuItemClickHandler {
    public final Song album;
    public final ArtistSongAdapter host;

    public AlbumMenuHandler(ArtistSongAdapter host, AppCompatActivity activity, final Song album) {
        super(activity);
        this.host = host;
        this.album = album;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_go_to_album) {
            MusicUtil.openAlbum(host.activity, album.albumId);
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public Song getAlbum() { return album; }
}
