/*
 * RecyclerView adapter for a genre list that mixes Genre rows with native ad rows. The constructor
 * and setItems build iconIds and ratings in step with items by cycling through fixed lists, and
 * onBindViewHolder reads them by position to fill each genre row. Every genre row gets an
 * ItemClickListener holding this adapter and the row position, which later reads items, iconIds
 * and context back from here. View type 3 marks UnifiedNativeAd rows, which are bound into a
 * native ad view; any other item is treated as a Genre.
 */
package app.ui.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.adapter.base.MediaEntryViewGenraceHolder;

import app.model.Genre;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are Genre or UnifiedNativeAd items. iconIds and ratings hold one entry per item at the same index,
 * whatever the item's type.
 */
public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Assigning this field directly, rather than through setItems, leaves iconIds and ratings
     * sized for the old list.
     */
    public List<Object> items;
    public final AppCompatActivity context;
    /**
     * Default rating per position, used when no rating is stored under the genre's name.
     */
    public ArrayList<Float> ratings;
    /**
     * Drawable id per position, also read by ItemClickListener and InterstitialCallback when they
     * open a genre.
     */
    public ArrayList<Integer> iconIds;
    /**
     * Layout inflated for genre rows; ad rows use their own layout.
     */
    public int layoutId;

    public LibraryAdapter(AppCompatActivity context, List<Object> items, int layoutId) {
        this.context = context;
        this.items = items;

        iconIds = new ArrayList<>();
        ratings = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.image1);
        icons.add(R.drawable.image2);
        icons.add(R.drawable.image6);
        icons.add(R.drawable.image5);
        icons.add(R.drawable.image7);

        ArrayList<Float> ratingsdata = new ArrayList<>();
        ratingsdata.add(4.5f);
        ratingsdata.add(4.2f);
        ratingsdata.add(4.7f);
        ratingsdata.add(3.7f);
        ratingsdata.add(4.1f);
        ratingsdata.add(3.1f);
        ratingsdata.add(2.9f);
        ratingsdata.add(3.9f);
        ratingsdata.add(3.2f);
        ratingsdata.add(1.7f);
        int count = 0;
        // The count cycles through the five icons, so item i gets icon and rating index i % 5.
        // Example: items 0 to 4 get indices 0 to 4, then item 5 sees count 5, resets it to 0 and
        // gets index 0 again.
        for (int i = 0; i < items.size(); i++) {
            if (count < icons.size()) {
                iconIds.add(icons.get(count));
                ratings.add(ratingsdata.get(count));
                count++;
            } else {

                count = 0;

                iconIds.add(icons.get(count));
                ratings.add(ratingsdata.get(count));
                count++;
            }
        }

        this.layoutId = layoutId;
    }

    @Override
    public String getSectionName(int position) {
        // Label for the fast-scroll bubble; a Genre with id -1 and every ad row get an empty
        // label.
        return items.get(position) instanceof Genre
                ? ((Genre) items.get(position)).id != -1 ? MusicUtil.getSectionName(((Genre) items.get(position)).name) : ""
                : "";
    }

    /**
     * Rebuilds iconIds and ratings with the same five-step cycle as the constructor, then redraws
     * the whole list.
     */
    public void setItems(List<Object> items) {
        this.items = items;

        iconIds = new ArrayList<>();
        ratings = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.image1);
        icons.add(R.drawable.image2);
        icons.add(R.drawable.image6);
        icons.add(R.drawable.image5);
        icons.add(R.drawable.image7);

        ArrayList<Float> ratingsdata = new ArrayList<>();
        ratingsdata.add(4.5f);
        ratingsdata.add(4.2f);
        ratingsdata.add(4.7f);
        ratingsdata.add(3.7f);
        ratingsdata.add(4.1f);

        ratingsdata.add(3.1f);
        ratingsdata.add(2.9f);
        ratingsdata.add(3.9f);
        ratingsdata.add(3.2f);
        ratingsdata.add(1.7f);
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (count < icons.size()) {
                iconIds.add(icons.get(count));
                ratings.add(ratingsdata.get(count));
                count++;
            } else {

                count = 0;

                iconIds.add(icons.get(count));
                ratings.add(ratingsdata.get(count));
                count++;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Genres are keyed by their hashCode; all other rows are keyed by their position.
        return items.get(position) instanceof Genre
                ? (((Genre) items.get(position)).hashCode())
                : position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the value 3 is tested elsewhere, so any item that is not a UnifiedNativeAd takes
        // the genre path.
        int n;
        if (items.get(position) instanceof UnifiedNativeAd) {
            n = 3;
        } else n = 1;
        return n;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        if (viewType != 3) {
            View view = LayoutInflater.from(context)
                    .inflate(layoutId, viewGroup, false);
            return new GenreViewHolder(view);
        } else {
            // Ad rows always use the native banner layout, whatever layoutId is.
            View view = LayoutInflater.from(context).inflate(R.layout.google_native_banner_genrace, viewGroup, false);
            return new app.ui.library.LibraryAdapter.NativeAdViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) != 3) {
            // Any item that is not a UnifiedNativeAd must be a Genre, or this cast throws.
            Genre genre = (Genre) items.get(position);
            GenreViewHolder holder = (GenreViewHolder) viewHolder;
            // The separator is hidden only when holder.getAdapterPosition() equals the last index.
            if (holder.getAdapterPosition() == this.getItemCount() - 1) {
                if (holder.separator != null) {
                    holder.separator.setVisibility(View.GONE);
                }
            } else {
                if (holder.separator != null) {
                    holder.separator.setVisibility(View.VISIBLE);
                }
            }

            // The short separator and the menu are hidden on every genre row in this adapter.
            if (holder.shortSeparator != null) {

                holder.shortSeparator.setVisibility(View.GONE);
            }

            if (holder.menu != null) {

                holder.menu.setVisibility(View.GONE);
            }

            if (holder.title != null) {
                holder.title.setText(genre.name);
            }

            if (holder.text != null) {
                holder.text.setText(MusicUtil.formatSongCount(context, genre.songCount));
            }

            if (holder.image != null) {
                // Indexed by adapter position, which works only while iconIds has the same length
                // as items, as the constructor and setItems ensure.
                holder.image.setImageResource(iconIds.get(position));
            }

            if (holder.rating_bar_with_select != null) {
                SharedPreferences preferences = context.getSharedPreferences("Rating_view", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // A rating stored under the genre name in the Rating_view preferences takes
                // priority; -1, the default for a missing key, falls back to the per-position
                // rating.
                Float rate = preferences.getFloat(genre.name, -1);
                if (rate != -1) {

                    holder.rating_bar_with_select.setRating(rate);
                } else {
                    // The bound check skips setting a rating when ratings is shorter than items,
                    // and the recycled bar then keeps the rating it last showed.
                    if (position < ratings.size()) {
                        holder.rating_bar_with_select.setRating(ratings.get(position));
                    }
                }

                holder.rating_bar_with_select.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    }
                });
            }

            // A new listener is made on every bind, so it captures the row's current position.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        } else {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);

            LibraryAdapter.NativeAdViewHolder adHolder = (LibraryAdapter.NativeAdViewHolder) viewHolder;
            UnifiedNativeAdView adView = adHolder.adView;

            // The media view is shown by default; below, the icon image takes its place only when
            // the ad has no media content.
            MediaView adMedia = adView.findViewById(R.id.ad_media);

            ImageView facebookAdIcon = adView.findViewById(R.id.imageView_icon);

            facebookAdIcon.setVisibility(View.GONE);

            adMedia.setVisibility(View.VISIBLE);
            adView.setMediaView(adMedia);


            // Fall back to the icon image when the ad has no media content
            if (nativeAd.getMediaContent() == null) {
                List<com.google.android.gms.ads.formats.NativeAd.Image> icons = nativeAd.getImages();

                // An exception here, for example from an empty image list, is caught and ignored,
                // which leaves the icon without an image.
                try {
                    Glide.with(context).load(icons.get(0).getUri()).into(facebookAdIcon);

                } catch (Exception e) {
                }

                adView.setImageView(facebookAdIcon);
                facebookAdIcon.setVisibility(View.VISIBLE);
                adMedia.setVisibility(View.GONE);

            }
            TextView headlineView = adView.findViewById(R.id.ad_headline);
            TextView ad_notify = adView.findViewById(R.id.ad_notification_view);
            TextView facebookAdBody = adView.findViewById(R.id.ad_body);
            Button facebookAdCallToAction = adView.findViewById(R.id.ad_call_to_action);

            // Registering the headline, body and call-to-action views lets the getters used just
            // below return them for filling.
            adView.setHeadlineView(headlineView);
            adView.setBodyView(facebookAdBody);

            adView.setCallToActionView(facebookAdCallToAction);


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


            // Runs last, after every asset view has been registered and filled.
            adView.setNativeAd(nativeAd);

        }
    }

    /**
     * The empty onClick override does not handle taps; taps reach the ItemClickListener that
     * onBindViewHolder sets on itemView, which replaces any earlier listener on that view.
     */
    public class GenreViewHolder extends MediaEntryViewGenraceHolder {
        public GenreViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void onClick(View v) {

        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView adView;

        public NativeAdViewHolder(View view) {
            super(view);

            // The UnifiedNativeAdView that holds the ad's headline, body, media, icon and button
            // views.
            adView = view.findViewById(R.id.ad_view);
        }
    }
}
