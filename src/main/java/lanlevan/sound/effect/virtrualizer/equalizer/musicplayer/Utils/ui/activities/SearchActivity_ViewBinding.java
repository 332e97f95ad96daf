/*
 * Binds the search screen's views: the constructor looks up five required views in source by id,
 * checks their types and stores them in the activity's fields, and unbind sets those fields to
 * null again.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

public class SearchActivity_ViewBinding implements Unbinder {

  public SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
            RecyclerView.class);
    target.empty = Utils
        .findRequiredViewAsType(source, android.R.id.empty, "field 'empty'",
            TextView.class);
    target.edit_text = Utils
        .findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'",
            EditText.class);
    target.img_close = Utils
        .findRequiredViewAsType(source, R.id.img_close, "field 'img_close'",
            ImageView.class);
    target.img_bg = Utils
        .findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'",
            ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) {
      // A second unbind, or one after the target was already cleared, fails here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so any later unbind reaches the exception above.
    this.target = null;

    target.recyclerView = null;
    target.empty = null;
    target.edit_text = null;
    target.img_close = null;
    target.img_bg = null;
  }
}
