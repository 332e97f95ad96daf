// Stand-in for com.fuzzproductions.ratingbar RatingBar (not served here): a row of five stars; a tap on star i rates i.
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingBarChangeListener {

        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;

    private float rating;
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= STARS; i++) {
            final int value = i;
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            star.setOnClickListener(v -> changeRating(value, true));
            addView(star, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        showStars();
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private void changeRating(float value, boolean fromUser) {
        rating = Math.max(0f, Math.min(STARS, value));
        showStars();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    private void showStars() {
        // Always five system star icons, whole stars only (a rating of 2.5 rounds to 3 lit); the
        // library reads star count and drawables from attrs and can draw partial stars.
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(rating)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
