package app.library.pager.grid;

import android.os.Bundle;

import app.library.pager.BasePagerFragment;

/**
 * setHasOptionsMenu(true) runs after the superclass onActivityCreated has returned, matching the order the grid fragments use.
 */
public class LibraryTabFragment extends BasePagerFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
