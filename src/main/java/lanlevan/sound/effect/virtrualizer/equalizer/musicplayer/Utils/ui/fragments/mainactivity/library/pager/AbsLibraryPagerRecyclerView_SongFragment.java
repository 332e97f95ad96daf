/*
 * Swaps in the songs layout, picks up its shuffle text view, and replaces the base page's empty
 * observer and empty message with song versions. The parent's onViewCreated still builds the list,
 * the layout manager and the adapter from the subclass.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.pager.grid.SongEmptyObserver;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Base of the songs page: a list with a shuffle-all button above it, and the "no songs" text
 * while the adapter has no items.
 */
public abstract class AbsLibraryPagerRecyclerView_SongFragment<A extends RecyclerView.Adapter, LM extends RecyclerView.LayoutManager> extends AbsLibraryPagerRecyclerViewFragment<A, LM> {
    public TextView txt_shuffle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, because that call creates the empty observer and
        // attaches the adapter, so txt_shuffle is already in place when they run.
        txt_shuffle = view.findViewById(R.id.txt_shuffle);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public RecyclerView.AdapterDataObserver createEmptyObserver() {
        return new SongEmptyObserver(this);
    }

    @Override
    public int getEmptyMessage() {
        return R.string.no_songs;
    }
}
