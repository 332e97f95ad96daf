/*
 * Main screen of the music player. It binds the bottom tab bar and header buttons, asks the store
 * whether a newer version exists, and shows the music content or a permission screen depending on
 * storage permission. Ad settings are read once from Firebase Realtime Database into the static
 * AdConfig fields and a preferences file, and a banner and an exit interstitial are driven from
 * them. Shared static state links the steps: instance, libraryFragment, exitAdShown, and
 * AdConfig.configLoaded, which loadRemoteConfig sets and which both adTimer and onResume check
 * before showing the banner.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.common.util.ContextUtils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ExitActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.TrandingActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.LibraryFragment;

import app.AddPhotoDialogFragment;
import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;
import app.ui.listeners.HomeTabListener;
import app.ui.listeners.SongsTabListener;
import app.ui.listeners.AlbumsTabListener;
import app.ui.listeners.ArtistsTabListener;
import app.ui.listeners.PlaylistsTabListener;
import app.ui.listeners.HomeDialogDismissListener;
import app.ui.listeners.RateAppListener;
import app.ui.listeners.InternetCheckListener;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose views, timer and receiver are public, so that listener classes given this
 * activity can reach them.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Set in onCreate before any line that reads it, so the tab listeners and the add-photo click
     * act on the newest HomeActivity; each new onCreate replaces it.
     */
    public static HomeActivity instance;
    /**
     * Found by id in onCreate; when it is null, no tab listeners are attached and the add-photo
     * button does nothing.
     */
    public static LibraryFragment libraryFragment;
    public FrameLayout miniPlayerFrame;
    public LinearLayout homeLayout, songLayout, artistLayout, playlistLayout, albumsLayout;
    public ImageView searchButton, addPhotoButton, trendingButton;
    public ImageView homeIcon, songIcon, artistIcon, playlistIcon, albumsIcon;
    public TextView homeLabel, songLabel, artistLabel, playlistLabel, albumsLabel;
    /**
     * Holds the result of the most recent checkStoragePermission call.
     */
    public boolean hasStoragePermission;
    /**
     * The two frames are toggled against each other: the permission frame is shown when storage
     * access is missing, and the music frame otherwise.
     */
    public FrameLayout permissionFragment, musicFragment;
    public LinearLayout viewsLayout;
    public RelativeLayout nativeViewsLayout;
    /**
     * Polls for the asynchronous remote config for up to 300000 ms (five minutes), ticking every
     * 10 ms. The first tick that finds AdConfig.configLoaded true shows the banner. If the config
     * never arrives, onFinish does nothing, so the banner waits for onResume. It is started in
     * onCreate when online, or by NetworkReceiver once the device connects.
     */
    public CountDownTimer adTimer = new CountDownTimer(300000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (AdConfig.configLoaded) {
                reloadBannerAd(HomeActivity.this);
                // Cancelling stops the ticks at once, so the banner is requested a single time
                // rather than every 10 ms.
                adTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Created only on the offline path of onCreate, which is also the only place receiver is
     * registered, so the dialog exists whenever NetworkReceiver can dismiss it.
     */
    public Dialog internetDialog;
    /**
     * Stays null unless onCreate started offline; both unregister calls ignore the exception that
     * a null or unregistered receiver causes.
     */
    public NetworkReceiver receiver;

    /**
     * Inflates dialog_update and gives each of its two buttons a listener holding the activity and
     * this dialog. The later button gets HomeDialogDismissListener, and the update button gets
     * RateAppListener.
     */
    public static void showUpdateDialog(final HomeActivity application) {
        final Dialog dialog = new Dialog(application);
        LayoutInflater mInflater = LayoutInflater.from(application);
        View layout = mInflater.inflate(R.layout.dialog_update, null);
        RelativeLayout relativeUpdate = layout.findViewById(R.id.relative_update);
        RelativeLayout relativeLater = layout.findViewById(R.id.relative_later);
        dialog.setContentView(layout);
        dialog.show();
        // The window background is set after show(), replacing the default frame with the
        // R.color.tr drawable.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(application.getResources().getColor(R.color.tr)));
        relativeLater.setOnClickListener(new HomeDialogDismissListener(application, dialog));
        relativeUpdate.setOnClickListener(new RateAppListener(application, dialog));
    }

    /**
     * Reached from onResume and, through reloadBannerAd, from adTimer; both check
     * AdConfig.configLoaded first, so AdConfig.bannerId has been filled by loadRemoteConfig.
     */
    public final void showBannerAd() {
        // relative_bottom is the container that holds the banner.
        RelativeLayout adLayout = findViewById(R.id.relative_bottom);
        // The banner view and the loading flag are static and shared across instances. A new view
        // is built only while none is loading or loaded. Otherwise the existing view is reattached
        // instead of requesting again.
        if (!AdConfig.adActive) {
            AdConfig.newBanner(this);
            AdConfig.adView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // The adaptive size API takes the width in dp, so pixels are divided by density. For
            // example, 1080 px at density 3.0 gives 360 dp.
            int adWidth = (int) (widthPixels / density);
            // Google's anchored adaptive size for the current orientation picks a banner height
            // suited to that width.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(HomeActivity.this, adWidth);
            AdConfig.adView.setAdSize(adSize);
            adLayout.addView(AdConfig.adView);
            AdConfig.adView.loadAd(adRequest);
            AdConfig.adView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    // Also set when the view is built; cleared only on onAdFailedToLoad, so a failed load lets
                    // the next call build a fresh view.
                    AdConfig.adActive = true;
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Clearing the flag sends the next showBannerAd call down the build branch
                    // again.
                    AdConfig.adActive = false;
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }
            });

        } else {
            // A view can have one parent only, so the shared banner is first removed from the
            // layout it sits in, which can belong to an earlier HomeActivity, before it is added
            // here.
            if (AdConfig.adView != null) {
                if (AdConfig.adView.getParent() != null) {
                    ((ViewGroup) AdConfig.adView.getParent()).removeView(AdConfig.adView);
                }
                adLayout.addView(AdConfig.adView);
            }
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer_layout);
        // The lines below reach views through HomeActivity.instance, so it must be assigned first.
        instance = HomeActivity.this;
        searchButton = findViewById(R.id.img_sq);
        miniPlayerFrame = findViewById(R.id.frame_layout_Mini_player);
        homeLayout = findViewById(R.id.linear_home);
        songLayout = findViewById(R.id.linear_song);
        albumsLayout = findViewById(R.id.linear_albums);
        artistLayout = findViewById(R.id.linear_artist);
        playlistLayout = findViewById(R.id.linear_playlist);
        homeIcon = findViewById(R.id.img_home);
        songIcon = findViewById(R.id.img_song);
        albumsIcon = findViewById(R.id.img_albums);
        artistIcon = findViewById(R.id.img_artist);
        playlistIcon = findViewById(R.id.img_playlist);
        homeLabel = findViewById(R.id.txt_home);
        songLabel = findViewById(R.id.txt_song);
        albumsLabel = findViewById(R.id.txt_albums);
        albumsLabel = findViewById(R.id.txt_albums);
        artistLabel = findViewById(R.id.txt_artist);
        playlistLabel = findViewById(R.id.txt_playlist);
        trendingButton = findViewById(R.id.img_tr);
        addPhotoButton = findViewById(R.id.img_point);
        permissionFragment = findViewById(R.id.fragment_permission);
        viewsLayout = findViewById(R.id.viewd);
        musicFragment = findViewById(R.id.fragment_music);
        nativeViewsLayout = findViewById(R.id.relative_views_native);

        //initial color
        HomeActivity.instance.homeLabel.setTextColor(getResources().getColor(R.color.white));
        HomeActivity.instance.homeIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorHower2), PorterDuff.Mode.SRC_IN));

        // Asks the store for its latest version; a newer one than installed shows the update dialog.
        new AppUpdaterUtils(HomeActivity.this).withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                if (isUpdateAvailable) {
                    showUpdateDialog(HomeActivity.this);
                }
            }

            // A failed update check is ignored, and the screen loads as usual.
            @Override
            public void onFailed(AppUpdaterError error) {
            }
        }).start();
        // Online: content is shown according to permission, then the banner timer starts and the
        // config loads. Offline: a dialog that cannot be cancelled is shown, and NetworkReceiver
        // does the same online work on the first broadcast that finds a connection.
        if (isNetworkAvailable(this)) {
            //check storage permission
            if (checkStoragePermission()) {
                // The permission frame's visibility is not touched here, so it keeps whatever the
                // layout gives it.
                nativeViewsLayout.setVisibility(View.VISIBLE);
                musicFragment.setVisibility(View.VISIBLE);
                viewsLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps viewsLayout's space in the layout, while GONE removes
                // nativeViewsLayout and the music frame entirely.
                nativeViewsLayout.setVisibility(View.GONE);
                viewsLayout.setVisibility(View.INVISIBLE);
                permissionFragment.setVisibility(View.VISIBLE);
                musicFragment.setVisibility(View.GONE);

            }
            adTimer.start();
            loadRemoteConfig();
        } else {
            internetDialog = new Dialog(this);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View layout = mInflater.inflate(R.layout.dialog_intrenet, null);
            internetDialog.setContentView(layout);
            // With cancelling off, Back cannot close the dialog; it goes away only when
            // NetworkReceiver dismisses it, or otherwise through the connect listener.
            internetDialog.setCancelable(false);

            // The network is checked again, because it may have come up after the branch was
            // chosen.
            if (!isNetworkAvailable(this)) {
                try {
                    receiver = new NetworkReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // Any exception during registration is swallowed, and the dialog is still
                    // prepared.
                    this.registerReceiver(receiver, intentFilter);
                } catch (Exception ignored) {
                }
            }
            TextView txtCoonect = internetDialog.findViewById(R.id.txt_coonect);
            // The connect text sits inside the dialog layout; its listener is given the context
            // and this activity.
            txtCoonect.setOnClickListener(new InternetCheckListener(this, HomeActivity.this));
            if (!isNetworkAvailable(this)) {
                internetDialog.show();
            }
            // A transparent window background lets the shape drawn by the dialog's own layout
            // show.
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, SearchActivity.class));
            }
        });

        trendingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, TrandingActivity.class));
            }
        });
        // The fragment is kept in a static field, so the add-photo click and code outside this
        // activity can read the pager.
        libraryFragment = (LibraryFragment) getSupportFragmentManager().findFragmentById(R.id.libraryfragment);
        if (libraryFragment != null) {
            HomeActivity.instance.homeLayout.setOnClickListener(new HomeTabListener(this));
            HomeActivity.instance.songLayout.setOnClickListener(new SongsTabListener(this));
            HomeActivity.instance.albumsLayout.setOnClickListener(new AlbumsTabListener(this));
            HomeActivity.instance.artistLayout.setOnClickListener(new ArtistsTabListener(this));
            HomeActivity.instance.playlistLayout.setOnClickListener(new PlaylistsTabListener(this));
        }
        // Uses the title of the current pager page as the key for the dialog. If the second page
        // is current, getCurrentItem returns 1, and the adapter's title for page 1 becomes the
        // key.
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (libraryFragment != null) {
                    int page = libraryFragment.pager.getCurrentItem();
                    String key = libraryFragment.pagerAdapter.getPageTitle(page).toString();
                    new AddPhotoDialogFragment(key).show(instance.getSupportFragmentManager(), "add_photo_dialog_fragment");
                }
            }
        });

    }


    /**
     * Set true when an exit interstitial is closed, so later Back presses in the same process skip
     * straight to ExitActivity; it is reset to false when a load fails, so the next press tries
     * again.
     */
    public static boolean exitAdShown = false;

    @Override
    public void onResume() {
        super.onResume();
        // Shows the banner on each resume once the config is in; before that, adTimer covers the
        // first showing.
        if (isNetworkAvailable(this) && AdConfig.configLoaded) {
            showBannerAd();
        }
        // The saved language code becomes the JVM default locale and the resources' locale, so
        // strings loaded afterwards follow it. attachBaseContext applies the same language through
        // ContextUtils.wrap.
        String language = ContextUtils.getLanguage(this);
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.locale = myLocale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    /**
     * Static entry used by adTimer.
     */
    public static void reloadBannerAd(final HomeActivity context) {
        context.showBannerAd();
    }

    /**
     * Both are assigned in loadRemoteConfig and stay null until it runs.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Reads the node GoogleAds/0/GoMusicPlayer/0 a single time, with no live updates. getBoolean
     * and getString throw JSONException on a missing key, so configLoaded becomes true only if all
     * six reads succeed. If the fourth key is absent, the three fields read before it keep their
     * new values, but nothing is saved and configLoaded is not set by this call.
     */
    public void loadRemoteConfig() {
        prefs = getSharedPreferences("GoogleAds", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        FirebaseDatabase database;
        FirebaseAnalytics.getInstance(this);
        database = FirebaseDatabase.getInstance();
        database.getReference().child("GoogleAds").child("0").child("GoMusicPlayer").child("0").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // An object node comes back from getValue as a Map, which is wrapped so typed
                    // getters can read it.
                    JSONObject mainObject = new JSONObject((Map) dataSnapshot.getValue());
                    AdConfig.adsEnabled = mainObject.getBoolean("AdShow");
                    AdConfig.nativeSmallId = mainObject.getString("Google_native_Small");
                    AdConfig.adUnitId = mainObject.getString("Intrestitial_All");
                    AdConfig.bannerId = mainObject.getString("Google_banner");
                    AdConfig.nativeBigId = mainObject.getString("Google_native_Big");
                    AdConfig.interstitialSplashId = mainObject.getString("Intrestitial_Splash");
                    AdConfig.configLoaded = true;

                    // The same values are saved under the same keys in the private GoogleAds
                    // preferences file.
                    prefsEditor.putBoolean("AdShow", AdConfig.adsEnabled);
                    prefsEditor.putString("Google_native_Small", AdConfig.nativeSmallId);
                    prefsEditor.putString("Intrestitial_All", AdConfig.adUnitId);
                    prefsEditor.putString("Intrestitial_Splash", AdConfig.interstitialSplashId);
                    prefsEditor.putString("Google_banner", AdConfig.bannerId);
                    prefsEditor.putString("Google_native_Big", AdConfig.nativeBigId);
                    prefsEditor.commit();
                    prefsEditor.apply();
                    // In memory, ads stay on only when AdShow is on and an interstitial unit id
                    // came back. The preference written above holds the AdShow value.
                    if (AdConfig.adUnitId.equals("")) {
                        AdConfig.adsEnabled = false;
                    }


                } catch (JSONException e1) {
                    // The exception is only logged; nothing is written to preferences, and the
                    // flag keeps its old value.
                    e1.printStackTrace();
                }

            }

            // A cancelled read is ignored, so configLoaded does not change and adTimer simply runs
            // out.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Asks PackageManager about this package; the result is true only when both write and read
     * external storage are granted, and it is stored before being returned.
     */
    public final boolean checkStoragePermission() {
        PackageManager pm = getPackageManager();
        int writePermission = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        int readPermission = pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName());
        hasStoragePermission = (writePermission == PackageManager.PERMISSION_GRANTED) && (readPermission == PackageManager.PERMISSION_GRANTED);
        return hasStoragePermission;
    }

    /**
     * Delegates to AdConfig, so the activity and its receiver use one network test.
     */
    public boolean isNetworkAvailable(Context context) {
        return AdConfig.isNetworkAvailable(context);
    }


    /**
     * An inner class, so it can reach the activity's dialog, views, timer and loader directly.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * Cleared on the first connected broadcast, so the content setup, timer start and config
         * load run once per receiver.
         */
        public boolean firstReceive = true;

        @Override
        public void onReceive(final Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo can return null on a device without that radio, which is why each
            // result is null-checked before isAvailable.
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isConnected = (activeNetwork != null && activeNetwork.isAvailable())
                    || (mNetwork != null && mNetwork.isAvailable());
            // Both the broadcast's own radio check and AdConfig's test must pass. A broadcast that
            // arrives while still offline changes nothing and leaves firstReceive true for a later
            // one.
            if (firstReceive && isConnected && isNetworkAvailable(context)) {
                firstReceive = false;
                internetDialog.dismiss();
                if (checkStoragePermission()) {
                    nativeViewsLayout.setVisibility(View.VISIBLE);
                    musicFragment.setVisibility(View.VISIBLE);
                    viewsLayout.setVisibility(View.VISIBLE);
                } else {
                    nativeViewsLayout.setVisibility(View.GONE);
                    viewsLayout.setVisibility(View.INVISIBLE);
                    permissionFragment.setVisibility(View.VISIBLE);
                    musicFragment.setVisibility(View.GONE);

                }
                // Only the first connected broadcast starts the timer and loads the config.
                adTimer.start();
                loadRemoteConfig();
            }

        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before any resources are read, so the chosen language
        // applies from the start.
        super.attachBaseContext(ContextUtils.wrap(newBase));
    }

    /**
     * Unregisters the receiver, then either stays on the screen with a toast when offline, or ends
     * at ExitActivity. The exit interstitial comes first only when ads are enabled and none has
     * been closed yet this process. The activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        if (AdConfig.isNetworkAvailable(this)) {
            if (AdConfig.adsEnabled) {
                if (!exitAdShown) {
                    // A loading dialog that cannot be cancelled covers the wait for the
                    // interstitial.
                    final Dialog dialog = new Dialog(HomeActivity.this);
                    LayoutInflater mInflater = LayoutInflater.from(HomeActivity.this);
                    View layout = mInflater.inflate(R.layout.dialog_ad, null);
                    dialog.setContentView(layout);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A new interstitial is built and loaded on each qualifying Back press.
                    final InterstitialAd interstitial = new InterstitialAd(HomeActivity.this);
                    AdRequest adRequest;
                    interstitial.setAdUnitId(AdConfig.adUnitId);
                    adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                            // The loading dialog is closed whether or not the ad is then shown.
                            dialog.dismiss();
                            // show the ad only while the activity is at least started
                            if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                // If the activity is no longer started, the ad is not shown and no
                                // close event follows, so ExitActivity is not opened from this
                                // press.
                                interstitial.show();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            // On failure the user still reaches ExitActivity.
                            dialog.dismiss();
                            exitAdShown = false;
                            startActivity(new Intent(HomeActivity.this, ExitActivity.class));
                        }

                        @Override
                        public void onAdClosed() {
                            // Marking the ad as shown makes later Back presses go straight to
                            // ExitActivity.
                            exitAdShown = true;
                            startActivity(new Intent(HomeActivity.this, ExitActivity.class));
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }
                    });
                } else {
                    startActivity(new Intent(HomeActivity.this, ExitActivity.class));

                }

            } else {
                startActivity(new Intent(HomeActivity.this, ExitActivity.class));

            }


        } else {
            // Offline, Back only shows this toast; the user stays on the home screen.
            Toast.makeText(this, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the base handling runs; the activity adds nothing for configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
    }

    @Override
    public void onDestroy() {
        // As in onBackPressed, a receiver that is null or already gone throws, and that is ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
