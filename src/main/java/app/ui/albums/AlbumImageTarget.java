/*
 * Glide target for album artwork that sets each loaded drawable on its ImageView and does nothing
 * on placeholder calls.
 */
package app.ui.albums;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.glide.BaseImageTarget;

public class AlbumImageTarget extends BaseImageTarget {
    @Override
    public void setPlaceholder(int placeholder) {

    }

    @Override
    public void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }

    public AlbumImageTarget(ArtistSongAdapter artistAdapter, ImageView view) {
        super(view);
    }

}
