/*
 * Feeds a RecyclerView whose items list mixes artists with native ads, picking each row's type
 * from the item's runtime class and binding both kinds from the same list. The adapter keeps
 * imageIds, one placeholder drawable per position, built alongside items in the constructor and in
 * setItems; binding and clicks both index into it by position. Artist rows load artwork through
 * Glide into an AdImageTarget, and ad rows fill a UnifiedNativeAdView and then register the ad
 * with it. Tapping an artist row opens the artist, and a shared counter in AdConfig decides when a
 * full-screen interstitial is shown first.
 */
package app.ui.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base.MediaEntryViewArtistsHolder;

import app.promo.AdConfig;
import app.player.sheet.model.Artist;
import app.player.sheet.prefs.SongSortPrefs;
import app.util.music.MusicUtil;
import app.artwork.ArtistRequestFactory;
import app.glide.palette.ArtworkTranscoder;
import app.glide.palette.ArtworkDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed list of artists and native ads: UnifiedNativeAd items render as ads (view type 3), every other item is
 * treated as an Artist (view type 1).
 */
public class ArtistAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Activity used for inflation, Glide, preferences, dialogs and the lifecycle check made before
     * an interstitial is shown.
     */
    public final AppCompatActivity context;
    /**
     * Artists and UnifiedNativeAd objects in display order; getItemViewType, getItemId, binding
     * and clicks all read it by position.
     */
    public List<Object> items;
    public int layoutId;
    /**
     * Placeholder drawable id per position, parallel to items; setItems rebuilds it, while
     * assigning items directly leaves it at its old length.
     */
    public ArrayList<Integer> imageIds;

    @Nullable
    @Override
    public String getSectionName(int position) {
        // Stays null for ad rows and for any sort order other than the two artist_key orders, and
        // that null is what MusicUtil.getSectionName then receives.
        String sectionName = null;
        if (items.get(position) instanceof Artist) {
            Artist artist = (Artist) items.get(position);
            // The sort order is read from preferences on every call, so section labels follow a
            // change without rebuilding the adapter.
            switch (SongSortPrefs.getInstance(context).prefs.getString("artist_sort_order", "artist_key")) {
                case "artist_key":
                case "artist_key DESC":
                    sectionName = artist.getName();
                    break;
            }
        }
        return MusicUtil.getSectionName(sectionName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) items.get(position);
            NativeAdHolder adHolder = (NativeAdHolder) holder;
            UnifiedNativeAdView adView = adHolder.adView;
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            ImageView imageView = adView.findViewById(R.id.imageView_icon);

            // The media layout is set first on every bind, because a recycled holder may still
            // show the icon layout left by an earlier ad without media.
            imageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);

            // Set the media view.
            adView.setMediaView(mediaView);
            // Falls back to the icon view, loading the first listed image into it, when the ad
            // has no media content.
            if (unifiedNativeAd.getMediaContent() == null) {
                List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedNativeAd.getImages();
                // If the ad lists no images, images.get(0) throws; the catch swallows that, so
                // binding carries on and the icon is simply not loaded.
                try {
                    Glide.with(context)
                            .load(images.get(0).getUri())

                            .into(imageView);
                } catch (Exception e) {

                }


                // The icon is registered as the ad's image view in place of the media view for
                // this ad.
                adView.setImageView(imageView);
                //image view will be visible
                imageView.setVisibility(View.VISIBLE);
                //mediaView will be GONE
                mediaView.setVisibility(View.GONE);
            }
            // Set other ad assets.
            TextView headlineView = adView.findViewById(R.id.ad_headline);
            TextView notificationView = adView.findViewById(R.id.ad_notification_view);
            TextView bodyView = adView.findViewById(R.id.ad_body);
            Button btnAction = adView.findViewById(R.id.ad_call_to_action);
            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(btnAction);
            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

            // Call the UnifiedNativeAdView's setNativeAd method to register the
            // NativeAdObject.

            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            // setNativeAd runs after every asset view is registered and filled, so the ad is
            // attached to the finished layout.
            adView.setNativeAd(unifiedNativeAd);
        }
        else {
            // Any item that is not a UnifiedNativeAd is cast to Artist, so another type here throws
            // ClassCastException.
            final Artist artist = (Artist) items.get(position);
            ArtistHolder artistHolder = ((ArtistHolder) holder);
            // The last row hides its short separator and every other row shows it again, since a
            // recycled holder may have hidden it earlier.
            if (artistHolder.getAdapterPosition() == getItemCount() - 1) {
                if (artistHolder.shortSeparator != null)
                    artistHolder.shortSeparator.setVisibility(View.GONE);
            } else {
                if (artistHolder.shortSeparator != null)
                    artistHolder.shortSeparator.setVisibility(View.VISIBLE);
            }
            // Each view is checked for null because the layout chosen by layoutId may not contain
            // it.
            if (artistHolder.title != null) ((ArtistHolder) holder).title.setText(artist.getName());
            if (artistHolder.text != null)
                ((ArtistHolder) holder).text.setText(MusicUtil.formatArtistInfo(context, artist));

            if (artistHolder.image != null) {

                // Artwork is decoded as a bitmap and transcoded by ArtworkTranscoder into an
                // ArtworkDrawable before it reaches the target.
                com.bumptech.glide.BitmapRequestBuilder<?, ArtworkDrawable> request = ArtistRequestFactory.createRequest(
                        Glide.with(context),
                        artist,
                        false
                )
                        .asBitmap()
                        .transcode(new ArtworkTranscoder(context), ArtworkDrawable.class);
                // disk cache strategy, placeholder and priority of the request
                request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                // The placeholder is taken from imageIds at this position, e.g. position 7 gets
                // image6 from the five-drawable cycle.
                request.placeholder(imageIds.get(position));
                request.priority(Priority.HIGH);
                // Integer.MIN_VALUE on both sides is Glide's original-size value, so the bitmap
                // keeps its source dimensions.
                request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                // The signature from ArtistRequestFactory is part of the cache key, so a new
                // signature for the artist makes Glide fetch the image again.
                request.signature(ArtistRequestFactory.signatureFor(artist));
                request.into(new AdImageTarget(this, artistHolder.image));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows always use the native banner layout; every other row inflates the layoutId
        // passed to the constructor.
        if (viewType==3) {
            View viewNative = LayoutInflater.from(context).inflate(R.layout.google_native_banner_artist, parent, false);
            return new NativeAdHolder(viewNative);
        }
        else {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ArtistHolder(view);
        }
    }

    /**
     * Replaces the list and rebuilds imageIds to the same length, so placeholder lookups by
     * position stay in range.
     */
    public void setItems(List<Object> dataSet) {
        items = dataSet;
        imageIds=new ArrayList<>();
        ArrayList<Integer> imageId=new ArrayList<>();
        imageId.add(R.drawable.image1);
        imageId.add(R.drawable.image2);
        imageId.add(R.drawable.image6);
        imageId.add(R.drawable.image5);
        imageId.add(R.drawable.image7);
        // cycle through the placeholder drawables, one per item
        int count=0;
        for (int i=0;i<dataSet.size();i++) {
            if (count<imageId.size()) {
                imageIds.add(imageId.get(count++));
            } else {
                count = 1;
                imageIds.add(imageId.get(0));
            }
        }
        // The whole list has changed, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * The raw List is stored as given and imageIds is built with the same five-drawable cycle as
     * setItems; nothing is notified here, since no rows are bound yet.
     */
    public ArtistAdAdapter(@NonNull AppCompatActivity context, List dataSet, int layoutId) {
        this.context = context;
        this.items = dataSet;
        this.layoutId = layoutId;
        imageIds=new ArrayList<>();
        ArrayList<Integer> imageId=new ArrayList<>();
        imageId.add(R.drawable.image1);
        imageId.add(R.drawable.image2);
        imageId.add(R.drawable.image6);
        imageId.add(R.drawable.image5);
        imageId.add(R.drawable.image7);
        int count=0;
        for (int i=0;i<dataSet.size();i++) {
            if (count<imageId.size()) {
                imageIds.add(imageId.get(count++));
            } else {
                count = 1;
                imageIds.add(imageId.get(0));
            }
        }
        // Stable ids come from getItemId: an artist's own id, or one counted up from Long.MIN_VALUE
        // by position for ad rows, so no ad row takes an artist's id.
        this.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Artist rows use the artist's own id, so a row keeps its id when its position changes.
        if (items.get(position) instanceof Artist) {
            return ((Artist) items.get(position)).getId();
        }
        // For example, an ad at position 3 gets Long.MIN_VALUE + 3, so an ad row's id changes
        // whenever its position does.
        return Long.MIN_VALUE + position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only UnifiedNativeAd items become ad rows; everything else is an artist row.
        if (items.get(position) instanceof UnifiedNativeAd) {
            return 3;
        } else {
            return 1;
        }
    }

    public class ArtistHolder extends MediaEntryViewArtistsHolder {
        public ArtistHolder(View itemView) {
            super(itemView);
            // Artist rows in this list never show the overflow menu.
            if (menu != null) menu.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the artist is the one now at this row, which
            // may differ from the one bound earlier.
            final Artist artist = (Artist) items.get(getAdapterPosition());
            // With no network only a toast appears: the artist is not opened and the counter does
            // not change.
            if (AdConfig.isNetworkAvailable(context)) {
                if (AdConfig.adsEnabled) {
                    // Counter trace: starting at 1, clicks one to four raise it to 5 and open the
                    // artist directly; the fifth click sees 5, sets it back to 1 and goes through
                    // the interstitial, so one click in five shows an ad.
                    if (AdConfig.adCounter >= 5) {
                        // counter reached: reset it and show a full-screen ad before opening
                        AdConfig.adCounter = 1;

                        // Non-cancelable dialog covers the screen until onAdLoaded or onAdFailedToLoad dismisses it.
                        final Dialog adDialog = new Dialog(context);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_ad, null);
                        adDialog.setContentView(view);
                        adDialog.setCancelable(false);
                        adDialog.show();
                        // The background is set to transparent after show(), once the dialog's
                        // window is in use, so only the inflated dialog_ad layout is visible.
                        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // A new interstitial is created and loaded for each such click, using the
                        // ad unit id from AdConfig.
                        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        interstitialAd.setAdUnitId(AdConfig.adUnitId);
                        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdLoaded() {
                                adDialog.dismiss();
                                // show() only runs while the activity is at least STARTED.
                                if(context.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                                    interstitialAd.show();
                                }

                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClosed() {
                                // Once the user closes the interstitial, the artist is opened with
                                // the placeholder at the holder's current position.
                                MusicUtil.openArtist(context, artist.getId(), getOuter().imageIds.get(getAdapterPosition()));

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError error) {
                                // onAdFailedToLoad also dismisses the dialog and still opens the artist.
                                adDialog.dismiss();
                                // A failed load opens the artist with no ad shown.
                                MusicUtil.openArtist(context, artist.getId(), getOuter().imageIds.get(getAdapterPosition()));

                            }
                        });
                    } else {
                        AdConfig.adCounter++;
                        // Below the threshold, the counter goes up by one and the artist opens at
                        // once.
                        MusicUtil.openArtist(context, artist.getId(), imageIds.get(getAdapterPosition()));

                    }
                } else {
                    // With ads turned off, the artist opens at once and the counter is never
                    // touched.
                    MusicUtil.openArtist(context, artist.getId(), imageIds.get(getAdapterPosition()));

                }
            }else {
                Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }



        /**
         * Returns the enclosing adapter; the AdListener callbacks use it to reach imageIds.
         */
        final ArtistAdAdapter getOuter() {
            return ArtistAdAdapter.this;
        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;

        public NativeAdHolder(@NonNull View itemView) {
            super(itemView);

            // The ad view is looked up once here and reused every time onBindViewHolder fills this
            // holder.
            adView = itemView.findViewById(R.id.ad_view);
        }

    }
}
