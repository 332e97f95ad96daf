/*
 * Five-star rating dialog: each star tap fills the stars up to the tapped one, updates the message
 * and button, and sets is5Rate, which only the fifth star makes true. The Yes button then branches
 * on is5Rate. When it is true, the button opens the app's Play Store page and stores RateAllow as
 * true in the RatingApps preferences. When it is false, the button stores RateAllow_count as 0 and
 * opens a FeedbackDialog. Both branches dismiss this dialog afterwards.
 */
package app.player.sheet;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

public class RateDialog extends Dialog {
    /**
     * Star1 to Star5 switch between the star_fill and star_rates images; CloseDialog dismisses
     * without writing any preference.
     */
    public ImageView CloseDialog, Star1, Star2, Star3, Star4, Star5;
    public Context context;
    public LinearLayout linear_bb;
    public TextView txt_Views;
    public Button btn_Yes;
    /**
     * Starts false, so pressing Yes before any star tap takes the feedback branch.
     */
    public boolean is5Rate = false;

    public RateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tr)));


        this.txt_Views = findViewById(R.id.txt_views);
        this.btn_Yes = findViewById(R.id.btn_yes);
        this.linear_bb = findViewById(R.id.linear_bb);
        this.CloseDialog = findViewById(R.id.close_rate);
        this.Star1 = findViewById(R.id.star_1);
        this.Star2 = findViewById(R.id.star_2);
        this.Star3 = findViewById(R.id.star_3);
        this.Star4 = findViewById(R.id.star_4);
        this.Star5 = findViewById(R.id.star_5);


        this.CloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here skips both preference writes made by the Yes button.
                dismiss();
            }
        });

        btn_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RateDialog.this.is5Rate) {
                    // The market URI is tried first; if no activity handles it, the catch opens
                    // the same package page over http instead.
                    Uri uri = Uri.parse("market://details?id=" + RateDialog.this.getContext().getPackageName());
                    Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                    // These flags open the store in a new document task each time and keep it off
                    // the history stack once the user leaves it.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        RateDialog.this.getContext().startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        RateDialog.this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + RateDialog.this.getContext().getPackageName())));
                    }
                    // Mode 0 is Context.MODE_PRIVATE; the RatingApps file is also used by the else
                    // branch, which writes a different key.
                    SharedPreferences.Editor ed = RateDialog.this.getContext().getSharedPreferences("RatingApps", 0).edit();
                    ed.putBoolean("RateAllow", true);
                    ed.apply();
                    ed.commit();
                } else {
                    SharedPreferences.Editor ed = RateDialog.this.getContext().getSharedPreferences("RatingApps", 0).edit();
                    ed.putInt("RateAllow_count", 0);
                    ed.apply();
                    ed.commit();
                    // The feedback dialog is shown before the dismiss below; as a separate Dialog
                    // on the same context, it stays open after this one closes.
                    new FeedbackDialog(RateDialog.this.getContext()).show();
                }
                dismiss();
            }
        });

        // Stars one to three share the same negative message and the same black Rate now button;
        // they differ only in how many stars are filled.
        this.Star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is5Rate = false;
                txt_Views.setText("Oh no! \n Please leave us some feedback.");
                btn_Yes.setText("Rate now");
                btn_Yes.setTextColor(context.getResources().getColor(R.color.black));
                btn_Yes.setBackgroundResource(R.drawable.btn_rate);
                Star1.setImageResource(R.drawable.star_fill);
                Star2.setImageResource(R.drawable.star_rates);
                Star3.setImageResource(R.drawable.star_rates);
                Star4.setImageResource(R.drawable.star_rates);
                Star5.setImageResource(R.drawable.star_rates);

            }
        });
        this.Star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is5Rate = false;
                txt_Views.setText("Oh no! \n Please leave us some feedback.");
                btn_Yes.setText("Rate now");
                btn_Yes.setTextColor(context.getResources().getColor(R.color.black));
                btn_Yes.setBackgroundResource(R.drawable.btn_rate);
                Star1.setImageResource(R.drawable.star_fill);
                Star2.setImageResource(R.drawable.star_fill);
                Star3.setImageResource(R.drawable.star_rates);
                Star4.setImageResource(R.drawable.star_rates);
                Star5.setImageResource(R.drawable.star_rates);

            }
        });
        // For example, tapping Star3 fills stars one to three, empties four and five and leaves
        // is5Rate false, so Yes then resets RateAllow_count to 0 and opens FeedbackDialog.
        this.Star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is5Rate = false;
                btn_Yes.setText("Rate now");
                txt_Views.setText("Oh no! \n Please leave us some feedback.");
                btn_Yes.setTextColor(context.getResources().getColor(R.color.black));
                btn_Yes.setBackgroundResource(R.drawable.btn_rate);
                Star1.setImageResource(R.drawable.star_fill);
                Star2.setImageResource(R.drawable.star_fill);
                Star3.setImageResource(R.drawable.star_fill);
                Star4.setImageResource(R.drawable.star_rates);
                Star5.setImageResource(R.drawable.star_rates);
            }
        });
        // Star4 shows the same positive message as Star5 but keeps is5Rate false, so Yes still
        // leads to feedback rather than the store.
        this.Star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_Yes.setText("Rate now");
                txt_Views.setText("We like you too! \n Thanks for your feddback.");
                btn_Yes.setTextColor(context.getResources().getColor(R.color.black));
                btn_Yes.setBackgroundResource(R.drawable.btn_rate);
                is5Rate = false;
                Star1.setImageResource(R.drawable.star_fill);
                Star2.setImageResource(R.drawable.star_fill);
                Star3.setImageResource(R.drawable.star_fill);
                Star4.setImageResource(R.drawable.star_fill);
                Star5.setImageResource(R.drawable.star_rates);
            }
        });
        // This is the only handler that sets is5Rate true; it also switches the button to btn_play
        // with white text and the store label.
        this.Star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is5Rate = true;
                txt_Views.setText("We like you too! \n Thanks for your feddback.");
                btn_Yes.setText("Go to play store");
                btn_Yes.setTextColor(context.getResources().getColor(R.color.white));
                btn_Yes.setBackgroundResource(R.drawable.btn_play);
                Star1.setImageResource(R.drawable.star_fill);
                Star2.setImageResource(R.drawable.star_fill);
                Star3.setImageResource(R.drawable.star_fill);
                Star4.setImageResource(R.drawable.star_fill);
                Star5.setImageResource(R.drawable.star_fill);
            }
        });
    }
}
