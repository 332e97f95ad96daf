/*
 * Builds the library screen, whose ViewPager takes its pages from LibraryPagerAdapter and opens on
 * page 1. Page changes drive HomeActivity's shared bottom navigation and overlays through its
 * static instance. onPageScrolled recolors the entries, and onPageSelected toggles the native
 * views, the mini player and the add-photo button. The fragment listens to SongSortPrefs from
 * onViewCreated until onDestroyView. As ActionModeHost it creates the MaterialCab contextual bar
 * on request, finishing any bar that is still active first.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialcab.MaterialCab;

import app.common.util.ContextUtils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

import app.interfaces.ActionModeHost;
import app.player.sheet.prefs.SongSortPrefs;
import app.playback.PlaybackController;
import app.util.music.MusicUtil;
import app.ui.fragments.base.BaseFragment;
import app.ui.library.LibraryPagerAdapter;

/**
 * Hosts the library pager. Its positions 0 to 4 match the HomeActivity entries home, songs,
 * albums, artists and playlists, as the coloring in onPageScrolled shows.
 */
public class LibraryFragment extends BaseFragment implements ActionModeHost, ViewPager.OnPageChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * ButterKnife fills these bound views in onCreateView. They are null before that, so
     * onViewCreated relies on binding having run first.
     */
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    /**
     * This is created in onViewCreated, and the tab visibility depends on its page count.
     */
    public LibraryPagerAdapter pagerAdapter;
    /**
     * It holds the most recent bar so that the next startActionMode call can finish it before
     * replacing it.
     */
    public MaterialCab actionMode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so change or remove both together.
        SongSortPrefs.getInstance(getActivity()).prefs.registerOnSharedPreferenceChangeListener(this);
        // The child fragment manager nests the page fragments under this fragment rather than the
        // activity.
        pagerAdapter = new LibraryPagerAdapter(getActivity(), getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // This keeps up to five pages on each side alive. With the five positions 0 to 4, no page
        // is destroyed while swiping between them.
        pager.setOffscreenPageLimit(5);
        // The pager opens on the songs page, not home.
        pager.setCurrentItem(1);
        // A single page needs no tab strip, so the tabs are removed from the layout.
        tabs.setVisibility(pagerAdapter.getCount() == 1
                ? View.GONE : View.VISIBLE);
        // The listener is added after setCurrentItem(1), so the initial page choice does not reach
        // onPageSelected or onPageScrolled here.
        pager.addOnPageChangeListener(this);


    }

    @Override
    public void onDestroyView() {
        // getActivity() is still non-null at this point, so the same SongSortPrefs object used in
        // onViewCreated is reached.
        SongSortPrefs.getInstance(getActivity()).prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    /**
     * The cast throws ClassCastException if another activity hosts this fragment, and the method
     * returns null once the fragment is detached.
     */
    public HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    /**
     * This runs for each SongSortPrefs change while registered, but it takes no action.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        final FragmentActivity activity = getActivity();
        // When getActivity() yields null, nothing is tinted and the menu is left as it is.
        if (activity == null) {
            return;
        }
        // Menu items in the bound toolbar are tinted with the activity's accent color.
        ContextUtils.tintToolbarMenu(toolbar, ContextUtils.accentColor(activity));

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    // Highlights the bottom navigation entry of the current page.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (HomeActivity.instance == null) {
            return;
        }
        // position is the leftmost page in view, so dragging from songs (1) toward home makes
        // position 0 at once and switches the highlight early. Dragging from 1 toward albums keeps
        // position 1 until page 2 fills the screen. Each branch gives the chosen entry a white
        // label and a colorHower2 icon, while the others get subtextColor labels and white icons.
        // Positions outside 0 to 4 change nothing.
        if (position == 0) {
            HomeActivity.instance.homeLabel.setTextColor(getResources().getColor(R.color.white));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 1) {
            HomeActivity.instance.homeLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(getResources().getColor(R.color.white));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 2) {
            HomeActivity.instance.homeLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(getResources().getColor(R.color.white));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 3) {
            HomeActivity.instance.homeLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(getResources().getColor(R.color.white));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 4) {
            HomeActivity.instance.homeLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(getResources().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(getResources().getColor(R.color.white));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
        }


    }

    @Override
    public void onPageSelected(int position) {
        // The home page hides the native views and the mini player, and every other page shows the
        // native views again.
        if (position == 0) {
            if (HomeActivity.instance == null) {
                return;
            }
            // Each view is checked on its own, so one null view does not stop the update of the
            // other.
            if (HomeActivity.instance.nativeViewsLayout != null) {
                HomeActivity.instance.nativeViewsLayout.setVisibility(View.GONE);
            }
            if (HomeActivity.instance.miniPlayerFrame == null) {
                return;
            }
            HomeActivity.instance.miniPlayerFrame.setVisibility(View.GONE);

        } else {

            // On the playlists page the add-photo button becomes INVISIBLE, so it keeps its layout
            // space, unlike GONE.
            if (position == 4) {
                if (HomeActivity.instance != null && HomeActivity.instance.addPhotoButton != null) {
                    HomeActivity.instance.addPhotoButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (HomeActivity.instance != null && HomeActivity.instance.addPhotoButton != null) {
                    HomeActivity.instance.addPhotoButton.setVisibility(View.VISIBLE);
                }
            }


            // The add-photo block above checks the instance itself, and this check guards the
            // steps that follow.
            if (HomeActivity.instance == null) {
                return;
            }
            if (HomeActivity.instance.nativeViewsLayout != null) {
                HomeActivity.instance.nativeViewsLayout.setVisibility(View.VISIBLE);
            }
            if (HomeActivity.instance.miniPlayerFrame == null) {
                return;
            }
            // The mini player is only shown while the queue has songs.
            if (!PlaybackController.getQueue().isEmpty()) {
                HomeActivity.instance.miniPlayerFrame.setVisibility(View.VISIBLE);
            } else {
                HomeActivity.instance.miniPlayerFrame.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public MaterialCab startActionMode(int menuRes, MaterialCab.Callback callback) {
        // Finishing an active bar first leaves only the new one running. The old object is then
        // dropped.
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        }
        // requireActivity() throws IllegalStateException when the fragment is detached, and the
        // cast requires an AppCompatActivity host. The bar is placed at the cab_stub view.
        actionMode = new MaterialCab((AppCompatActivity) requireActivity(), R.id.cab_stub);


        actionMode.setMenu(menuRes);

        actionMode.setCloseDrawableRes(R.drawable.ic_close_white_24dp);

        // The bar's background is derived from the theme's primary color through
        // MusicUtil.toCabColor.
        actionMode.setBackgroundColor(MusicUtil.toCabColor(ContextUtils.primaryColor(getActivity())));
        // The bar returned after starting with the caller's callback is also kept in actionMode
        // for the next call.
        actionMode.start(callback);
        return actionMode;
    }


}
