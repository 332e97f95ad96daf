/*
 * Click handler for a recent-list row: it plays the host sheet's songs starting at the stored
 * position, closes the sheet, then refreshes the adapter.
 */
package app.player.sheet;

import android.view.View;

import app.playback.PlaybackController;

public class RecentClickListener implements View.OnClickListener {

    public final RecentAdapter owner;
    public final int position;

    public RecentClickListener(RecentAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The cast below assumes itemCallback is a RecentCallbackImpl; with a null callback, only
        // the refresh runs.
        if (owner.itemCallback != null) {
            RecentCallbackImpl callback = (RecentCallbackImpl) owner.itemCallback;
            PlaybackController.playSongsAt(callback.host.songs, position, true);
            callback.host.dismiss();
        }
        // notify the adapter's observers that its data changed
        owner.notifyDataSetChanged();
    }
}
