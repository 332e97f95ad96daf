package app.library.pager.grid;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager.AbsLibraryPagerRecyclerViewFragment;

/**
 * Same as ColumnsRecyclerFragment but without a column field; AlbumGridFragment builds on it.
 */
public abstract class ReadyRecyclerFragment<A extends RecyclerView.Adapter, LM extends RecyclerView.LayoutManager> extends AbsLibraryPagerRecyclerViewFragment<A, LM> {

   // Called after the view has been created; subclasses may override.
   public void onContentReady() {
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The hook runs only after super.onViewCreated returns, so overrides see that setup done.
      onContentReady();
   }
}
