package app.player.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Installed by RingtoneSheet.setupBehavior as the only callback. It reacts solely to STATE_COLLAPSED and
 * ignores slide offsets.
 */
public class RingtoneSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final RingtoneSheet ringtoneSheet;

    public RingtoneSheetCallback(RingtoneSheet ringtoneSheet) {
        this.ringtoneSheet = ringtoneSheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED)
            ringtoneSheet.dismiss();
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
