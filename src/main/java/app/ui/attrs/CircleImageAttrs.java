/*
 * Index constants into the CircleImageView attribute array, so a TypedArray obtained with that
 * array can be read by name; for example, index 2 holds civ_border_width.
 */
package app.ui.attrs;

public final class CircleImageAttrs {
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    // attribute resource ids, indexed by the constants above
    public static final int[] CircleImageView = new int[]{
            2130968769,
            2130968770,
            2130968771,
            2130968772
    };
}
