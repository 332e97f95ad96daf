package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Fills the seven view fields of the activity from source. Each lookup throws if the view is
 * missing or has another type, so the layout must contain every id.
 */
public class AbsSongAddActivity_ViewBinding implements Unbinder {
    public AbsSongAddActivity target;

    public AbsSongAddActivity_ViewBinding(AbsSongAddActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'empty'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.artist_text = Utils.findRequiredViewAsType(source, R.id.artist_text, "field 'artist_text'", TextView.class);
        target.txt_all = Utils.findRequiredViewAsType(source, R.id.txt_all, "field 'txt_all'", TextView.class);
        target.txt_next = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txt_next'", TextView.class);
        target.frame_layout_Mini_player = Utils.findRequiredViewAsType(source, R.id.frame_layout_Mini_player, "field 'frame_layout_Mini_player'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AbsSongAddActivity target = this.target;
        // unbind may run only once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released; the activity must not touch them
        // afterwards.
        target.recyclerView = null;
        target.empty = null;
        target.txt_title = null;
        target.artist_text = null;
        target.txt_all = null;
        target.txt_next = null;
        target.frame_layout_Mini_player = null;
    }
}
