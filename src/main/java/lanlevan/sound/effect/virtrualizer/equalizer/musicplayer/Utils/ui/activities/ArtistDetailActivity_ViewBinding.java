/*
 * Connects ArtistDetailActivity's view fields to the views of an inflated layout, and disconnects
 * them. The constructor looks up each id in source and assigns the view to the matching public
 * field. A lookup fails with an exception when the view is absent or has a different type, and the
 * quoted field name is used in that failure message.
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

public class ArtistDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null.
   */
  public ArtistDetailActivity target;

  public ArtistDetailActivity_ViewBinding(ArtistDetailActivity target, View source) {
    this.target = target;

    target.songListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'songListView'", RecyclerView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'artistImage'", ImageView.class);
    target.frame_layout_Mini_player = Utils.findRequiredViewAsType(source, R.id.frame_layout_Mini_player, "field 'frame_layout_Mini_player'", FrameLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.artist_text = Utils.findRequiredViewAsType(source, R.id.artist_text, "field 'artist_text'", TextView.class);
    target.song_count_text = Utils.findRequiredViewAsType(source, R.id.song_count_text, "field 'song_count_text'", TextView.class);
    target.txt_all = Utils.findRequiredViewAsType(source, R.id.txt_all, "field 'txt_all'", TextView.class);
    target.txt_next = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txt_next'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtistDetailActivity target = this.target;
    // A null target means unbind has already run. The target is cleared before the eight fields,
    // so a repeated call fails at this check instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songListView = null;
    target.artistImage = null;
    target.frame_layout_Mini_player = null;
    target.txt_title = null;
    target.artist_text = null;
    target.song_count_text = null;
    target.txt_all = null;
    target.txt_next = null;
  }
}
