package app.glide.palette;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Turns a decoded artwork bitmap into an ArtworkDrawable carrying its palette.
 */
public class ArtworkTranscoder implements ResourceTranscoder<Bitmap, ArtworkDrawable> {

    public final Context context;

    public ArtworkTranscoder(Context context) {
        this.context = context;
    }

    @Override
    public Resource<ArtworkDrawable> transcode(Resource<Bitmap> toTranscode) {
        Bitmap bitmap = toTranscode.get();
        ArtworkDrawable drawable = new ArtworkDrawable(context.getResources(), bitmap, Palette.from(bitmap).generate());
        return new ArtworkResource(drawable, toTranscode);
    }

    @Override
    public String getId() {
        return "ArtworkTranscoder";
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
