package app.ui.albums;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import e.c.a.g_2;
import e.c.a.k_2;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.interfaces.ActionModeHost;
import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;
import app.util.music.MusicUtil;
import app.glide.AlbumArtLoader;
import app.glide.BaseImageTarget;
import app.glide.palette.ArtworkRequestListener;
import app.glide.palette.ArtworkDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Song list whose rows show artwork, with placeholder drawables cycling by position.
 */
public class AlbumAdapter extends BaseSongAdapter {
    public AlbumAdapter(@NonNull AppCompatActivity context, List<Song> dataSet, int layoutId, @Nullable ActionModeHost actionModeHost) {
        super(context, dataSet, layoutId, true);
    }

    @Override
    public void loadArtwork(Song song, final ArtworkHolder holder, int position) {
        // Layouts without an image view skip artwork loading entirely.
        if(holder.image == null) return;

        k_2 requestManager = g_2.i(context);
        // Read from preferences on every bind; it defaults to false.
        boolean ignoreMediaStoreArtwork = SongSortPrefs.getInstance(context).preferences.getBoolean("ignore_media_store_artwork", false);
        e.c.a.a dd = AlbumArtLoader.request(requestManager, song, ignoreMediaStoreArtwork)
                .n()
                .q(new ArtworkRequestListener(context), ArtworkDrawable.class);
        // disk cache strategy, placeholder, fade-in animation and signature of the request
        dd.t = e.c.a.p.i.b_2.NONE;
        // The placeholder is chosen by position, so artworkIds must cover every song position.
        dd.m = artworkIds.get(position);
        dd.b(new e.c.a.t.f.g_2<>(dd.d, android.R.anim.fade_in));
        // The signature changes with song.dateModified, so a song modified later gets a new
        // signature.
        dd.m(new e.c.a.u.b_2("", song.dateModified, 0));
        dd  .f(new BaseImageTarget(holder.image) {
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
        // The base bind runs first, then artwork is loaded for the same position.
        super.onBindViewHolder(holder, position);
        loadArtwork(songs.get(position), holder, position);
    }
}
