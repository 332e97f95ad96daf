/*
 * Shows a splash screen that prepares ad settings and then opens HomeActivity, or shows a splash
 * interstitial first. Online, settings are requested from a Firebase database path; offline, they
 * come from cached preferences. On first launch the timers wait for the allow button, which is
 * then saved so later launches start them at once. adTimer polls every 10 ms until settings are
 * ready, loads the interstitial and sets adDelayPassed after 10 seconds; homeTimer polls that flag
 * and then performs one navigation. The timers share interstitialAd, adDelayPassed and the static
 * AdConfig fields.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.common.util.ContextUtils;
import app.promo.AdConfig;
import app.ui.listeners.SplashConfigCallback;
import app.ui.listeners.SplashAdListener;

public class SpleshActivity extends AppCompatActivity {

  public InterstitialAd interstitialAd;

  public boolean adDelayPassed = false;

  public com.wang.avi.AVLoadingIndicatorView loadingIndicator;
  public TextView allowButton;
  public SharedPreferences adPrefs;
  public SharedPreferences.Editor adEditor;
  public SharedPreferences firstTimePrefs;
  public SharedPreferences.Editor firstTimeEditor;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splesh);

    // Ad unit ids are cached in the "GoogleAds" preferences.
    this.adPrefs = getSharedPreferences("GoogleAds", MODE_PRIVATE);
    this.adEditor = this.adPrefs.edit();

    // The single-value read of GoogleAds/0/GoMusicPlayer/0 hands its result to
    // SplashConfigCallback with this activity.
    if (AdConfig.isNetworkAvailable(this)) {
      FirebaseAnalytics.getInstance(this);
      FirebaseDatabase.getInstance().getReference()
          .child("GoogleAds")
          .child("0")
          .child("GoMusicPlayer")
          .child("0")
          .addListenerForSingleValueEvent(new SplashConfigCallback(this));
    } else {
      // Offline, cached values are used; adShow then needs the stored AdShow and a non-empty
      // all-screens interstitial id, and configLoaded lets adTimer proceed.
      AdConfig.adsEnabled = this.adPrefs.getBoolean("AdShow", true);
      AdConfig.nativeSmallId = this.adPrefs.getString("Google_native_Small", "");
      AdConfig.adUnitId = this.adPrefs.getString("Intrestitial_All", "");
      AdConfig.interstitialSplashId = this.adPrefs.getString("Intrestitial_Splash", "");
      AdConfig.bannerId = this.adPrefs.getString("Google_banner", "");
      AdConfig.nativeBigId = this.adPrefs.getString("Google_native_Big", "");
      if (AdConfig.adUnitId.equals("")) {
        AdConfig.adsEnabled = false;
      }
      AdConfig.configLoaded = true;
    }
    this.loadingIndicator = findViewById(R.id.avi);
    this.allowButton = findViewById(R.id.allow_button);
    this.firstTimePrefs = getSharedPreferences("First_time", MODE_PRIVATE);
    this.firstTimeEditor = this.firstTimePrefs.edit();
    // For returning users the cached ad values are applied again here, whether or not the device
    // is online, before both timers start.
    if (this.firstTimePrefs.getBoolean("ValueFound", false)) {
      this.loadingIndicator.setVisibility(View.VISIBLE);
      this.allowButton.setVisibility(View.GONE);
      AdConfig.adsEnabled = this.adPrefs.getBoolean("AdShow", true);
      AdConfig.nativeSmallId = this.adPrefs.getString("Google_native_Small", "");
      AdConfig.adUnitId = this.adPrefs.getString("Intrestitial_All", "");
      AdConfig.interstitialSplashId = this.adPrefs.getString("Intrestitial_Splash", "");
      AdConfig.bannerId = this.adPrefs.getString("Google_banner", "");
      AdConfig.nativeBigId = this.adPrefs.getString("Google_native_Big", "");
      if (AdConfig.adUnitId.equals("")) {
        AdConfig.adsEnabled = false;
      }
      this.homeTimer.start();
      this.adTimer.start();
    } else {
      this.loadingIndicator.setVisibility(View.GONE);
      this.allowButton.setVisibility(View.VISIBLE);
    }
    this.allowButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Saving ValueFound makes later launches skip the allow button and start the timers in
        // onCreate.
        SpleshActivity.this.firstTimeEditor.putBoolean("ValueFound", true);
        SpleshActivity.this.firstTimeEditor.commit();
        SpleshActivity.this.firstTimeEditor.apply();
        SpleshActivity.this.loadingIndicator.setVisibility(View.VISIBLE);
        SpleshActivity.this.allowButton.setVisibility(View.GONE);
        SpleshActivity.this.homeTimer.start();
        SpleshActivity.this.adTimer.start();
      }
    });
  }
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(ContextUtils.wrap(base));
  }

  // Leaving the splash ends both waits, so a closed splash neither stays held nor opens Home.
  @Override
  public void onDestroy() {
    homeTimer.cancel();
    adTimer.cancel();
    super.onDestroy();
  }

  // Once the ad delay has passed, shows the splash interstitial if it is loaded, otherwise opens the home screen.
  public CountDownTimer homeTimer = new CountDownTimer(300000L, 10L) {
    public void onFinish() {
    }

    // onFinish is empty, so after 300000 ms (five minutes, about 30000 ticks at 10 ms) the polling
    // just stops.
    public void onTick(long millisUntilFinished) {
      if (adDelayPassed) {
        // The ad is shown only while the screen is at least STARTED; in the background the app
        // goes to Home directly.
        boolean readyToGo = ((getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0));
        if (readyToGo) {
          if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
              interstitialAd.show();
            } else {
              startActivity(new Intent(SpleshActivity.this, HomeActivity.class));
              finish();
            }
          } else {
            startActivity(new Intent(SpleshActivity.this, HomeActivity.class));
            finish();
          }
        } else {
          startActivity(new Intent(SpleshActivity.this, HomeActivity.class));
          finish();
        }
        // Cancelling after the first pass once the flag is set makes the navigation or ad show
        // happen only once.
        homeTimer.cancel();
      }
    }
  };

  // Waits until the ad configuration is available, then loads the splash interstitial.
  public CountDownTimer adTimer = new CountDownTimer(300000L, 10L) {

    public void onFinish() {
    }

    public void onTick(long millisUntilFinished) {
      // Proceeds once settings are marked loaded, or a splash id is already set; offline,
      // configLoaded is already true, so the first tick continues.
      if (AdConfig.configLoaded || !AdConfig.interstitialSplashId.equals("")) {
        SpleshActivity.this.interstitialAd = new InterstitialAd(SpleshActivity.this);
        SpleshActivity.this.interstitialAd.setAdUnitId(AdConfig.interstitialSplashId);

        SpleshActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
        SpleshActivity.this.interstitialAd.setAdListener(new SplashAdListener(SpleshActivity.this));
        // The 10000 ms delay means homeTimer acts at least ten seconds after the ad load begins,
        // giving it time to finish.
        new Handler().postDelayed(new Runnable() {
          public void run() {
            adDelayPassed = true;
          }
        }, 10000);
        // Cancelling stops further ticks, so the interstitial is created and loaded only once.
        adTimer.cancel();
      }
    }
  };
}
