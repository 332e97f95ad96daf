// Stand-in for Google Mobile Ads 19.x UnifiedNativeAd (not served here): a native ad whose text says it is a stand-in.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.MediaContent;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String adUnitId;
    private final NativeAd.Image icon;
    private final List<NativeAd.Image> images = new ArrayList<>();
    /**
     * Every asset is fixed here: media ratio 16:9, a gray icon with null URI as the only image,
     * set texts, null store and price; real ads carry server-sent assets.
     */
    private final MediaContent mediaContent = () -> 16f / 9f;

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.icon = new PlainImage(new ColorDrawable(Color.GRAY));
        images.add(icon);
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "This is a stand-in native ad for unit " + adUnitId + ".";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    private static final class PlainImage extends NativeAd.Image {

        private final Drawable drawable;

        PlainImage(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public Uri getUri() {
            return null;
        }
    }
}
