package app.ui.listeners;

import android.widget.ImageView;

import app.glide.BaseImageTarget;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;

/**
 * The onWidthReady override does nothing. The class only keeps the artist activity beside the image
 * target.
 */
public class ArtistDetailImageTarget extends BaseImageTarget {
    public final ArtistDetailActivity artist;

    public ArtistDetailImageTarget(ArtistDetailActivity artist, ImageView imageView) {
        super(imageView);
        this.artist = artist;
    }

    @Override
    public void onWidthReady(int width) {
    }
}
