/*
 * Glide image target that puts each loaded drawable straight into the wrapped ImageView.
 */
package ui.adapter.album;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.glide.BaseImageTarget;

public class ArtworkTarget extends BaseImageTarget {
    public ArtworkTarget(AlbumAdapter albumAdapter, ImageView image) {
        super(image);
    }

    @Override
    public void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }

    /**
     * Placeholder ids passed here leave the view unchanged.
     */
    @Override
    public void setPlaceholder(int placeholderId) {

    }
}
