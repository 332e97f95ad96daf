package app.player.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Installed by RingtoneSheet.setupBehavior as the only callback. It reacts solely to state 4 and
 * ignores slide offsets.
 */
public class RingtoneSheetCallback extends BottomSheetBehavior.d_2 {

    public final RingtoneSheet ringtoneSheet;

    public RingtoneSheetCallback(RingtoneSheet ringtoneSheet) {
        this.ringtoneSheet = ringtoneSheet;
    }

    @Override
    public void b(@NonNull View bottomSheet, int newState) {
        // 4: collapsed
        if (newState == 4)
            ringtoneSheet.c1();
    }

    @Override
    public void a(@NonNull View bottomSheet, float slideOffset) {

    }
}
