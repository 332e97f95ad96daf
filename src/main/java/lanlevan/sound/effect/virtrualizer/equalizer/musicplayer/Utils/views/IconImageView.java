/*
 * Image view that tints its drawable with the theme's iconColor attribute using SRC_IN, so the
 * drawable keeps its own shape and transparency but takes that single color.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.util.ContextUtils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

public class IconImageView extends AppCompatImageView {

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null) {
            this.setColorFilter(ContextUtils.resolveColor(context, R.attr.iconColor), PorterDuff.Mode.SRC_IN);
        }
    }
}
