/*
 * Drives the secondary screens under Robolectric through AppTest's start, idle and idleUntil
 * helpers, checking what each screen shows and which intent it fires. The tests share static
 * state: AdConfig.appList, AdConfig.nativeBigId and the adDismissed flags on MusicViewActivity and
 * SettingActivity. So several tests set that state first, and the promo test restores it in
 * finally. Most tests start HomeActivity first so that later screens have a home screen to finish
 * or restart. Rating and language choices are read back from the "RatingApps" and "LanguageCheck"
 * shared preferences.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.common.util.ContextUtils;
import app.player.sheet.FeedbackDialog;
import app.player.sheet.RateDialog;
import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ExitActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.LanguageActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.MusicViewActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.TrandingActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.LastSongAddActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage.SettingActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import stub.promo.PromoServer;

/** Trending apps, exit, language, settings, rating and feedback. */
public class OtherScreensTest extends AppTest {

    /**
     * Market link that the exit screen and the five-star rate path must open; it is compared with
     * the data string of the started intent.
     */
    private static final String STORE = "market://details?id=lanlevan.sound.effect.virtrualizer.equalizer.musicplayer";


    /**
     * Measures and lays out the list at a fixed 1080x1920 so the RecyclerView binds child rows;
     * without a layout pass getChildAt returns null and the row clicks below have nothing to
     * press.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Explicit intent for home; later tests check whether this instance gets finished.
     */
    private HomeActivity startHome() {
        return start(HomeActivity.class, new Intent(app, HomeActivity.class));
    }

    @Test
    public void trendingFetchesPromoListAndOpensLinkOfflineShowsOfflineLayout() throws Exception {
        AdConfig.appList = new ArrayList<>();
        PromoServer server = PromoServer.start(0);
        try {
            // Offline: no request, offline layout.
            setOnline(false);
            TrandingActivity screen = start(TrandingActivity.class, null);
            assertEquals(View.VISIBLE, screen.offLayout.getVisibility());
            assertEquals(View.GONE, screen.recyclerApps.getVisibility());

            // Online with a failing service: offline layout again.
            setOnline(true);
            // Port 1 on loopback has no listener, so the request fails and the screen must fall
            // back to the offline layout even though the device reports online.
            System.setProperty("promo.url", "http://127.0.0.1:1/none");
            screen.headerText.performClick();
            assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
            // The progress bar hiding marks the end of the failed request, so the offline layout
            // is checked only after that.
            idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, screen.offLayout.getVisibility());

            // Header tap retries against the service: icon and title per app, tap opens its link.
            System.setProperty("promo.url", server.url());
            screen.headerText.performClick();
            idleUntil(() -> !AdConfig.appList.isEmpty());
            RecyclerView list = layOut(screen.recyclerApps);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, screen.offLayout.getVisibility());
            // The server answers with three apps, and their titles must be the first three lines
            // of the list's text, in the served order.
            assertEquals(3, list.getAdapter().getItemCount());
            assertTrue(screenText(list).startsWith("Stand-in Notes\nStand-in Weather\nStand-in Camera\n"));
            // The second row is tapped, so the started view intent must carry the second app's
            // store link.
            list.getChildAt(1).performClick();
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.standin.weather", link.getDataString());
            // Each fetch's queue stops once answered: no Volley dispatcher thread is left.
            BooleanSupplier noDispatchers = () -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getClass().getName().startsWith("com.android.volley."));
            idleUntil(noDispatchers);
            assertTrue(noDispatchers.getAsBoolean());
        } finally {
            // Runs even when an assertion fails, so the property, the server and the static app
            // list never leak into later tests in the same JVM.
            System.clearProperty("promo.url");
            server.stop();
            AdConfig.appList = new ArrayList<>();
        }
    }

    @Test
    public void exitShowsNativeAdStarFiveOpensStoreNoClosesYesExits() {
        // With an empty native ad id, the exit screen must still fill adsLayout with the ad text
        // checked below.
        AdConfig.nativeBigId = "";
        startHome();
        ExitActivity exit = start(ExitActivity.class, null);
        assertTrue(screenText(exit.adsLayout).contains("Stand-in ad"));
        exit.btnNo.performClick();
        assertTrue(exit.isFinishing());

        exit = start(ExitActivity.class, null);
        // Three stars must start nothing; only five stars open the store link.
        exit.star3.performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        exit.star5.performClick();
        assertEquals(STORE, shadowOf(exit).getNextStartedActivity().getDataString());
        // Set beforehand so the assertion after Yes shows that Yes clears the flag, besides
        // opening the store and finishing.
        MusicViewActivity.adDismissed = true;
        exit.btnYes.performClick();
        assertEquals(STORE, shadowOf(exit).getNextStartedActivity().getDataString());
        assertTrue(exit.isFinishing());
        assertFalse(MusicViewActivity.adDismissed);
    }

    @Test
    public void languageSaveStoresChoiceAndRestartsHomeInIt() {
        HomeActivity home = startHome();
        LanguageActivity screen = start(LanguageActivity.class, null);
        // Hindi picked, then saved: "hi" goes under "Lanh" in "LanguageCheck" and into
        // ContextUtils, both home and this screen finish, and home is restarted.
        screen.imgHindi.performClick();
        screen.saveLayout.performClick();
        assertEquals("hi", screen.getSharedPreferences("LanguageCheck", 0).getString("Lanh", null));
        assertEquals("hi", ContextUtils.getLanguage(screen));
        assertTrue(home.isFinishing());
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Starting home from the restart intent proves its resources now use the Hindi locale.
        HomeActivity again = start(HomeActivity.class, next);
        assertEquals("hi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void settingOpensFromHomeAndExitYesResetsItsAdFlag() {
        HomeActivity home = startHome();
        // The settings icon on home must open SettingActivity, and that screen's language row must
        // open LanguageActivity.
        home.findViewById(R.id.img_setting).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity setting = start(SettingActivity.class, open);
        setting.findViewById(R.id.language).performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // SettingActivity keeps its own static flag, which the exit screen's Yes must clear as
        // well.
        SettingActivity.adDismissed = true;
        start(ExitActivity.class, null).btnYes.performClick();
        assertFalse(SettingActivity.adDismissed);
    }

    @Test
    public void rateDialogStarsLeadToStoreOrFeedback() {
        HomeActivity home = startHome();
        RateDialog rate = new RateDialog(home);
        rate.show();
        // Four stars label the button "Rate now", and Yes closes the dialog and opens
        // FeedbackDialog instead of the store.
        rate.Star4.performClick();
        assertEquals("Rate now", rate.btn_Yes.getText().toString());
        rate.btn_Yes.performClick();
        assertFalse(rate.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof FeedbackDialog);
        ((FeedbackDialog) feedback).Edt_Views.setText("Nice player");
        ((FeedbackDialog) feedback).Txt_Submit.performClick();
        // Non-empty feedback text on submit gives the thanks toast and closes the dialog.
        assertEquals("Thank you for your helpful feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());

        rate = new RateDialog(home);
        rate.show();
        // Five stars change the button label to the store wording; Yes opens the store link and
        // stores RateAllow as true.
        rate.Star5.performClick();
        assertEquals("Go to play store", rate.btn_Yes.getText().toString());
        rate.btn_Yes.performClick();
        // The started intent is read from the application's shadow, not the home screen's, because
        // that is where this start is recorded.
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(home.getSharedPreferences("RatingApps", 0).getBoolean("RateAllow", false));
    }

    @Test
    public void emptyFeedbackTextKeepsDialogWithPrompt() {
        HomeActivity home = startHome();
        FeedbackDialog feedback = new FeedbackDialog(home);
        feedback.show();
        // Submitting with empty text shows the prompt toast and leaves the dialog open; Not now
        // then closes it.
        feedback.Txt_Submit.performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        feedback.Txt_NotNow.performClick();
        assertFalse(feedback.isShowing());
    }

    @Test
    public void rateCounterShowsDialogEveryFifthSongTapUntilRated() {
        // A single song, so row 0 is always the same song.
        addSong("Counted", "Some Artist", "Some Album", 180000);
        startHome();
        LastSongAddActivity list = start(LastSongAddActivity.class, null);
        RecyclerView rows = layOut(list.recyclerView);
        // Each of the first four taps raises RateAllow_count by one, from 1 to 4, and no rate
        // dialog appears yet.
        for (int tap = 1; tap <= 4; tap++) {
            rows.getChildAt(0).performClick();
            idle();
            assertEquals(tap, list.getSharedPreferences("RatingApps", 0).getInt("RateAllow_count", -1));
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        // The fifth tap shows the rate dialog and sets the counter back to 0.
        rows.getChildAt(0).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertEquals(0, list.getSharedPreferences("RatingApps", 0).getInt("RateAllow_count", -1));

        // Rated: no more dialogs, no more counting.
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        // Five stars and the store button set RateAllow; after that, five more taps show no new
        // dialog (the latest is still this one) and the counter stays at 0.
        rate.Star5.performClick();
        rate.btn_Yes.performClick();
        for (int tap = 1; tap <= 5; tap++) {
            rows.getChildAt(0).performClick();
            idle();
        }
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertEquals(0, list.getSharedPreferences("RatingApps", 0).getInt("RateAllow_count", -1));
    }

    @Test
    public void languageUnchangedNeitherStoresNorRestarts() {
        // "ta" is stored before the screen starts, so Tamil opens already marked.
        app.getSharedPreferences("LanguageCheck", 0).edit().putString("Lanh", "ta").commit();
        HomeActivity home = startHome();
        LanguageActivity screen = start(LanguageActivity.class, null);
        // The marked language shows select_fav and the others show vfavourite.
        assertEquals(R.drawable.select_fav, shadowOf(screen.imgTamil.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.vfavourite, shadowOf(screen.imgEnglish.getDrawable()).getCreatedFromResId());
        // Saving the language already stored finishes only this screen: home stays and no restart
        // intent is sent.
        screen.imgTamil.performClick();
        screen.saveLayout.performClick();
        assertTrue(screen.isFinishing());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Save without a tap keeps the marked language too.
        LanguageActivity again = start(LanguageActivity.class, null);
        again.saveLayout.performClick();
        assertEquals("ta", again.getSharedPreferences("LanguageCheck", 0).getString("Lanh", null));
        assertFalse(home.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
