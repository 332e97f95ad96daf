/*
 * Lists every song from MediaQuery.querySongs in a one-column grid, loaded through LoaderManager
 * with loader id 11. The shuffle button plays the adapter's current songs and ends the parent's
 * action mode. Each load result is pushed to the adapter. The adapter is also published through
 * the static songAdapter.
 */
package app.library.pager.grid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import app.interfaces.ActionModeHost;
import app.playback.PlaybackController;
import app.player.sheet.loader.AsyncMediaLoader;
import app.model.Song;
import app.player.sheet.query.MediaQuery;
import app.ui.albums.BaseSongAdapter;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class SongListFragment extends SongRecyclerFragment<BaseSongAdapter, GridLayoutManager> implements LoaderManager.LoaderCallbacks {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // The button acts on the songs the adapter holds at click time. With nothing loaded yet,
        // it passes an empty list.
        txt_shuffle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlaybackController.playAll(((BaseSongAdapter) adapter).songs, true);
                ((BaseSongAdapter) adapter).actionModeHost.finish();
            }
        });
        // Loader id 11 is also used by reload; restartLoader drops the old result and queries
        // again.
        LoaderManager.getInstance(this).initLoader(11, null, this);

    }

    @Override
    public BaseSongAdapter createAdapter() {
        // The parent fragment must implement ActionModeHost, or this cast throws
        // ClassCastException.
        return new BaseSongAdapter((AppCompatActivity) getActivity(), new ArrayList<Song>(), R.layout.item_list, true, (ActionModeHost) getParentFragment());
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 1);
    }

    public void setSongs(List songs) {
        // The static field is reassigned on every load, so it points to the adapter of the
        // fragment that loaded most recently.
        songAdapter = (BaseSongAdapter) adapter;
        ((BaseSongAdapter) adapter).setSongs(songs);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        ((BaseSongAdapter) adapter).setSongs(new ArrayList<Song>());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setSongs((List) data);
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle bundle) {
        return new SongLoader(getActivity());
    }

    @Override
    public void reload() {
        LoaderManager.getInstance(this).restartLoader(11, null, this);
    }

    public static class SongLoader extends AsyncMediaLoader {

        public SongLoader(Context context) {
            super(context);
        }

        @Override
        public List<Song> loadInBackground() {
            return MediaQuery.querySongs(getContext());
        }
    }

    /**
     * Shared by all instances and null until the first load finishes.
     */
    public static BaseSongAdapter songAdapter;
}
