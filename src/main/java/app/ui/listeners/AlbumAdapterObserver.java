package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;

public class AlbumAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final AlbumDetailActivity activity;

    public AlbumAdapterObserver(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    // Closes the album screen once its list becomes empty
    @Override
    public void onChanged() {
        // This is checked on every onChanged call. A count of 0 finishes the activity, and any other
        // count leaves it open.
        if(activity.adapter.getItemCount()==0){
            activity.finish();
        }

    }
}
