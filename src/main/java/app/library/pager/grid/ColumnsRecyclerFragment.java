package app.library.pager.grid;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager.AbsLibraryPagerRecyclerViewFragment;

public abstract class ColumnsRecyclerFragment<A extends RecyclerView.Adapter, LM extends RecyclerView.LayoutManager> extends AbsLibraryPagerRecyclerViewFragment<A, LM> {

    /**
     * Column count where zero means not yet chosen; ArtistGridFragment fills it on first layout.
     */
    public int columns;

    // Called after the view has been created; subclasses may override.
    public void onContentReady() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook runs only after super.onViewCreated returns, so overrides see the superclass setup
        // finished.
        onContentReady();
    }
}
