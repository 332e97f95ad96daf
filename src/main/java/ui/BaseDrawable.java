/*
 * Empty Drawable: draw, setAlpha and setColorFilter do nothing, and getOpacity reports
 * translucent, so it paints nothing and is composited as if it may have transparent pixels.
 */
package ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base of the bar drawables; it draws nothing itself.
 */
public class BaseDrawable extends Drawable {

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
