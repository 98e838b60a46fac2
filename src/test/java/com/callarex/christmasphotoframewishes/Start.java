/*
 * Launches the app under Robolectric as the launcher would and prints a summary of the home
 * screen. It starts Splash with a MAIN/LAUNCHER intent and polls for up to about ten seconds for
 * the activity Splash starts. It then builds MainAct from that intent and waits up to about three
 * seconds for AppState.exitApps to fill before printing. The network is left at Robolectric's
 * default, so Splash takes its online path.
 */
package com.callarex.christmasphotoframewishes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.helpers.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the phone's launcher would: Splash, then the screen it opens,
 * and prints what that screen shows. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        System.out.println("started " + splash.getClass().getSimpleName());
        Intent next = null;
        // Sleeps and then idles on each pass so real-thread timers can post to the main looper.
        // Polling stops at the first started intent or after 100 passes of 100 ms.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        // Stops early once promoted apps arrive. Otherwise it gives up after about three seconds
        // and the count prints 0.
        for (int i = 0; i < 30 && AppState.exitApps.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView grid = main.findViewById(R.id.recycler_view_home);
        System.out.println("screen: " + main.getClass().getSimpleName());
        System.out.println("title: " + main.getSupportActionBar().getTitle());
        // The adapter count is every frame; the child count is only the rows laid out on the
        // simulated screen.
        System.out.println("frames: " + grid.getAdapter().getItemCount() + " (" + grid.getChildCount() + " on screen)");
        System.out.println("promoted apps fetched: " + AppState.exitApps.size());
    }
}
