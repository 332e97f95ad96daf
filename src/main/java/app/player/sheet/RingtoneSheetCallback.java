package app.player.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Installed by RingtoneSheet.setupBehavior as the only callback. It reacts solely to state 4 and
 * ignores slide offsets.
 */
public class RingtoneSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final RingtoneSheet ringtoneSheet;

    public RingtoneSheetCallback(RingtoneSheet ringtoneSheet) {
        this.ringtoneSheet = ringtoneSheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // 4: collapsed
        if (newState == 4)
            ringtoneSheet.dismiss();
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
