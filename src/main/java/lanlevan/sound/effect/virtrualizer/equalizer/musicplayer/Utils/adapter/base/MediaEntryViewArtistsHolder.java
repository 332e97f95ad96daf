package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Artist row, with the views of a search result row; a tap goes to onClick.
 */
public abstract class MediaEntryViewArtistsHolder extends MediaEntryViewSearchHolder {

    public MediaEntryViewArtistsHolder(@NonNull View itemView) {
        super(itemView);
    }
}
