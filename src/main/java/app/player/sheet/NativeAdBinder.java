/*
 * Native ad callback for ExitActivity: when an ad arrives, it inflates google_ad_native, registers
 * each asset view with the UnifiedNativeAdView and fills the views from the ad. It then hands the
 * ad to the view and swaps the result into the container. Media content goes through the MediaView
 * when present; otherwise the first ad image is loaded with Glide into a plain ImageView.
 */
package app.player.sheet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.bumptech.glide.Glide;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ExitActivity;

import java.util.List;

public class NativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ExitActivity activity;
    /**
     * Holds at most one ad view at a time, because each load clears it before adding the new one.
     */
    public final RelativeLayout adContainer;

    public NativeAdBinder(ExitActivity activity, RelativeLayout adContainer) {

        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        // Inflated with no parent, so the root gets no layout params from adContainer until
        // addView attaches it.
        View adView = this.activity.getLayoutInflater().inflate(R.layout.google_ad_native, null);
        UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);

        ExitActivity context = this.activity;
        // throw null raises a NullPointerException, so a binder built with a null activity fails
        // here before any view is touched.
        if (context == null) {
            throw null;
        }

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView iconView = unifiedNativeAdView.findViewById(R.id.imageView_icon);

        // The media path is the default, with the icon image hidden and the MediaView shown; the
        // branch below flips both when there is no media content.
        iconView.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);

        unifiedNativeAdView.setMediaView(mediaView);

        // If the ad has no media content, show the first image in the plain ImageView instead.
        if (unifiedNativeAd.getMediaContent() == null) {
            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            // An empty or null image list makes images.get(0) throw inside the try, and the
            // exception is swallowed, so the ImageView is still shown but stays blank.
            try {
                Glide.with(context).load(images.get(0).getUri()).into(iconView);
            } catch (Exception ignored) {
            }

            unifiedNativeAdView.setImageView(iconView);
            iconView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }

        TextView notificationView = unifiedNativeAdView.findViewById(R.id.ad_notification_view);
        TextView headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
        Button callToActionView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);

        unifiedNativeAdView.setHeadlineView(headlineView);
        unifiedNativeAdView.setBodyView(bodyView);
        unifiedNativeAdView.setCallToActionView(callToActionView);
        // ad_app_icon is a separate view from imageView_icon: the latter holds the fallback main
        // image, and this one holds the advertiser icon.
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // A missing icon uses GONE, which frees its space, while a missing price or store below
        // uses INVISIBLE, which keeps its space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // setNativeAd runs after every asset view is registered, so the SDK sees the complete set
        // of views for this ad.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
