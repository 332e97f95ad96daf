/*
 * Exit screen that loads one native ad into the ads layout and asks for a star rating before
 * leaving. onCreate starts the ad request first, then binds the two buttons and the five stars.
 * The stars and the Yes button share the rated flag, and only the fifth star sets it to true.
 * Tapping the fifth star opens the store listing at once, falling back to the web listing when no
 * app handles the market link. No closes just this screen. Yes reopens the store if five stars
 * were chosen, clears the adDismissed flags of two other screens and finishes this activity with
 * those beneath it in the task.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.common.util.ContextUtils;

import app.player.sheet.ExitAdListener;
import app.player.sheet.NativeAdBinder;
import app.promo.AdConfig;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.SettingActivity;

public class ExitActivity extends AppCompatActivity {

    public TextView enjoyText,enjoySubText;
    public Button btnNo,btnYes;
    public ImageView iconView,star1,star2,star3,star4,star5;
    public LinearLayout bbLayout;
    public RelativeLayout adsLayout;

    /**
     * True only while the fifth star is the last star tapped; stars one to four reset it to false.
     */
    public boolean rated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);


        adsLayout = findViewById(R.id.relative_view_ads);

        // The builder gets the binder that fills adsLayout and a listener tied to this activity;
        // each step sits in its own try, so a throwing step is skipped and the next one still
        // runs.
        AdLoader.Builder adLoaderStub = null;
        adLoaderStub = new AdLoader.Builder(this,
                AdConfig.nativeBigId);

        NativeAdBinder adBinder = new NativeAdBinder(this, adsLayout);
        try {
            adLoaderStub.forUnifiedNativeAd(adBinder);
        } catch (Exception e) {
        }

        ExitAdListener adListener = new ExitAdListener(ExitActivity.this);

        try {
            adLoaderStub.withAdListener(adListener);
        } catch (Exception e) {
        }

        // adLoader stays null when build throws, and then no request is sent, so the screen still
        // works without an ad.
        AdLoader adLoader = null;
        try {
            adLoader = adLoaderStub.build();
        } catch (Exception e) {
        }

        if (adLoader != null) adLoader.loadAd(new AdRequest.Builder().build());


        btnNo = findViewById(R.id.btn_no);
        btnYes =findViewById(R.id.btn_yes);
        iconView = findViewById(R.id.img_icon);
        bbLayout = findViewById(R.id.linear_bb);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 =findViewById(R.id.star_5);
        enjoyText= findViewById(R.id.txt_enjoy_);
        enjoySubText=findViewById(R.id.txt_enjoy_s);

        // finish closes only this screen, so the activity beneath it in the task comes back.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping star five and then Yes opens the store twice, once from the
                // star handler and once here, because rated is still true.
                if (rated) {
                    // The market scheme is tried first; the ActivityNotFoundException branch sends
                    // the same package id as a web URL instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
                // Both flags are static fields of other screens and are reset before
                // finishAffinity closes this activity and the ones beneath it in the task.
                MusicViewActivity.adDismissed = false;
                SettingActivity.adDismissed = false;
                finishAffinity();
            }
        });
        // Star N fills stars 1 to N with star_rates_2 and leaves the rest as star_rates; for
        // example, star 3 gives filled, filled, filled, empty, empty.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rated = false;
                star1.setImageResource(R.drawable.star_rates_2);
                star2.setImageResource(R.drawable.star_rates);
                star3.setImageResource(R.drawable.star_rates);
                star4.setImageResource(R.drawable.star_rates);
                star5.setImageResource(R.drawable.star_rates);

            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rated = false;
                star1.setImageResource(R.drawable.star_rates_2);
                star2.setImageResource(R.drawable.star_rates_2);
                star3.setImageResource(R.drawable.star_rates);
                star4.setImageResource(R.drawable.star_rates);
                star5.setImageResource(R.drawable.star_rates);


            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rated = false;
                star1.setImageResource(R.drawable.star_rates_2);
                star2.setImageResource(R.drawable.star_rates_2);
                star3.setImageResource(R.drawable.star_rates_2);
                star4.setImageResource(R.drawable.star_rates);
                star5.setImageResource(R.drawable.star_rates);


            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rated = false;
                star1.setImageResource(R.drawable.star_rates_2);
                star2.setImageResource(R.drawable.star_rates_2);
                star3.setImageResource(R.drawable.star_rates_2);
                star4.setImageResource(R.drawable.star_rates_2);
                star5.setImageResource(R.drawable.star_rates);


            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the full five-star choice counts as rated, and it goes straight to the
                // store without waiting for Yes.
                rated = true;
                star1.setImageResource(R.drawable.star_rates_2);
                star2.setImageResource(R.drawable.star_rates_2);
                star3.setImageResource(R.drawable.star_rates_2);
                star4.setImageResource(R.drawable.star_rates_2);
                star5.setImageResource(R.drawable.star_rates_2);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK launches it in a task of its own, apart from this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });


    }



    /**
     * The activity runs on the context that ContextUtils.wrap returns for base, not on base
     * itself; ContextUtils is also where LanguageActivity hands the chosen language.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ContextUtils.wrap(base));
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
