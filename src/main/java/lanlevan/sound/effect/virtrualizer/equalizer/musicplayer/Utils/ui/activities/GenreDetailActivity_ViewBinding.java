/*
 * Assigns GenreDetailActivity's six view fields from the given source view and clears them on
 * unbind. Each lookup fails with an exception naming the field when the id is absent or the view
 * has another type. The empty field comes from the platform id android.R.id.empty rather than an
 * app id.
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

public class GenreDetailActivity_ViewBinding implements Unbinder {
  public GenreDetailActivity target;

  public GenreDetailActivity_ViewBinding(GenreDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.image_views = Utils.findRequiredViewAsType(source, R.id.image_views, "field 'image_views'", ImageView.class);
    target.txt_shuffle = Utils.findRequiredViewAsType(source, R.id.txt_shuffle, "field 'txt_shuffle'", TextView.class);
    target.frame_layout_Mini_player = Utils.findRequiredViewAsType(source, R.id.frame_layout_Mini_player, "field 'frame_layout_Mini_player'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GenreDetailActivity target = this.target;
    // The target is dropped before the six fields are nulled, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty = null;
    target.header = null;
    target.image_views = null;
    target.txt_shuffle = null;
    target.frame_layout_Mini_player = null;
  }
}
