package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fuzzproductions.ratingbar.RatingBar;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Genre row with its rating bar; a tap goes to onClick.
 */
public abstract class MediaEntryViewGenraceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;
    public final TextView title;
    public final TextView text;
    public final View separator;
    public final View shortSeparator;
    public final View menu;
    public final RatingBar rating_bar_with_select;

    public MediaEntryViewGenraceHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        text = itemView.findViewById(R.id.text);
        separator = itemView.findViewById(R.id.separator);
        shortSeparator = itemView.findViewById(R.id.short_separator);
        menu = itemView.findViewById(R.id.menu);
        rating_bar_with_select = itemView.findViewById(R.id.rating_bar_with_select);
        itemView.setOnClickListener(this);
    }
}
