/*
 * Binds PlayerFragment's view fields by id, the way ButterKnife.bind fills them. The constructor
 * finds each required view, checks its type and stores it in the fragment; unbind nulls the same
 * fields. A second unbind throws.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PlayerFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind, which sets it to null; the null value marks the bindings as
     * already cleared.
     */
    public PlayerFragment target;

    public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has the wrong type, and the quoted
        // field text names the field in that error.
        target.miniPlayerTitle = Utils.findRequiredViewAsType(source, R.id.mini_player_title, "field 'miniPlayerTitle'", TextView.class);
        target.mini_player_play_conut = Utils.findRequiredViewAsType(source, R.id.mini_player_play_conut, "field 'mini_player_play_conut'", TextView.class);
        target.miniPlayerPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.mini_player_play_pause_button, "field 'miniPlayerPlayPauseButton'", ImageView.class);
        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.mini_player_prev = Utils.findRequiredViewAsType(source, R.id.mini_player_prev, "field 'mini_player_prev'", ImageView.class);
        target.mini_player_next = Utils.findRequiredViewAsType(source, R.id.mini_player_next, "field 'mini_player_next'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", MaterialProgressBar.class);
        target.frm_views = Utils.findRequiredViewAsType(source, R.id.frm_views, "field 'frm_views'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PlayerFragment target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so any later unbind sees the cleared state.
        this.target = null;

        // Nulls each field that the constructor set, so the fragment stops holding views after its
        // view is gone.
        target.miniPlayerTitle = null;
        target.mini_player_play_conut = null;
        target.miniPlayerPlayPauseButton = null;
        target.img_close = null;
        target.mini_player_prev = null;
        target.mini_player_next = null;
        target.progressBar = null;
        target.frm_views = null;
    }
}
