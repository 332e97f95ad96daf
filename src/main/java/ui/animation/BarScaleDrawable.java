/*
 * Drawable holding three bar scale factors, each starting at 1.
 */
package ui.animation;

import ui.BaseDrawable;

public class BarScaleDrawable extends BaseDrawable {

    public float[] barScales = {1f, 1f, 1f};

}
