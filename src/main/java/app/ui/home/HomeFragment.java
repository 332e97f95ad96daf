/*
 * Builds the home screen: it inflates the layout, wires seven tappable views to open other
 * activities, and fills a recycler list with songs loaded off the main thread through the
 * fragment's LoaderManager. Five of those views share one gate. With no network they only show a
 * toast. With ads disabled they open their screen at once. Otherwise the static AdConfig.adCounter
 * decides whether the tap opens the screen directly or first loads an interstitial behind a dialog
 * that cannot be cancelled. Song data flows from SongLoader through onLoadFinished into
 * updateSongs, which hands the list to the adapter and shows the recent section only when the list
 * is not empty.
 */
package app.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.promo.AdConfig;
import app.interfaces.ActionModeHost;
import app.player.sheet.loader.AsyncMediaLoader;
import app.music.player.audio.core.main.lib.model.Playlist;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.model.Song;
import app.player.sheet.model.source.LocalSongSource;
import app.util.music.MusicUtil;
import app.ui.albums.SongAddAdapter;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.HistorySongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LastSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LikeSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.MoodSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.SettingActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.TopTrackerSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own LoaderCallbacks for the song list, and as the ActionModeHost given to
 * SongAddAdapter in onCreateView.
 */
public class HomeFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Song>>, ActionModeHost {

    /**
     * All view references below are null until onCreateView assigns them, and later code uses them
     * without null checks.
     */
    public View rootView;
    public RecyclerView historyRecycler;
    /**
     * Assigned in onCreateView before initLoader is called, because onCreateLoader passes this
     * value to SongLoader.
     */
    public Playlist songSource;
    /**
     * Created with an empty list. Its contents are later replaced through setSongs, from
     * updateSongs or onLoaderReset.
     */
    public SongAddAdapter songAdapter;
    public RelativeLayout searchLayout;
    public TextView historyText;
    /**
     * Of these tiles, the like, history, last-added, top-tracker and shuffle views all go through
     * the same network and ad gate.
     */
    public LinearLayout lastAddLayout,topTrackerLayout,shuffleLayout,historyLayout,lin_like;
    public ImageView settingImage;

    /**
     * Called by the adapter observer registered in onCreateView each time the adapter reports a
     * full data-set change. The argument is the fragment that owns that adapter.
     */
    public static void onSongsChanged(@Nullable HomeFragment player) {
        // Nothing else to refresh when the adapter data changes.
    }
    /**
     * The framework re-creates fragments through the public no-argument constructor, so all state
     * here is built in onCreateView rather than passed in.
     */
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        historyRecycler = rootView.findViewById(R.id.recycler_view_history);
        searchLayout = rootView.findViewById(R.id.relative_views);
        historyText = rootView.findViewById(R.id.txt_history);
        historyLayout = rootView.findViewById(R.id.lin_history);
        lastAddLayout = rootView.findViewById(R.id.lin_last_add);
        topTrackerLayout = rootView.findViewById(R.id.lin_my_top_tracker);
        shuffleLayout = rootView.findViewById(R.id.lin_shuffle);
        settingImage = rootView.findViewById(R.id.img_setting);

        // recentLayout is declared further down the class. Java allows a field to be used in a
        // method body regardless of where it is declared.
        recentLayout = rootView.findViewById(R.id.linear_recent);

        lin_like = rootView.findViewById(R.id.lin_like);

        // Each of the five gated tiles picks one of three paths per tap: a toast when offline, a
        // direct launch when ads are off or the counter is below five, or a dialog plus
        // interstitial when the counter has reached five.
        lin_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first. An offline tap therefore opens nothing even when
                // adsEnabled is false; only the toast in the outer else appears.
                if (AdConfig.isNetworkAvailable(getContext())) {
                    {
                        if (AdConfig.adsEnabled) {

                            // The counter lives in AdConfig as a static field, so taps on any of
                            // the five tiles advance the same count.
                            if (AdConfig.adCounter>=5)
                            {
                                // Reset to 1 before the ad loads. The next four taps take the else
                                // branch (1→2, 2→3, 3→4, 4→5), and the fifth tap sees 5 and comes
                                // back into this block.
                                AdConfig.adCounter = 1;
                                final Dialog dialog = new Dialog(getContext());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad, null);
                                dialog.setContentView(view);
                                // Back cannot close this dialog. It goes away only when onAdFailedToLoad or onAdLoaded
                                // below calls dismiss(), and while it is up it blocks further taps
                                // on the tiles.
                                dialog.setCancelable(false);
                                dialog.show();
                                // The background is set after show(), so only the dialog_ad
                                // content stays visible and the default dialog frame does not.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                // A fresh InterstitialAd is built on every tap that takes this
                                // branch. It is final so the anonymous listener below can call
                                // show() on it.
                                final InterstitialAd interstitialAd = new InterstitialAd(getContext());

                                // Every tile requests the same ad unit from AdConfig, with a plain
                                // AdRequest that has no extra targeting.
                                interstitialAd.setAdUnitId(AdConfig.adUnitId);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                // In this path the screen opens only from onAdFailedToLoad or onAdClosed. onAdLoaded
                                // just dismisses the dialog and may call show().
                                interstitialAd.setAdListener(new AdListener() {

                                                      // The empty overrides do nothing extra on click,
                                                      // leave-application or open. Navigation depends only
                                                      // on the failure and close callbacks.
                                                      @Override
                                                      public void onAdClicked() {
                                                      }

                                                      @Override
                                                      public void onAdFailedToLoad(LoadAdError errorCode) {

                                                          // The dialog is dismissed before navigating, so the
                                                          // next screen does not open beneath a dialog that
                                                          // cannot be cancelled.
                                                          dialog.dismiss();

                                                          startActivity(new Intent(getContext(), LikeSongAddActivity.class));
                                                      }

                                                      @Override
                                                      public void onAdLeftApplication() {
                                                      }

                                                      @Override
                                                      public void onAdLoaded() {

                                                          dialog.dismiss();
                                                          // Show the ad only while the fragment is at least started
                                                          Lifecycle.State currentState = getLifecycle().getCurrentState();
                                                          // Lifecycle.State is ordered DESTROYED, INITIALIZED,
                                                          // CREATED, STARTED, RESUMED. This comparison
                                                          // therefore passes for both STARTED and RESUMED.
                                                          boolean isResumed = currentState.compareTo(Lifecycle.State.STARTED) >= 0;
                                                          if(isResumed){

                                                              interstitialAd.show();
                                                          }
                                                      }

                                                      @Override
                                                      public void onAdOpened() {
                                                      }

                                                      @Override
                                                      public void onAdClosed() {
                                                          // Navigation waits until the user closes the ad, so
                                                          // LikeSongAddActivity appears after the interstitial
                                                          // rather than behind it.
                                                          startActivity(new Intent(getContext(), LikeSongAddActivity.class));
                                                      }
                                                  });

                            } else {
                                // Counter below five: count this tap and open the screen with no
                                // dialog and no ad.
                                AdConfig.adCounter++;
                                startActivity(new Intent(getContext(), LikeSongAddActivity.class));
                            }



                        } else {

                            // With ads disabled the counter is neither read nor changed, and the
                            // screen opens at once.
                            startActivity(new Intent(getContext(), LikeSongAddActivity.class));


                        }
                    }
                }
                else
                {
                    // The message is a hard-coded literal, not a string resource.
                    Toast.makeText(getContext(),"Please Connect Internet Connection",Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The settings and search entries skip the network check and the ad counter entirely.
        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        // Same gate as the like tile, with HistorySongAddActivity as the destination on every
        // outcome: direct, after a failed load, or after the ad closes.
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AdConfig.isNetworkAvailable(getContext())) {
                    {
                        if (AdConfig.adsEnabled) {

                            // The counter is shared with the other tiles. For example, four taps
                            // on the like tile after a reset leave it at 5, so the next tap here
                            // takes the ad path.
                            if (AdConfig.adCounter>=5)
                            {
                                AdConfig.adCounter = 1;
                                final Dialog dialog = new Dialog(getContext());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad, null);
                                dialog.setContentView(view);
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                final InterstitialAd interstitialAd = new InterstitialAd(getContext());

                                interstitialAd.setAdUnitId(AdConfig.adUnitId);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.setAdListener(new AdListener() {

                                                      @Override
                                                      public void onAdClicked() {
                                                      }

                                                      @Override
                                                      public void onAdFailedToLoad(LoadAdError errorCode) {

                                                          dialog.dismiss();

                                                          startActivity(new Intent(getContext(), HistorySongAddActivity.class));
                                                      }

                                                      @Override
                                                      public void onAdLeftApplication() {
                                                      }

                                                      @Override
                                                      public void onAdLoaded() {

                                                          dialog.dismiss();
                                                          // Show the ad only while the fragment is at least started
                                                          Lifecycle.State currentState = getLifecycle().getCurrentState();
                                                          boolean isResumed = currentState.compareTo(Lifecycle.State.STARTED) >= 0;
                                                          if(isResumed){

                                                              interstitialAd.show();
                                                          }
                                                      }

                                                      @Override
                                                      public void onAdOpened() {
                                                      }

                                                      @Override
                                                      public void onAdClosed() {
                                                          startActivity(new Intent(getContext(), HistorySongAddActivity.class));
                                                      }
                                                  });

                            } else {
                                AdConfig.adCounter++;
                                startActivity(new Intent(getContext(), HistorySongAddActivity.class));
                            }



                        } else {

                            startActivity(new Intent(getContext(), HistorySongAddActivity.class));


                        }
                    }
                }
                else
                {
                    Toast.makeText(getContext(),"Please Connect Internet Connection",Toast.LENGTH_SHORT).show();
                }



            }
        });
        // Same gate again, with LastSongAddActivity as the destination on all three outcomes.
        lastAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                if (AdConfig.isNetworkAvailable(getContext())) {
                    {
                        if (AdConfig.adsEnabled) {

                            // Hitting the threshold here also resets the shared count, which moves
                            // the next ad tap for every other tile as well.
                            if (AdConfig.adCounter>=5)
                            {
                                AdConfig.adCounter = 1;
                                final Dialog dialog = new Dialog(getContext());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad, null);
                                dialog.setContentView(view);
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                final InterstitialAd interstitialAd = new InterstitialAd(getContext());

                                interstitialAd.setAdUnitId(AdConfig.adUnitId);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.setAdListener(new AdListener() {

                                                      @Override
                                                      public void onAdClicked() {
                                                      }

                                                      @Override
                                                      public void onAdFailedToLoad(LoadAdError errorCode) {

                                                          dialog.dismiss();

                                                          startActivity(new Intent(getContext(), LastSongAddActivity.class));
                                                      }

                                                      @Override
                                                      public void onAdLeftApplication() {
                                                      }

                                                      @Override
                                                      public void onAdLoaded() {

                                                          dialog.dismiss();
                                                          // Show the ad only while the fragment is at least started
                                                          Lifecycle.State currentState = getLifecycle().getCurrentState();
                                                          boolean isResumed = currentState.compareTo(Lifecycle.State.STARTED) >= 0;
                                                          if(isResumed){

                                                              interstitialAd.show();
                                                          }
                                                      }

                                                      @Override
                                                      public void onAdOpened() {
                                                      }

                                                      @Override
                                                      public void onAdClosed() {
                                                          startActivity(new Intent(getContext(), LastSongAddActivity.class));
                                                      }
                                                  });

                            } else {
                                AdConfig.adCounter++;
                                startActivity(new Intent(getContext(), LastSongAddActivity.class));
                            }



                        } else {

                            startActivity(new Intent(getContext(), LastSongAddActivity.class));


                        }
                    }
                }
                else
                {
                    Toast.makeText(getContext(),"Please Connect Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same gate, with TopTrackerSongAddActivity as the destination on all three outcomes.
        topTrackerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (AdConfig.isNetworkAvailable(getContext())) {
                    {
                        if (AdConfig.adsEnabled) {

                            if (AdConfig.adCounter>=5)
                            {
                                AdConfig.adCounter = 1;
                                final Dialog dialog = new Dialog(getContext());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad, null);
                                dialog.setContentView(view);
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                final InterstitialAd interstitialAd = new InterstitialAd(getContext());

                                interstitialAd.setAdUnitId(AdConfig.adUnitId);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.setAdListener(new AdListener() {

                                                      @Override
                                                      public void onAdClicked() {
                                                      }

                                                      @Override
                                                      public void onAdFailedToLoad(LoadAdError errorCode) {

                                                          dialog.dismiss();

                                                          startActivity(new Intent(getContext(), TopTrackerSongAddActivity.class));
                                                      }

                                                      @Override
                                                      public void onAdLeftApplication() {
                                                      }

                                                      @Override
                                                      public void onAdLoaded() {

                                                          dialog.dismiss();
                                                          // Show the ad only while the fragment is at least started
                                                          Lifecycle.State currentState = getLifecycle().getCurrentState();
                                                          boolean isResumed = currentState.compareTo(Lifecycle.State.STARTED) >= 0;
                                                          if(isResumed){

                                                              interstitialAd.show();
                                                          }
                                                      }

                                                      @Override
                                                      public void onAdOpened() {
                                                      }

                                                      @Override
                                                      public void onAdClosed() {
                                                          startActivity(new Intent(getContext(), TopTrackerSongAddActivity.class));
                                                      }
                                                  });

                            } else {
                                AdConfig.adCounter++;
                                startActivity(new Intent(getContext(), TopTrackerSongAddActivity.class));
                            }



                        } else {

                            startActivity(new Intent(getContext(), TopTrackerSongAddActivity.class));


                        }
                    }
                }
                else
                {
                    Toast.makeText(getContext(),"Please Connect Internet Connection",Toast.LENGTH_SHORT).show();
                }


            }
        });
        // The shuffle tile runs the same gate, and every outcome opens MoodSongAddActivity.
        shuffleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (AdConfig.isNetworkAvailable(getContext())) {
                    {
                        if (AdConfig.adsEnabled) {

                            if (AdConfig.adCounter>=5)
                            {
                                AdConfig.adCounter = 1;
                                final Dialog dialog = new Dialog(getContext());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad, null);
                                dialog.setContentView(view);
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                final InterstitialAd interstitialAd = new InterstitialAd(getContext());

                                interstitialAd.setAdUnitId(AdConfig.adUnitId);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.setAdListener(new AdListener() {

                                                      @Override
                                                      public void onAdClicked() {
                                                      }

                                                      @Override
                                                      public void onAdFailedToLoad(LoadAdError errorCode) {

                                                          dialog.dismiss();

                                                          startActivity(new Intent(getContext(), MoodSongAddActivity.class));
                                                      }

                                                      @Override
                                                      public void onAdLeftApplication() {
                                                      }

                                                      @Override
                                                      public void onAdLoaded() {

                                                          dialog.dismiss();
                                                          // Show the ad only while the fragment is at least started
                                                          Lifecycle.State currentState = getLifecycle().getCurrentState();
                                                          boolean isResumed = currentState.compareTo(Lifecycle.State.STARTED) >= 0;
                                                          if(isResumed){

                                                              interstitialAd.show();
                                                          }
                                                      }

                                                      @Override
                                                      public void onAdOpened() {
                                                      }

                                                      @Override
                                                      public void onAdClosed() {
                                                          startActivity(new Intent(getContext(), MoodSongAddActivity.class));
                                                      }
                                                  });

                            } else {
                                AdConfig.adCounter++;
                                startActivity(new Intent(getContext(), MoodSongAddActivity.class));
                            }



                        } else {

                            startActivity(new Intent(getContext(), MoodSongAddActivity.class));


                        }
                    }
                }
                else
                {
                    Toast.makeText(getContext(),"Please Connect Internet Connection",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // HomeActivity.instance is a static reference and may be unset, so the mini player frame
        // is hidden only when an instance exists.
        if(HomeActivity.instance!=null){
            HomeActivity.instance.miniPlayerFrame.setVisibility(View.GONE);
        }
            // The recent section stays hidden until the loader delivers a list with at least one
            // song.
            recentLayout.setVisibility(View.GONE);
        // Stored as a Playlist. SongLoader decides at load time whether it is a SmartPlaylist or
        // must be resolved by id.
        songSource = new LocalSongSource(getContext());
        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing this makes the fragment the adapter's ActionModeHost. Its startActionMode
        // returns null, so the adapter gets no MaterialCab from this host.
        songAdapter = new SongAddAdapter(HomeActivity.instance, new ArrayList<>(), R.layout.item_list,
                this);
        historyRecycler.setAdapter(songAdapter);

        // Only onChanged is overridden. Full data-set notifications reach onSongsChanged, but
        // range notifications such as item inserts or removals do not.
        songAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {

                onSongsChanged(HomeFragment.this);
            }
        });

        // Started last so that every view the callbacks touch is already bound. If a loader with
        // this id already exists in this fragment's LoaderManager, it is reused instead of calling
        // onCreateLoader, and its latest result is delivered again.
        LoaderManager.getInstance(this).initLoader(3, null, this);

        return rootView;
    }
    public LinearLayout recentLayout;
    /**
     * Applies a loaded song list to the adapter and the recent section. It is called from
     * onLoadFinished, and it is public so other code can push a list directly.
     */
    public void updateSongs(@Nullable List<Song> songs) {

        // The adapter check allows a call before onCreateView has built the adapter. recentLayout
        // below has no such check.
        if (songAdapter != null) {


            // The list is passed as received, including null. Any handling of null is left to
            // SongAddAdapter.setSongs.
            songAdapter.setSongs(songs);

        }

        // Visibility follows the size: 3 songs show the section, while 0 songs or a null list hide
        // it.
        if (songs != null) {
            if (songs.size() > 0) {
                recentLayout.setVisibility(View.VISIBLE);
            } else {
                recentLayout.setVisibility(View.GONE);
            }


        } else {

            recentLayout.setVisibility(View.GONE);
        }


    }

    @Nullable
    @Override
    public com.afollestad.materialcab.MaterialCab startActionMode(int menuRes, com.afollestad.materialcab.MaterialCab.Callback callback) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> dataSet) {

        updateSongs(dataSet);
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new SongLoader(getContext(), songSource);
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
        if(songAdapter!=null){
            songAdapter.setSongs(new ArrayList<>());
        }
        recentLayout.setVisibility(View.GONE);
    }

    /**
     * Declared static so the loader, which can outlive a view, holds no hidden reference to the
     * enclosing fragment.
     */
    public static class SongLoader extends AsyncMediaLoader<List<Song>> {

        /**
         * Fixed at construction, so each load reads the same Playlist the fragment passed in.
         */
        public final Playlist source;

        public SongLoader(@NonNull Context context, Playlist source) {
            super(context);
            this.source = source;
        }

        @Override
        public List<Song> loadInBackground() {
            if (source instanceof SmartPlaylist) {
                return ((SmartPlaylist) source).getSongs(getContext());
            } else {
                return MusicUtil.getPlaylistSongs(getContext(), source.id);
            }
        }
    }


}
