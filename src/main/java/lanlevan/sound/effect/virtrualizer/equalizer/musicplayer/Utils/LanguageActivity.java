/*
 * Language picker with eight rows, each an icon showing select_fav when chosen and vfavourite
 * otherwise. onCreate reads the saved code from the LanguageCheck preferences, marks the matching
 * row and copies the code into selectedLanguage. Row taps change only selectedLanguage and the
 * icons. Saving passes the selection to ContextUtils. If the language ContextUtils then reports
 * differs from the stored one, it is stored, the running HomeActivity is finished and a new one is
 * started. Every save tap closes this screen, whether or not anything changed.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.ContextUtils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;

public class LanguageActivity extends AppCompatActivity {

    /**
     * Starts as the saved code (onCreate sets it), so tapping save without choosing a row keeps the
     * language the screen shows as marked.
     */
    public String selectedLanguage = "en";

    /**
     * Tapping this layout applies and stores the choice; nothing is written to preferences before
     * that.
     */
    public RelativeLayout saveLayout;
    /**
     * One icon per language; at most one of them shows select_fav at a time.
     */
    public ImageView imgEnglish, imgHindi, imgMarathi ,imgTamil , imgTelugu, imgGujarati, imgBengali, imgPunjabi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        imgEnglish = findViewById(R.id.img_english);
        imgHindi = findViewById(R.id.img_hindi);
        imgGujarati = findViewById(R.id.img_gujrati);
        imgMarathi = findViewById(R.id.img_marathi);
        imgPunjabi = findViewById(R.id.img_panjabi);
        imgBengali = findViewById(R.id.img_bengali);
        imgTamil = findViewById(R.id.img_tamil);
        imgTelugu = findViewById(R.id.img_telugu);

        saveLayout = findViewById(R.id.rel_save);

        // Every row starts unmarked, so only the saved language ends up marked below.
        imgEnglish.setImageResource(R.drawable.vfavourite);
        imgHindi.setImageResource(R.drawable.vfavourite);
        imgGujarati.setImageResource(R.drawable.vfavourite);
        imgMarathi.setImageResource(R.drawable.vfavourite);
        imgPunjabi.setImageResource(R.drawable.vfavourite);
        imgBengali.setImageResource(R.drawable.vfavourite);
        imgTamil.setImageResource(R.drawable.vfavourite);
        imgTelugu.setImageResource(R.drawable.vfavourite);


        // Preferences file LanguageCheck, key Lanh; with nothing stored the code defaults to en,
        // so English is marked on first launch.
        SharedPreferences sharedPreferences = getSharedPreferences("LanguageCheck", MODE_PRIVATE);
        String language = sharedPreferences.getString("Lanh", "en");
        selectedLanguage = language;


        // Eight codes are recognised here; a stored code outside them marks no row, yet
        // selectedLanguage still holds it, and save would apply it.
        if (language.equals("en")) {
            imgEnglish.setImageResource(R.drawable.select_fav);
        } else if (language.equals("hi")) {
            imgHindi.setImageResource(R.drawable.select_fav);
        } else if (language.equals("mr")) {
            imgMarathi.setImageResource(R.drawable.select_fav);
        } else if (language.equals("gu")) {
            imgGujarati.setImageResource(R.drawable.select_fav);
        } else if (language.equals("bn")) {
            imgBengali.setImageResource(R.drawable.select_fav);
        } else if (language.equals("te")) {
            imgTelugu.setImageResource(R.drawable.select_fav);
        } else if (language.equals("pa")) {
            imgPunjabi.setImageResource(R.drawable.select_fav);
        }
        else if (language.equals("ta")) {
            imgTamil.setImageResource(R.drawable.select_fav);
        }


        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setLanguage receives the selection first; the value compared and stored below comes
                // from getLanguage, not from selectedLanguage directly.
                ContextUtils.setLanguage(LanguageActivity.this, selectedLanguage);
                ContextUtils.getLanguage(LanguageActivity.this);

                // The same file and key are read again here to get the code stored before this
                // save.
                SharedPreferences languagePrefs = getSharedPreferences("LanguageCheck", MODE_PRIVATE);
                SharedPreferences.Editor editor = languagePrefs.edit();

                String language = languagePrefs.getString("Lanh", "en");


                // Worked case: the stored code is en, the user picks hi, and getLanguage returns
                // hi, so hi is written and HomeActivity restarts; picking en again leaves
                // preferences and HomeActivity untouched, and only this screen closes.
                if (!language.equals(ContextUtils.getLanguage(LanguageActivity.this))) {

                    editor.putString("Lanh", ContextUtils.getLanguage(LanguageActivity.this));
                    // apply queues the write; commit then writes synchronously, so the new code is
                    // in storage before the restart below.
                    editor.apply();
                    editor.commit();

                    // HomeActivity.instance must be set whenever the language changes, or this
                    // line throws NullPointerException; clearing it drops the static reference to
                    // the finished activity.
                    HomeActivity.instance.finish();
                    HomeActivity.instance = null;
                    // A new HomeActivity is launched from here, and the finish call below then
                    // removes this screen, so the user lands on the new one.
                    startActivity(new Intent(LanguageActivity.this, HomeActivity.class));

                }

                finish();
            }
        });
        // Each row handler stores its own code and redraws all eight icons, marking only its own
        // row; for example, tapping Hindi sets hi and leaves the other seven as vfavourite.
        imgEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "en";
                imgEnglish.setImageResource(R.drawable.select_fav);
                imgHindi.setImageResource(R.drawable.vfavourite);
                imgGujarati.setImageResource(R.drawable.vfavourite);
                imgMarathi.setImageResource(R.drawable.vfavourite);
                imgPunjabi.setImageResource(R.drawable.vfavourite);
                imgBengali.setImageResource(R.drawable.vfavourite);
                imgTamil.setImageResource(R.drawable.vfavourite);
                imgTelugu.setImageResource(R.drawable.vfavourite);

            }
        });
        imgHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "hi";
                imgEnglish.setImageResource(R.drawable.vfavourite);
                imgHindi.setImageResource(R.drawable.select_fav);
                imgGujarati.setImageResource(R.drawable.vfavourite);
                imgMarathi.setImageResource(R.drawable.vfavourite);
                imgPunjabi.setImageResource(R.drawable.vfavourite);
                imgBengali.setImageResource(R.drawable.vfavourite);
                imgTamil.setImageResource(R.drawable.vfavourite);
                imgTelugu.setImageResource(R.drawable.vfavourite);

            }
        });
        // The Gujarati row, view id img_gujrati, maps to code gu.
        imgGujarati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "gu";
                imgEnglish.setImageResource(R.drawable.vfavourite);
                imgHindi.setImageResource(R.drawable.vfavourite);
                imgGujarati.setImageResource(R.drawable.select_fav);
                imgMarathi.setImageResource(R.drawable.vfavourite);
                imgPunjabi.setImageResource(R.drawable.vfavourite);
                imgBengali.setImageResource(R.drawable.vfavourite);
                imgTamil.setImageResource(R.drawable.vfavourite);
                imgTelugu.setImageResource(R.drawable.vfavourite);

            }
        });
        imgMarathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "mr";
                imgEnglish.setImageResource(R.drawable.vfavourite);
                imgHindi.setImageResource(R.drawable.vfavourite);
                imgGujarati.setImageResource(R.drawable.vfavourite);
                imgMarathi.setImageResource(R.drawable.select_fav);
                imgPunjabi.setImageResource(R.drawable.vfavourite);
                imgBengali.setImageResource(R.drawable.vfavourite);
                imgTamil.setImageResource(R.drawable.vfavourite);
                imgTelugu.setImageResource(R.drawable.vfavourite);

            }
        });
        // The Punjabi row, view id img_panjabi, maps to code pa.
        imgPunjabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "pa";
                imgEnglish.setImageResource(R.drawable.vfavourite);
                imgHindi.setImageResource(R.drawable.vfavourite);
                imgGujarati.setImageResource(R.drawable.vfavourite);
                imgMarathi.setImageResource(R.drawable.vfavourite);
                imgPunjabi.setImageResource(R.drawable.select_fav);
                imgBengali.setImageResource(R.drawable.vfavourite);
                imgTamil.setImageResource(R.drawable.vfavourite);
                imgTelugu.setImageResource(R.drawable.vfavourite);
            }
        });
        imgBengali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "bn";
                imgEnglish.setImageResource(R.drawable.vfavourite);
                imgHindi.setImageResource(R.drawable.vfavourite);
                imgGujarati.setImageResource(R.drawable.vfavourite);
                imgMarathi.setImageResource(R.drawable.vfavourite);
                imgPunjabi.setImageResource(R.drawable.vfavourite);
                imgBengali.setImageResource(R.drawable.select_fav);
                imgTamil.setImageResource(R.drawable.vfavourite);
                imgTelugu.setImageResource(R.drawable.vfavourite);

            }
        });
        // Tamil maps to ta; every handler's code must match the codes onCreate checks, or a saved
        // choice shows no marked row when the screen reopens.
        imgTamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "ta";
                imgEnglish.setImageResource(R.drawable.vfavourite);
                imgHindi.setImageResource(R.drawable.vfavourite);
                imgGujarati.setImageResource(R.drawable.vfavourite);
                imgMarathi.setImageResource(R.drawable.vfavourite);
                imgPunjabi.setImageResource(R.drawable.vfavourite);
                imgBengali.setImageResource(R.drawable.vfavourite);
                imgTamil.setImageResource(R.drawable.select_fav);
                imgTelugu.setImageResource(R.drawable.vfavourite);

            }
        });
        // Telugu maps to te, the last of the eight codes onCreate recognises.
        imgTelugu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "te";
                imgEnglish.setImageResource(R.drawable.vfavourite);
                imgHindi.setImageResource(R.drawable.vfavourite);
                imgGujarati.setImageResource(R.drawable.vfavourite);
                imgMarathi.setImageResource(R.drawable.vfavourite);
                imgPunjabi.setImageResource(R.drawable.vfavourite);
                imgBengali.setImageResource(R.drawable.vfavourite);
                imgTamil.setImageResource(R.drawable.vfavourite);
                imgTelugu.setImageResource(R.drawable.select_fav);
            }
        });
    }

}
