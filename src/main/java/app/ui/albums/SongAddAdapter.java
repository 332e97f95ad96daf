/*
 * Binds a song list to rows that highlight the currently playing song and start playback from the
 * tapped row. onBindViewHolder hides the separator on the last row, colors title and subtitle by
 * comparing each song's data with PlaybackController's current song, and loads artwork through the
 * base class's loadArtwork. A tap reveals the mini-player frame of each listed add-songs activity
 * that has a live instance, calls countTapForRating, then plays the whole list from that position.
 * SongAddViewHolder supplies the row menu and handles go-to-album itself, passing other items to
 * the base holder.
 */
package app.ui.albums;

import android.view.MenuItem;
import android.view.View;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.HistorySongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LastSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LikeSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.MoodSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.TopTrackerSongAddActivity;

import app.util.music.MusicUtil;
import app.interfaces.ActionModeHost;
import app.model.Song;
import app.playback.PlaybackController;

import java.util.List;

public class SongAddAdapter extends BaseSongAdapter {

    public SongAddAdapter(androidx.appcompat.app.AppCompatActivity activity, List<Song> dataSet, int itemLayoutRes, ActionModeHost selectionStarter) {
        super(activity, dataSet, itemLayoutRes, false);
    }

    @Override
    public SongAddAdapter.ArtworkHolder createViewHolder(View view) {
        return new SongAddViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArtworkHolder holder, final int position) {
        Song song = songs.get(position);
        // Only the final row hides its separator; every other row sets it visible again, since a
        // recycled holder may still carry GONE from an earlier last row.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            if (holder.shortSeparator != null) {
                holder.shortSeparator.setVisibility(View.GONE);
            }
        } else {
            if (holder.shortSeparator != null) {
                holder.shortSeparator.setVisibility(View.VISIBLE);
            }
        }
        boolean isPlaying = PlaybackController.currentSong().data.equals(song.data);
        // Both branches set colors because holders are recycled and would otherwise keep a
        // previous row's highlight.
        if (isPlaying) {
            if (holder.title != null) {
                holder.title.setTextColor(activity.getResources().getColor(R.color.colorHower3));
            }
            if (holder.text != null) {
                holder.text.setTextColor(activity.getResources().getColor(R.color.colorHower3));
            }
        } else {
            if (holder.title != null) {
                holder.title.setTextColor(activity.getResources().getColor(R.color.white));
            }
            if (holder.text != null) {
                holder.text.setTextColor(activity.getResources().getColor(R.color.off_white));
            }
        }
        if (holder.title != null) {
            holder.title.setText(song.title);
        }
        if (holder.text != null) {
            // Subtitle joins album and artist names through MusicUtil.formatSubtitle.
            holder.text.setText(MusicUtil.formatSubtitle(song.albumName, song.artistName));
        }
        // Artwork loads only when the row layout has an image view.
        if (holder.image != null) {
            loadArtwork(song, holder, position);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each activity is tested separately, not with else-if, so every live instance
                // shows its frame.
                if (HistorySongAddActivity.instance != null) {
                    if (HistorySongAddActivity.instance.frame_layout_Mini_player != null) {
                        HistorySongAddActivity.instance.frame_layout_Mini_player.setVisibility(View.VISIBLE);
                    }
                }if (LastSongAddActivity.instance != null) {
                    if (LastSongAddActivity.instance.frame_layout_Mini_player != null) {
                        LastSongAddActivity.instance.frame_layout_Mini_player.setVisibility(View.VISIBLE);
                    }
                }if (LikeSongAddActivity.instance != null) {
                    if (LikeSongAddActivity.instance.frame_layout_Mini_player != null) {
                        LikeSongAddActivity.instance.frame_layout_Mini_player.setVisibility(View.VISIBLE);
                    }
                }if (MoodSongAddActivity.instance != null) {
                    if (MoodSongAddActivity.instance.frame_layout_Mini_player != null) {
                        MoodSongAddActivity.instance.frame_layout_Mini_player.setVisibility(View.VISIBLE);
                    }
                }if (TopTrackerSongAddActivity.instance != null) {
                    if (TopTrackerSongAddActivity.instance.frame_layout_Mini_player != null) {
                        TopTrackerSongAddActivity.instance.frame_layout_Mini_player.setVisibility(View.VISIBLE);
                    }
                }

                countTapForRating(activity);
                // Plays the full list starting at the tapped position, captured when the row was
                // bound.
                PlaybackController.playSongsAt(songs, position, true);
                // Rebinds every row so the play-state colors are recomputed.
                notifyDataSetChanged();
            }
        });
    }


    public class SongAddViewHolder extends ArtworkHolder {

        public SongAddViewHolder(View v) {
            super(v);
        }

        @Override
        public int getMenuResource() {
            return R.menu.menu_item_cannot_delete_single_songs_playlist_song;
        }

        @Override
        public boolean onMenuItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_go_to_album) {
                // The song is looked up by the holder's adapter position at click time, not at
                // bind time.
                MusicUtil.openAlbum(activity, songs.get(getAdapterPosition()).albumId);
                return true;
            } else {
                // Other menu items fall back to the base holder's handling.
                return super.onMenuItemSelected(item);
            }
        }
    }
}
