package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.l.d.e_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import e.a.a.b_2;
import e.g.b.c.c.q.g_2;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

import app.cab.ActionModeHost;
import app.player.sheet.prefs.SongSortPrefs;
import app.playback.PlaybackController;
import app.helper.music.MusicUtil;
import app.ui.fragments.base.BaseFragment;
import app.ui.library.LibraryPagerAdapter;

/**
 * Hosts the library pager. Its positions 0 to 4 match the HomeActivity entries home, songs,
 * albums, artists and playlists, as the coloring in c shows.
 */
public class LibraryFragment extends BaseFragment implements ActionModeHost, ViewPager.i_2, SharedPreferences.OnSharedPreferenceChangeListener {
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    public LibraryPagerAdapter pagerAdapter;
    public b_2 actionMode;


    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void z0(View view, Bundle savedInstanceState) {
        // Paired with the unregister call in h0, so change or remove both together.
        SongSortPrefs.getInstance(y()).prefs.registerOnSharedPreferenceChangeListener(this);
        pagerAdapter = new LibraryPagerAdapter(y(), A());
        pager.setAdapter(pagerAdapter);
        // A limit of 5 reaches every position from 0 to 4 from any page, so no page is torn down
        // while swiping.
        pager.setOffscreenPageLimit(5);
        // Starts on position 1, the songs entry.
        pager.setCurrentItem(1);
        tabs.setVisibility(pagerAdapter.c() == 1
                ? View.GONE : View.VISIBLE);
        pager.b(this);


    }

    @Override
    public void h0() {
        SongSortPrefs.getInstance(y()).prefs.unregisterOnSharedPreferenceChangeListener(this);
        G = true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public void s0(Menu menu) {
        final e_2 activity = y();
        // When y() yields null, nothing is tinted and the menu is left as it is.
        if (activity == null) {
            return;
        }
        g_2.f(activity, toolbar, g_2.c(activity));

    }

    @Override
    public void i(int position) {

    }

    // Highlights the bottom navigation entry of the current page.
    @Override
    public void c(int position, float positionOffset, int positionOffsetPixels) {
        // Without a live HomeActivity there is nothing to recolor.
        if (HomeActivity.instance == null) {
            return;
        }
        // Each branch paints one label white with its icon in colorHower2, and the other four
        // labels in subtextColor with white icons. Any position outside 0 to 4 leaves the colors
        // as they were.
        if (position == 0) {
            HomeActivity.instance.homeLabel.setTextColor(J().getColor(R.color.white));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 1) {
            HomeActivity.instance.homeLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(J().getColor(R.color.white));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 2) {
            HomeActivity.instance.homeLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(J().getColor(R.color.white));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 3) {
            HomeActivity.instance.homeLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(J().getColor(R.color.white));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        } else if (position == 4) {
            HomeActivity.instance.homeLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.songLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.songIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.albumsLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.albumsIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.artistLabel.setTextColor(J().getColor(R.color.subtextColor));
            HomeActivity.instance.artistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            HomeActivity.instance.playlistLabel.setTextColor(J().getColor(R.color.white));
            HomeActivity.instance.playlistIcon.setColorFilter(new PorterDuffColorFilter(J().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));
        }


    }

    @Override
    public void k(int position) {
        // Position 0 hides nativeViewsLayout and the mini player. Every other position shows
        // nativeViewsLayout, and shows the mini player only when the playing queue has songs.
        if (position == 0) {
            if (HomeActivity.instance == null) {
                return;
            }
            if (HomeActivity.instance.nativeViewsLayout != null) {
                HomeActivity.instance.nativeViewsLayout.setVisibility(View.GONE);
            }
            if (HomeActivity.instance.miniPlayerFrame == null) {
                return;
            }
            HomeActivity.instance.miniPlayerFrame.setVisibility(View.GONE);

        } else {

            // INVISIBLE keeps the button's space in the layout, unlike GONE. Position 0 never
            // touches the button, so it keeps whatever state the previous page set.
            if (position == 4) {
                if (HomeActivity.instance != null && HomeActivity.instance.addPhotoButton != null) {
                    HomeActivity.instance.addPhotoButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (HomeActivity.instance != null && HomeActivity.instance.addPhotoButton != null) {
                    HomeActivity.instance.addPhotoButton.setVisibility(View.VISIBLE);
                }
            }


            // This check comes after the button update, which is why the button branches test for
            // null themselves.
            if (HomeActivity.instance == null) {
                return;
            }
            if (HomeActivity.instance.nativeViewsLayout != null) {
                HomeActivity.instance.nativeViewsLayout.setVisibility(View.VISIBLE);
            }
            // A missing mini player frame returns only after nativeViewsLayout has already been
            // updated.
            if (HomeActivity.instance.miniPlayerFrame == null) {
                return;
            }
            // The mini player is only shown while the queue has songs.
            if (!PlaybackController.getPlayingQueue().isEmpty()) {
                HomeActivity.instance.miniPlayerFrame.setVisibility(View.VISIBLE);
            } else {
                HomeActivity.instance.miniPlayerFrame.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public b_2 openCab(int menuRes, b_2.a callback) {
        if (actionMode != null && actionMode.m) {
            actionMode.a();
        }
        // Each call builds a fresh instance in the cab_stub slot and replaces the field, so only
        // the latest one is kept.
        actionMode = new b_2(W0(), R.id.cab_stub);


        actionMode.d(menuRes);

        actionMode.c(R.drawable.ic_close_white_24dp);

        actionMode.b(MusicUtil.adjustColor(g_2.u0(y())));
        actionMode.f(callback);
        return actionMode;
    }


}
