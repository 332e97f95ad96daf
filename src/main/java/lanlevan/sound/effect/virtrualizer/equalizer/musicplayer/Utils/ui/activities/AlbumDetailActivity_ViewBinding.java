/*
 * Connects the views of an inflated album layout to the fields of an AlbumDetailActivity and
 * clears them again. The constructor finds each view by id under the given root and assigns it
 * with its field's type. unbind forgets the target and nulls those same fields, and it can succeed
 * only once per binding.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    public AlbumDetailActivity target;

    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type fails at
        // construction, and the quoted field name appears in the error to show which field failed.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.albumArtImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'albumArtImageView'", ImageView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.artist_text = Utils.findRequiredViewAsType(source, R.id.artist_text, "field 'artist_text'", TextView.class);
        target.song_count_text = Utils.findRequiredViewAsType(source, R.id.song_count_text, "field 'song_count_text'", TextView.class);
        target.txt_all = Utils.findRequiredViewAsType(source, R.id.txt_all, "field 'txt_all'", TextView.class);
        target.txt_next = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txt_next'", TextView.class);
        target.frame_layout_Mini_player = Utils.findRequiredViewAsType(source, R.id.frame_layout_Mini_player, "field 'frame_layout_Mini_player'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AlbumDetailActivity target = this.target;
        // A repeated call sees target already null and throws, because the first unbind cleared it
        // before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.albumArtImageView = null;
        target.txt_title = null;
        target.artist_text = null;
        target.song_count_text = null;
        target.txt_all = null;
        target.txt_next = null;
        target.frame_layout_Mini_player = null;
    }
}
