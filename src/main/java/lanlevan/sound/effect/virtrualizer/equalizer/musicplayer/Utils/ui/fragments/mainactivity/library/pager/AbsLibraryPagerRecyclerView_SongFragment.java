package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.pager.BasePagerFragment;
import app.library.pager.grid.SongEmptyObserver;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Base of the songs page: a list with a shuffle-all button above it, and the "no songs" text
 * while the adapter has no items.
 */
public abstract class AbsLibraryPagerRecyclerView_SongFragment<A extends RecyclerView.Adapter, LM extends RecyclerView.LayoutManager> extends BasePagerFragment {
    public A adapter;
    public LM layoutManager;
    public RecyclerView recyclerView;
    public TextView empty;
    public TextView txt_shuffle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        empty = view.findViewById(android.R.id.empty);
        txt_shuffle = view.findViewById(R.id.txt_shuffle);

        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        adapter.registerAdapterDataObserver(new SongEmptyObserver(this));
        recyclerView.setAdapter(adapter);
    }

    // A media-store change reloads the page.
    @Override
    public void onMediaStoreChanged() {
        reload();
    }

    public abstract A createAdapter();

    public abstract LM createLayoutManager();

    // Restarts the page's loader.
    public void reload() {
    }
}
