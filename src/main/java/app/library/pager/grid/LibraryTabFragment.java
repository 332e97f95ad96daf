package app.library.pager.grid;

import android.os.Bundle;

import app.library.pager.BasePagerFragment;

/**
 * L0(true) runs after the superclass V has returned, matching the order the grid fragments use.
 */
public class LibraryTabFragment extends BasePagerFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
