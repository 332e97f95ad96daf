package app.library.pager;

import app.ui.fragments.base.BaseFragment;

/**
 * Base of the library pages and the mini player; it gets the host's service and media-store
 * callbacks through BaseFragment.
 */
public class BasePagerFragment extends BaseFragment {
}
