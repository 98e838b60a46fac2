/*
 * Runs Splash offline and online and checks that it always ends by starting MainAct and finishing.
 * Offline it sets the "key_name" preference, goes full screen, counts SplashTimerTask.SPLASH_TICKS
 * on a timer and never creates an interstitial. Online the stub ad fails with no fill, and home
 * opens as soon as that posted failure runs.
 */
package com.callarex.christmasphotoframewishes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.photoframe.helpers.SplashTimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Splash into the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void offlineSplashTicksThenOpensHome() throws Exception {
        Support.goOffline();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(splash.getSharedPreferences("MyPref", 0).getBoolean("key_name", false));
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The tick timer runs on its own thread, so the test waits through Support instead of one
        // idle.
        Intent next = Support.awaitStarted(splash);
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        // The full tick count ran before home was opened.
        assertEquals(SplashTimerTask.SPLASH_TICKS, splash.splashTicks);
        assertNull(splash.interstitialAd);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineSplashOpensHomeAtOnceWhenTheAdDoesNotFill() {
        // Without goOffline the shadow connectivity manager keeps a default active network, so
        // Splash takes the ad path.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs the stub's posted no-fill callback, which opens home without a wait.
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        // No interstitial timer is left after the failed load.
        assertNull(splash.interstitialTimer);
        assertTrue(splash.isFinishing());
    }
}
