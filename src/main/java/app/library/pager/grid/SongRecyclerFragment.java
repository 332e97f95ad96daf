/*
 * Abstract base for song pager fragments that adds a columns field; its onViewCreated only
 * forwards to the superclass.
 */
package app.library.pager.grid;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager.AbsLibraryPagerRecyclerView_SongFragment;

public abstract class SongRecyclerFragment<A extends RecyclerView.Adapter, LM extends RecyclerView.LayoutManager> extends AbsLibraryPagerRecyclerView_SongFragment<A, LM> {

    /**
     * Neither set nor read in this class; subclasses own its value.
     */
    public int columns;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
