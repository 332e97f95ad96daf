package app.promo.songadd;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.HistorySongAddActivity;

/**
 * Keeps the history screen's empty view in step with its adapter: on a full data change it shows
 * activity.empty when there are zero items and hides it otherwise.
 */
public class HistorySongAddObserver extends RecyclerView.AdapterDataObserver {
    public final HistorySongAddActivity activity;

    public HistorySongAddObserver(HistorySongAddActivity activity) {
        super();
        this.activity = activity;
    }


    /**
     * Only onChanged is overridden, so range notifications such as inserts or removals leave the
     * empty view as it was.
     */
    @Override
    public void onChanged() {
        activity.empty.setVisibility(activity.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
