/*
 * Orders palette swatches by ascending population, by subtracting one population from the other.
 * Arguments other than Palette.Swatch make the casts throw ClassCastException.
 */
package app.player.sheet.prefs;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator {

    public static ItemOrderComparator instance;

    public int compare(Object lhs, Object rhs) {
        final androidx.palette.graphics.Palette.Swatch lhsModel = (androidx.palette.graphics.Palette.Swatch) lhs;
        final androidx.palette.graphics.Palette.Swatch rhsModel = (androidx.palette.graphics.Palette.Swatch) rhs;
        return (lhsModel.getPopulation() - rhsModel.getPopulation());
    }

}
