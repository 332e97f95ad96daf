package app.glide.palette;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.palette.graphics.Palette;

/**
 * Loaded artwork: the bitmap, drawable as is, and the palette computed from it, or null where the
 * load asked for none.
 */
public class ArtworkDrawable extends BitmapDrawable {

    public final Bitmap bitmap;
    public final Palette palette;

    public ArtworkDrawable(Resources resources, Bitmap bitmap, Palette palette) {
        super(resources, bitmap);
        this.bitmap = bitmap;
        this.palette = palette;
    }
}
