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

import c.b.k.h_2;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import e.c.a.g_2;
import e.g.b.c.a.c_2;
import e.g.b.c.a.k_2;
import e.g.b.c.a.l_2;
import e.g.b.c.a.t.j_2;
import e.g.b.c.f.a.n4;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base.MediaEntryAlbumHolder;

import app.artwork.AlbumArtLoader;
import app.artwork.request.ArtworkDrawable;
import app.artwork.request.ArtworkRequestListener;
import app.model.Album;
import app.model.Song;
import app.player.sheet.prefs.SongSortPrefs;
import app.promo.AdConfig;
import app.util.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Album list that can also hold native ad items. Fast-scroll section names follow the saved album
 * sort order.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    public final h_2 context;
    public List<Object> items;
    public int layoutId;
    /**
     * Holds one drawable per position, parallel to items. It must be rebuilt whenever items
     * changes, as setItems does.
     */
    public ArrayList<Integer> artworkIds;


    public AlbumAdapter(h_2 context, List items, int layoutId) {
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
        int position = 0;
        // Cycles through the five drawables, so item i gets artworks[i % 5]. Example: 12 items use
        // indexes 0-4, 0-4, 0-1.
        for (int i = 0; i < items.size(); i++) {
            if (position < artworks.size()) {
                artworkIds.add(artworks.get(position));
                position++;
            } else {
                artworkIds.add(artworks.get(0));
                position = 1;
            }
        }
        // Stable ids come from getItemId: the album id for albums and the position for other
        // items.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 3 is the native ad row. Every other item uses the caller's layoutId.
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

        // Non-ad items are cast to Album, so any item that is neither Album nor j_2 fails here.
        if (getItemViewType(position) != 3) {


            Album album = (Album) items.get(position);


            AlbumHolder albumHolder = (AlbumHolder) holder;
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
                // Shows a 1-based number from the adapter position, so ad rows are counted too.
                albumHolder.imageText.setText("" + (position + 1));
            }
            if (albumHolder.image != null) {

                Song firstSong = album.getFirstSong();
                e.c.a.a picture = AlbumArtLoader.createRequest(g_2.i(context), firstSong,
                                SongSortPrefs.getInstance(context).prefs.getBoolean("ignore_media_store_artwork", false))
                        .n()
                        .q(new ArtworkRequestListener(context), ArtworkDrawable.class);


                picture.t = e.c.a.p.i.b_2.NONE;
                // The drawable is chosen per position, so neighbouring albums get different
                // entries from the cycle.
                picture.m = artworkIds.get(position).intValue();
                picture.b(new e.c.a.t.f.g_2<>(picture.d, android.R.anim.fade_in));
                picture.m(AlbumArtLoader.signatureFor(firstSong));
                picture.f(new ArtworkTarget(AlbumAdapter.this, albumHolder.image));
            }
            // This replaces any click listener set earlier on itemView. Row taps therefore run
            // AlbumClickListener with this bind-time position.
            albumHolder.itemView.setOnClickListener(new AlbumClickListener(position));
        } else {
            j_2 nativeAd = (j_2) items.get(position);

            NativeAdHolder adHolder = (NativeAdHolder) holder;

            UnifiedNativeAdView adView = adHolder.adView;

            MediaView mediaView = adView.findViewById(R.id.ad_media);
            ImageView imgIcon = (ImageView) adView.findViewById(R.id.imageView_icon);
            imgIcon.setVisibility(View.GONE);
            // The media view is the default. Only if the ad view still reports no media view does
            // the row switch to the icon loaded from the first image.
            mediaView.setVisibility(View.VISIBLE);
            adView.setMediaView(mediaView);
            if (adView.getMediaView() == null) {
                mediaView.setMediaContent(nativeAd.d());
                List<e.g.b.c.a.t.b_2.a> images = ((n4) nativeAd).b;
                // An empty image list or a failed load is swallowed and leaves the icon blank.
                try {
                    g_2.i(context)
                            .a(images.get(0).a())
                            .k(imgIcon);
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

            // The asset views are registered and filled before setNativeAd, which is called last.
            adView.setHeadlineView(titleTextView);
            adView.setBodyView(detailTextView);
            adView.setCallToActionView(actionButton);

            ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
            ((TextView) adView.getBodyView()).setText(nativeAd.a());
            ((Button) adView.getCallToActionView()).setText(nativeAd.b());
            adView.setNativeAd(nativeAd);

            // The number is the adapter position plus one, matching the album rows' numbering.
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
        return items.get(position) instanceof Album ? ((Album) items.get(position)).getId() : position;
    }

    /**
     * Any j_2 item is an ad row (type 3). Everything else is bound as an album.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof j_2)
            return 3;
        else
            return 1;
    }

    @Override
    public String getSectionName(int position) {
        String title = null;
        if (items.get(position) instanceof Album) {
            Album album = (Album) items.get(position);
            // Sort orders not listed below, and ad rows, leave title null when it is passed to
            // getSectionHeader.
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
                    // Year sort returns the formatted year directly and skips getSectionHeader.
                    return MusicUtil.formatYear(album.getYear());
            }
        }
        return MusicUtil.getSectionHeader(title);
    }


    public class AlbumHolder extends MediaEntryAlbumHolder {

        public AlbumHolder(View itemView) {
            super(itemView);

            if (menu != null) {
                menu.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            Album album = (Album) items.get(getAdapterPosition());
            // Without a network the album is not opened; only a toast is shown.
            if (AdConfig.isNetworkConnected(context)) {

                if (AdConfig.adsEnabled) {
                    // adCounter is shared with AlbumClickListener. Starting from 1, four taps
                    // count up to 5. The fifth tap resets it to 1 and loads an interstitial
                    // instead of opening the album.
                    if (AdConfig.adCounter < 5) {
                        AdConfig.adCounter++;
                    } else {
                        AdConfig.adCounter = 1;
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad, null));
                        // The dialog cannot be cancelled, so it stays until g() or d() below
                        // dismisses it.
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        k_2 interstitialAd = new k_2(context);
                        interstitialAd.c(AdConfig.adUnitId);
                        interstitialAd.a(new e.g.b.c.a.e_2.a().a());

                        interstitialAd.b(new c_2() {
                            @Override
                            public void g() {
                                dialog.dismiss();
                                // interstitialAd.e() runs only when the context's state compares
                                // at or above STARTED. g() itself never opens the album.
                                if (context.d.b.compareTo(c.o.d_2.b_2.STARTED) >= 0) {
                                    interstitialAd.e();
                                }
                            }

                            @Override
                            public void h() {
                            }

                            @Override
                            public void d(l_2 loadAdError) {
                                dialog.dismiss();
                                // After a load error the album opens directly.
                                MusicUtil.openAlbum(context, album.getId());
                            }

                            @Override
                            public void b() {
                                MusicUtil.openAlbum(context, album.getId());
                            }

                            @Override
                            public void f() {
                            }

                            @Override
                            public void q() {
                            }
                        });

                        // Returning here skips the direct open. The callbacks open the album
                        // instead.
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
     * Holds the ad view and the row-number text. Either is null if the layout lacks that id.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;
        public TextView countText;

        public NativeAdHolder(View view) {
            super(view);
            adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);
            countText = (TextView) view.findViewById(R.id.image_text);
        }
    }


    /**
     * Row click handler set in onBindViewHolder. position indexes both items and artworkIds and is
     * fixed when the row is bound.
     */
    private class AlbumClickListener implements View.OnClickListener {
        private final int position;

        public AlbumClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            Album album = (Album) items.get(position);
            if (AdConfig.isNetworkConnected(context)) {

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

                        k_2 interstitialAd = new k_2(context);
                        interstitialAd.c(AdConfig.adUnitId);
                        interstitialAd.a(new e.g.b.c.a.e_2.a().a());

                        interstitialAd.b(new AdDismissListener(dialog, interstitialAd, album));

                        return;
                    }
                }


                // Unlike AlbumHolder.onClick, this passes the row's artworkIds drawable along with
                // the album id.
                MusicUtil.openAlbumAt(context, album.getId(), artworkIds.get(position));
            } else {
                Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same callbacks as in AlbumHolder.onClick, except the album opens with the row's
         * artworkIds drawable.
         */
        private class AdDismissListener extends c_2 {
            private final Dialog dialog;
            private final k_2 interstitialAd;
            private final Album album;

            public AdDismissListener(Dialog dialog, k_2 interstitialAd, Album album) {
                this.dialog = dialog;
                this.interstitialAd = interstitialAd;
                this.album = album;
            }

            @Override
            public void g() {
                dialog.dismiss();
                if (context.d.b.compareTo(c.o.d_2.b_2.STARTED) >= 0) {
                    interstitialAd.e();
                }
            }

            @Override
            public void h() {
            }

            @Override
            public void d(l_2 loadAdError) {
                dialog.dismiss();
                MusicUtil.openAlbumAt(context, album.getId(),
                        artworkIds.get(position).intValue());
            }

            @Override
            public void b() {
                MusicUtil.openAlbumAt(context, album.getId(), artworkIds.get(position).intValue());
            }

            @Override
            public void f() {
            }

            @Override
            public void q() {
            }
        }
    }

    /**
     * Replacing the list rebuilds artworkIds with the same five-drawable cycle so the indexes stay
     * parallel, then redraws every row.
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
