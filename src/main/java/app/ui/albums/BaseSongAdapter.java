/*
 * Binds a list of Song rows in a RecyclerView and keeps their selection state. Three parts share
 * selectedSongs: binding marks selected rows as activated, toggleSelection edits the list and
 * redraws, and the selection bar callbacks act on a copy of it and clear it when the bar finishes.
 * Subclasses can change the row holder, the menu resource, the menu handling and the subtitle
 * through createViewHolder, getMenuResource, onMenuItemSelected and getAlbumTitle.
 */
package app.ui.albums;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialcab.MaterialCab;
import com.bumptech.glide.Glide;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.artwork.AlbumArtLoader;
import app.dialogs.DeleteSongsDialog;
import app.glide.BaseImageTarget;
import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.interfaces.ActionModeHost;
import app.menu.handlers.MenuItemClickHandler;
import app.model.Song;
import app.playback.PlaybackController;
import app.player.sheet.RateDialog;
import app.player.sheet.prefs.SongSortPrefs;
import app.promo.AdConfig;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Song list rows (title, subtitle, artwork, menu). A row tap plays the list from that row, shows
 * the host screen's mini player and counts the tap for the rating dialog; the menu button opens
 * the song menu. A long press starts a selection through the selectionStarter;
 * while it is open a tap toggles the row.
 */
public class BaseSongAdapter extends RecyclerView.Adapter<BaseSongAdapter.ArtworkHolder> implements MaterialCab.Callback {

    public final AppCompatActivity activity;
    /**
     * Not final, because setSongs swaps it; holders read it by adapter position when tapped.
     */
    public List<Song> songs;
    /**
     * The row layout; each view id it lacks leaves that holder field null, and bind skips it.
     */
    public final int itemLayoutRes;
    /**
     * Whether the base bind colours the row of the playing song.
     */
    public final boolean highlightPlaying;
    /**
     * The selection bar on the activity's cab_stub; finishing it ends a selection.
     */
    public MaterialCab actionModeHost;
    /**
     * Opens the selection bar; null for lists without selection.
     */
    public final ActionModeHost selectionStarter;
    /**
     * Kept in selection order; clicks on the bar act on a copy of this list.
     */
    public final List<Song> selectedSongs = new ArrayList<>();

    /**
     * The activity opens the selection bar when it is an ActionModeHost.
     */
    public BaseSongAdapter(AppCompatActivity activity, List<Song> songs, int itemLayoutRes, boolean highlightPlaying) {
        this(activity, songs, itemLayoutRes, highlightPlaying, activity instanceof ActionModeHost ? (ActionModeHost) activity : null);
    }

    public BaseSongAdapter(AppCompatActivity activity, List<Song> songs, int itemLayoutRes, boolean highlightPlaying, ActionModeHost selectionStarter) {
        this.activity = activity;
        this.songs = songs;
        this.itemLayoutRes = itemLayoutRes;
        this.highlightPlaying = highlightPlaying;
        this.selectionStarter = selectionStarter;
        // Lets isActive be asked before any selection exists; toggleSelection replaces it with the
        // bar that startActionMode returns.
        this.actionModeHost = new MaterialCab(activity, R.id.cab_stub);
    }

    /**
     * A null list counts as empty.
     */
    public void setSongs(List<Song> songs) {
        this.songs = songs != null ? songs : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArtworkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, because RecyclerView attaches rows itself.
        return createViewHolder(LayoutInflater.from(activity).inflate(itemLayoutRes, parent, false));
    }

    public ArtworkHolder createViewHolder(View view) {
        return new ArtworkHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtworkHolder holder, int position) {
        Song song = songs.get(position);
        // Matched by id, so another Song object for the same track is still highlighted.
        boolean isPlaying = highlightPlaying && PlaybackController.currentSong().id == song.id;
        if (holder.title != null) {
            holder.title.setText(song.title);
            if (highlightPlaying) {
                holder.title.setTextColor(activity.getResources().getColor(isPlaying ? R.color.colorHower3 : R.color.white));
            }
        }
        if (holder.text != null) {
            holder.text.setText(getAlbumTitle(song));
            if (highlightPlaying) {
                holder.text.setTextColor(activity.getResources().getColor(isPlaying ? R.color.colorHower3 : R.color.off_white));
            }
        }
        if (holder.imageText != null) {
            // Shows the 1-based position, so the first row reads 1.
            holder.imageText.setText(String.valueOf(position + 1));
        }
        if (holder.shortSeparator != null) {
            // The last row hides its separator: with 5 songs, position 4 gets GONE.
            holder.shortSeparator.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
        // Selected rows are set activated on each bind; contains compares with Song.equals.
        holder.itemView.setActivated(selectedSongs.contains(song));
        holder.itemView.setOnLongClickListener(v -> {
            // The position is read when the row is pressed, not at bind time, so a row that has
            // moved since binding still picks its current song.
            toggleSelection(songs.get(holder.getAdapterPosition()));
            return true;
        });
    }

    /**
     * Adds the song to the selection or takes it out, opening the bar first; the bar's title is
     * the one selected song or the count.
     */
    public void toggleSelection(Song song) {
        // Lists built without a selectionStarter ignore long presses and selection toggles.
        if (selectionStarter == null) return;
        if (!actionModeHost.isActive()) {
            // startActionMode returns the bar now in use; later isActive checks and finish calls
            // go to it.
            actionModeHost = selectionStarter.startActionMode(R.menu.menu_media_selection, this);
        }
        // remove returns false when the song was not selected, so this one call both removes and
        // adds.
        if (!selectedSongs.remove(song)) selectedSongs.add(song);
        if (selectedSongs.isEmpty()) {
            // Removing the last song closes the bar; onCabFinished then clears the list and
            // redraws.
            actionModeHost.finish();
        } else {
            // Example: one selected song shows its title; three show "3".
            actionModeHost.setTitle(selectedSongs.size() == 1 ? selectedSongs.get(0).title : String.valueOf(selectedSongs.size()));
        }
        // Redraws every row so the activated states follow the change.
        notifyDataSetChanged();
    }

    @Override
    public boolean onCabCreated(MaterialCab cab, Menu menu) {
        return true;
    }

    @Override
    public boolean onCabItemClicked(MenuItem item) {
        // Copied first, so the list handed to the dialog or the controller is not the one
        // onCabFinished clears.
        List<Song> selection = new ArrayList<>(selectedSongs);
        if (item.getItemId() == R.id.action_delete_from_device) {
            DeleteSongsDialog.create(selection).show(activity.getSupportFragmentManager(), "DELETE_SONGS");
        } else if (item.getItemId() == R.id.action_play_next) {
            PlaybackController.playNext(selection);
        } else if (item.getItemId() == R.id.action_add_to_current_playing) {
            PlaybackController.enqueue(selection);
        }
        // Any item, even one not matched above, closes the bar.
        actionModeHost.finish();
        return true;
    }

    @Override
    public boolean onCabFinished(MaterialCab cab) {
        // Clears the selection and redraws so that no row stays activated once the bar closes.
        selectedSongs.clear();
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * The row's subtitle.
     */
    public String getAlbumTitle(Song song) {
        // Subclasses can override this to change the row's second line.
        return MusicUtil.formatSubtitle(song.artistName, song.albumName);
    }

    /**
     * The tap count in "RatingApps" runs from 0 to 4 while RateAllow is false; the fifth tap resets
     * it and shows RateDialog, so the dialog appears on every fifth tap.
     */
    public static void countTapForRating(Activity activity) {
        SharedPreferences rating = activity.getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
        if (rating.getBoolean("RateAllow", false)) return;
        int count = rating.getInt("RateAllow_count", 0);
        // Example: a stored count of 4 writes 0 and shows the dialog; a count of 2 writes 3 and
        // shows nothing. apply writes in the background.
        rating.edit().putInt("RateAllow_count", count >= 4 ? 0 : count + 1).apply();
        if (count >= 4) new RateDialog(activity).show();
    }

    /**
     * Loads the song's artwork into the row's image, over the bundled fallback artwork.
     */
    public void loadArtwork(Song song, ArtworkHolder holder, int position) {
        // Layouts without an image view skip loading.
        if (holder.image == null) return;
        // The ignore_media_store_artwork preference is passed on to the request builder.
        boolean ignoreMediaStore = SongSortPrefs.getInstance(activity).prefs.getBoolean("ignore_media_store_artwork", false);
        // The placeholder cycles through the six bundled images by position, so position 7 uses
        // index 1. The signature from signatureFor keys Glide's cache for this song.
        AlbumArtLoader.createRequest(Glide.with(activity), song, ignoreMediaStore)
                .asBitmap()
                .transcode(new ArtworkTranscoder(activity), ArtworkDrawable.class)
                .placeholder(AdConfig.placeholders[position % AdConfig.placeholders.length])
                .signature(AlbumArtLoader.signatureFor(song))
                .into(new BaseImageTarget(holder.image) {
                });
    }

    /**
     * Finds each optional view once; taps on the row go to onClick, and taps on the menu view go
     * to a MenuItemClickHandler wired to this holder.
     */
    public class ArtworkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView imageText;
        public final TextView title;
        public final TextView text;
        public final View shortSeparator;
        public final View menu;

        public ArtworkHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            imageText = itemView.findViewById(R.id.image_text);
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
            shortSeparator = itemView.findViewById(R.id.short_separator);
            menu = itemView.findViewById(R.id.menu);
            itemView.setOnClickListener(this);
            if (menu != null) {
                menu.setOnClickListener(new MenuItemClickHandler(activity) {
                    @Override
                    public int getMenuRes() {
                        return getMenuResource();
                    }

                    @Override
                    public Song getAlbum() {
                        // The song at the holder's current position when the menu is used.
                        return songs.get(getAdapterPosition());
                    }

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return onMenuItemSelected(item);
                    }
                });
            }
        }

        public int getMenuResource() {
            // Subclasses can return another menu; onMenuItemSelected then handles its items.
            return R.menu.menu_item_song;
        }

        public boolean onMenuItemSelected(MenuItem item) {
            return MenuItemClickHandler.handle(activity, songs.get(getAdapterPosition()), item);
        }

        @Override
        public void onClick(View v) {
            if (actionModeHost.isActive()) {
                toggleSelection(songs.get(getAdapterPosition()));
                return;
            }
            // The mini player is looked up on the host activity; screens without
            // frame_layout_Mini_player skip this step.
            View miniPlayer = activity.findViewById(R.id.frame_layout_Mini_player);
            if (miniPlayer != null) miniPlayer.setVisibility(View.VISIBLE);
            // The whole list is handed over with the tapped index, so playback can start at that
            // row.
            PlaybackController.playSongsAt(songs, getAdapterPosition(), true);
            countTapForRating(activity);
            // Redraws all rows so the playing highlight can move to the new song.
            notifyDataSetChanged();
        }
    }
}
