/*
 * Binds a mixed list of albums, artists, songs and other header items into search result rows, and
 * highlights the search query inside each row's title. getItemViewType picks a type from each
 * item's class. onCreateViewHolder picks the header or list layout and builds a MediaSearchHolder,
 * which sets up menu, separator and image visibility for that type once. onBindViewHolder then
 * fills the texts and artwork. The shared items list and searchQuery are read at bind and click
 * time, so changes to either show only after the rows rebind.
 */
package app.ui.library;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base.MediaEntryViewSearchHolder;

import app.model.Album;
import app.player.sheet.model.Artist;
import app.model.Song;
import app.playback.PlaybackController;
import app.menu.handlers.MenuItemClickHandler;
import app.artwork.AlbumArtLoader;
import app.artwork.ArtistRequestFactory;
import app.player.sheet.prefs.SongSortPrefs;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaListAdapter extends RecyclerView.Adapter {

    public final AppCompatActivity context;
    public List<Object> items;
    /**
     * Highlighting runs only when this is non-null and non-empty. The initial value is a single
     * space, so until it is replaced, the first space in a title is what gets highlighted.
     */
    public String searchQuery = " ";

    public MediaListAdapter(AppCompatActivity context, List<Object> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;


        int layoutId;
        // Type 0 is any item that is not an Album, Artist or Song, and it gets the sub-header
        // layout. Types 1 to 3 share item_list and differ only in how the holder configures it.
        if (viewType == 0) { layoutId = R.layout.sub_header; }
        else { layoutId = R.layout.item_list; }
        v = LayoutInflater.from(context).inflate(layoutId, parent, false);

        // The view type goes to the holder so its constructor can set visibility for that type;
        // RecyclerView reuses a holder only for rows of the same type.
        return new MediaSearchHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // textToSearch collects the plain title of each row. The title set in each case below is
        // replaced by the search block at the end, so that block decides what the title finally
        // shows.
        int viewType = getItemViewType(position);
        String textToSearch = "";
        switch (viewType) {
            case 1:
                Album album = (Album) items.get(position);
                (( MediaSearchHolder) holder).title.setText(album.getTitle(), TextView.BufferType.SPANNABLE);
                (( MediaSearchHolder) holder).text.setText(MusicUtil.formatSubtitle(album.getArtistName(), MusicUtil.formatSongCount(context, album.getSongCount())), TextView.BufferType.SPANNABLE);
                RequestManager requestManager = Glide.with(context);
                Song firstSong = album.getFirstSong();
                // The preference flag goes to the loader unchanged, default false. The cache
                // signature comes from the album's first song, so the cached art follows that song
                // rather than the row.
                com.bumptech.glide.DrawableRequestBuilder<?> albumRequest = AlbumArtLoader.createRequest(requestManager, firstSong, SongSortPrefs.getInstance(context).prefs.getBoolean("ignore_media_store_artwork", false));
                albumRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                albumRequest.placeholder(R.drawable.banner);
                albumRequest.animate(android.R.anim.fade_in);
                albumRequest.signature(AlbumArtLoader.signatureFor(firstSong));
                // Every option is set on the same builder first, and into starts the load last,
                // after they all apply.
                albumRequest.into((( MediaSearchHolder) holder).image);
                textToSearch = album.getTitle();
                break;
            case 2:
                Artist artist = (Artist) items.get(position);
                (( MediaSearchHolder) holder).title.setText(artist.getName(), TextView.BufferType.SPANNABLE);
                (( MediaSearchHolder) holder).text.setText(MusicUtil.formatArtistInfo(context, artist), TextView.BufferType.SPANNABLE);
                // Any exception while building or starting the artist request is dropped, so the
                // row still reaches the title handling below and keeps whatever image it had.
                try {
                    com.bumptech.glide.DrawableRequestBuilder<?> artistRequest = ArtistRequestFactory.createRequest(Glide.with(context), artist, false);
                    artistRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    artistRequest.placeholder(R.drawable.music_deflt);
                    artistRequest.animate(android.R.anim.fade_in);
                    artistRequest.priority(Priority.LOW);
                    // Integer.MIN_VALUE for width and height is Glide's original-size value, so
                    // the artist image is loaded at full size rather than at the view's size.
                    artistRequest.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    artistRequest.signature(ArtistRequestFactory.signatureFor(artist));
                    artistRequest.into((( MediaSearchHolder) holder).image);
                } catch (Exception e) {

                }
                textToSearch = artist.getName();
                break;
            case 3:
                Song song = (Song) items.get(position);
                (( MediaSearchHolder) holder).title.setText(song.title, TextView.BufferType.SPANNABLE);
                (( MediaSearchHolder) holder).text.setText(MusicUtil.formatSubtitle(song.artistName, song.albumName));
                textToSearch = song.title;
                break;
            // Other items are shown through toString, and that same string is the one searched.
            default:
                (( MediaSearchHolder) holder).title.setText(items.get(position).toString(), TextView.BufferType.SPANNABLE);
                textToSearch = items.get(position).toString();
                break;
        }

        if (searchQuery != null && !searchQuery.isEmpty()) {
            // Both strings are lower-cased with Locale.US so matching ignores case, while the span
            // is laid over the original text. Only the first match is marked. Example: title "Blue
            // Moon" and query "moon" give startPos 5 and endPos 9, so "Moon" is drawn bold
            // magenta.
            int startPos = textToSearch.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));
            int endPos = startPos + searchQuery.length();

            if (startPos != -1) {
                Spannable spannable = new SpannableString(textToSearch);
                // A single empty state set matches every view state, so the magenta applies
                // whatever state the title is in.
                ColorStateList colors = new ColorStateList(
                        new int[][]{new int[]{}},
                        new int[]{Color.MAGENTA}
                );

                // A null family and a size of -1 keep the title's own font and size; only the bold
                // style and the colour change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colors, null);

                // With exclusive bounds, text inserted at either edge of the match is not covered
                // by the span.
                spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                (( MediaSearchHolder) holder).title.setText(spannable);
            } else {
                ((MediaSearchHolder) holder).title.setText(textToSearch);
            }
        } else {
            ((MediaSearchHolder) holder).title.setText(textToSearch);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not one of these three classes is type 0 and is bound as a header
        // through toString.
        if (items.get(position) instanceof Album)
            return 1;
        else if (items.get(position) instanceof Artist)
            return 2;
        else if (items.get(position) instanceof Song)
            return 3;
        else
            return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MediaSearchHolder extends MediaEntryViewSearchHolder {


        public MediaSearchHolder(View itemView, int viewType) {
            super(itemView);

            // Only list rows get the card elevation and lose the short separator. Elevation is set
            // only on API 21 and up, where setElevation exists. Header rows keep both as inflated.
            if (viewType != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.setElevation(context.getResources().getDimensionPixelSize(R.dimen.card_elevation));
                }
                // shortSeparator, menu and the image container are each null-checked because a
                // layout may lack them.
                if (shortSeparator != null) {
                    shortSeparator.setVisibility(View.GONE);
                }
            }

            if (menu != null) {
                if (viewType == 3) {
                    menu.setVisibility(View.VISIBLE);
                    // The handler reads the song at click time through getAdapterPosition, so it
                    // follows the row's current position rather than its position at creation.
                    menu.setOnClickListener(new MenuItemClickHandler(context) {
                        @Override
                        public Song getAlbum() {
                            return (Song) items.get(getAdapterPosition());
                        }
                    });
                } else {
                    menu.setVisibility(View.GONE);
                }
            }

            // Only albums and artists load artwork, so song and header rows hide the image
            // container.
            if (viewType != 1 && viewType != 2) {
                View imageContainer = itemView.findViewById(R.id.image_container);
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A click on a header row (type 0) matches no case and does nothing.
            Object i = items.get(getAdapterPosition());
            switch (getItemViewType()) {
                case 1:
                    MusicUtil.openAlbum(context, ((Album) i).getId());
                    break;
                case 2:
                    long id = ((Artist) i).getId();
                    MusicUtil.openArtist(context, id);
                    break;
                case 3:
                    // A song plays as a one-item list from index 0, so tapping a result plays just
                    // that song.
                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(((Song) i));
                    PlaybackController.playSongsAt(songs, 0, true);
                    break;
            }
        }
    }
}
