package app.glide.palette;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Turns a decoded artwork bitmap into an ArtworkDrawable, with its palette when the load asks for
 * one.
 */
public class ArtworkTranscoder implements ResourceTranscoder<Bitmap, ArtworkDrawable> {

    public final Context context;
    public final boolean withPalette;

    public ArtworkTranscoder(Context context) {
        this(context, false);
    }

    public ArtworkTranscoder(Context context, boolean withPalette) {
        this.context = context;
        this.withPalette = withPalette;
    }

    @Override
    public Resource<ArtworkDrawable> transcode(Resource<Bitmap> toTranscode) {
        Bitmap bitmap = toTranscode.get();
        ArtworkDrawable drawable = new ArtworkDrawable(context.getResources(), bitmap, withPalette ? Palette.from(bitmap).generate() : null);
        return new ArtworkResource(drawable, toTranscode);
    }

    @Override
    public String getId() {
        // Glide keys its memory cache by this id, so drawables with and without a palette stay apart.
        return withPalette ? "ArtworkTranscoder.palette" : "ArtworkTranscoder";
    }

    /**
     * Holds the drawable; recycling hands the bitmap back through the bitmap resource.
     */
    public static class ArtworkResource implements Resource<ArtworkDrawable> {

        public final ArtworkDrawable drawable;
        public final Resource<Bitmap> bitmapResource;

        public ArtworkResource(ArtworkDrawable drawable, Resource<Bitmap> bitmapResource) {
            this.drawable = drawable;
            this.bitmapResource = bitmapResource;
        }

        @Override
        public ArtworkDrawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            return bitmapResource.getSize();
        }

        @Override
        public void recycle() {
            bitmapResource.recycle();
        }
    }
}
