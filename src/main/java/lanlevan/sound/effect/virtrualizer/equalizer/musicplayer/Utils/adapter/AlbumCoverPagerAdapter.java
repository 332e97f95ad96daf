/*
 * Pages through a song list with one fragment per song, which the state adapter creates on demand.
 * Each AlbumCoverFragment carries its Song in its arguments and builds a centre-cropped ImageView.
 * It then loads the cover through AlbumArtLoader and Glide, transcodes it to an ArtworkDrawable
 * and hands it to an AlbumCoverTarget.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import app.artwork.AlbumArtLoader;
import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;
import app.ui.library.AlbumCoverTarget;

import java.util.List;

/**
 * One page per song, each showing the song's album cover.
 */
public class AlbumCoverPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter holds this list by reference. After changing it, notifyDataSetChanged must be
     * called before the pager reads the count again.
     */
    public List<Song> songs;

    public AlbumCoverPagerAdapter(FragmentManager fm, List<Song> songs) {
        // With this behavior only the visible page reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.songs = songs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return AlbumCoverFragment.newInstance(songs.get(position));
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    public static class AlbumCoverFragment extends Fragment {

        /**
         * Told the cover's width once it is measured.
         */
        public SizeListener sizeListener;

        public interface SizeListener {
            void onSizeChanged(int width, int height);
        }

        public static AlbumCoverFragment newInstance(Song song) {
            AlbumCoverFragment fragment = new AlbumCoverFragment();
            Bundle args = new Bundle();
            // Keeping the song in the arguments lets the framework recreate the fragment with it
            // after state is restored.
            args.putParcelable("song", song);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView cover = new ImageView(inflater.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return cover;
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Song song = getArguments().getParcelable("song");
            // A stored flag, false by default, tells the loader whether to skip MediaStore's
            // artwork.
            boolean ignoreMediaStore = SongSortPrefs.getInstance(getContext()).prefs.getBoolean("ignore_media_store_artwork", false);
            // Glide.with(this) ties the request to this fragment's lifecycle. The signature keeps
            // each song's cached result apart.
            AlbumArtLoader.createRequest(Glide.with(this), song, ignoreMediaStore)
                    .asBitmap()
                    .transcode(new ArtworkTranscoder(getContext()), ArtworkDrawable.class)
                    .signature(AlbumArtLoader.signatureFor(song))
                    .into(new AlbumCoverTarget(this, (ImageView) view));
        }
    }
}
