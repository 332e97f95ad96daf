/*
 * Shows a bottom sheet that lists songs fetched in the background and falls back to an empty-state
 * message when there are none. onCreateView binds the views and starts loader 11; onCreateLoader
 * builds a RecentSongsLoader, whose loadInBackground calls MediaQuery.querySongs, and
 * onLoadFinished hands that result to showSongs. showSongs swaps the shared songs and adapter
 * fields and toggles between the list and emptyText. After each layout pass, setupBehavior expands
 * the sheet, sizes its peek height from the navigation bar and makes it non-hideable.
 */
package app.player.sheet;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.ActionModeHost;
import app.player.sheet.loader.AsyncMediaLoader;
import app.model.Song;
import app.player.sheet.query.MediaQuery;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class RecentSongsSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements ActionModeHost, androidx.loader.app.LoaderManager.LoaderCallbacks {

    /**
     * showSongs replaces this reference with the loaded list itself rather than copying into it.
     */
    public List<Song> songs = new ArrayList<>();

    public RecentAdapter adapter;
    /**
     * Built once in onCreateView and reused by every adapter that showSongs creates later.
     */
    public RecentAdapter.RecentItemCallback listener;

    public RecyclerView recyclerView;
    public TextView shortsText;
    public TextView emptyText;
    public ConstraintLayout listingLayout;
    public RelativeLayout bottomLayout;


    /**
     * Created in onCreateLoader. Its result arrives in onLoadFinished and is displayed by showSongs.
     */
    public static class RecentSongsLoader extends AsyncMediaLoader {
        public RecentSongsLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadInBackground() {
            // Whatever this returns reaches onLoadFinished unchanged, which casts it to a raw
            // List.
            return MediaQuery.querySongs(context);
        }
    }

    /**
     * Returns the system navigation_bar_height dimension in pixels, but only if the real display
     * metrics exceed the app's usable metrics in width or height, which is taken to mean a bar is
     * shown. For example, a real height of 2400 against a usable 2274 counts as a bar. Equal
     * metrics give 0, and so does a missing dimension resource even when a bar is present.
     */
    public int getNavigationBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

        int result = 0;
        if (resId > 0) {
            result = activity.getResources().getDimensionPixelSize(resId);
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        boolean hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

        return hasNavigationBar ? result : 0;
    }

    /**
     * Reaches the Material dialog's design_bottom_sheet container to get its BottomSheetBehavior,
     * then forces it expanded and configures peek height, hiding and the state callback.
     */
    public void setupBehavior(){
        FrameLayout bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // 3: expanded
        mBottomSheetBehavior.setState(3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int heightDiff = getNavigationBarHeight(requireActivity());
            // Both branches pass heightDiff through, so the peek height ends up as the navigation
            // bar height, or 0 when no bar is detected.
            if (heightDiff != 0)
                mBottomSheetBehavior.setPeekHeight(heightDiff);
            else if(heightDiff==0)
                mBottomSheetBehavior.setPeekHeight(0);
        }

        // With hiding turned off, a downward drag stops at the collapsed state and never reaches
        // STATE_HIDDEN.
        mBottomSheetBehavior.setHideable(false);

        BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetCallback(this);
        // setBottomSheetCallback keeps exactly one callback however often this runs.
        mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.recent_all_song, container, false);

        recyclerView = mRootView.findViewById(R.id.recycler_view);
        shortsText = mRootView.findViewById(R.id.txt_shorts);
        emptyText = mRootView.findViewById(R.id.txt_empty);
        listingLayout = mRootView.findViewById(R.id.img_listing);
        bottomLayout = mRootView.findViewById(R.id.relative_bottom);

        // Uses loader id 11. onCreateLoader ignores the id and args and always builds a RecentSongsLoader.
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(11,null,this);
        // The recycler view is given no adapter here; showSongs attaches one once the loader
        // delivers data.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listener = new RecentCallbackImpl(this);
        adapter = new RecentAdapter(getActivity(),songs,listener);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    public void showSongs(List songs) {
        songs.size();
        this.songs=new ArrayList<>();
        this.songs = songs;

        // A null or empty result hides the list and shows emptyText instead.
        if (this.songs != null && this.songs.size() > 0) {
            // A fresh adapter is built over the new list each time, and it reuses the listener
            // from onCreateView.
            adapter = new RecentAdapter(getActivity(),songs,listener);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public com.afollestad.materialcab.MaterialCab startActionMode(int itemType, com.afollestad.materialcab.MaterialCab.Callback inflater) {
        return null;
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        // data is passed on unchecked as a List; its element type depends on what
        // MediaQuery.querySongs returns.
        showSongs((List) data);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {

    }

    @NonNull
    @Override
    public androidx.loader.content.Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new RecentSongsLoader(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // This listener is never removed, so setupBehavior runs after every layout pass and
        // re-expands the sheet each time.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::setupBehavior);
    }

}
