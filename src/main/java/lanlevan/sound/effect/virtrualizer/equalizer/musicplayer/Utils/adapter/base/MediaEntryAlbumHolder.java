/*
 * Holds the views of an album grid cell. The constructor looks each child up once by id and makes
 * the holder the click listener of the whole cell, so subclasses only implement onClick.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Album grid row; a tap goes to onClick.
 */
public abstract class MediaEntryAlbumHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;
    public final TextView imageText;
    public final TextView title;
    public final TextView text;
    public final TextView text_size;
    public final View menu;

    public MediaEntryAlbumHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so such a field stays
        // null.
        image = itemView.findViewById(R.id.image);
        imageText = itemView.findViewById(R.id.image_text);
        title = itemView.findViewById(R.id.title);
        text = itemView.findViewById(R.id.text);
        text_size = itemView.findViewById(R.id.text_size);
        menu = itemView.findViewById(R.id.menu);
        // Only the whole cell gets this listener; the menu view needs its own.
        itemView.setOnClickListener(this);
    }
}
