/*
 * Observer that keeps a library pager fragment's empty-state text and visibility matching its
 * adapter after each full data change.
 */
package app.library.pager.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager.AbsLibraryPagerRecyclerViewFragment;

/**
 * Shows the empty message while the fragment's adapter has no items.
 */
public class AlbumEmptyObserver extends RecyclerView.AdapterDataObserver {
   public final AbsLibraryPagerRecyclerViewFragment fragment;

   public AlbumEmptyObserver(AbsLibraryPagerRecyclerViewFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void onChanged() {
      // Only onChanged is overridden, so item-range notifications leave the view as it is; a null
      // adapter counts as empty and shows the message.
      if (fragment.empty != null) {
         fragment.empty.setText(fragment.getEmptyMessage());
         fragment.empty.setVisibility((fragment.adapter != null && fragment.adapter.getItemCount() != 0) ? View.GONE : View.VISIBLE);
      }
   }
}
