package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.library.pager.BasePagerFragment;
import app.library.pager.grid.AlbumEmptyObserver;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Base of the library pages that show a list: the subclass makes the adapter and the layout
 * manager, and the empty text shows the subclass's message while the adapter has no items.
 */
public abstract class AbsLibraryPagerRecyclerViewFragment<A extends RecyclerView.Adapter, LM extends RecyclerView.LayoutManager> extends BasePagerFragment {
    public A adapter;
    public LM layoutManager;
    public RecyclerView recyclerView;
    public TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        empty = view.findViewById(android.R.id.empty);

        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        adapter.registerAdapterDataObserver(createEmptyObserver());
        recyclerView.setAdapter(adapter);
    }

    // A media-store change reloads the page.
    @Override
    public void onMediaStoreChanged() {
        reload();
    }

    public abstract A createAdapter();

    // Shows getEmptyMessage while the adapter has no items.
    public RecyclerView.AdapterDataObserver createEmptyObserver() {
        return new AlbumEmptyObserver(this);
    }

    public abstract LM createLayoutManager();

    @StringRes
    public abstract int getEmptyMessage();

    // Restarts the page's loader; pages without one keep this empty body.
    public void reload() {
    }
}
