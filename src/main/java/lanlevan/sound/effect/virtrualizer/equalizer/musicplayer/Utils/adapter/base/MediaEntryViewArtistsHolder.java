package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Artist row; a tap goes to onClick.
 */
public abstract class MediaEntryViewArtistsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;
    public final TextView title;
    public final TextView text;
    public final View shortSeparator;
    public final View menu;

    public MediaEntryViewArtistsHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        text = itemView.findViewById(R.id.text);
        shortSeparator = itemView.findViewById(R.id.short_separator);
        menu = itemView.findViewById(R.id.menu);
        itemView.setOnClickListener(this);
    }
}
