/*
 * Runs the entry screen: it writes true under "key_name" in the "MyPref" preferences, switches to
 * fullscreen, and then picks the online or offline timed path. Timers, handlers, counters and the
 * adClosed flag live in public fields, and each timer task is handed this activity.
 */
package com.callarex.christmasphotoframewishes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.photoframe.helpers.AdsInitializer;
import com.photoframe.helpers.InterstitialTimerTask;
import com.photoframe.helpers.NetworkChecker;
import com.photoframe.helpers.SplashTimerTask;

import java.util.Timer;

/**
 * Online, initializes ads, loads an interstitial and starts a one-second InterstitialTimerTask;
 * a failed load (onAdFailedToLoad) then opens MainAct. Offline, a one-second SplashTimerTask runs
 * instead.
 */
public class Splash extends Activity {
    public Timer interstitialTimer;
    public NetworkChecker networkChecker;
    public boolean adClosed;
    public InterstitialAd interstitialAd;
    public Timer splashTimer;
    /**
     * Tick counter for the online path; splashTicks is the one for the offline path, both starting
     * at 0.
     */
    public int elapsedSeconds;
    public Handler interstitialHandler;
    public Handler splashHandler;
    public int splashTicks;

    public Splash() {
        this.splashTicks = 0;
        this.elapsedSeconds = 0;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_splash);
        final SharedPreferences.Editor edit = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        edit.putBoolean("key_name", true);
        // commit writes synchronously, so the flag is on disk before the rest of onCreate runs.
        edit.commit();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.networkChecker = new NetworkChecker(this);
        if (this.networkChecker.isConnected()) {
            AdsInitializer.initialize(this);
            this.interstitialTimer = new Timer();
            this.elapsedSeconds = 0;
            // Created on the main thread, so anything posted through it runs on the UI thread
            // rather than the Timer's thread.
            this.interstitialHandler = new Handler();
            // Delay 0 and period 1000 make the task run at once and then once per second on the
            // Timer's background thread.
            this.interstitialTimer.schedule(new InterstitialTimerTask(this), 0L, 1000L);
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(this.getString(R.string.AdmobInterstitial));
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    // Cancelling and clearing the timer stops further ticks; the null check covers
                    // the timer having been cancelled and cleared already.
                    if (interstitialTimer != null) {
                        interstitialTimer.cancel();
                        interstitialTimer = null;
                    }
                    startActivity(new Intent(Splash.this, MainAct.class));
                    finish();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    // Only records the close; the listener itself starts nothing.
                    adClosed = true;
                }

                @Override
                public void onAdLeftApplication() {
                }

            });
        }
        else {
            this.splashTimer = new Timer();
            this.splashTicks = 0;
            this.splashHandler = new Handler();
            this.splashTimer.schedule(new SplashTimerTask(this), 0L, 1000L);
        }
    }
}
