/*
 * Shows albums mixed with native ad items in a fast-scroll RecyclerView. Albums bind into a layout
 * the caller chooses, and ads bind into a fixed native ad layout. Each position also gets a
 * placeholder drawable from artworkIds, built in the constructor and again in setItems. That same
 * position indexes items, artworkIds and the per-row click listener, so the two lists must stay
 * the same length. Album clicks go through a counter shared in AdConfig that sometimes holds the
 * album behind a blocking dialog and an interstitial ad. Section names for the fast scroller
 * follow the saved album sort order.
 */
package ui.adapter.album;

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

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base.MediaEntryAlbumHolder;

import app.artwork.AlbumArtLoader;
import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.model.Album;
import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;
import app.promo.AdConfig;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    public final AppCompatActivity context;
    public List<Object> items;
    /**
     * This is the layout for album rows. Each view bound into it is null-checked, so a layout may
     * leave some of them out.
     */
    public int layoutId;
    /**
     * Holds one placeholder drawable id per item position, ad positions included. It is read by
     * adapter position when binding and in AlbumClickListener.
     */
    public ArrayList<Integer> artworkIds;


    public AlbumAdapter(AppCompatActivity context, List items, int layoutId) {
        super();
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;

        artworkIds = new ArrayList<>();
        ArrayList<Integer> artworks = new ArrayList<>();
        artworks.add(R.drawable.image1);
        artworks.add(R.drawable.image2);
        artworks.add(R.drawable.image6);
        artworks.add(R.drawable.image5);
        artworks.add(R.drawable.image7);
        // The loop cycles through the five drawables. Positions 0 to 4 get image1, image2, image6,
        // image5 and image7. Then, at i = 5, position equals 5, so the item takes image1 and
        // position resets to 1, and i = 6 gets image2 again. For 12 items, index 11 gets image2,
        // the same as cycling by index modulo 5.
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (position < artworks.size()) {
                artworkIds.add(artworks.get(position));
                position++;
            } else {
                artworkIds.add(artworks.get(0));
                position = 1;
            }
        }
        // Stable ids come from getItemId: the album id for albums, and for other items one counted
        // up from Long.MIN_VALUE by position, so no ad row takes an album's id.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any view type other than 3 gets the caller's album layout; getItemViewType only ever
        // returns 1 or 3.
        if (viewType != 3) {
            v = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new AlbumHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.google_native_banner_album, parent, false);
            return new NativeAdHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Non-ad items are cast to Album, so any item that is neither Album nor UnifiedNativeAd fails here.
        if (getItemViewType(position) != 3) {


            Album album = (Album) items.get(position);


            AlbumHolder albumHolder = (AlbumHolder) holder;
            // Each view is null-checked because the caller's layout decides which of them exist.
            if (albumHolder.title != null) {
                albumHolder.title.setText(album.getTitle());
            }
            if (albumHolder.text != null) {
                albumHolder.text.setText(album.getArtistName());
            }
            if (albumHolder.text_size != null) {
                albumHolder.text_size.setText(MusicUtil.formatSongCount(context, album.songs.size()));
            }
            if (albumHolder.imageText != null) {
                // The row number is 1-based, so position 0 shows "1".
                albumHolder.imageText.setText("" + (position + 1));
            }
            if (albumHolder.image != null) {

                Song firstSong = album.getFirstSong();
                // The art is loaded as a bitmap and transcoded by ArtworkTranscoder into an
                // ArtworkDrawable, which ArtworkTarget then puts in the image view.
                com.bumptech.glide.BitmapRequestBuilder<?, ArtworkDrawable> picture = AlbumArtLoader.createRequest(Glide.with(context), firstSong,
                                SongSortPrefs.getInstance(context).prefs.getBoolean("ignore_media_store_artwork", false))
                        .asBitmap()
                        .transcode(new ArtworkTranscoder(context), ArtworkDrawable.class);


                picture.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                // The placeholder is this position's cycled drawable, the same id
                // AlbumClickListener later passes on when it opens the album.
                picture.placeholder(artworkIds.get(position).intValue());
                picture.animate(android.R.anim.fade_in);
                // Disk caching is off and the signature follows the first song, so each bind
                // requests the art again instead of reading a stored disk copy.
                picture.signature(AlbumArtLoader.signatureFor(firstSong));
                picture.into(new ArtworkTarget(AlbumAdapter.this, albumHolder.image));
            }
            // Each bind sets a new listener that captures this bind's position, replacing whatever
            // listener itemView held. Clicks therefore use the position at bind time.
            albumHolder.itemView.setOnClickListener(new AlbumClickListener(position));
        } else {
            // Type 3 items are UnifiedNativeAd objects placed directly in items.
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);

            NativeAdHolder adHolder = (NativeAdHolder) holder;

            UnifiedNativeAdView adView = adHolder.adView;

            MediaView mediaView = adView.findViewById(R.id.ad_media);
            ImageView imgIcon = adView.findViewById(R.id.imageView_icon);
            // The icon is hidden and the media view shown first, so a reused ad row that showed an
            // icon before goes back to the media layout.
            imgIcon.setVisibility(View.GONE);
            // The media view is the default. Only if the ad has no media content does the row
            // switch to the icon loaded from the first image.
            mediaView.setVisibility(View.VISIBLE);
            adView.setMediaView(mediaView);
            // Without media content, the first image's URI is loaded into the icon. Any exception
            // there, such as an empty image list, is dropped, and the icon is still registered and
            // shown.
            if (nativeAd.getMediaContent() == null) {
                List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
                try {
                    Glide.with(context)
                            .load(images.get(0).getUri())
                            .into(imgIcon);
                } catch (Exception ignored) {
                }
                adView.setImageView(imgIcon);
                imgIcon.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);
            }

            TextView titleTextView = adView.findViewById(R.id.ad_headline);
            TextView descTextView = adView.findViewById(R.id.ad_notification_view);
            TextView detailTextView = adView.findViewById(R.id.ad_body);
            Button actionButton = adView.findViewById(R.id.ad_call_to_action);

            // The headline, body and call-to-action views are registered and filled before
            // setNativeAd hands the ad to the view.
            adView.setHeadlineView(titleTextView);
            adView.setBodyView(detailTextView);
            adView.setCallToActionView(actionButton);

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.setNativeAd(nativeAd);

            // countText is null-checked because the ad layout may lack it. It shows the same
            // 1-based row number as album rows.
            if (adHolder.countText != null) {
                adHolder.countText.setText("" + (position + 1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // For example, an ad at position 4 gets the id Long.MIN_VALUE + 4.
        return items.get(position) instanceof Album ? ((Album) items.get(position)).getId() : Long.MIN_VALUE + position;
    }

    /**
     * Any UnifiedNativeAd item is an ad row (type 3). Everything else is bound as an album.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof UnifiedNativeAd)
            return 3;
        else
            return 1;
    }

    @Override
    public String getSectionName(int position) {
        String title = null;
        if (items.get(position) instanceof Album) {
            Album album = (Album) items.get(position);
            // The section follows the saved album sort order, default "album_key". Title sorts use
            // the title, and the artist sort uses the artist name. "year DESC" returns the
            // formatted year directly, without passing through getSectionName.
            String sortOrder = SongSortPrefs.getInstance(context).prefs.getString("album_sort_order", "album_key");
            switch (sortOrder) {
                case "album_key":
                case "album_key DESC":
                    title = album.getTitle();
                    break;
                case "artist_key, album_key":
                    title = album.getArtistName();
                    break;
                case "year DESC":
                    return MusicUtil.formatYear(album.getYear());
            }
        }
        // For any other sort order, and for ad rows, title stays null and null is what reaches
        // MusicUtil.getSectionName.
        return MusicUtil.getSectionName(title);
    }


    public class AlbumHolder extends MediaEntryAlbumHolder {

        public AlbumHolder(View itemView) {
            super(itemView);

            // Album rows never show the overflow menu.
            if (menu != null) {
                menu.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // With no network, the click only shows a toast and opens nothing, whether ads are
            // enabled or not.
            Album album = (Album) items.get(getAdapterPosition());
            if (AdConfig.isNetworkAvailable(context)) {

                if (AdConfig.adsEnabled) {
                    // AdConfig.adCounter is static state shared with AlbumClickListener. Below 5,
                    // it is incremented and the album opens at once. At 5, it resets to 1 and the
                    // ad path runs. So from 1, four plain opens (1 through 4, reaching 5) come
                    // before the next ad.
                    if (AdConfig.adCounter < 5) {
                        AdConfig.adCounter++;
                    } else {
                        AdConfig.adCounter = 1;
                        final Dialog dialog = new Dialog(context);
                        // The dialog layout is inflated with a null parent and the window gets a
                        // transparent background after show, so only the inflated layout is
                        // visible.
                        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad, null));
                        // The dialog cannot be cancelled, so it stays until onAdLoaded or onAdFailedToLoad below
                        // dismisses it.
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // A fresh interstitial is created for each ad click, with the unit id from
                        // AdConfig.
                        InterstitialAd interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId(AdConfig.adUnitId);
                        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                dialog.dismiss();
                                // interstitialAd.show() runs only when the context's state compares
                                // at or above STARTED. onAdLoaded itself never opens the album.
                                if (context.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) {
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                dialog.dismiss();
                                // On failure the album still opens, so a failed ad still leads to
                                // the album.
                                MusicUtil.openAlbum(context, album.getId());
                            }

                            @Override
                            public void onAdClosed() {
                                // After a shown ad is closed, the album opens.
                                MusicUtil.openAlbum(context, album.getId());
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });

                        // Returning here leaves opening the album to the listener callbacks above.
                        return;
                    }
                }
                MusicUtil.openAlbum(context, album.getId());
            } else {
                Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Looks up the ad view and the count text once, so later binds reuse them.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;
        public TextView countText;

        public NativeAdHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            countText = view.findViewById(R.id.image_text);
        }
    }


    /**
     * Handles a click on a row, using the position captured at bind time. It follows the same
     * network and counter rules as AlbumHolder.onClick, but opens the album through openAlbumAt
     * together with the row's placeholder drawable id.
     */
    private class AlbumClickListener implements View.OnClickListener {
        private final int position;

        public AlbumClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            Album album = (Album) items.get(position);
            if (AdConfig.isNetworkAvailable(context)) {

                if (AdConfig.adsEnabled) {
                    if (AdConfig.adCounter < 5) {
                        AdConfig.adCounter++;
                    } else {
                        AdConfig.adCounter = 1;
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad, null));
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        InterstitialAd interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId(AdConfig.adUnitId);
                        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

                        // The listener keeps the dialog, the ad and the album. It reads this
                        // listener's position for the drawable id when it opens the album.
                        interstitialAd.setAdListener(new AdDismissListener(dialog, interstitialAd, album));

                        return;
                    }
                }


                // The drawable id shown as this row's placeholder is passed along with the album
                // id.
                MusicUtil.openAlbumAt(context, album.getId(), artworkIds.get(position));
            } else {
                Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same flow as the inline listener in AlbumHolder.onClick. The dialog closes on load or
         * failure, the ad is shown only at STARTED or later, and the album opens on failure or
         * close.
         */
        private class AdDismissListener extends AdListener {
            private final Dialog dialog;
            private final InterstitialAd interstitialAd;
            private final Album album;

            public AdDismissListener(Dialog dialog, InterstitialAd interstitialAd, Album album) {
                this.dialog = dialog;
                this.interstitialAd = interstitialAd;
                this.album = album;
            }

            @Override
            public void onAdLoaded() {
                dialog.dismiss();
                if (context.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                dialog.dismiss();
                // The drawable id is looked up when the callback runs, using the position captured
                // at bind time.
                MusicUtil.openAlbumAt(context, album.getId(),
                        artworkIds.get(position).intValue());
            }

            @Override
            public void onAdClosed() {
                MusicUtil.openAlbumAt(context, album.getId(), artworkIds.get(position).intValue());
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        }
    }

    /**
     * Replaces the list and rebuilds artworkIds with the same five-drawable cycle as the
     * constructor, so there is one id for each new position. notifyDataSetChanged then rebinds
     * every row.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        artworkIds = new ArrayList<>();
        ArrayList<Integer> artworks = new ArrayList<>();
        artworks.add(R.drawable.image1);
        artworks.add(R.drawable.image2);
        artworks.add(R.drawable.image6);
        artworks.add(R.drawable.image5);
        artworks.add(R.drawable.image7);
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (position < artworks.size()) {
                artworkIds.add(artworks.get(position));
                position++;
            } else {
                artworkIds.add(artworks.get(0));
                position = 1;
            }
        }
        notifyDataSetChanged();
    }
}
