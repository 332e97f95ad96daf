// Stand-in for Google Mobile Ads 19.x MediaView (not served here): an ordinary frame for a native ad's media.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in shows no media, so the content is not kept. */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
