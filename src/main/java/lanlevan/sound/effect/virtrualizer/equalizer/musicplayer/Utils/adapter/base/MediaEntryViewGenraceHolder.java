package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.fuzzproductions.ratingbar.RatingBar;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

/**
 * Genre row: the views of a search result row, a full-width separator and a rating bar; a tap goes
 * to onClick.
 */
public abstract class MediaEntryViewGenraceHolder extends MediaEntryViewSearchHolder {
    public final View separator;
    public final RatingBar rating_bar_with_select;

    public MediaEntryViewGenraceHolder(@NonNull View itemView) {
        super(itemView);
        separator = itemView.findViewById(R.id.separator);
        rating_bar_with_select = itemView.findViewById(R.id.rating_bar_with_select);
    }
}
