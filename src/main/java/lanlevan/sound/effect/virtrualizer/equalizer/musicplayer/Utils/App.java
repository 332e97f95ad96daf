/*
 * Application subclass that stores itself in a static field once created and picks a random ad
 * index at startup.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils;

import android.app.Application;

import app.promo.AdConfig;

import java.util.Random;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // nextInt(6) yields a value from 0 to 5, chosen once per process.
        AdConfig.randomIndex = new Random().nextInt(6);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
}
