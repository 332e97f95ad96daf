package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;

public class AlbumAdapterObserver extends RecyclerView.g_2 {

    public final AlbumDetailActivity activity;

    public AlbumAdapterObserver(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    // Closes the album screen once its list becomes empty
    @Override
    public void a() {
        // This is checked on every a() call. A count of 0 finishes the activity, and any other
        // count leaves it open.
        if(activity.adapter.e()==0){
            activity.finish();
        }

    }
}
