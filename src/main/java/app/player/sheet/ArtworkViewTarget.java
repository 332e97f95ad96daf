/*
 * Glide target that shows recent-list artwork: setResource puts the given drawable into the
 * wrapped ImageView, while the int placeholder overload leaves the view unchanged.
 */
package app.player.sheet;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.glide.BaseImageTarget;

public class ArtworkViewTarget extends BaseImageTarget {

    @Override
    public void setPlaceholder(int placeholder) {
    }

    @Override
    public void setResource(Drawable placeholderDrawable) {
        ((ImageView) view).setImageDrawable(placeholderDrawable);
    }

    public ArtworkViewTarget(RecentAdapter owner, ImageView view) {
        super(view);
    }
}
