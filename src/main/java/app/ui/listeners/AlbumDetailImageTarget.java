package app.ui.listeners;

import android.widget.ImageView;

import app.glide.BaseImageTarget;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;

/**
 * The onWidthReady override does nothing. The class only keeps the album activity beside the image
 * target.
 */
public class AlbumDetailImageTarget extends BaseImageTarget {
    public final AlbumDetailActivity album;

    public AlbumDetailImageTarget(AlbumDetailActivity album, ImageView imageView) {
        super(imageView);
        this.album = album;
    }

    @Override
    public void onWidthReady(int width) {
    }
}
