/*
 * Shows a mini player bar with the song title, elapsed and total time, a progress bar, play/pause,
 * previous, next and close buttons, and swipe gestures over the whole bar. In onViewCreated the
 * fragment adds itself to serviceActivity.serviceListeners and then ButterKnife fills the view
 * fields. After that, onMetaChanged, onPlayStateChanged, onServiceConnected and onProgressUpdate
 * refresh the views from PlaybackController. The ProgressHandler is created in onCreate, started
 * in onResume and has its pending message removed in onPause; it is what calls onProgressUpdate.
 * Track changes go through PlaybackController and its static MusicService, and static activity
 * instances are reached directly to refresh their song lists or hide their mini player frames.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.MusicViewActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.HistorySongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LastSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LikeSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.MoodSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.TopTrackerSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.AlbumDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.ArtistDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.GenreDetailActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

import app.library.pager.BasePagerFragment;
import app.playback.PlaybackController;
import app.player.sheet.PlayPauseClickListener;
import app.player.sheet.playback.ProgressHandler;
import app.library.pager.grid.SongListFragment;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Implements ProgressHandler.ProgressListener so the handler made in onCreate can push position
 * updates into onProgressUpdate.
 */
public class PlayerFragment extends BasePagerFragment implements ProgressHandler.ProgressListener {

    @BindView(R.id.mini_player_title)
    public TextView miniPlayerTitle;
    @BindView(R.id.mini_player_play_conut)
    public TextView mini_player_play_conut;
    @BindView(R.id.mini_player_play_pause_button)
    public ImageView miniPlayerPlayPauseButton;
    @BindView(R.id.img_close)
    public ImageView img_close;
    @BindView(R.id.mini_player_prev)
    public ImageView mini_player_prev;
    @BindView(R.id.mini_player_next)
    public ImageView mini_player_next;
    @BindView(R.id.progress_bar)
    public MaterialProgressBar progressBar;
    @BindView(R.id.frm_views)
    public RelativeLayout frm_views;
    /**
     * Built in onCreate with this fragment as its listener, started on each resume and cleared of
     * its pending message on each pause.
     */
    public ProgressHandler progressHandler;

    /**
     * Turns milliseconds into mm:ss, taking minutes within the hour and seconds within the minute,
     * each padded to two digits. For 125000 ms, minutes = 125000 / 60000 = 2 and sec = 5000 / 1000
     * = 5, which gives "02:05". Hours fall away in the modulo, so 3725000 ms also gives "02:05".
     */
    public static String formatTime(long time) {
        long minutes = (time % (1000 * 60 * 60)) / (1000 * 60);
        int sec = (int) (((time % (1000 * 60)) / (1000)));
        String min = "";
        String sec_text = "";
        StringBuilder secBuilder = new StringBuilder();
        if (sec == 10) {
            secBuilder.append("0");
        } else {
            secBuilder.append("");

        }
        secBuilder.append(sec);
        sec_text = secBuilder.toString();
        // Minutes below 10 get a leading zero, so 0 becomes "00" and 7 becomes "07"; 10 and above
        // print as they are, so 45 stays "45".
        if (minutes == 0) {
            min = "0" + minutes;
        } else if (minutes < 10) {
            min = "0" + minutes;

        } else if (minutes >= 10) {
            min = "" + minutes;
        }


        // This chain sets sec_text for every non-negative sec, so it decides the seconds text: 0
        // gives "00", 5 gives "05" and 42 stays "42".
        if (sec == 0) {
            sec_text = "0" + sec + "";
        } else if (sec < 10) {
            sec_text = "0" + sec + "";
        } else if (sec >= 10) {
            sec_text = "" + sec + "";
        }

        return min + ":" + sec_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before onResume and onPause run, because both call it unguarded.
        progressHandler = new ProgressHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mini_player, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        // Registers the fragment with the host's listener list before the views are bound.
        serviceActivity.serviceListeners.add(this);
        ButterKnife.bind(this, view);
        // Selecting the TextView lets a marquee ellipsize setting in the layout scroll a long
        // title.
        miniPlayerTitle.setSelected(true);



        // Close clears the service queue when a service is bound, then hides the mini player frame
        // on each listed screen whose static instance is set.
        img_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // empty the queue, then hide the mini player on every screen that shows one
                MusicService musicService = PlaybackController.service;
                // With no bound service the queue step is skipped, but the frames below are still
                // hidden.
                if (musicService != null) {
                    musicService.playingQueue.clear();
                    musicService.originalPlayingQueue.clear();
                    // The queue is now empty, so position -1 leaves no index pointing into it.
                    musicService.setPosition(-1);
                    // The same queue-changed action string goes to all three of the service's
                    // change methods.
                    musicService.notifyChange("com.example.gramophone.queuechanged");
                    musicService.handleChangeInternal("com.example.gramophone.queuechanged");
                    musicService.sendChangeInternal("com.example.gramophone.queuechanged");
                }
                {
                    // Each block reads a static instance and checks both it and its frame for
                    // null, so screens that have no instance are skipped.
                    HomeActivity mContext = HomeActivity.instance;
                    if (mContext != null) {
                        if (mContext.miniPlayerFrame != null) {
                            mContext.miniPlayerFrame.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    AlbumDetailActivity mContext = AlbumDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    ArtistDetailActivity mContext = ArtistDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    GenreDetailActivity mContext = GenreDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    HistorySongAddActivity mContext = HistorySongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    LastSongAddActivity mContext = LastSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    LikeSongAddActivity mContext = LikeSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    MoodSongAddActivity mContext = MoodSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }
                {
                    TopTrackerSongAddActivity mContext = TopTrackerSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.frame_layout_Mini_player != null) {
                            mContext.frame_layout_Mini_player.setVisibility(View.GONE);

                        }
                    }
                }


            }
        });


        // Next first asks every song list it can reach to redraw, then asks PlaybackController to
        // advance.
        mini_player_next.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                {
                    // SongListFragment keeps its adapter in a static field, so it is reached
                    // without an instance.
                    RecyclerView.Adapter mContext = SongListFragment.songAdapter;
                    if (mContext != null) {
                        mContext.notifyDataSetChanged();
                    }
                }
                {
                    GenreDetailActivity mContext = GenreDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.songAdapter != null) {
                            mContext.songAdapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    // AlbumDetailActivity and the MainPage screens expose their list as adapter,
                    // while the Genre and Artist screens use songAdapter.
                    AlbumDetailActivity mContext = AlbumDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    ArtistDetailActivity mContext = ArtistDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.songAdapter != null) {
                            mContext.songAdapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    HistorySongAddActivity mContext = HistorySongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    LastSongAddActivity mContext = LastSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    LikeSongAddActivity mContext = LikeSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    MoodSongAddActivity mContext = MoodSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    TopTrackerSongAddActivity mContext = TopTrackerSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }


                // Advancing goes through PlaybackController, unlike previous, which calls the
                // service directly.
                PlaybackController.playNextSong();

            }
        });


        // Tapping the bar body opens the full MusicViewActivity screen.
        frm_views.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                android.content.Intent my_Intent = new android.content.Intent(getActivity(), MusicViewActivity.class);

                startActivity(my_Intent);


            }
        });
        // Previous refreshes the same set of lists as next does, then steps back through the
        // service.
        mini_player_prev.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                {
                    RecyclerView.Adapter mContext = SongListFragment.songAdapter;
                    if (mContext != null) {
                        mContext.notifyDataSetChanged();
                    }
                }
                {
                    GenreDetailActivity mContext = GenreDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.songAdapter != null) {
                            mContext.songAdapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    AlbumDetailActivity mContext = AlbumDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    ArtistDetailActivity mContext = ArtistDetailActivity.instance;
                    if (mContext != null) {
                        if (mContext.songAdapter != null) {
                            mContext.songAdapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    HistorySongAddActivity mContext = HistorySongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    LastSongAddActivity mContext = LastSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    LikeSongAddActivity mContext = LikeSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    MoodSongAddActivity mContext = MoodSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }
                {
                    TopTrackerSongAddActivity mContext = TopTrackerSongAddActivity.instance;
                    if (mContext != null) {
                        if (mContext.adapter != null) {
                            mContext.adapter.notifyDataSetChanged();

                        }
                    }
                }

                if (SongListFragment.songAdapter != null) {
                    SongListFragment.songAdapter.notifyDataSetChanged();
                }

                // With no bound service the lists are still refreshed, but the track does not
                // change.
                MusicService musicService = PlaybackController.service;
                if (musicService != null) {
                    musicService.previous(true);
                }

            }
        });


        // The gesture listener sits on the root view, so a horizontal fling anywhere on the bar
        // changes the track.
        view.setOnTouchListener(new GestureTouchListener(getActivity()));
        // The shared click listener toggles playback, and onPlayStateChanged then swaps the icon.
        miniPlayerPlayPauseButton.setOnClickListener(new PlayPauseClickListener());
        // Tints the progress track with colorHower2.
        progressBar.setSupportProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorHower2)));
    }



    @Override
    public void onMetaChanged() {
        // Called when the song changes, so the title follows the current song.
        miniPlayerTitle.setText(PlaybackController.currentSong().title);

    }

    @Override
    public void onProgressUpdate(int currentPosition, int total) {
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. Done in the other order, a longer new track would be clamped to the old length.
        progressBar.setMax(total);
        progressBar.setProgress(currentPosition);

        // With currentPosition 65000 and total 200000, the label reads "(01:05 / 03:20)".
        final String current = formatTime(currentPosition);
        final String totall = formatTime(total);
        mini_player_play_conut.setText("(" + current + " / " + totall + ")");

        // Fills the title if it is still empty or still shows the "Song Name" placeholder, for
        // example when progress arrives before any meta change.
        if (miniPlayerTitle.getText().toString().isEmpty() || miniPlayerTitle.getText().toString().equals("Song Name")) {
            miniPlayerTitle.setText(PlaybackController.currentSong().title);

        }

    }

    @Override
    public void onPlayStateChanged() {
        updatePlayPauseButton();
    }

    public void updatePlayPauseButton() {
        // Shows the play icon while playback is stopped and the pause icon while it runs.
        miniPlayerPlayPauseButton.setImageResource((!PlaybackController.isPlaying() ? R.drawable.g_play : R.drawable.g_pause));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the updates that onPause cancels, so progress resumes each time the fragment
        // comes back.
        progressHandler.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // drop the pending progress refresh
        progressHandler.removeMessages(1);
    }

    @Override
    public void onServiceConnected() {
        // Once the service connects, the title and button are synced, since earlier callbacks may
        // have had no service to read.
        miniPlayerTitle.setText(PlaybackController.currentSong().title);
        updatePlayPauseButton();

    }

    /**
     * Wraps a GestureDetector and maps horizontal flings to next and previous track. It is static
     * and takes only a Context, so it holds no reference to the fragment.
     */
    public static class GestureTouchListener implements View.OnTouchListener {


        public GestureDetector detector;

        public GestureTouchListener(Context context) {
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Only flings that are more horizontal than vertical count: a negative velocityX
                // skips to the next song and a positive one goes back. For example, velocityX
                // -1200 with velocityY 300 plays the next song.
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    //right to left swipe
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        // velocityX cannot be 0 here, because |velocityX| is strictly greater than
                        // |velocityY|, which is at least 0.
                        if (velocityX < 0) {
                            PlaybackController.playNextSong();

                            return true;
                        } else if (velocityX > 0) {
                            MusicService musicService = PlaybackController.service;
                            if (musicService != null) {
                                musicService.previous(true);
                            }
                            return true;
                        }
                    }
                    // Flings that are mostly vertical, or equal on both axes, are not consumed.
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch is passed to the detector, and its result tells the view whether the
            // event was consumed.
            return detector.onTouchEvent(event);
        }
    }

}
