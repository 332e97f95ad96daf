// Stand-in for Google Mobile Ads 19.x AdSize (not served here): a banner's height in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

public class AdSize {

    private final int height;

    public AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** A banner 50 dp high in portrait and 32 dp in landscape; the width is left to the layout. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        return new AdSize(landscape ? 32 : 50);
    }
}
