/*
 * Robolectric tests drive HomeActivity through startup, the storage-permission screen, the offline
 * dialog, the bottom tabs, the banner, the update prompt, the back press and the stored language.
 * AdConfig fields, HomeActivity.exitAdShown and HomeActivity.libraryFragment are static, so they
 * carry over from test to test. That is why resetAds clears the ad state and
 * saveDatabaseFile/restoreDatabaseFile keep the database-file property around each test. Helpers
 * stand in for the user: they answer Dexter's permission prompt, tap tabs and force a frame so the
 * pager scroll finishes, and point the settings database at a JSON file.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import app.AddPhotoDialogFragment;
import app.common.util.ContextUtils;
import app.player.sheet.query.MediaQuery;
import app.playback.PlaybackController;
import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ExitActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.TrandingActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.HomeActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SearchActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.SpleshActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities.permission.PermisionFragment;

/** The home screen's frame around the library pager. */
public class HomeTest extends AppTest {

    /**
     * Clears every static ad flag, the banner view and its ids, and the exit-ad flag, so each test
     * starts with no settings loaded and no banner made, whatever ran before it in the same JVM.
     */
    @Before
    public void resetAds() {
        AdConfig.configLoaded = false;
        AdConfig.adsEnabled = false;
        AdConfig.adActive = false;
        AdConfig.adView = null;
        AdConfig.adUnitId = "";
        AdConfig.bannerId = "";
        HomeActivity.exitAdShown = false;
        // Every test here sees at least this one song; playSongsAt(..., 0) in the tab test needs
        // index 0 to exist.
        addSong("Home Song", "Home Artist", "Home Album", 120000);
    }


    /**
     * The host's package manager answers for the app's own permissions as its runtime grants stand
     * (Robolectric's reports every permission of the app under test as granted).
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class HostPackageManager extends ShadowApplicationPackageManager {
        /**
         * Answers with the application's own check for the current pid and uid, so
         * grantPermissions/denyPermissions on the app's shadow decide the result instead of the
         * default where every permission of the app under test counts as granted.
         */
        @Implementation
        protected int checkPermission(String permName, String pkgName) {
            return RuntimeEnvironment.getApplication().checkPermission(permName, Process.myPid(), Process.myUid());
        }
    }

    /**
     * Read and write storage always change together, matching the two permissions the prompt is
     * asserted to request.
     */
    private void setStorageGranted(boolean granted) {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(app).grantPermissions(storage);
        } else {
            shadowOf(app).denyPermissions(storage);
        }
    }

    /** Plays the part of the system prompt that Dexter's activity opens: answers its request. */
    private void answerPermissionPrompt(boolean grant) {
        // The most recently started activity must be Dexter's; if the Allow tap or the settings
        // return did not send a request, getComponent fails or the class check does.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), prompt.getComponent().getClassName());
        // setup runs create, start and resume, which is when Dexter issues its permission request
        // that the next line reads back.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // Consumes the system prompt's intent so it is not taken for the next screen a later check
        // expects, such as the settings intent.
        shadowOf(dexter).getNextStartedActivity(); // the system's own prompt
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The grant state changes before the result is delivered, so any checkPermission made
        // through HostPackageManager while handling it agrees with the results array.
        setStorageGranted(grant);
        // Both entries carry the same answer, one for each of the two requested permissions.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
        idle();
    }

    /** Taps a tab and lets the pager's smooth scroll run; it moves on frames the host draws. */
    private static void tapTab(HomeActivity home, View tab) {
        // idleFor(1000) runs the work the tab click posted; the pager's smooth scroll moves only
        // when a frame is drawn, so the decor is then drawn once into a bitmap of its own size.
        tab.performClick();
        idleFor(1000);
        View decor = home.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the activity must already be laid
        // out.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Looks the permission fragment up in Home's fragment manager and turns an absent fragment
     * into a named assertion failure instead of a later NullPointerException.
     */
    private static PermisionFragment permissionScreen(HomeActivity home) {
        PermisionFragment screen = fragment(home.getSupportFragmentManager(), PermisionFragment.class);
        if (screen == null) throw new AssertionError("no PermisionFragment");
        return screen;
    }

    /**
     * Deny, go to the app's details settings, come back and allow: the permission screen gives way
     * to the music fragment only after the second, granted answer.
     */
    @Test
    @Config(shadows = HostPackageManager.class)
    public void storagePermissionDeniedThenGranted() {
        // Denied before start, so Home's check during creation finds no permission and shows the
        // permission screen.
        setStorageGranted(false);
        HomeActivity home = start(HomeActivity.class, null);
        assertEquals(View.VISIBLE, home.permissionFragment.getVisibility());
        assertEquals(View.GONE, home.musicFragment.getVisibility());

        permissionScreen(home).allowButton.performClick();
        idle();
        answerPermissionPrompt(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());

        // Back from the settings screen the app asks again; this time the user allows.
        shadowOf(home).receiveResult(settings, 0, null);
        // The returned settings result prompts Home to ask again; idle lets that request go out
        // before it is answered.
        idle();
        // After a granted answer the permission fragment is gone and the music fragment and the
        // views layout are visible.
        answerPermissionPrompt(true);
        assertEquals(View.GONE, home.permissionFragment.getVisibility());
        assertEquals(View.VISIBLE, home.musicFragment.getVisibility());
        assertEquals(View.VISIBLE, home.viewsLayout.getVisibility());
    }

    /**
     * Offline at start, Home shows a dialog that cannot be cancelled; the connect button only
     * toasts until a connectivity broadcast arrives with the network up, and then the setup runs
     * exactly once.
     */
    @Test
    public void offlineStartBlocksUntilConnectionComes() throws Exception {
        setOnline(false);
        HomeActivity home = start(HomeActivity.class, null);
        Dialog dialog = home.internetDialog;
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot dismiss it; only regaining the
        // connection closes it.
        assertFalse(shadowOf(dialog).isCancelable());

        // Tapped while still offline, the connect button just shows a toast and the dialog stays
        // open.
        dialog.findViewById(R.id.txt_coonect).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        setOnline(true);
        // The receiver runs on this broadcast; idleFor(100) gives its posted setup time to load
        // the ad settings and show the music fragment.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, home.musicFragment.getVisibility());
        assertTrue(AdConfig.configLoaded);
        // The banner id is read from the settings database once the connection is back.
        assertEquals("stub-banner", AdConfig.bannerId);

        // Later connectivity broadcasts do not run the setup again: changed settings are not read.
        useDatabase("later.json", "{\"GoogleAds\":[{\"GoMusicPlayer\":[{\"AdShow\":true,\"Intrestitial_All\":\"i\","
                + "\"Intrestitial_Splash\":\"\",\"Google_banner\":\"later\",\"Google_native_Big\":\"\",\"Google_native_Small\":\"\"}]}]}");
        // The database now points at a file holding a different banner id, yet bannerId keeps its
        // first value, so a second broadcast does not load the settings again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertEquals("stub-banner", AdConfig.bannerId);
    }

    /** The tab at position is highlighted and the pager shows it. */
    private static void assertOnTab(HomeActivity home, int position) {
        // Label order matches pager positions: 0 home, 1 songs, 2 albums, 3 artists, 4 playlist.
        TextView[] labels = {home.homeLabel, home.songLabel, home.albumsLabel, home.artistLabel, home.playlistLabel};
        assertEquals(position, HomeActivity.libraryFragment.pager.getCurrentItem());
        for (int i = 0; i < labels.length; i++) {
            // Only the label at the expected position is white and the others use subtextColor;
            // the label text is the assertion message, so a failure names the wrong tab.
            int colour = home.getResources().getColor(i == position ? R.color.white : R.color.subtextColor);
            assertEquals(labels[i].getText().toString(), colour, labels[i].getCurrentTextColor());
        }
    }

    /**
     * Home opens on the songs page (position 1). The add-photo button shows on the albums and
     * artists pages and is hidden on playlists. The mini player and the native-ad views stay
     * hidden until a song plays.
     */
    @Test
    public void bottomTabsSwitchPagesAndRecolour() {
        HomeActivity home = start(HomeActivity.class, null);
        assertEquals(1, HomeActivity.libraryFragment.pager.getCurrentItem());
        tapTab(home, home.albumsLayout);
        assertOnTab(home, 2);
        assertEquals(View.VISIBLE, home.addPhotoButton.getVisibility());
        tapTab(home, home.playlistLayout);
        assertOnTab(home, 4);
        assertEquals(View.INVISIBLE, home.addPhotoButton.getVisibility());
        tapTab(home, home.homeLayout);
        assertOnTab(home, 0);
        assertEquals(View.GONE, home.miniPlayerFrame.getVisibility());
        assertEquals(View.GONE, home.nativeViewsLayout.getVisibility());

        // Plays the first queried song, the one resetAds added, so the mini player and native
        // views have something to show on the next tab.
        PlaybackController.playSongsAt(MediaQuery.querySongs(home), 0, false);
        tapTab(home, home.artistLayout);
        assertOnTab(home, 3);
        assertEquals(View.VISIBLE, home.miniPlayerFrame.getVisibility());
        assertEquals(View.VISIBLE, home.nativeViewsLayout.getVisibility());
        assertEquals(View.VISIBLE, home.addPhotoButton.getVisibility());
        tapTab(home, home.songLayout);
        assertOnTab(home, 1);
    }

    /**
     * Search and trending open their activities straight away. On the albums tab the add-photo
     * dialog takes the title of page 2 as its key and shows that key above an OK button.
     */
    @Test
    public void searchTrendingAndAddPhotoButtons() {
        HomeActivity home = start(HomeActivity.class, null);
        home.searchButton.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.trendingButton.performClick();
        assertEquals(TrandingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.albumsLayout.performClick();
        idle();
        home.addPhotoButton.performClick();
        idle();
        // The tag is how the dialog fragment is found; photo.key is then compared with the pager's
        // title for position 2.
        AddPhotoDialogFragment photo = (AddPhotoDialogFragment) home.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
        assertEquals(HomeActivity.libraryFragment.pagerAdapter.getPageTitle(2).toString(), photo.key);
        assertEquals(photo.key + "\nOK\n", screenText(photo.getView()));
    }

    /**
     * Only one banner view exists at a time: a second Home moves the first Home's banner into its
     * own bottom layout and leaves the first one empty. Clearing adActive and adView makes a new
     * banner, and although resume and the banner timer both ask for one, the layout ends with a
     * single child.
     */
    @Test
    public void bannerIsMadeOnceAndMovesToTheNextHome() {
        HomeActivity first = start(HomeActivity.class, null);
        ViewGroup firstBottom = first.findViewById(R.id.relative_bottom);
        assertTrue(AdConfig.adActive);
        assertEquals(1, firstBottom.getChildCount());
        assertSame(AdConfig.adView, firstBottom.getChildAt(0));
        assertEquals("Stand-in ad (stub-banner)\n", screenText(firstBottom));
        // Kept so the second Home can be checked to hold this same view, not a new one.
        View banner = AdConfig.adView;

        HomeActivity second = start(HomeActivity.class, null);
        ViewGroup secondBottom = second.findViewById(R.id.relative_bottom);
        assertSame(banner, AdConfig.adView);
        assertSame(secondBottom, banner.getParent());
        assertEquals(1, secondBottom.getChildCount());
        // A view has one parent, so adding it to the second layout left the first with no
        // children.
        assertEquals(0, firstBottom.getChildCount());

        // Settings already loaded: resume and the banner timer both ask, and one banner is made.
        AdConfig.adActive = false;
        AdConfig.adView = null;
        HomeActivity third = start(HomeActivity.class, null);
        assertEquals(1, ((ViewGroup) third.findViewById(R.id.relative_bottom)).getChildCount());
    }

    /**
     * A newer latest-version property makes Home show an update dialog: Update opens the Play
     * Store page for this package, and Later on a second Home closes without starting anything.
     */
    @Test
    public void newerStoreVersionOffersUpdate() {
        try {
            // AppUpdaterUtils takes the latest version from this system property; the finally
            // block clears it, because system properties outlive the test.
            System.setProperty(AppUpdaterUtils.LATEST_VERSION_PROPERTY, "1.1");
            HomeActivity home = start(HomeActivity.class, null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            update.findViewById(R.id.relative_update).performClick();
            assertFalse(update.isShowing());
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

            start(HomeActivity.class, null);
            Dialog later = ShadowDialog.getLatestDialog();
            // The second Home shows a dialog of its own, distinct from the first one.
            assertTrue(later != update && later.isShowing());
            later.findViewById(R.id.relative_later).performClick();
            assertFalse(later.isShowing());
            // Later starts nothing, so the application's started-activity queue is empty.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            System.clearProperty(AppUpdaterUtils.LATEST_VERSION_PROPERTY);
        }
    }

    /**
     * With ads enabled, the first back press opens a wait dialog, marks exitAdShown and then opens
     * ExitActivity. Later presses in the same process skip the dialog, and an offline press only
     * toasts.
     */
    @Test
    public void backShowsExitAdOncePerProcessAndOnlyAToastOffline() {
        HomeActivity home = start(HomeActivity.class, null);
        assertTrue(AdConfig.adsEnabled);
        // The shown-dialog list keeps every dialog from this test, start included, so only growth
        // from this baseline counts.
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.onBackPressed();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        idle();
        assertTrue(HomeActivity.exitAdShown);
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.onBackPressed();
        idle();
        // exitAdShown is static and already true, so this press adds no dialog.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        setOnline(false);
        home.onBackPressed();
        idle();
        // Offline, back starts no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A language stored through ContextUtils takes effect when Home resumes, both in the JVM
     * default locale and in its resources, and a Home created after the change uses the new
     * language from creation.
     */
    @Test
    public void storedLanguageIsAppliedOnResumeAndToNewScreens() {
        // Locale.setDefault is JVM-wide, so the default locale is restored in finally to keep it
        // from leaking into later tests.
        Locale before = Locale.getDefault();
        try {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            idle();
            ContextUtils.setLanguage(app, "hi");
            // Pausing and resuming is what makes the running Home read the stored language again.
            controller.pause().resume();
            assertEquals("hi", Locale.getDefault().getLanguage());
            assertEquals("hi", controller.get().getResources().getConfiguration().locale.getLanguage());
            // A Home opened after the switch is built in the new language from the start.
            ContextUtils.setLanguage(app, "ta");
            HomeActivity fresh = Robolectric.buildActivity(HomeActivity.class).create().get();
            assertEquals("ta", fresh.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * An empty Intrestitial_All id turns ads off even with AdShow true. Both the splash and Home
     * clear adsEnabled, the splash still stores AdShow in its preferences, and back then goes
     * straight to ExitActivity with no wait dialog.
     */
    @Test
    public void adsAreOffWithoutAnInterstitialIdWhateverAdShowSays() throws Exception {
        useDatabase("db.json", "{\"GoogleAds\":[{\"GoMusicPlayer\":[{\"AdShow\":true,\"Intrestitial_All\":\"\","
                + "\"Intrestitial_Splash\":\"\",\"Google_banner\":\"b\",\"Google_native_Big\":\"\",\"Google_native_Small\":\"\"}]}]}");
        AdConfig.adsEnabled = true;
        SpleshActivity splash = start(SpleshActivity.class, null);
        assertFalse(AdConfig.adsEnabled);
        assertTrue(splash.getSharedPreferences("GoogleAds", 0).getBoolean("AdShow", false));

        AdConfig.adsEnabled = true;
        HomeActivity home = start(HomeActivity.class, null);
        assertFalse(AdConfig.adsEnabled);
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.onBackPressed();
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The database-file property as it was before this test; null means it was unset.
     */
    private String savedDatabaseFile;

    /**
     * Saves the property before useDatabase can change it.
     */
    @Before
    public void saveDatabaseFile() {
        savedDatabaseFile = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    @After
    public void restoreDatabaseFile() {
        // System.setProperty throws on a null value, so an originally unset property is cleared
        // rather than set.
        if (savedDatabaseFile == null) System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        else System.setProperty(FirebaseDatabase.FILE_PROPERTY, savedDatabaseFile);
    }

    /** Points the settings database at a new file holding this JSON, until the test ends. */
    private void useDatabase(String name, String json) throws IOException {
        // The file is created, or overwritten, in the app's files directory, and the property then
        // points the database at it; restoreDatabaseFile undoes the property after the test.
        File db = new File(app.getFilesDir(), name);
        Files.write(db.toPath(), json.getBytes());
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, db.getPath());
    }
}
