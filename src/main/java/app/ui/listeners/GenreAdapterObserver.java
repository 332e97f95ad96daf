package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.GenreDetailActivity;

public class GenreAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final GenreDetailActivity activity;

    public GenreAdapterObserver(GenreDetailActivity activity) {
        this.activity = activity;
    }

    // Shows the empty view while the genre has no songs
    @Override
    public void onChanged() {
        // This is re-evaluated on every onChanged call, so the empty view hides again once
        // songAdapter.getItemCount() becomes nonzero.
        activity.empty.setVisibility(activity.songAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
