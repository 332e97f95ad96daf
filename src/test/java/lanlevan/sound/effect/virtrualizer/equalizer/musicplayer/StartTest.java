package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SpleshActivity;

/** Jobs 1-3: the launcher screen leads to Home. Also the README's start command. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchAllowLoadsSettingsAndOpensHome() {
        addSong("First Song", "Some Artist", "Some Album", 180000);
        SpleshActivity splash = start(SpleshActivity.class, null);
        assertTrue(AdConfig.configLoaded);
        assertEquals("stub-interstitial", AdConfig.adUnitId);
        assertEquals("stub-interstitial", splash.getSharedPreferences("GoogleAds", 0).getString("Intrestitial_All", null));
        assertEquals(View.VISIBLE, splash.allowButton.getVisibility());

        splash.allowButton.performClick();
        assertTrue(splash.getSharedPreferences("First_time", 0).getBoolean("ValueFound", false));
        assertEquals(View.VISIBLE, splash.loadingIndicator.getVisibility());
        idleFor(10100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = start(HomeActivity.class, next);
        System.out.println("=== HomeActivity shows ===\n" + screenText(home.getWindow().getDecorView()));
    }
}
