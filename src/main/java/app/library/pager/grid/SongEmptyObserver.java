/*
 * Observer that, on each full data change of a song pager fragment's adapter, sets the fixed
 * no-songs text and shows the empty view only while the adapter is null or has no items.
 */
package app.library.pager.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager.AbsLibraryPagerRecyclerView_SongFragment;

/**
 * Empty observer
 */
public class SongEmptyObserver extends RecyclerView.AdapterDataObserver {
   public final AbsLibraryPagerRecyclerView_SongFragment fragment;

   public SongEmptyObserver(AbsLibraryPagerRecyclerView_SongFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void onChanged() {
      if (fragment.empty != null) {
         // The text is fixed here rather than asked from the fragment, unlike the album observer.
         fragment.empty.setText(R.string.no_songs);
         fragment.empty.setVisibility((fragment.adapter != null && fragment.adapter.getItemCount() != 0) ? View.GONE : View.VISIBLE);
      }
   }
}
