/*
 * Shows the settings layout with two active controls: the language row starts LanguageActivity on
 * top of this screen, and the back control finishes this screen to return to the one below it. Its
 * base context is replaced by whatever ContextUtils.wrap returns before any lifecycle call runs.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.ContextUtils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.LanguageActivity;

/**
 * Settings screen opened from the home page: its language row opens LanguageActivity.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Reset by ExitActivity before the app closes.
     */
    public static boolean adDismissed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, LanguageActivity.class));
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the layout inflated there and every resource
        // lookup of this activity already go through the wrapped context.
        super.attachBaseContext(ContextUtils.wrap(newBase));
    }
}
