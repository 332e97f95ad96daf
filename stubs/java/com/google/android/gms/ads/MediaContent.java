// Stand-in for Google Mobile Ads 19.x MediaContent (not served here): a native ad's main media.
package com.google.android.gms.ads;

public interface MediaContent {

    float getAspectRatio();
}
