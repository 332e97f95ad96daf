package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import e.g.b.c.c.q.g_2;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

public class IconImageView extends AppCompatImageView {

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null context no tint is applied and the view shows its source image unchanged.
        if (context != null) {
            // SRC_IN keeps the drawable's alpha shape and paints it entirely in the color from
            // R.attr.iconColor.
            this.setColorFilter(g_2.A0(context, R.attr.iconColor), PorterDuff.Mode.SRC_IN);
        }
    }
}
