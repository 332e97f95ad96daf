/*
 * Moves the pager of the static HomeActivity.libraryFragment to index 1 on each click, so that
 * fragment must exist first.
 */
package app.ui.listeners;

import android.view.View;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

public class SongsTabListener implements View.OnClickListener {
    public final HomeActivity activity;

    // Constructor to initialize the listener with the activity reference
    public SongsTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 1 is the second page.
        HomeActivity.libraryFragment.pager.setCurrentItem(1);
    }
}
