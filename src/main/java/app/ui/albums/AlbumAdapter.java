/*
 * Song list adapter that shows album titles and loads each song's album art with Glide into the
 * row image, using a placeholder drawable chosen per position. Binding runs the base-class bind
 * and then loadArtwork for the same position. loadArtwork reads artworkIds, which each AlbumHolder
 * constructor rebuilds from the current songs list, so that list matches songs as they were when
 * the last holder was created.
 */
package app.ui.albums;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.interfaces.ActionModeHost;
import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;
import app.util.music.MusicUtil;
import app.artwork.AlbumArtLoader;
import app.glide.BaseImageTarget;
import app.glide.palette.ArtworkTranscoder;
import app.glide.palette.ArtworkDrawable;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseSongAdapter {
    public AlbumAdapter(@NonNull AppCompatActivity context, List<Song> dataSet, int layoutId, @Nullable ActionModeHost actionModeHost) {
        super(context, dataSet, layoutId, true);
    }

    @Override
    public void loadArtwork(Song song, final ArtworkHolder holder, int position) {
        // Rows whose layout has no image view get no artwork request.
        if(holder.image == null) return;

        RequestManager requestManager = Glide.with(activity);
        // The preference is read on every load and passed to AlbumArtLoader when it builds the
        // request.
        boolean ignoreMediaStoreArtwork = SongSortPrefs.getInstance(activity).prefs.getBoolean("ignore_media_store_artwork", false);
        com.bumptech.glide.BitmapRequestBuilder<?, ArtworkDrawable> request = AlbumArtLoader.createRequest(requestManager, song, ignoreMediaStoreArtwork)
                .asBitmap()
                .transcode(new ArtworkTranscoder(activity), ArtworkDrawable.class);
        // disk cache strategy, placeholder, fade-in animation and signature of the request
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        request.placeholder(artworkIds.get(position));
        request.animate(android.R.anim.fade_in);
        // Keying on dateModified means that a song with a new modification time is treated as a
        // new image rather than a cached one.
        request.signature(new com.bumptech.glide.signature.MediaStoreSignature("", song.dateModified, 0));
        // The target sets the transcoded drawable on the view and ignores placeholder calls.
        request  .into(new BaseImageTarget(holder.image) {
            @Override
            public void setResource(Drawable drawable) {
                ((ImageView)view).setImageDrawable(drawable);

            }

            @Override
            public void setPlaceholder(int placeholder) {

            }
        });
    }

    @Override
    public BaseSongAdapter.ArtworkHolder createViewHolder(View view) {
        return new AlbumHolder(view);
    }

    @Override
    public String getAlbumTitle(Song song) {
        return MusicUtil.formatTitle(song.albumName);
    }

    public ArrayList<Integer> artworkIds;
    public class AlbumHolder extends BaseSongAdapter.ArtworkHolder {
        public AlbumHolder(@NonNull View itemView) {
            super(itemView);

            // Album rows show the artwork image and hide the text shown in its place.
            if(imageText != null) {
                imageText.setVisibility(View.GONE);
            }
            if(image != null) {
                image.setVisibility(View.VISIBLE);
            }

        // cycle through the placeholder drawables, one per song
        artworkIds=new ArrayList<>();
        ArrayList<Integer> imageId=new ArrayList<>();
        imageId.add(R.drawable.image1);
        imageId.add(R.drawable.image2);
        imageId.add(R.drawable.image6);
        imageId.add(R.drawable.image5);
        imageId.add(R.drawable.image7);
        // Same five-drawable cycle as in the artist adapter: positions 0 to 4 get image1, image2,
        // image6, image5 and image7, and position 5 starts again at image1.
        int count=0;
        for (int i=0;i<songs.size();i++){
            if(count<imageId.size()){
                artworkIds.add(imageId.get(count++));
            }else {
                count=1;
                artworkIds.add(imageId.get(0));
            }
        }
        }
    }




    @Override
    public void onBindViewHolder(BaseSongAdapter.ArtworkHolder holder, int position) {
        // Artwork is loaded after the base bind, using the song at this position and its
        // placeholder from artworkIds.
        super.onBindViewHolder(holder, position);
        loadArtwork(songs.get(position), holder, position);
    }
}
