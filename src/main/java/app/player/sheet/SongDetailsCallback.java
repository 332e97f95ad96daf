package app.player.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Installed by SongDetailsSheet.setupBehavior as the only callback. STATE_COLLAPSED calls dismiss(); every
 * other state and all slide offsets are ignored.
 */
public class SongDetailsCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final SongDetailsSheet songDetailsSheet;

    public SongDetailsCallback(SongDetailsSheet songDetailsSheet) {
        this.songDetailsSheet = songDetailsSheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED)
            songDetailsSheet.dismiss();
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
