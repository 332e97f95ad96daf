/*
 * Shows an artist's songs in a RecyclerView and drives a MaterialCab contextual bar for picking
 * several songs at once. The constructor and setSongs build artworkIds, one placeholder drawable
 * per song taken in turn from five images, and onBindViewHolder reads it by position next to
 * songs. Binding colors the row whose song data matches PlaybackController's current song, loads
 * artwork through Glide, and wires tap and long press. A long press, or a tap while the bar is
 * active, goes through toggleSelection, which opens the bar on demand and keeps its title in step
 * with selectedSongs. onCabItemClicked applies delete, play-next or enqueue to a copy of the
 * selection, then closes the bar.
 */
package app.ui.albums;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialcab.MaterialCab;
import com.bumptech.glide.RequestManager;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

import app.artwork.AlbumArtLoader;
import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.dialogs.DeleteSongsDialog;
import app.interfaces.ActionModeHost;
import app.model.Song;
import app.playback.PlaybackController;
import app.player.sheet.prefs.SongSortPrefs;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MaterialCab.Callback {

    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Backing list for binding and playback; artworkIds must stay the same size, since both are
     * read with the same position.
     */
    public List<Song> songs;
    /**
     * Placeholder drawable ids indexed like songs.
     */
    public ArrayList<Integer> artworkIds;
    /**
     * Supplies the MaterialCab; when null, toggleSelection does nothing at all.
     */
    public final ActionModeHost selectionStarter;

    public ArtistSongAdapter(androidx.appcompat.app.AppCompatActivity activity, List<Song> songs, ActionModeHost selectionStarter) {
        this.activity = activity;
        this.selectionStarter = selectionStarter;
        this.songs = songs;
        artworkIds = new ArrayList<>();
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.drawable.image1);
        arrayList.add(R.drawable.image2);
        arrayList.add(R.drawable.image6);
        arrayList.add(R.drawable.image5);
        arrayList.add(R.drawable.image7);

        // cycle through the placeholder artworks, one per song
        int j = 0;
        // Example with seven songs: j runs 0 to 4 giving image1, image2, image6, image5, image7;
        // at i = 5 j equals 5, so it resets to 0 and the sixth and seventh songs get image1 and
        // image2.
        for (int i = 0; i < songs.size(); i++) {
            if (j < arrayList.size()) {
                artworkIds.add(arrayList.get(j));
                j++;
            } else {
                j = 0;
                artworkIds.add(arrayList.get(j));
                j++;
            }
        }
        // Created here although declared further down; binding calls contains on it, so it must
        // exist before the first bind.
        selectedSongs = new ArrayList();
    }

    /**
     * Rebuilds artworkIds with the same five-image cycle, because onBindViewHolder reads artworkIds.get(i) for
     * every song index and it must match the new list's size.
     */
    public void setSongs(List<Song> songs) {
        this.songs = new ArrayList<>();
        this.songs = songs;
        artworkIds = new ArrayList<>();
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.drawable.image1);
        arrayList.add(R.drawable.image2);
        arrayList.add(R.drawable.image6);
        arrayList.add(R.drawable.image5);
        arrayList.add(R.drawable.image7);
        int j = 0;
        for (int i = 0; i < songs.size(); i++) {
            if (j < arrayList.size()) {
                artworkIds.add(arrayList.get(j));
                j++;
            } else {
                j = 0;
                artworkIds.add(arrayList.get(j));
                j++;
            }
        }

        // Both lists were replaced wholesale, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * True only while a bar exists and reports itself active; onSongClicked uses this to choose
     * between selecting and playing.
     */
    public boolean isActionModeActive() {
        return actionMode != null && actionMode.isActive();
    }


    /**
     * Looks up the row's views once so each bind only sets values.
     */
    public class ArtistSongViewHolder extends RecyclerView.ViewHolder {
        
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView artworkView;
        public final View separatorView;

        public final ImageView menuView;

        public ArtistSongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.text);
            artworkView = itemView.findViewById(R.id.image);
            separatorView = itemView.findViewById(R.id.short_separator);
            menuView = itemView.findViewById(R.id.menu);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistSongViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_list, parent, false));
    }
    public List<Song> selectedSongs;
    public MaterialCab actionMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArtistSongViewHolder adapterHolder = (ArtistSongViewHolder) holder;
        final Song song = songs.get(position);
        adapterHolder.titleView.setText(song.title);
        adapterHolder.subtitleView.setText(song.artistName);
        // Songs are matched by their data field rather than by object identity.
        boolean isPlaying = PlaybackController.currentSong().data.equals(song.data);
        if (isPlaying) {
            // Both branches set a color explicitly because a recycled holder keeps the color from
            // its previous row.
            if (adapterHolder.titleView != null) {
                adapterHolder.titleView.setTextColor(activity.getResources().getColor(R.color.colorHower3));
            }
            if (adapterHolder.subtitleView != null) {
                adapterHolder.subtitleView.setTextColor(activity.getResources().getColor(R.color.colorHower3));
            }
        } else {
            if (adapterHolder.titleView != null) {
                adapterHolder.titleView.setTextColor(activity.getResources().getColor(R.color.white));
            }
            if (adapterHolder.subtitleView != null) {
                adapterHolder.subtitleView.setTextColor(activity.getResources().getColor(R.color.off_white));
            }
        }

        RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        boolean ignoreMediaStore = SongSortPrefs.getInstance(activity).prefs.getBoolean
                ("ignore_media_store_artwork", false);
        // Placeholder is picked by position and shows until Glide delivers the real artwork.
        int id = artworkIds.get(position);
        com.bumptech.glide.BitmapRequestBuilder<?, ArtworkDrawable> request = AlbumArtLoader.createRequest(requestManager, song, ignoreMediaStore)
                .asBitmap().transcode(new ArtworkTranscoder(activity), ArtworkDrawable.class);
        // Nothing is written to disk; the signature from AlbumArtLoader.signatureFor becomes part
        // of Glide's cache key for this request.
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        request.placeholder(id);
        request.animate(android.R.anim.fade_in);
        request.signature(AlbumArtLoader.signatureFor(song));
        request.into(new AlbumImageTarget(this, adapterHolder.artworkView));
        adapterHolder.menuView.setOnClickListener(new AlbumMenuHandler(ArtistSongAdapter.this, activity, song));

        // Activated state marks selected rows and is recomputed on every bind after
        // notifyDataSetChanged.
        adapterHolder.itemView.setActivated(selectedSongs.contains(song));
        // The position is captured at bind time and is handed to playSongsAt as the start index.
        adapterHolder.itemView.setOnClickListener(view -> onSongClicked(song, position, view));
        // Returning true consumes the long press so no click follows it.
        adapterHolder.itemView.setOnLongClickListener(view -> {
            toggleSelection(song);
            return true;
        });
    }

    public void onSongClicked(Song song, int position, View view) {
        // Each activity is checked on its own, so the mini-player frame shows in whichever of them
        // has a live instance.
        if (HomeActivity.instance != null) {
            if (HomeActivity.instance.miniPlayerFrame != null) {
                HomeActivity.instance.miniPlayerFrame.setVisibility(View.VISIBLE);
            }
        }
        if (ArtistDetailActivity.instance != null) {
            if (ArtistDetailActivity.instance.frame_layout_Mini_player != null) {
                ArtistDetailActivity.instance.frame_layout_Mini_player.setVisibility(View.VISIBLE);
            }
        }
        // While the bar is active a tap toggles the song instead of starting playback.
        if (isActionModeActive()) {
            toggleSelection(song);
        } else {
            PlaybackController.playSongsAt(songs, position, true);
        }
        BaseSongAdapter.countTapForRating(activity);
        // Rebinds all rows so selection and now-playing colors update.
        notifyDataSetChanged();

    }

    public void toggleSelection(Song song) {
        if (selectionStarter != null) {
            if (selectionStarter != null) {
                // Starts the bar only if none is active, so repeated toggles reuse the same bar.
                if (actionMode == null || !actionMode.isActive()) {
                    actionMode = selectionStarter.startActionMode(R.menu.menu_media_selection, this);
                }
            }
            // remove returns false when the song is absent, so one call flips its membership.
            if (!selectedSongs.remove(song)) selectedSongs.add(song);
            notifyDataSetChanged();
            int size = selectedSongs.size();
            // Example: deselecting the only chosen song leaves size 0 and closes the bar; one song
            // shows its title; three songs show "3".
            if (size <= 0) {
                actionMode.finish();
            } else if (size == 1) {
                actionMode.setTitle(selectedSongs.get(0).title);
            } else if (size > 1) {
                actionMode.setTitle(String.valueOf(size));
            }
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public boolean onCabCreated(MaterialCab mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onCabItemClicked(MenuItem item) {
        //creating a copy of the list not to delete directly from the original list of songs
        ArrayList<Song> songsList = new ArrayList<>(selectedSongs);
        if (item.getItemId() == R.id.action_delete_from_device) {
            DeleteSongsDialog dialog = new DeleteSongsDialog();
            Bundle args = new Bundle();
            // The selection goes to the dialog as a parcelable list under the key "songs".
            ArrayList<Song> songList = new ArrayList<>(songsList);
            args.putParcelableArrayList("songs", songList);
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "DELETE_SONGS");
        } else if (item.getItemId() == R.id.action_play_next) {
            PlaybackController.playNext(songsList);
        } else if (item.getItemId() == R.id.action_add_to_current_playing) {
            PlaybackController.enqueue(songsList);
        }
        // Whatever item was clicked, the bar closes and the selection is emptied, so no row stays
        // activated after the rebind.
        actionMode.finish();
        selectedSongs.clear();
        notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onCabFinished(MaterialCab mode) {
        //removing all the selected songs from the list when action mode destroyed
        selectedSongs.clear();
        // Rebinds so activated rows are cleared on screen.
        notifyDataSetChanged();
        return true;
    }
}
