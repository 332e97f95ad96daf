/*
 * RecyclerView adapter for the recent-songs list: each row shows a song's title and artist and
 * loads its album art through Glide, using a placeholder drawable chosen per position. The
 * constructor fixes that placeholder list once by cycling five drawables across the songs. Each
 * row's click goes to a RecentClickListener that carries the row position.
 */
package app.player.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.artwork.AlbumArtLoader;
import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;

import java.util.ArrayList;
import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Song> songs;
    /**
     * Read by RecentClickListener, which casts it to RecentCallbackImpl to reach the sheet.
     */
    public RecentItemCallback itemCallback;
    /**
     * One placeholder drawable id per song, in the same order as songs.
     */
    public ArrayList<Integer> imageIds;

    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView titleView;
        public ImageView imageView;

        public RecentViewHolder(View viewLayout) {
            super(viewLayout);
            this.textView = viewLayout.findViewById(R.id.text);
            this.titleView = viewLayout.findViewById(R.id.title);
            this.imageView = viewLayout.findViewById(R.id.image);
        }
    }

    public RecentAdapter(androidx.fragment.app.FragmentActivity activity, List<Song> mediaItems, RecentItemCallback callbacks) {
        this.context = activity;
        this.songs = mediaItems;
        this.itemCallback = callbacks;

        ArrayList imageArrayList = new ArrayList();
        imageArrayList.add(Integer.valueOf(R.drawable.image1));
        imageArrayList.add(Integer.valueOf(R.drawable.image2));
        imageArrayList.add(Integer.valueOf(R.drawable.image6));
        imageArrayList.add(Integer.valueOf(R.drawable.image5));
        imageArrayList.add(Integer.valueOf(R.drawable.image7));

        this.imageIds = new ArrayList<Integer>();
        // cycle through the placeholder images, one per song
        int j = 0;
        // Cycles with a period of five: for seven songs, j runs 0 to 4, then the else branch adds
        // image1 and sets j to 1, so the sequence is image1, image2, image6, image5, image7,
        // image1, image2.
        for (int i = 0; i < songs.size(); i++) {

            if (j < imageArrayList.size()) {

                this.imageIds.add((Integer) imageArrayList.get(j));
                j++;


            } else {

                this.imageIds.add((Integer) imageArrayList.get(0));
                j = 1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recent, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        RecentViewHolder holder = (RecentViewHolder) viewHolder;
        // Views missing from item_recent are skipped rather than failing the bind.
        if (holder.titleView != null) {
            holder.titleView.setText(this.songs.get(position).title);
        }
        if (holder.textView != null) {
            holder.textView.setText(this.songs.get(position).artistName);
        }

        if (holder.imageView != null) {
            Song song = this.songs.get(position);
            if (holder.imageView != null) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
                // The artwork preference is read on every bind, so a change takes effect for rows
                // bound afterwards.
                boolean ignoreMediaStore = SongSortPrefs.getInstance(this.context).prefs.getBoolean("ignore_media_store_artwork", false);
                // imageIds was sized from songs at construction, so songs must not grow afterwards
                // or this get throws IndexOutOfBoundsException.
                int placeholderId = this.imageIds.get(position).intValue();
                com.bumptech.glide.BitmapRequestBuilder<?, ArtworkDrawable> request = AlbumArtLoader.createRequest(requestManager, song, ignoreMediaStore).asBitmap().transcode(new ArtworkTranscoder(this.context), ArtworkDrawable.class);
                // Disk caching is off, so the artwork is decoded again whenever it is not in
                // Glide's memory cache.
                request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                request.placeholder(placeholderId);
                request.animate(android.R.anim.fade_in);
                // The per-song signature from AlbumArtLoader becomes part of Glide's cache key for
                // this request.
                request.signature(AlbumArtLoader.signatureFor(song));
                request.into(new ArtworkViewTarget(this, holder.imageView));
            }
        }
        // A new listener is created on each bind and captures the position at bind time.
        holder.itemView.setOnClickListener(new RecentClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    public interface RecentItemCallback {
    }
}
