/*
 * The Timer thread only posts each tick to splash.splashHandler. Counting, cancelling and
 * navigating therefore all happen on that handler's thread. Splash's splashTimer also serves as a
 * stop flag.
 */
package com.photoframe.helpers;

import android.content.Intent;

import com.callarex.christmasphotoframewishes.MainAct;
import com.callarex.christmasphotoframewishes.Splash;

import java.util.TimerTask;

/**
 * Offline splash: counts a tick each second on the splash handler and opens MainAct on the
 * SPLASH_TICKS-th.
 */
public class SplashTimerTask extends TimerTask {
    public static final int SPLASH_TICKS = 3;
    public final Splash splash;

    public SplashTimerTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.splashHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs first, so no tick is counted after navigation. With
                // pre-increment, ticks 1 and 2 return and tick 3 reaches SPLASH_TICKS and opens
                // MainAct. Ticks queued before the cancel find a null timer and do nothing.
                if (splash.splashTimer == null || ++splash.splashTicks < SPLASH_TICKS) {
                    return;
                }
                splash.splashTimer.cancel();
                splash.splashTimer = null;
                splash.startActivity(new Intent(splash, MainAct.class));
                splash.finish();
            }
        });
    }
}
