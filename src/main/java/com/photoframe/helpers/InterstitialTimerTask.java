/*
 * The Timer runs each tick on its own thread. The tick posts its work to
 * splash.interstitialHandler, so Splash's counters, the ad and navigation are handled on that
 * handler's thread. Splash's interstitialTimer also serves as a stop flag.
 */
package com.photoframe.helpers;

import android.content.Intent;

import com.callarex.christmasphotoframewishes.MainAct;
import com.callarex.christmasphotoframewishes.Splash;

import java.util.TimerTask;

/**
 * Online splash: each second on the interstitial handler, shows the interstitial once it has
 * loaded, and opens MainAct once it was closed, or after AD_WAIT_SECONDS without one.
 */
public class InterstitialTimerTask extends TimerTask {
    public static final int AD_WAIT_SECONDS = 5;
    public final Splash splash;
    public boolean shown;

    public InterstitialTimerTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.interstitialHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null timer means an earlier tick has already navigated. Ticks queued before
                // the cancel return here, so MainAct opens only once.
                if (splash.interstitialTimer == null) {
                    return;
                }
                splash.elapsedSeconds++;
                // Once the ad is shown, elapsed time no longer ends the wait and only adClosed
                // does. For example, if the ad loads at tick 3 it is shown then. If no ad has
                // loaded by tick 5, MainAct opens at tick 5.
                if (!shown && splash.interstitialAd.isLoaded()) {
                    shown = true;
                    splash.interstitialAd.show();
                } else if (splash.adClosed || (!shown && splash.elapsedSeconds >= AD_WAIT_SECONDS)) {
                    splash.interstitialTimer.cancel();
                    splash.interstitialTimer = null;
                    splash.startActivity(new Intent(splash, MainAct.class));
                    splash.finish();
                }
            }
        });
    }
}
