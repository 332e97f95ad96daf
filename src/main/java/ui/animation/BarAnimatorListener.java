/*
 * Copies each animation frame's value into one slot of a BarScaleDrawable's scales and asks that
 * drawable to redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

public class BarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BarScaleDrawable drawable;
    public final int index;

    public BarAnimatorListener(BarScaleDrawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, and index must fall within barScales.
        drawable.barScales[index] = (float) valueAnimator.getAnimatedValue();
        drawable.invalidateSelf();
    }

}
