/*
 * Glide target for artist artwork in the ad-mixed artist list: it puts each loaded drawable on the
 * view and does nothing on placeholder calls.
 */
package app.ui.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.glide.BaseImageTarget;

public class AdImageTarget extends BaseImageTarget {
    @Override
    public void setPlaceholder(int placeholder) {

    }

    @Override
    public void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }

    public AdImageTarget(ArtistAdAdapter artistAdapter, ImageView view) {
        super(view);
    }

}
