/*
 * Tests the launcher splash screen and its hand-off to Home. They cover a first launch, where the
 * allow button stores a flag and the ad settings land in static AdConfig fields and in the
 * "GoogleAds" preferences, and a returning offline launch, which reads those settings back from
 * preferences. Each path advances the clock by 10100 ms and then expects Home to be started. The
 * tests also check that the package's launch intent targets the splash and that the application
 * picks an in-range artwork index.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SpleshActivity;

/** The launcher screen leads to Home. Also the README's start command. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchAllowLoadsSettingsAndOpensHome() {
        addSong("First Song", "Some Artist", "Some Album", 180000);
        SpleshActivity splash = start(SpleshActivity.class, null);
        assertTrue(AdConfig.configLoaded);
        assertEquals("stub-interstitial", AdConfig.adUnitId);
        // The loaded interstitial id is also saved in preferences; the offline test reads such
        // saved values back.
        assertEquals("stub-interstitial", splash.getSharedPreferences("GoogleAds", 0).getString("Intrestitial_All", null));
        assertEquals(View.VISIBLE, splash.allowButton.getVisibility());

        splash.allowButton.performClick();
        // The allow click records the first launch, which is why a returning launch keeps the
        // button hidden.
        assertTrue(splash.getSharedPreferences("First_time", 0).getBoolean("ValueFound", false));
        assertEquals(View.VISIBLE, splash.loadingIndicator.getVisibility());
        // Advancing the clock by 10100 ms passes the splash's wait, after which it must start Home
        // and finish itself.
        idleFor(10100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Starts Home with the same intent the splash sent.
        HomeActivity home = start(HomeActivity.class, next);
        System.out.println("=== HomeActivity shows ===\n" + screenText(home.getWindow().getDecorView()));
    }

    @Test
    public void appStartPicksArtworkIndexAndLauncherIsSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SpleshActivity.class.getName(), launch.getComponent().getClassName());
        // Setting -1 first proves that onCreate wrote a value within 0 to placeholders.length - 1.
        AdConfig.randomIndex = -1;
        app.onCreate();
        assertTrue(AdConfig.randomIndex >= 0 && AdConfig.randomIndex < AdConfig.placeholders.length);
    }

    @Test
    public void returningOfflineLaunchUsesStoredSettingsAndOpensHome() {
        // These preferences set up a returning user who has ads turned off, saved ad ids and an
        // empty splash id. The network is then removed so that only the stored settings can be
        // used.
        app.getSharedPreferences("First_time", 0).edit().putBoolean("ValueFound", true).commit();
        app.getSharedPreferences("GoogleAds", 0).edit().putBoolean("AdShow", false)
                .putString("Intrestitial_All", "saved-interstitial").putString("Google_banner", "saved-banner")
                .putString("Intrestitial_Splash", "").commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A splash closed before its wait is over opens nothing.
        SpleshActivity closed = Robolectric.buildActivity(SpleshActivity.class).setup().pause().stop().destroy().get();
        idleFor(10100);
        assertNull(shadowOf(closed).getNextStartedActivity());
        // These statics are reset after the closed splash ran, so the assertions below reflect
        // only the new launch.
        AdConfig.configLoaded = false;
        AdConfig.interstitialSplashId = "";

        SpleshActivity splash = start(SpleshActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(View.GONE, splash.allowButton.getVisibility());
        assertEquals(View.VISIBLE, splash.loadingIndicator.getVisibility());
        assertTrue(AdConfig.configLoaded);
        assertEquals("saved-interstitial", AdConfig.adUnitId);
        assertFalse(AdConfig.adsEnabled); // off: AdShow is false, though an interstitial id is stored
        assertEquals("saved-banner", AdConfig.bannerId);
        // The splash id is empty, so its interstitial fails and Home opens after the wait.
        idleFor(10100);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
