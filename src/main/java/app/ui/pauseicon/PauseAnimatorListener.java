/*
 * Flips the drawable's isPaused flag when a toggle animation ends, so the next animateToggle and
 * draw start from the new state.
 */
package app.ui.pauseicon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PauseAnimatorListener extends AnimatorListenerAdapter {

    public final PauseDrawable outer;

    public PauseAnimatorListener(PauseDrawable outer){
        this.outer=outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.isPaused=!outer.isPaused;
    }
}
