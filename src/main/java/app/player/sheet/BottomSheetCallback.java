/*
 * Bottom-sheet callback for RecentSongsSheet that ignores slide movement and closes the sheet once
 * it reaches the collapsed state.
 */
package app.player.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final RecentSongsSheet owner;

    public BottomSheetCallback(RecentSongsSheet owner) {

        this.owner = owner;
    }

    @Override
    public void onSlide(View view, float slideOffset) {

    }

    @Override
    public void onStateChanged(View view, int state) {

        // Only STATE_COLLAPSED is handled; expanded, dragging, settling and hidden states pass
        // through without effect.
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            // Collapsing runs owner.dismiss(), the same call a song tap in RecentClickListener makes.
            owner.dismiss();
        }
    }
}
