/*
 * Routes Glide's load events for artwork into an ImageView. Start, clear and error drawables and
 * the finished ArtworkDrawable all pass through setResource, so a subclass that overrides it sees
 * every image shown. The class is also the animation's view adapter, so an animation that runs
 * draws through setDrawable, which lands in setResource as well.
 */
package app.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

import app.glide.palette.ArtworkDrawable;
import app.promo.AdConfig;

/**
 * Glide target over an ImageView for artwork requests. Drawables (placeholder, error, artwork)
 * reach the view through setResource; a load that fails with no drawable at all passes the
 * bundled fallback artwork id to setPlaceholder; the measured width goes to onWidthReady.
 */
public abstract class BaseImageTarget extends ViewTarget<ImageView, ArtworkDrawable> implements GlideAnimation.ViewAdapter {

    public BaseImageTarget(ImageView view) {
        super(view);
    }

    /**
     * May receive null when the request set no placeholder.
     */
    public void setResource(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public void setPlaceholder(int placeholder) {
        view.setImageResource(placeholder);
    }

    /**
     * Empty here. getSize calls it with the measured width before Glide is given the size, so an
     * override runs before the load starts.
     */
    public void onWidthReady(int width) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        setResource(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        setResource(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (errorDrawable != null) {
            setResource(errorDrawable);
        } else {
            setPlaceholder(AdConfig.placeholders[AdConfig.randomIndex]);
        }
    }

    @Override
    public void onResourceReady(ArtworkDrawable resource, GlideAnimation<? super ArtworkDrawable> glideAnimation) {
        // With no animation, or when animate returns false because it did not draw, the resource
        // is set directly; otherwise the animation has already shown it through setDrawable.
        if (glideAnimation == null || !glideAnimation.animate(resource, this)) {
            setResource(resource);
        }
    }

    @Override
    public void getSize(final SizeReadyCallback cb) {
        // Wraps the callback so onWidthReady sees the width first and Glide then gets both
        // dimensions unchanged.
        super.getSize((width, height) -> {
            onWidthReady(width);
            cb.onSizeReady(width, height);
        });
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        setResource(drawable);
    }
}
