// Stand-in for Google Mobile Ads 19.x AdView (not served here): a banner that shows plain stand-in text.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * An unset size or unit id only gives a banner with no minimum height or a failed load here;
     * the real AdView throws IllegalStateException if either is unset.
     */
    public void loadAd(AdRequest request) {
        final String unit = adUnitId;
        StubAdService.post(() -> {
            LoadAdError error = StubAdService.check(unit);
            if (error == null) {
                showBanner(unit);
            }
            if (adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    private void showBanner(String unit) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Stand-in ad (" + unit + ")");
        text.setGravity(Gravity.CENTER);
        if (adSize != null) {
            text.setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        }
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
